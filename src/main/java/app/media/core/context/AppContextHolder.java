// @gen
package app.media.core.context;

public class AppContextHolder {
    public AppContextHolder() {
    }
    public static void init(android.app.Application p0) {
    }
}
