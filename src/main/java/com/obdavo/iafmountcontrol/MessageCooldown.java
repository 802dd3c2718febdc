/*
 * Keeps, for each player UUID, the tick of the last message granted. A new message is allowed once
 * at least cooldownTicks have passed.
 */
package com.obdavo.iafmountcontrol;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class MessageCooldown {
    private final Map<UUID, Long> lastMessageTicks = new ConcurrentHashMap<>();

    boolean tryAcquire(UUID playerId, long currentTick, int cooldownTicks) {
        // Long.MIN_VALUE marks a player who has not been messaged yet
        long lastTick = lastMessageTicks.getOrDefault(playerId, Long.MIN_VALUE);

        // With a cooldown of 40 and a last message at tick 100, tick 139 is refused (39 < 40) and
        // tick 140 is granted. A refusal leaves the stored tick unchanged.
        if (lastTick != Long.MIN_VALUE && currentTick - lastTick < cooldownTicks) {
            return false;
        }

        lastMessageTicks.put(playerId, currentTick);
        return true;
    }

    void clear() {
        lastMessageTicks.clear();
    }
}
