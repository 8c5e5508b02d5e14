package com.talvetra.mmutil.app;

import android.content.Context;

import java.util.Locale;

/**
 * Application context and locale for library code; see {@link AppContextHolder}.
 */
public class AppContext {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    /** Language tag of the current locale, like "zh-CN". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
