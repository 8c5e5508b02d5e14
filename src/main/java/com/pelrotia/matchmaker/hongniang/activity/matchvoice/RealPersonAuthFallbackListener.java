/*
 * Dialog listener for MatchVoiceFailActivity, used when starting a match needs real-person
 * authentication: the positive button opens RealPersonAuthActivity tagged c_quickmatch_follow01,
 * and the negative button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import android.content.Intent;

import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class RealPersonAuthFallbackListener implements CommonDialogs2.DialogActionListener{
    final MatchVoiceFailActivity activity;

    RealPersonAuthFallbackListener(MatchVoiceFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positiveClick() {
        // The activity comes from the constructor, and unlike RealPersonAuthClickListener there is
        // no null check before use.
        Intent intent = new Intent(activity, RealPersonAuthActivity.class);
        intent.putExtra("innerSource", "c_quickmatch_follow01");
        activity.startActivity(intent);
    }

    @Override
    public void negativeClick() {

    }
}
