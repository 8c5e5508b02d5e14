/*
 * Handles the choice from the chat screen's call sheet, where item 0 is voice and item 1 is video.
 * It logs the tap with an unlocked flag and a blocked flag, then gates the call on intimacy level
 * through ShortCutManager.isFeatureUnlocked, then on do-not-disturb, and for video on camera and
 * audio permissions. onPermissionResult picks the next screen by the current user's sex and, for
 * female users, by balance; the chat draft text is handed to that screen and then cleared.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.annotation.SuppressLint;

import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.bean.CallInfo;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.BeforVideoRoomActiviy;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class ChatCallChoiceListener implements ItemClickCallback {
    final ChatActivity activity;
    final CallInfo callInfo;
    final String featureKey;
    final boolean videoBlocked;
    final boolean voiceBlocked;

    ChatCallChoiceListener(ChatActivity chatActivity, String featureKey, boolean voiceBlocked, boolean videoBlocked, CallInfo callInfo) {
        this.activity = chatActivity;
        this.featureKey = featureKey;
        this.voiceBlocked = voiceBlocked;
        this.videoBlocked = videoBlocked;
        this.callInfo = callInfo;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onItemClick(int which) {
        // The sheet is dismissed before any branch, so even a locked or blocked choice closes it.
        this.activity.topFragment.dismiss();
        String notBlockedFlag = "2";
        if (which == 0) {
            // Flags use "1" for true and "2" for false.
            EventLogger.logEventWithFlags("c_msg_voicechat", ShortCutManager.isFeatureUnlocked(this.featureKey, this.activity.dateEnableMap, this.activity.intimacyLevel) ? "1" : "2", this.voiceBlocked ? "1" : notBlockedFlag);
        } else {
            EventLogger.logEventWithFlags("c_msg_videochat", ShortCutManager.isFeatureUnlocked(this.featureKey, this.activity.dateEnableMap, this.activity.intimacyLevel) ? "1" : "2", this.voiceBlocked ? "1" : notBlockedFlag);
        }
        if (ShortCutManager.isFeatureUnlocked(this.featureKey, this.activity.dateEnableMap, this.activity.intimacyLevel)) {
            // Any index other than 0 or 1 is logged above and then ignored.
            if (which != 0) {
                if (which == 1) {
                    if (this.videoBlocked) {
                        EventLogger.logEventWithReason("c_msg_voicechat_fail", "7");
                        CommonDialogs2.showNotDisturbDialog(this.activity.getBaseActivity(), null);
                        return;
                    }
                    RxPermissions rxPermissions = new RxPermissions(this.activity.getBaseActivity());
                    // The description event is posted only while a permission is missing;
                    // onPermissionResult posts ShowPermissionDesc(false) afterwards in every case.
                    if (!rxPermissions.isGranted("android.permission.CAMERA") || !rxPermissions.isGranted("android.permission.RECORD_AUDIO")) {
                        EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA));
                    }
                    // request emits one result that is true only when both permissions are
                    // granted.
                    rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(granted -> onPermissionResult(granted));
                    return;
                }
                return;
            } else if (this.voiceBlocked) {
                EventLogger.logEventWithReason("c_msg_videochat_fail", "7");
                CommonDialogs2.showNotDisturbDialog(this.activity.getBaseActivity(), null);
                return;
            } else {
                VoiceChatActivity.companion.start(this.activity.getBaseActivity(), false, this.activity.remoteUid, this.activity.avatarUrl, this.activity.chatTitle, this.activity.otherSex, "", 0, 0.0d);
            }
        } else {
            if (which == 0) {
                EventLogger.logEventWithReason("c_msg_voicechat_fail", "6");
            } else {
                EventLogger.logEventWithReason("c_msg_videochat_fail", "6");
            }
            // getIntimacyLevel returns -1 when the feature has no entry, so the shown level is at
            // least 1: -1 becomes 1, while 3 stays 3.
            int max = Math.max(ShortCutManager.getIntimacyLevel(this.featureKey, this.activity.dateEnableMap), 1);
            String unlockHint = "亲密等级达到" + max + "级时解锁，发消息或送礼物可以提升亲密度";
            // The hint wording switches when the other user's sex is "1" and the current user is
            // not female.
            if (StringUtils.isEqual(this.activity.otherSex, "1") && !AppSessionManager.isFemale()) {
                unlockHint = "亲密等级达到" + max + "级可解锁，回复对方消息或收礼物可快速提升亲密度";
            }
            // The positive button opens the gift panel through ChatCallIntimacyDialogListener; the
            // negative one does nothing more.
            CommonDialogs2.showCommonDialog(this.activity.getBaseActivity(), "提示", unlockHint, "送礼物", "文字聊", new ChatCallIntimacyDialogListener(this));
        }
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        EventBus.getDefault().post(new ShowPermissionDesc(false));
        if (granted.booleanValue()) {
            if (AppSessionManager.isFemale()) {
                // A balanceEnough of "0" stops the call and opens a recharge dialog showing the
                // video price; RechargeResultListener can restart the call after payment.
                if (StringUtils.isEqual(this.callInfo.video.balanceEnough, "0")) {
                    EventLogger.logEventWithReason("c_msg_videochat_fail", "5");
                    String format = String.format("当前余额不足%s爱心", this.callInfo.video.price);
                    new RechargeNewDialog(this.activity.getBaseActivity(), format, "from_videochat", this.activity.avatarUrl, "2", this.activity.remoteUid, RechargeNewDialog.RechargeType.VideoBefor, new RechargeResultListener(this)).show();
                    return;
                }
                VideoCallActivity.startCall(this.activity.getBaseActivity(), this.activity.remoteUid, 0, this.activity.draftText);
                // Clearing the draft after handing it over keeps it from being passed again on the
                // next call.
                this.activity.draftText = "";
                return;
            }
            // Users who are not female go through BeforVideoRoomActiviy with the call's video info
            // instead of calling directly.
            BeforVideoRoomActiviy.launch(this.activity.getBaseActivity(), 0, this.callInfo.video, this.activity.remoteUid, this.activity.otherSex, false, this.activity.draftText);
            this.activity.draftText = "";
            return;
        }
        // A denied permission ends here with a toast and a failure log with reason "4".
        ToastUtil.show("请打开相机、录音权限");
        EventLogger.logEventWithReason("c_msg_videochat_fail", "4");
    }
}
