package com.pelrotia.matchmaker.operatorlogin;

import com.galravan.authbase.NumberCallback;

/**
 * Number pre-fetch result of the one-key login page: a success unlocks its login button.
 */
class PreFetchCallback implements NumberCallback {

    private final OneKeyLoginActivity activity;

    PreFetchCallback(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberOffered(String error) {
        activity.preFetchReady = error == null;
    }
}
