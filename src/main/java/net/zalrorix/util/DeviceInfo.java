package net.zalrorix.util;

/**
 * Device facts for the host checks; the same as app.env2.DeviceInfo (listener, device id, clock).
 */
public class DeviceInfo extends app.env2.DeviceInfo {
}
