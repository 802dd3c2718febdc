// Stand-in for Minecraft's Component: text from the namespace's en_us.json.
package net.minecraft.network.chat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class Component {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        String[] parts = key.split("\\.");
        // Searches only the lang file named by the key's second part, not the game's merged table.
        String file = "/assets/" + (parts.length > 1 ? parts[1] : "minecraft") + "/lang/en_us.json";
        try (InputStream in = Component.class.getResourceAsStream(file)) {
            return in == null ? key : String.format(JSON.readTree(in).path(key).asText(key), args);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
