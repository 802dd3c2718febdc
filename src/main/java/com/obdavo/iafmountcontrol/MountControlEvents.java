/*
 * Enforces mount rules on the server. A player's mount attempt is cancelled when evaluation denies
 * it, and a periodic sweep ejects players already riding a denied mount. Both paths use evaluate,
 * which builds inputs for MountPermissionEvaluator from the vehicle's tag and registry ID and
 * optionally logs the decision. Both paths then notify the player through the rate-limited message
 * manager.
 */
package com.obdavo.iafmountcontrol;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class MountControlEvents {
    /**
     * The counter is kept on the handler instance and advances once per post-tick while the sweep
     * is enabled.
     */
    private int fallbackTicks;

    @SubscribeEvent
    public void onEntityMount(EntityMountEvent event) {
        // Dismounts and riders that are not players pass through untouched.
        if (!event.isMounting() || !(event.getEntityMounting() instanceof ServerPlayer player)) {
            return;
        }

        Entity vehicle = event.getEntityBeingMounted();
        if (vehicle == null) {
            return;
        }

        MountPermission permission = evaluate(player, vehicle);
        if (permission == MountPermission.DENIED) {
            event.setCanceled(true);
            DenialMessageManager.notifyPlayer(player);
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // The sweep needs both switches on. While either is off, the counter stays where it is.
        if (!MountControlConfig.FALLBACK_PASSENGER_CHECK.get()
                || !MountControlConfig.EJECT_UNAUTHORIZED_EXISTING_RIDERS.get()) {
            return;
        }

        // Re-check existing riders only every 20 ticks
        fallbackTicks++;
        // The counter counts 1 through 20; the sweep runs on the 20th post-tick and then resets to
        // 0.
        if (fallbackTicks < 20) {
            return;
        }
        fallbackTicks = 0;

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            Entity vehicle = player.getVehicle();
            if (vehicle != null && evaluate(player, vehicle) == MountPermission.DENIED) {
                player.stopRiding();
                DenialMessageManager.notifyPlayer(player);
            }
        }
    }

    public static MountPermission evaluate(ServerPlayer player, Entity vehicle) {
        // Only DENIED leads to any action; ENFORCEMENT_DISABLED and UNCONTROLLED both let the ride
        // go ahead.
        boolean controlled = vehicle.getType().is(MountControlTags.CONTROLLED_MOUNTS);
        String entityId = BuiltInRegistries.ENTITY_TYPE.getKey(vehicle.getType()).toString();
        MountPermission permission = MountPermissionEvaluator.evaluate(
                MountControlConfig.ENABLED.get(),
                controlled,
                entityId,
                MountControlConfig.allowedMounts());

        if (MountControlConfig.DEBUG_LOGGING.get()) {
            IceandFireMountControl.LOGGER.info(
                    "Mount decision: player={}, entity={}, controlled={}, allowed={}, decision={}",
                    player.getGameProfile().getName(),
                    entityId,
                    controlled,
                    MountControlConfig.allowedMounts().contains(entityId),
                    permission);
        }

        return permission;
    }
}
