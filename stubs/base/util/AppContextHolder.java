// Stand-in for the maker's base utility library (not served): only the members this app calls.
// The application context: the one set with setContext, else the running Application.
package base.util;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    private static volatile Context sContext;

    private AppContextHolder() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    @SuppressLint("PrivateApi")
    public static Context getContext() {
        Context context = sContext;
        if (context != null) return context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            context = null;
        }
        if (context != null) sContext = context;
        return context;
    }
}
