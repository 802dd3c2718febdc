// Stand-in for Minecraft's EntityType: tags are read from the data files on the classpath.
package net.minecraft.world.entity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public record EntityType<T>(ResourceLocation key) {
    private static final ObjectMapper JSON = new ObjectMapper();

    public boolean is(TagKey<EntityType<?>> tag) {
        String file = "/data/" + tag.location().namespace() + "/tags/" + tag.registry().path() + "/"
                + tag.location().path() + ".json";
        try (InputStream in = EntityType.class.getResourceAsStream(file)) {
            if (in == null) {
                return false;
            }
            // Only the first such file is read and #tag entries aren't expanded, unlike the game's
            // tag loading.
            for (JsonNode entry : JSON.readTree(in).path("values")) {
                if (key.toString().equals(entry.isObject() ? entry.path("id").asText() : entry.asText())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
