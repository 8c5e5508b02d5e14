// @gen
package app.image;

public class AppVersion {
    public AppVersion() {
    }
    public static Object getVersion() {
        return null;
    }
}
