// @gen
package app.media.core.init;

public class AppInitializer {
    public AppInitializer() {
    }
    public static void init(android.app.Application p0) {
    }
}
