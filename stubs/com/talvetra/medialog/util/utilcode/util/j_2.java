// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog.util.utilcode.util;

/** JSON helper: h serialises an object. */
public class j_2 {
    public static String h(Object obj) {
        return JsonUtils.toJson(obj);
    }
}
