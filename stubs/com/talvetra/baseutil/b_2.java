// Stand-in for the media base-utility SDK (not served): only the members this app calls.
package com.talvetra.baseutil;

import android.app.Application;

public class b_2 {
    private static Application application;

    public static void a(Application app) {
        application = app;
    }
}
