/*
 * Dialog listener that, on the positive button, opens RealPersonAuthActivity from the
 * MatchVoiceChatRoomHandler's activity, tagged with innerSource c_quickmatch_follow01; the
 * negative button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import android.content.Intent;

import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class RealPersonAuthClickListener implements CommonDialogs2.DialogActionListener{
    final MatchVoiceChatRoomHandler handler;

    RealPersonAuthClickListener(MatchVoiceChatRoomHandler handler) {
        this.handler = handler;
    }

    @Override
    public void positiveClick() {
        // When the handler has no activity the click is ignored.
        if (handler.activity != null) {
            Intent intent = new Intent(handler.activity, RealPersonAuthActivity.class);
            intent.putExtra("innerSource", "c_quickmatch_follow01");
            handler.activity.startActivity(intent);
        }
    }

    @Override
    public void negativeClick() {

    }
}
