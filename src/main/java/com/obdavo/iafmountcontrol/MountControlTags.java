/*
 * Builds entity type tag keys in the mod's namespace; which types belong to each tag comes from
 * data, not from this code. Of these keys, the permission checks and commands here use
 * CONTROLLED_MOUNTS.
 */
package com.obdavo.iafmountcontrol;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class MountControlTags {
    public static final TagKey<EntityType<?>> CONTROLLED_MOUNTS = create("controlled_mounts");
    public static final TagKey<EntityType<?>> FLYING_MOUNTS = create("flying_mounts");
    public static final TagKey<EntityType<?>> AQUATIC_MOUNTS = create("aquatic_mounts");
    public static final TagKey<EntityType<?>> OTHER_MOUNTS = create("other_mounts");
    public static final TagKey<EntityType<?>> DRAGONS = create("dragons");

    private MountControlTags() {
    }

    /**
     * For example, "dragons" becomes the tag iafmountcontrol:dragons on the entity type registry.
     */
    private static TagKey<EntityType<?>> create(String path) {
        return TagKey.create(
                Registries.ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath(IceandFireMountControl.MODID, path));
    }
}
