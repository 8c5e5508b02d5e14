package app.net.dns.util;

/**
 * The dns code's name for the device info of app.env2: same statics, one state.
 */
public class DeviceInfo extends app.env2.DeviceInfo {
}
