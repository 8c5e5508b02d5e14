package com.pelrotia.matchmaker.util;

import com.google.gson.Gson;

/**
 * Lazily created single Gson shared across the app.
 */
public class GsonHolder {
    private static volatile Gson gsonInstance;

    public static Gson getGson(){
        if(gsonInstance==null){
            // Double-checked locking; the volatile field makes the instance fully built before
            // other threads see it.
            synchronized (GsonHolder.class){
                if (gsonInstance==null){
                    gsonInstance=new Gson();
                }
            }
        }

        return gsonInstance;
    }

    /** The shared instance, for callers that read it as a field. */
    public static final Gson gson = getGson();
}
