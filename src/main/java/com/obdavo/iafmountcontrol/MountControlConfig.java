/*
 * Declares the server config spec and keeps a volatile cached set of allowed mount IDs, which the
 * mount checks read. refresh rebuilds the cache from the config value. allow and deny edit a copy
 * of the cache, then write stores the sorted list in the config, replaces the cache and runs the
 * save action. The save action does nothing until installSaveAction supplies one on config load.
 */
package com.obdavo.iafmountcontrol;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class MountControlConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master switch for mount enforcement.")
            .define("enabled", true);

    /**
     * Each entry must be a string that parses as a resource location. An empty list is valid.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWED_MOUNTS = BUILDER
            .comment("Server-wide entity IDs that players are allowed to mount.")
            .defineListAllowEmpty("allowedMounts", List.of(), () -> "", value -> value instanceof String id
                    && ResourceLocation.tryParse(id) != null);

    public static final ModConfigSpec.BooleanValue FALLBACK_PASSENGER_CHECK = BUILDER
            .comment("Periodically validate players who are already riding.")
            .define("fallbackPassengerCheck", true);

    public static final ModConfigSpec.BooleanValue EJECT_UNAUTHORIZED_EXISTING_RIDERS = BUILDER
            .comment("Eject unauthorized players found riding a controlled mount.")
            .define("ejectUnauthorizedExistingRiders", true);

    public static final ModConfigSpec.BooleanValue SEND_DENIAL_MESSAGE = BUILDER
            .comment("Send feedback when mounting is denied.")
            .define("sendDenialMessage", true);

    public static final ModConfigSpec.EnumValue<MessageDisplay> MESSAGE_DISPLAY = BUILDER
            .comment("Where denial messages appear: ACTION_BAR, CHAT, or NONE.")
            .defineEnum("messageDisplay", MessageDisplay.ACTION_BAR);

    public static final ModConfigSpec.IntValue MESSAGE_COOLDOWN_TICKS = BUILDER
            .comment("Minimum ticks between denial messages for each player.")
            .defineInRange("messageCooldownTicks", 40, 0, 1200);

    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING = BUILDER
            .comment("Log mount permission decisions.")
            .define("debugLogging", false);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * This code only ever replaces the reference and never edits the set, so readers on other
     * threads see either the whole old set or the whole new one.
     */
    private static volatile Set<String> allowedMounts = Set.of();
    private static Runnable saveAction = () -> {
    };

    private MountControlConfig() {
    }

    public static Set<String> allowedMounts() {
        return allowedMounts;
    }

    public static void refresh() {
        allowedMounts = AllowedMounts.normalize(ALLOWED_MOUNTS.get());
    }

    public static boolean allow(String entityId) {
        // Parsing and re-rendering normalizes the ID; a bare path with no namespace gains
        // minecraft:. Input that cannot be parsed returns false and writes nothing.
        ResourceLocation parsed = ResourceLocation.tryParse(entityId);
        if (parsed == null) {
            return false;
        }

        LinkedHashSet<String> updated = new LinkedHashSet<>(allowedMounts);
        // Adding a duplicate returns false and skips both the write and the save.
        if (!updated.add(parsed.toString())) {
            return false;
        }

        write(updated);
        return true;
    }

    public static boolean deny(String entityId) {
        ResourceLocation parsed = ResourceLocation.tryParse(entityId);
        if (parsed == null) {
            return false;
        }

        LinkedHashSet<String> updated = new LinkedHashSet<>(allowedMounts);
        // Removing an ID that is not present likewise returns false with no write.
        if (!updated.remove(parsed.toString())) {
            return false;
        }

        write(updated);
        return true;
    }

    public static void installSaveAction(Runnable action) {
        saveAction = action == null ? () -> {
        } : action;
    }

    private static void write(Set<String> values) {
        List<String> sorted = new ArrayList<>(values);
        sorted.sort(String::compareTo);
        // The config value and the cache are both set from the same sorted list, so they match
        // before the save runs.
        ALLOWED_MOUNTS.set(List.copyOf(sorted));
        allowedMounts = Set.copyOf(sorted);
        saveAction.run();
    }

    public enum MessageDisplay {
        ACTION_BAR,
        CHAT,
        NONE
    }
}
