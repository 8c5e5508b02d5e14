/*
 * Relays fragment lifecycle events from activities created after this class loads to registered
 * FragmentCallback objects. Its static block registers an ActivityMonitor callback that, before
 * each activity's onCreate, attaches forwarders to that activity's fragment managers: a platform
 * one on API 26 and up, and an androidx one when the activity's class or a superclass is
 * FragmentActivity. Every forwarder feeds the single dispatcher, which calls each callback in a
 * copy-on-write set shared with register and unregister. Loading this class also loads
 * ActivityMonitor, which installs its hook.
 */
package com.galravan.apm.framework.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("unused")
public class FragmentMonitor {
    /**
     * Copy-on-write lets a callback register or unregister from inside an event without disturbing
     * the loop in progress.
     */
    private static Set<FragmentCallback> callbacks = new CopyOnWriteArraySet<>();

    static {
        // Runs at class load, before dispatcher below is assigned; this works because dispatcher
        // is read only when an activity is later created, after initialization has finished.
        ActivityMonitor.register(new ActivityCallbackAdapter() {
            @Override
            public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {
                // Registering before onCreate means fragments added or restored during onCreate
                // are reported; the true argument makes child fragment managers report as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.getFragmentManager().registerFragmentLifecycleCallbacks(
                            new PlatformFragmentForwarder(dispatcher), true);
                }
                // Walks from the activity's class up its superclasses comparing names, so
                // FragmentActivity matches at any depth, for example MainActivity, then
                // AppCompatActivity, then FragmentActivity on the third step; reaching Object or a
                // null superclass ends the walk with no androidx registration.
                Class clazz = activity.getClass();
                try {
                    do {
                        if (clazz == Object.class) return;
                        if (clazz == null) return;
                        String cn = clazz.getName();
                        if ("androidx.fragment.app.FragmentActivity".equals(cn)) {
                            // Any failure from here on is swallowed by the catch, leaving this
                            // activity without an androidx forwarder while the platform one stays
                            // registered.
                            FragmentActivity xa = FragmentActivity.class.cast(activity);
                            xa.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                                    new AndroidxFragmentForwarder(dispatcher), true);
                            // Returning after one registration gives each activity instance at
                            // most one androidx forwarder.
                            return;
                        }
                        if ("androidx.fragment.app.FragmentActivity".equals(cn)) {
                            FragmentActivity fa = FragmentActivity.class.cast(activity);
                            fa.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                                    new SupportFragmentForwarder(dispatcher), true);
                            return;
                        }
                    } while ((clazz = clazz.getSuperclass()) != null);
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * One instance shared by every forwarder on every activity; each override calls the empty base
     * method, then the same method on each registered callback with unchanged arguments.
     */
    private static FragmentCallback dispatcher = new FragmentCallback() {
        @Override
        public void onFragmentActivityCreated(Object fm, Object f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            // The loop walks a snapshot, so a callback registered during this event is first
            // called on the next one.
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentActivityCreated(fm, f, savedInstanceState);
            }
        }

        @Override
        public void onFragmentAttached(Object fm, Object f, Context context) {
            super.onFragmentAttached(fm, f, context);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentAttached(fm, f, context);
            }
        }

        @Override
        public void onFragmentCreated(Object fm, Object f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentCreated(fm, f, savedInstanceState);
            }
        }

        @Override
        public void onFragmentDestroyed(Object fm, Object f) {
            super.onFragmentDestroyed(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentDestroyed(fm, f);
            }
        }

        @Override
        public void onFragmentDetached(Object fm, Object f) {
            super.onFragmentDetached(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentDetached(fm, f);
            }
        }

        @Override
        public void onFragmentPaused(Object fm, Object f) {
            super.onFragmentPaused(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentPaused(fm, f);
            }
        }

        @Override
        public void onFragmentPreAttached(Object fm, Object f, Context context) {
            super.onFragmentPreAttached(fm, f, context);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentPreAttached(fm, f, context);
            }
        }

        @Override
        public void onFragmentPreCreated(Object fm, Object f, Bundle savedInstanceState) {
            super.onFragmentPreCreated(fm, f, savedInstanceState);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentPreCreated(fm, f, savedInstanceState);
            }
        }

        @Override
        public void onFragmentResumed(Object fm, Object f) {
            super.onFragmentResumed(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentResumed(fm, f);
            }
        }

        @Override
        public void onFragmentSaveInstanceState(Object fm, Object f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentSaveInstanceState(fm, f, outState);
            }
        }

        @Override
        public void onFragmentStarted(Object fm, Object f) {
            super.onFragmentStarted(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentStarted(fm, f);
            }
        }

        @Override
        public void onFragmentStopped(Object fm, Object f) {
            super.onFragmentStopped(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentStopped(fm, f);
            }
        }

        @Override
        public void onFragmentViewCreated(Object fm, Object f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentViewCreated(fm, f, v, savedInstanceState);
            }
        }

        @Override
        public void onFragmentViewDestroyed(Object fm, Object f) {
            super.onFragmentViewDestroyed(fm, f);
            for (FragmentCallback callback : callbacks) {
                callback.onFragmentViewDestroyed(fm, f);
            }
        }
    };

    public static void register(FragmentCallback callback) {
        // Callers must pass a non-null callback, since the dispatcher calls each entry without a
        // check; adding the same one twice keeps one entry.
        callbacks.add(callback);
    }

    public static void unregister(FragmentCallback callback) {
        // Takes effect from the next event, since a dispatch already iterating keeps its snapshot.
        callbacks.remove(callback);
    }
}
