package app.media.common.context;

import android.content.Context;

/**
 * The media module's context, as set by RecorderFactory.init.
 */
public class AppContextHolder {
    public static Context getContext() {
        return app.media.core.context.AppContextHolder.getContext();
    }
}
