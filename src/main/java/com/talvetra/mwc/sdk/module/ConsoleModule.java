/*
 * Routes logging calls from script into the engine logger. In b the module passes itself to the
 * context together with the name "native_console" and keeps the returned object. The annotated
 * methods info, warn, error, fail and verbose then forward the caller's tag and message to
 * MWCEngine along with this class's TAG. error and fail behave identically, both logging at error
 * level.
 */
package com.talvetra.mwc.sdk.module;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talvetra.mwc.sdk.MWCEngine;
import com.quickjs.n0;
import com.quickjs.p0;

public class ConsoleModule extends BaseModule {
    public static final String TAG = "ConsoleModule";
    private p0 consoleObject;

    /**
     * Identifies the stored object by its hash code as a string, or returns null before b has run.
     */
    private String objectId() {
        return consoleObject == null ? null : (consoleObject.hashCode() + "");
    }

    @Override
    public void a(n0 mwcContext) {

    }

    @Override
    public void b(n0 mwcContext) {
        this.consoleObject = mwcContext.b(this, "native_console");
    }

    @JavascriptInterface
    public final void info(String tag, String message) {
        MWCEngine.logInfo(TAG, tag, message);
    }

    @JavascriptInterface
    public final void warn(String tag, String message) {
        // Unlike the other methods, this one uses the generic log call with Log.WARN passed as the
        // level.
        MWCEngine.log(Log.WARN, TAG, tag, message);
    }

    @JavascriptInterface
    public final void error(String tag, String message) {
        MWCEngine.logError(TAG, tag, message);
    }

    @JavascriptInterface
    public final void fail(String tag, String message) {
        MWCEngine.logError(TAG, tag, message);
    }

    @JavascriptInterface
    public final void verbose(String tag, String message) {
        MWCEngine.logVerbose(TAG, tag, message);
    }
}
