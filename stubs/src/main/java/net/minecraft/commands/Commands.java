// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.ArgumentBuilder;

import java.util.function.Function;

public final class Commands {
    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, Function<String, ?> type) {
        return new ArgumentBuilder<>(name, type);
    }
}
