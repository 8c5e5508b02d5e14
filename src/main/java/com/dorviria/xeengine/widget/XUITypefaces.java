/*
 * Loads fonts by path and keeps each one in a static map, so each path is loaded once. A leading
 * "/" reads from the file system; any other string reads from the app's assets.
 */
package com.dorviria.xeengine.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class XUITypefaces {
    private static final HashMap<String, Typeface> sTypefaceCache = new HashMap();

    public static synchronized Typeface get(Context context, String asset) {
        if (!sTypefaceCache.containsKey(asset)) {
            Typeface t ;
            if(asset.startsWith("/")){
                t = Typeface.createFromFile(asset);
            }else{
                t = Typeface.createFromAsset(context.getAssets(), asset);
            }
            // Both Typeface calls throw on a missing font, so a failed load is never cached and is
            // retried on the next call.
            sTypefaceCache.put(asset, t);
        }

        return (Typeface)sTypefaceCache.get(asset);
    }
}
