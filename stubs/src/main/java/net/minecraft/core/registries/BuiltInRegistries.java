// Stand-in for Minecraft's BuiltInRegistries: the entity types known here.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final EntityTypeRegistry ENTITY_TYPE = new EntityTypeRegistry();

    public static final class EntityTypeRegistry extends HashMap<ResourceLocation, EntityType<?>> {
        private EntityTypeRegistry() {
            // Only these nine types exist here; the game's registry holds every registered entity
            // type.
            for (String id : List.of("minecraft:horse", "minecraft:pig", "iceandfire:fire_dragon",
                    "iceandfire:ice_dragon", "iceandfire:lightning_dragon", "iceandfire:hippogryph",
                    "iceandfire:amphithere", "iceandfire:hippocampus", "iceandfire:deathworm")) {
                put(ResourceLocation.tryParse(id), new EntityType<>(ResourceLocation.tryParse(id)));
            }
        }

        public ResourceLocation getKey(EntityType<?> type) {
            return type.key();
        }
    }
}
