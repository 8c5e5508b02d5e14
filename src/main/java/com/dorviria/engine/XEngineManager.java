/*
 * Keeps one shared manager that records the application context and app key and hands setup to the
 * CV center. initializeWithOptions stores the context, initializes MAppContext, and gives CvCenter
 * a downloader config built from the caller's key and flag. prepareModels then asks the same
 * CvCenter singleton to prepare models, reporting through the caller's listener or a logging one.
 */
package com.dorviria.engine;

import android.content.Context;

import com.talvetra.cvcenter.CvCenter;
import com.talvetra.cvcenter.prepare.PrepareCallbacks;
import com.talvetra.resdownloader.config.DownloaderConfig;
import com.dorviria.xscan.app.MAppContext;
import com.dorviria.xscan.utils.DebugLog;
import com.dorviria.xscan.utils.EventDispatcher;
import com.dorviria.xscan.utils.keepflag.KeepPublicInterface;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class XEngineManager implements KeepPublicInterface {

    private Context appContext;
    private String appKey;
    private static XEngineManager instance;

    private XEngineManager() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static XEngineManager getInstance() {
        if (instance == null) {
            instance = new XEngineManager();
        }
        return instance;
    }

    public static void setLogListener(EventDispatcher.Listener listener) {
        EventDispatcher.setListener(listener);
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Same as initializeWithOptions with WELRENIX enabled.
     */
    public void initialize(Context context, String appKey) {
        initializeWithOptions(context, appKey, true);
    }

    public void initializeWithOptions(Context context, String theAppKey, boolean withWELRENIX) {
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not held by the singleton.
        this.appContext = context.getApplicationContext();
        MAppContext.init(context);
        appKey = theAppKey;
        // The anonymous config returns the captured key and flag on each call, and always reports
        // non-debug.
        CvCenter.getInstance().init(context, new DownloaderConfig() {
            @Override
            public String getAppKey() {
                return theAppKey;
            }

            @Override
            public boolean useWELRENIX() {
                return withWELRENIX;
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    public void prepareModels(PrepareCallbacks.ResultListener callback) {
        if (callback == null) {
            // With no listener given, a default one logs every model id together with its boolean
            // result.
            callback = new PrepareCallbacks.ResultListener() {
                @Override
                public void onResult(Map<Integer, Boolean> result) {
                    Set<Integer> keys = result.keySet();
                    Iterator<Integer> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        Integer i = iterator.next();
                        DebugLog.logDebug("prepare result:::", i, result.get(i));
                    }
                }
            };
        }
        CvCenter.getInstance().prepare(callback, 1, 11);
    }
}
