/*
 * Observes six activity lifecycle steps by swapping the ActivityThread's Instrumentation for a
 * proxy and fanning each step out to registered ActivityCallback objects. Loading the class runs
 * installHook once from its static initializer, so the hook is in place by the time register or
 * unregister first returns. For each of create, start, resume, pause, stop and destroy, the proxy
 * calls every callback's before method, then the original Instrumentation, then every after
 * method. The callback set is static and shared by register, unregister and the proxy.
 */
package com.galravan.apm.framework.lifecycle;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;

@SuppressWarnings("unused")
public class ActivityMonitor {
    /**
     * A set, so registering the same callback twice keeps one entry, and the order in which
     * callbacks are called is not defined.
     */
    private static Set<ActivityCallback> callbacks = new CopyOnWriteArraySet<>();

    static {
        // Runs once, when the class is first used, so only lifecycle steps after that point reach
        // callbacks; earlier steps of activities that already exist are not replayed.
        installHook();
    }

    public static void register(ActivityCallback callback) {
        // Null is dropped here because the proxy loops call each entry without a check and would
        // throw on the next lifecycle step.
        if (callback == null) return;
        // Adding during a dispatch is allowed: a loop already running iterates over a snapshot, so
        // the new callback first hears the following step.
        callbacks.add(callback);
    }

    // Replaces the ActivityThread's Instrumentation so activity lifecycle calls can be observed.
    private static void installHook() {
        // If any reflective step throws, the catch leaves mInstrumentation unchanged and no
        // callback will ever be called.
        try {
            Class<?> ActivityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = ActivityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes a null receiver and returns this
            // process's ActivityThread.
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);

            Field mInstrumentationField = ActivityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);
            // The existing Instrumentation is read before the swap and wrapped, so the platform's
            // own handling still runs inside each proxied call.
            Instrumentation mInstrumentation = (Instrumentation) mInstrumentationField.get(currentActivityThread);
            mInstrumentationField.set(currentActivityThread, new InstrumentationProxy(mInstrumentation));
        } catch (Throwable e) {

        }
    }

    public static void unregister(ActivityCallback callback) {
        if (callback == null) return;
        // A dispatch already iterating keeps its snapshot, so a callback removed from inside
        // another callback can still get the current step's call.
        callbacks.remove(callback);
    }

    private static class InstrumentationProxy extends Instrumentation {
        /**
         * The Instrumentation installed before the proxy; each of the six overrides delegates to
         * it between the before loop and the after loop.
         */
        Instrumentation original;

        public InstrumentationProxy(Instrumentation original) {
            this.original = original;
        }

        @Override
        public void callActivityOnCreate(Activity activity, Bundle icicle) {
            for (ActivityCallback callback : callbacks) {
                // These run before the original's call, so a callback sees the activity before its
                // onCreate has set up views or fragments.
                callback.beforeActivityCreate(activity, icicle);
            }
            original.callActivityOnCreate(activity, icicle);
            // The after loop runs only once the original call returns, so onCreate has finished;
            // if onCreate throws, no after method runs for this step.
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityCreate(activity, icicle);
            }
        }

        @Override
        public void callActivityOnDestroy(Activity activity) {
            // Before callbacks see the activity ahead of its onDestroy; after callbacks see it
            // once onDestroy has returned.
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityDestroy(activity);
            }
            original.callActivityOnDestroy(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityDestroy(activity);
            }
        }

        @Override
        public void callActivityOnPause(Activity activity) {
            // A callback that throws in the before loop ends the loop and propagates, so the
            // original pause and every after callback are skipped for that step; the same holds
            // for each step.
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityPause(activity);
            }
            original.callActivityOnPause(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityPause(activity);
            }
        }

        @Override
        public void callActivityOnResume(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityResume(activity);
            }
            original.callActivityOnResume(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityResume(activity);
            }
        }

        @Override
        public void callActivityOnStart(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityStart(activity);
            }
            original.callActivityOnStart(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityStart(activity);
            }
        }

        @Override
        public void callActivityOnStop(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityStop(activity);
            }
            original.callActivityOnStop(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityStop(activity);
            }
        }
    }

    /**
     * Each before and after pair brackets one Instrumentation call, with before running ahead of
     * the activity's own method and after following it.
     */
    public interface ActivityCallback {
        void beforeActivityCreate(Activity activity, Bundle savedInstanceState);

        void afterActivityCreate(Activity activity, Bundle savedInstanceState);

        void beforeActivityStart(Activity activity);

        void afterActivityStart(Activity activity);

        void beforeActivityResume(Activity activity);

        void afterActivityResume(Activity activity);

        void beforeActivityPause(Activity activity);

        void afterActivityPause(Activity activity);

        void beforeActivityStop(Activity activity);

        void afterActivityStop(Activity activity);

        void beforeActivityDestroy(Activity activity);

        void afterActivityDestroy(Activity activity);
    }
}
