/*
 * Outcome of a mount check; the event handlers act only on DENIED.
 */
package com.obdavo.iafmountcontrol;

public enum MountPermission {
    ENFORCEMENT_DISABLED,
    UNCONTROLLED,
    ALLOWED,
    DENIED
}
