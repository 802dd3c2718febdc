// Stand-in for Minecraft's CommandSourceStack: feedback is printed.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final String name;
    private final int permissionLevel;
    private final PrintStream out;

    public CommandSourceStack(String name, int permissionLevel, PrintStream out) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.out = out;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendFailure(Component message) {
        out.println("[" + name + "] " + message.getString());
    }

    /**
     * broadcastToAdmins is ignored here; the game can also echo it to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        out.println("[" + name + "] " + message.get().getString());
    }
}
