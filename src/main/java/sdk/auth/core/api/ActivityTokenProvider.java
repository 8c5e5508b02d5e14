/*
 * Contract that maps an Activity to a string token; an AuthRequest can carry one.
 */
package sdk.auth.core.api;

import android.app.Activity;

public interface ActivityTokenProvider {
    String getActivityToken(Activity activity);
}
