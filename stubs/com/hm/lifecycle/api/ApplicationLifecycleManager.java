// Stand-in for the AppLifecycle library's manager (not served).
// The library finds @AppLifecycle classes at build time; this build has no such step, so the classes
// are named here (GENERATED) or added with register() before init(). The Application forwards its
// own lifecycle to the static methods.
package com.hm.lifecycle.api;

import android.content.Context;

import com.hm.lifecycle.annotation.AppLifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ApplicationLifecycleManager {
    /** The @AppLifecycle classes of this app, as the build step would have listed them. */
    private static final String[] GENERATED = {
            "com.pelrotia.matchmaker.AppContextInitializer",
    };

    private static final Set<String> sClassNames = new LinkedHashSet<>();
    private static final List<IApplicationLifecycleCallbacks> sCallbacks = new ArrayList<>();
    private static boolean sLoaded;

    static {
        Collections.addAll(sClassNames, GENERATED);
    }

    public static synchronized void register(String className) {
        if (className != null && !sLoaded) sClassNames.add(className);
    }

    public static synchronized void init() {
        if (sLoaded) return;
        sLoaded = true;
        for (String name : sClassNames) {
            try {
                Class<?> cls = Class.forName(name);
                if (!IApplicationLifecycleCallbacks.class.isAssignableFrom(cls)
                        || !cls.isAnnotationPresent(AppLifecycle.class)) {
                    continue;
                }
                sCallbacks.add((IApplicationLifecycleCallbacks) cls.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // A listed class that is not in this build is skipped.
            }
        }
        Collections.sort(sCallbacks, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    public static void onCreate(Context context) {
        init();
        for (IApplicationLifecycleCallbacks callback : callbacks()) callback.onCreate(context);
    }

    public static void onTerminate() {
        for (IApplicationLifecycleCallbacks callback : callbacks()) callback.onTerminate();
    }

    public static void onLowMemory() {
        for (IApplicationLifecycleCallbacks callback : callbacks()) callback.onLowMemory();
    }

    public static void onTrimMemory(int level) {
        for (IApplicationLifecycleCallbacks callback : callbacks()) callback.onTrimMemory(level);
    }

    private static synchronized List<IApplicationLifecycleCallbacks> callbacks() {
        return new ArrayList<>(sCallbacks);
    }
}
