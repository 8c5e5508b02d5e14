// Stand-in for the maker's common app library (not served): only the members this app calls.
package common.app.env.context;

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
