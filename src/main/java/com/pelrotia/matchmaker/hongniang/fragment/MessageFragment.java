package com.pelrotia.matchmaker.hongniang.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchActivity;

/**
 * The message tab. Its banner, option and permission helpers live in the Message*Listener and
 * MessageBannerLoader classes of this package; MSG_TICK is the once-a-second timer message that
 * other tabs reuse for their own polling handlers.
 */
public class MessageFragment extends Fragment {
    public static final int MSG_TICK = 1001;

    /**
     * Index of the option whose permission the user was sent to the settings for; -1 when none.
     */
    int pendingPermissionType = -1;

    /**
     * Starts video matching for the option chosen in the match dialog.
     */
    void enterVideoMatch(int position) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pendingPermissionType = -1;
        VideoCallMatchActivity.launchWithPrice(activity, null);
    }
}
