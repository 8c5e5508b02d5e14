/*
 * Tracks which activity is on top and which activities and fragments have been created, using
 * lifecycle callbacks registered with ActivityMonitor and FragmentMonitor when the singleton is
 * first built. Activity create and resume write the page name, simple class name, secondary name
 * and identity hash into one shared PageInfo. Destroying that same activity resets it to
 * "Background". A running count of started activities turns the first start and the last stop into
 * enter and exit events for registered listeners. Created page names collect in a set that
 * getActivityRecords drains, and resolved names are cached per activity in weak maps.
 */
package com.mm.rifle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.galravan.apm.framework.lifecycle.ActivityCallbackAdapter;
import com.galravan.apm.framework.lifecycle.ActivityMonitor;
import com.galravan.apm.framework.lifecycle.FragmentCallback;
import com.galravan.apm.framework.lifecycle.FragmentMonitor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * describe: 页面管理工具
 */

public class PageManager {

    /**
     * Used as both the activity name and the crash page once the tracked top activity is
     * destroyed, so crash data taken then shows this marker instead of a stale page.
     */
    private static final String BACKGROUND = "Background";

    /**
     * Activity page names and fragment class names added on creation. Being a set, a page created
     * many times appears once until getActivityRecords empties it.
     */
    private    Set<String>                           pageRecords = new HashSet<>();
    /**
     * Created lazily by the first registration, so it stays null until then and both lifecycle
     * loops check for null before iterating.
     */
    private    Set<IAppEventListener>                mAppEventListeners;
    /**
     * Read once in the constructor from Global.strategy. If getInstance runs before a strategy is
     * set, page history logging stays off for the life of the process.
     */
    private    boolean                               printPageHistory;
    /**
     * Single mutable snapshot of the most recently created or resumed activity. A null hashCode
     * means no activity is tracked, as after a clear.
     */
    private    PageInfo                              mTopActivity;

    /**
     * Static caches keyed by Activity instance, created on first lookup. WeakHashMap keys do not
     * keep a finished activity alive. In the pair, first holds the simple-mode name and second
     * holds the full-mode name.
     */
    private static Map<Activity, Pair<String,String>> mActivityStringWeakHashMap;
    private static Map<Activity,     String>          mCrashPageWeakMap;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * runs the constructor, and so the callback registration, only once.
     */
    private static class Holder {
        static final PageManager INSTANCE = new PageManager();
    }

    public static PageManager getInstance() {
        return Holder.INSTANCE;
    }

    private PageManager() {
        mTopActivity = new PageInfo();
        printPageHistory = Global.strategy != null && Global.strategy.isRecordPageHistory();

        ActivityMonitor.register(new ActivityCallbackAdapter() {

            // Number of activities started and not yet stopped. For example, A starts (1, enter),
            // B starts (2), A stops (1), B stops (0, exit), so switching activities fires neither
            // event.
            private int mFinalCount;

            @Override
            public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {
                super.beforeActivityCreate(activity, savedInstanceState);
                // Full-mode name: the provider's page name, otherwise the fully qualified class
                // name.
                String pageName = getActivityName(activity, false);
                // Create and resume write the same fields, so the snapshot is right both for a new
                // activity and for one returning to the front.
                mTopActivity.setHashCode(activity.hashCode());
                mTopActivity.setActivityName(pageName);
                mTopActivity.setCrashPage(activity.getClass().getSimpleName());
                mTopActivity.setSubCrashPage(getSubCrashName(activity));

                try {
                    // Failures while recording are logged and swallowed so the lifecycle callback
                    // never throws into the app.
                    pageRecords.add(pageName);
                } catch (Throwable e) {
                    CrashLog.printErrStackTrace(e);
                }
            }

            @Override
            public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {
                super.afterActivityCreate(activity, savedInstanceState);
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Created", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void beforeActivityResume(Activity activity) {
                super.beforeActivityResume(activity);
                String pageName = getActivityName(activity, false);
                mTopActivity.setHashCode(activity.hashCode());
                mTopActivity.setActivityName(pageName);
                mTopActivity.setCrashPage(activity.getClass().getSimpleName());
                mTopActivity.setSubCrashPage(getSubCrashName(activity));
            }

            @Override
            public void afterActivityResume(Activity activity) {
                super.afterActivityResume(activity);
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Resumed", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityPause(Activity activity) {
                super.afterActivityPause(activity);
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Paused", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityDestroy(Activity activity) {
                super.afterActivityDestroy(activity);
                // Clears only when the destroyed activity is the tracked one. Finishing A after B
                // has resumed leaves B's info in place. The null check comes first because
                // comparing with an int unboxes the Integer.
                if ((mTopActivity.hashCode != null) && (mTopActivity.hashCode == activity.hashCode())) {
                    // clear() nulls the hash and the secondary name, so no later destroy matches
                    // until another create or resume sets a hash again.
                    mTopActivity.clear();
                    mTopActivity.setActivityName(BACKGROUND);
                    mTopActivity.setCrashPage(BACKGROUND);
                }
                if (printPageHistory) {
                    RifleLog.i("Rifle", "%s(%d)  Destroyed", getActivityName(activity, false), activity.hashCode());
                }
            }

            @Override
            public void afterActivityStart(Activity activity) {
                super.afterActivityStart(activity);
                mFinalCount++;
                if (mFinalCount == 1) {
                    if (printPageHistory) {
                        RifleLog.i("Rifle", "AppEnter");
                    }
                    //切换为前台
                    if (mAppEventListeners != null) {
                        for (IAppEventListener appEventListener : mAppEventListeners) {
                            appEventListener.onEnterApp();
                        }
                    }
                }
            }

            @Override
            public void afterActivityStop(Activity activity) {
                super.afterActivityStop(activity);
                mFinalCount--;
                if (mFinalCount == 0) {
                    if (printPageHistory) {
                        RifleLog.i("Rifle", "AppExit");
                    }
                    //切换为后台
                    if (mAppEventListeners != null) {
                        for (IAppEventListener appEventListener : mAppEventListeners) {
                            appEventListener.onExitApp();
                        }
                    }
                }
            }
        });

        FragmentMonitor.register(new FragmentCallback() {

            // Filters androidx's ReportFragment out of the log only; it is still added to
            // pageRecords.
            private boolean shouldPrint(String fragmentName) {
                // hidden lifecycle proxy fragment
                return !fragmentName.contains("androidx.lifecycle.ReportFragment");
            }

            @Override
            public void onFragmentCreated(Object activity, Object fragment, Bundle savedInstanceState) {
                super.onFragmentCreated(activity, fragment, savedInstanceState);
                if (fragment == null) {
                    return;
                }
                // Fragments are recorded by full class name; the page name provider is not
                // consulted for them.
                String name = fragment.getClass().getName();
                try {
                    pageRecords.add(name);
                } catch (Throwable e) {
                    CrashLog.printErrStackTrace(e);
                }
                if (printPageHistory) {
                    if (shouldPrint(name)) {
                        RifleLog.i("Rifle", "%s(%d)  Created", name, fragment.hashCode());
                    }
                }
            }

            @Override
            public void onFragmentResumed(Object activity, Object fragment) {
                super.onFragmentResumed(activity, fragment);
                // Resume, pause and destroy only log, so the null check sits inside the logging
                // branch and nothing else changes.
                if (printPageHistory) {
                    if (fragment == null) {
                        return;
                    }
                    String name = fragment.getClass().getName();
                    if (shouldPrint(name)) {
                        RifleLog.i("Rifle", "%s(%d)  Resumed", name, fragment.hashCode());
                    }
                }
            }

            @Override
            public void onFragmentPaused(Object activity, Object fragment) {
                super.onFragmentPaused(activity, fragment);
                if (printPageHistory) {
                    if (fragment == null) {
                        return;
                    }
                    String name = fragment.getClass().getName();
                    if (shouldPrint(name)) {
                        RifleLog.i("Rifle", "%s(%d)  Paused", name, fragment.hashCode());
                    }
                }
            }

            @Override
            public void onFragmentDestroyed(Object activity, Object fragment) {
                super.onFragmentDestroyed(activity, fragment);
                if (printPageHistory) {
                    if (fragment == null) {
                        return;
                    }
                    String name = fragment.getClass().getName();
                    if (shouldPrint(name)) {
                        RifleLog.i("Rifle", "%s(%d)  Destroyed", name, fragment.hashCode());
                    }
                }
            }
        });
    }

    /**
     * A null listener is ignored. Because listeners live in a HashSet, registering the same one
     * twice still delivers each event once.
     */
    public void registerAppEventListener(IAppEventListener listener) {
        if (listener == null) {
            return;
        }
        if (mAppEventListeners == null) {
            mAppEventListeners = new HashSet<>();
        }
        mAppEventListeners.add(listener);
    }

    public void unRegisterAppEventListener(IAppEventListener listener) {
        if (listener == null || mAppEventListeners == null) {
            return;
        }
        mAppEventListeners.remove(listener);
    }

    /**
     * These getters return what the last callback left: null before any activity is created,
     * "Background" for the name and crash page after the top activity is destroyed.
     */
    public String topActivityName() {
        return mTopActivity.activityName;
    }

    public String getCrashPageName() {
        return mTopActivity.crashPage;
    }

    public String getSubCrashPageName() {
        return mTopActivity.subCrashPage;
    }

    /**
     * Returns the names recorded since the previous call and empties the set, so each name is
     * reported once per window. Order follows HashSet iteration, and the result is null if toArray
     * throws.
     */
    public String[] getActivityRecords(){
        String[] activityArray = null;
        try {
            activityArray = pageRecords.toArray(new String[0]);
            pageRecords.clear();
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
        }
        return activityArray;
    }

    /**
     * simple selects the cache slot and the fallback. With a provider returning "Home" for
     * com.x.HomeActivity, full mode gives "Home". If it returns "HomeActivity" or nothing, full
     * mode gives "com.x.HomeActivity", while simple mode gives "HomeActivity".
     */
    private static String getActivityName(Activity activity, boolean simple) {
        String pageName = null;
        String simpleClsStr = activity.getClass().getSimpleName();
        String clsStr = activity.getClass().getName();

        Pair<String,String> pair = null;

        // On the very first call the map is created and the lookup is skipped, since it would be
        // empty.
        if (mActivityStringWeakHashMap == null) {
            mActivityStringWeakHashMap = new WeakHashMap<>();
        } else {
            pair = mActivityStringWeakHashMap.get(activity);
            if (pair != null) {
                if (simple && pair.first != null) {
                    return pair.first;
                }
                if (!simple && pair.second != null) {
                    return pair.second;
                }
            }
        }

        UserStrategy strategy = Global.strategy;
        if (strategy != null && strategy.getPageNameProvider() != null) {
            pageName = strategy.getPageNameProvider().getPageName(activity);
        }
        if (simple) {
            if (TextUtils.isEmpty(pageName)) {
                pageName = simpleClsStr;
            }
        } else {
            // A provider name that merely repeats the simple class name is replaced by the full
            // class name.
            if (TextUtils.isEmpty(pageName) || simpleClsStr.equals(pageName)) {
                pageName =  clsStr;
            }
        }
        // An existing pair is reused so the other mode's cached name survives.
        if (pair == null) {
            pair = new Pair<>();
        }
        if (simple) {
            pair.first = pageName;
        } else {
            pair.second = pageName;
        }
        mActivityStringWeakHashMap.put(activity, pair);

        return pageName;
    }

    /**
     * Returns the provider's secondary page name, or null when there is no strategy or provider.
     * Only non-null results are cached, so a provider returning null is asked again on every
     * create and resume.
     */
    private static String getSubCrashName(Activity activity) {
        if (mCrashPageWeakMap == null) {
            mCrashPageWeakMap = new WeakHashMap<>();
        } else {
            String subCrashPage = mCrashPageWeakMap.get(activity);
            if (subCrashPage != null) {
                return subCrashPage;
            }
        }

        String subCrashPage = null;
        UserStrategy strategy = Global.strategy;
        if (strategy != null && strategy.getPageNameProvider() != null) {
            subCrashPage = strategy.getPageNameProvider().getSecondaryPageName(activity);
            if (subCrashPage != null) {
                mCrashPageWeakMap.put(activity, subCrashPage);
            }
        }

        return subCrashPage;
    }

    /**
     * Fields are read directly by the getters above; a null hashCode marks an untracked state.
     */
    private static class PageInfo {

        String activityName;
        String crashPage;
        String subCrashPage;
        Integer hashCode;

        public void clear() {
            crashPage = null;
            subCrashPage = null;
            hashCode = null;
            activityName = null;
        }

        public void setCrashPage(String crashPage) {
            this.crashPage = crashPage;
        }

        public void setSubCrashPage(String subCrashPage) {
            this.subCrashPage = subCrashPage;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setHashCode(Integer hashCode) {
            this.hashCode = hashCode;
        }
    }


    /**
     * onEnterApp fires when the started-activity count goes from 0 to 1, and onExitApp fires when
     * it returns to 0.
     */
    public interface IAppEventListener {
        void onEnterApp();

        void onExitApp();
    }
}
