package app.media.deviceinfo.identity;

public class DeviceIdentity {
    public DeviceIdentity() {
    }
    public static Object getIdentity(java.lang.Object p0) {
        return null;
    }
}
