/*
 * Handles the like request whose finish shows a SayHellowDialog. When that dialog closes,
 * DismissChatListener reads this callback's type and activity to open chat.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.view.View;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent;
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class SayHelloCallback implements UploadCallback {

    final int type;
    final PersonProfilerActivity activity;

    SayHelloCallback(PersonProfilerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        LoadingDialog.dismissLoading();
        // Besides the field and view updates shared with the like callbacks, this path also shows
        // a success toast.
        activity.followState = 1;
        activity.sayHelloView.setVisibility(View.GONE);
        activity.sayHelloTipView.setVisibility(View.GONE);
        LoadingDialog.dismissLoading();
        ToastUtil.showToast("点赞成功");
        activity.zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
        EventBus.getDefault().post(new RefreshHomeEvent(1, activity.targetUserId));
    }

    @Override
    public void onFinish() {
        // Chat opens only after the dialog is dismissed, because the chat call lives in
        // DismissChatListener rather than here.
        SayHellowDialog.showFromActivity(activity.getBaseActivity(), activity.profile.avatarUrl, activity.profile.sex, new DismissChatListener(this));
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading();
        // As in the other callbacks, code 10408 sets the followed state without a toast, event or
        // dialog; other errors only dismiss the loading dialog.
        if (e instanceof ApiException && ((ApiException) e).getCode() == 10408) {
            activity.followState = 1;
            activity.sayHelloView.setVisibility(View.GONE);
            activity.zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
            activity.sayHelloTipView.setVisibility(View.GONE);
        }
    }
}
