package com.pelrotia.matchmaker.navigation.router;

import android.content.Context;

import com.pelrotia.matchmaker.helper.NotifyActionRouter;

/**
 * Opens a goto link through the router.
 */
public class GotoHelper {
    public static boolean gotoUrl(Context context, String url) {
        return NotifyActionRouter.handleUri(context, url);
    }
}
