package app.device.core.util;

public class ErrorLogger {
    public ErrorLogger() {
    }
    public static Object log() {
        return null;
    }
}
