// @gen
package app.media.common.context;

public class AppContextHolder {
    public AppContextHolder() {
    }
    public static java.util.List getContext() {
        return null;
    }
}
