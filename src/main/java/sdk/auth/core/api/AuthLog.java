/*
 * Static logging entry points whose bodies are empty, so calling them has no effect; logNumber and
 * logString are synchronized on the class.
 */
package sdk.auth.core.api;

/**
 * 鉴权日志功能类
 *
 */
public class AuthLog {

    public static void logRequest(AuthRequest request) {
    }

    public static synchronized void logNumber(String tag, Number code) {
    }

    public static synchronized void logString(String tag, String msg) {
    }

    public static void logMessage(String message) {
    }
}
