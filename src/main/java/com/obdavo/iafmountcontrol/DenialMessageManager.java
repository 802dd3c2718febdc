/*
 * Sends the mount-locked message to a denied player, rate-limited per player by one cooldown
 * shared across all calls and keyed on UUID and world game time. clear resets that cooldown for
 * every player.
 */
package com.obdavo.iafmountcontrol;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class DenialMessageManager {
    private static final MessageCooldown COOLDOWN = new MessageCooldown();
    private static final Component DEFAULT_MESSAGE =
            Component.translatable("message.iafmountcontrol.mount_locked");

    private DenialMessageManager() {
    }

    public static void notifyPlayer(ServerPlayer player) {
        // The conditions short-circuit, so the cooldown is consumed only when messages are enabled
        // and the display mode is not NONE.
        if (!MountControlConfig.SEND_DENIAL_MESSAGE.get()
                || MountControlConfig.MESSAGE_DISPLAY.get() == MountControlConfig.MessageDisplay.NONE
                || !COOLDOWN.tryAcquire(
                        player.getUUID(),
                        player.serverLevel().getGameTime(),
                        MountControlConfig.MESSAGE_COOLDOWN_TICKS.get())) {
            return;
        }

        // CHAT takes the else branch and goes to chat as a system message. The true flag sends the
        // message to the action bar instead.
        if (MountControlConfig.MESSAGE_DISPLAY.get() == MountControlConfig.MessageDisplay.ACTION_BAR) {
            player.displayClientMessage(DEFAULT_MESSAGE, true);
        } else {
            player.sendSystemMessage(DEFAULT_MESSAGE);
        }
    }

    public static void clear() {
        COOLDOWN.clear();
    }
}
