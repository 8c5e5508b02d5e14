/*
 * Shared utility class that cannot be instantiated, because its constructor is private.
 */
package sdk.common.util;

public final class CommonUtils {
    private CommonUtils() {
    }
}
