package com.obdavo.iafmountcontrol;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

final class AllowedMounts {
    private AllowedMounts() {
    }

    /**
     * Returns each parsable id in its normalized form, so horse and minecraft:horse are one entry;
     * unparsable ids are dropped. The set is immutable.
     */
    static Set<String> normalize(List<? extends String> ids) {
        // Collectors.toUnmodifiableSet throws on a null element but keeps one of equal ones, so
        // the nonNull filter must run before collecting.
        return ids.stream()
                .map(ResourceLocation::tryParse)
                .filter(Objects::nonNull)
                .map(ResourceLocation::toString)
                .collect(Collectors.toUnmodifiableSet());
    }
}
