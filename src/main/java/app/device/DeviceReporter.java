package app.device;

public class DeviceReporter {
    public DeviceReporter() {
    }
    public static Object getDeviceId(java.lang.Object p0) {
        return null;
    }
    public static Object report(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5, java.lang.Object p6) {
        return null;
    }
}
