// Stand-in for the maker's base utility library (not served): only the members this app calls.
package base.util.app.context;

import android.content.Context;

public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static void setContext(Context context) {
        base.util.AppContextHolder.setContext(context);
    }

    public static Context getContext() {
        return base.util.AppContextHolder.getContext();
    }
}
