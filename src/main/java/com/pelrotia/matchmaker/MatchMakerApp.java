package com.pelrotia.matchmaker;

import android.content.Context;

/**
 * The application context.
 */
public class MatchMakerApp {
    public static Context getContext() {
        return GameApplication.getContext();
    }
}
