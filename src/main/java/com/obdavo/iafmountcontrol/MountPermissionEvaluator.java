/*
 * Pure decision: the master switch is checked first, then tag membership, and only an enabled,
 * controlled mount consults the set. For example, enabled and controlled with the ID missing from
 * the set gives DENIED.
 */
package com.obdavo.iafmountcontrol;

import java.util.Set;

public final class MountPermissionEvaluator {
    private MountPermissionEvaluator() {
    }

    public static MountPermission evaluate(
            boolean enabled,
            boolean controlled,
            String entityId,
            Set<String> allowedMounts) {
        if (!enabled) {
            return MountPermission.ENFORCEMENT_DISABLED;
        }

        if (!controlled) {
            return MountPermission.UNCONTROLLED;
        }

        return allowedMounts.contains(entityId)
                ? MountPermission.ALLOWED
                : MountPermission.DENIED;
    }
}
