package com.pelrotia.matchmaker.widget.widgetimpl.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.bean.ConfirmCallV2Bean;
import com.pelrotia.matchmaker.bean.SendCallV2Bean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.VideoCallStatus;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.widget.base.viewmodel.BaseViewModel;
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack;
import com.pelrotia.matchmaker.widget.widgetimpl.IVideoCallModel;
import com.pelrotia.matchmaker.widget.widgetimpl.model.VideoCallModel;

import kotlin.Unit;

/**
 * State of one video call shared by the call screen's widgets; VideoCallModel does the requests
 * and reports back through IVideoCallModel.
 */
public class VideoCallViewModel extends BaseViewModel implements IVideoCallModel {
    // 0 normal call, 1 quick match
    public MutableLiveData<Integer> callType = new MutableLiveData<>(0);
    public MutableLiveData<VideoCallStatus> videoCallStatus = new MutableLiveData<>(VideoCallStatus.VIDEO_CALL_STATUS_WAIT);
    public MutableLiveData<Boolean> isCaller = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isPayer = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isRestore = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isMicOpen = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isCameraOpen = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isOtherCameraOpen = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isLackBalance = new MutableLiveData<>(false);
    public MutableLiveData<Integer> freeCount = new MutableLiveData<>(0);
    public MutableLiveData<Double> lovePrice = new MutableLiveData<>(0.0);
    // gift income of the payer's side, added to the time income
    public MutableLiveData<Double> payerPrice = new MutableLiveData<>(0.0);
    public MutableLiveData<String> newbieText = new MutableLiveData<>("");
    public MutableLiveData<String> videoDesc = new MutableLiveData<>("");
    public MutableLiveData<View> otherView = new MutableLiveData<>();
    public MutableLiveData<View> selfView = new MutableLiveData<>();
    public MutableLiveData<User> otherInfo = new MutableLiveData<>();
    public MutableLiveData<Integer> weekIntimacyVal = new MutableLiveData<>(-1);
    public MutableLiveData<String> endCallResult = new MutableLiveData<>("");
    // true when the call ended for lack of balance
    public MutableLiveData<Boolean> endCallReason = new MutableLiveData<>(false);

    public String remoteId = "";
    public String roomId = "";
    public String roomMode = "";
    public String from = "";
    public String categoryId;
    public int mEntranceType;
    // seconds left to answer; -2 stops the countdown
    public int answerTime;
    public long timeStamp;

    private VideoCallModel model;

    public VideoCallViewModel(@NonNull Application application) {
        super(application);
    }

    public void initModel() {
        if (model != null) {
            return;
        }
        model = new VideoCallModel(this);
        model.setRemoteUid(remoteId);
        if (StringUtils.isNotEmpty(roomId)) {
            model.setRoomId(roomId);
        }
        if (StringUtils.isNotEmpty(remoteId)) {
            model.getUserProfile(remoteId, new IRequestCallBack<User>() {
                @Override
                public void onSuccess(User result) {
                    if (result != null) {
                        otherInfo.setValue(result);
                    }
                }

                @Override
                public void onFailed() {
                }
            });
            model.getWeekIntimacyVal();
        }
    }

    public void release() {
        if (model != null) {
            model.release();
        }
    }

    public MutableLiveData<Integer> getCallType() {
        return callType;
    }

    public MutableLiveData<VideoCallStatus> getVideoCallStatus() {
        return videoCallStatus;
    }

    public MutableLiveData<Boolean> isCallerData() {
        return isCaller;
    }

    public MutableLiveData<Boolean> isPayer() {
        return isPayer;
    }

    public MutableLiveData<Boolean> isRestore() {
        return isRestore;
    }

    public MutableLiveData<Boolean> isMicOpen() {
        return isMicOpen;
    }

    public MutableLiveData<Boolean> isCameraOpen() {
        return isCameraOpen;
    }

    public MutableLiveData<Integer> getFreeCountData() {
        return freeCount;
    }

    public MutableLiveData<User> getOtherInfo() {
        return otherInfo;
    }

    public MutableLiveData<String> getEndCallResult() {
        return endCallResult;
    }

    public MutableLiveData<Boolean> getEndCallReason() {
        return endCallReason;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getMEntranceType() {
        return mEntranceType;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void countDownTime() {
        answerTime--;
    }

    public void muteMic(boolean mute) {
        if (model != null) {
            model.muteMic(mute);
        }
    }

    public void sendCall() {
        if (model == null) {
            return;
        }
        model.sendCall(remoteId, from, mEntranceType, new IRequestCallBack<SendCallV2Bean>() {
            @Override
            public void onSuccess(SendCallV2Bean result) {
                if (result == null) {
                    return;
                }
                // the server names the call's payer (sender), as the callee reads it from the invitation
                isPayer.setValue(StringUtils.equals(result.senderId, UserManager.getInstance().getUid()));
                freeCount.setValue(result.freeCount);
                lovePrice.setValue(result.price);
                newbieText.setValue(result.newbieText);
                videoDesc.setValue(result.videoDescRemote);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    public void guideSend() {
        if (model == null) {
            return;
        }
        model.guideSend(remoteId, null);
    }

    public void confirmCall() {
        if (model == null) {
            return;
        }
        model.confirmCall(remoteId, new IRequestCallBack<ConfirmCallV2Bean>() {
            @Override
            public void onSuccess(ConfirmCallV2Bean result) {
                if (result != null) {
                    freeCount.setValue(result.freeCount);
                }
                enterRoom();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    public void matchAnswer() {
        if (model == null) {
            return;
        }
        model.matchAnswer(remoteId, mEntranceType, new IRequestCallBack<Unit>() {
            @Override
            public void onSuccess(Unit result) {
                enterRoom();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    public void enterRoom() {
        if (model == null) {
            return;
        }
        // The model may already know the room from an enter-room message.
        if (StringUtils.isEmpty(model.getRoomId())) {
            if (StringUtils.isEmpty(roomId)) {
                return;
            }
            model.setRoomId(roomId);
        }
        model.enterRoom(roomMode == null ? "" : roomMode);
    }

    public void refuseCall() {
        if (model == null) {
            return;
        }
        VideoCallStatus status = videoCallStatus.getValue();
        if (status == VideoCallStatus.VIDEO_CALL_STATUS_START) {
            model.exitRoom("hangup");
        } else {
            model.refuseCall(isCaller(), remoteId, status == null ? VideoCallStatus.VIDEO_CALL_STATUS_WAIT : status);
        }
    }

    public void checkCallSendGift() {
        if (model != null) {
            model.checkCallTimeGift();
        }
    }

    @Override
    public String getAvatarUrl() {
        User user = otherInfo.getValue();
        return user != null && user.userProfile != null ? user.userProfile.avatarUrl : "";
    }

    @Override
    public String getCategory() {
        return categoryId;
    }

    @Override
    public void setCategory(String category) {
        categoryId = category;
    }

    @Override
    public int getEntranceType() {
        return mEntranceType;
    }

    @Override
    public int getFreeCount() {
        Integer count = freeCount.getValue();
        return count == null ? 0 : count;
    }

    @Override
    public int getViewCallType() {
        Integer type = callType.getValue();
        return type == null ? 0 : type;
    }

    @Override
    public boolean isCaller() {
        return Boolean.TRUE.equals(isCaller.getValue());
    }

    @Override
    public boolean isNoFaceReceive() {
        return !Boolean.TRUE.equals(isCameraOpen.getValue());
    }

    @Override
    public void isBalanceEnough(boolean enough) {
        endCallReason.setValue(!enough);
    }

    @Override
    public void matchSuccess() {
        if (videoCallStatus.getValue() == VideoCallStatus.VIDEO_CALL_STATUS_WAIT) {
            isCaller.setValue(false);
            videoCallStatus.setValue(VideoCallStatus.VIDEO_CALL_STATUS_RECEIVE_CALL);
        }
    }

    @Override
    public void onCallTimeOut() {
        if (model != null && StringUtils.isNotEmpty(model.getRoomId())) {
            // onRoomResolve ends the call when the room is left
            model.exitRoom("timeout");
        } else {
            videoCallStatus.setValue(VideoCallStatus.VIDEO_CALL_STATUS_END);
        }
    }

    @Override
    public void onEnterRoom(String roomId, String roomMode) {
        if (StringUtils.isNotEmpty(roomId)) {
            this.roomId = roomId;
        }
        if (StringUtils.isNotEmpty(roomMode)) {
            this.roomMode = roomMode;
        }
        timeStamp = System.currentTimeMillis();
        videoCallStatus.setValue(VideoCallStatus.VIDEO_CALL_STATUS_START);
    }

    @Override
    public void onLackOfBalance(boolean lack) {
        isLackBalance.setValue(lack);
    }

    @Override
    public void onMatchReceive(String remoteUid) {
        if (StringUtils.isNotEmpty(remoteUid)) {
            remoteId = remoteUid;
        }
        isCaller.setValue(false);
        videoCallStatus.setValue(VideoCallStatus.VIDEO_CALL_STATUS_RECEIVE_CALL);
    }

    @Override
    public void onOtherCameraChange(boolean open) {
        isOtherCameraOpen.setValue(open);
    }

    @Override
    public void onPayerSendGift(Number price) {
        Double sum = payerPrice.getValue();
        payerPrice.setValue((sum == null ? 0.0 : sum) + (price == null ? 0.0 : price.doubleValue()));
    }

    @Override
    public void onRefuse() {
        videoCallStatus.setValue(VideoCallStatus.VIDEO_CALL_STATUS_END);
    }

    @Override
    public void onRoomResolve(String data) {
        endCallResult.setValue(data == null ? "" : data);
        videoCallStatus.setValue(VideoCallStatus.VIDEO_CALL_STATUS_END);
    }

    @Override
    public void onTwiceConfirm() {
        // the other side answered: the caller joins the room
        enterRoom();
    }

    @Override
    public void onWeekIntimacyChange(int value) {
        weekIntimacyVal.setValue(value);
    }
}
