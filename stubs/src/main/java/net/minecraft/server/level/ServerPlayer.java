// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public class ServerPlayer extends Entity {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private Entity vehicle;

    public ServerPlayer(MinecraftServer server, String name) {
        super(null);
        this.server = server;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public MinecraftServer serverLevel() {
        return server;
    }

    public ServerPlayer getGameProfile() {
        // Returns the player, not a GameProfile as the game does.
        return this;
    }

    public String getName() {
        return name;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        server.out.println("[" + name + (actionBar ? ", action bar] " : ", chat] ") + message.getString());
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean startRiding(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, entity, true)).isCanceled()) {
            return false;
        }
        vehicle = entity;
        return true;
    }

    public void stopRiding() {
        // Throws when not riding; the game's stopRiding then does nothing.
        server.out.println(name + " stops riding " + vehicle.getType().key());
        vehicle = null;
    }
}
