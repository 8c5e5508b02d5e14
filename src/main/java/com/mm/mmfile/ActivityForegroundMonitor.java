/*
 * Detects when the app as a whole moves between foreground and background by counting
 * started-but-not-stopped activities through a single ActivityLifecycleCallbacks object.
 * startMonitoring stores the listener and registers that object with the Application, and
 * stopMonitoring unregisters it. Only the started and stopped callbacks do any work. The 0→1
 * transition fires onForeground and the 1→0 transition fires onBackground. The listener field is
 * read at callback time, so it must be set before registration.
 */
package com.mm.mmfile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 通过 ActivityLifecycleCallbacks 方式对应用的前后台进行检测.
 *
 */

class ActivityForegroundMonitor {
    /**
     * Callbacks arrive on whichever thread the Application dispatches lifecycle events on. Each
     * callback fires once per transition, not once per activity.
     */
    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    /**
     * 使用裸 ActivityLifecycleCallbacks .
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Lives inside the callbacks object, so it survives stopMonitoring/startMonitoring cycles
        // and is never reset. Activities already started before registration were never counted,
        // so their later stops push the count below what it should be.
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            // Example: A starts (1, foreground fired), B starts (2, nothing), A stops (1), B stops
            // (0, background fired).
            if (activityCount == 1) {
                //前台
                if (listener != null) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // A rotation stops and restarts an activity. Whether this reaches 0 depends on the
            // platform's ordering of the new start relative to the old stop.
            if (activityCount == 0) {
                //后台
                if (listener != null) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ForegroundListener listener;

    public ActivityForegroundMonitor() {}

    /**
     * 开始监听应用前后台.
     *
     * @param application 当前应用
     * @param listener    前后台监听器
     */
    public void startMonitoring(Application application, ForegroundListener listener) {
        this.listener = listener;
        // Registers the same callbacks instance each time, so the shared count carries over.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 停止监听应用前后台.
     *
     * @param application 当前应用
     */
    public void stopMonitoring(Application application) {
        // Leaves the listener and the count as they are; a later startMonitoring resumes from the
        // old count.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
