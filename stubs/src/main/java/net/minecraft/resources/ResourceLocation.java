// Stand-in for Minecraft's ResourceLocation, by the game's rules.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon >= 1 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]*")
                ? new ResourceLocation(namespace, path)
                : null;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Nothing is validated here; the game throws on invalid characters.
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
