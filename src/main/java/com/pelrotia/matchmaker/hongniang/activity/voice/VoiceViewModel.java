package com.pelrotia.matchmaker.hongniang.activity.voice;

import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.base.BaseViewModel;

/**
 * State of the 1:1 voice call screen as the layout binds it.
 */
public class VoiceViewModel extends BaseViewModel {
    private final MutableLiveData<String> userAvatar = new MutableLiveData<>("");
    private final MutableLiveData<Integer> avatarDefault = new MutableLiveData<>(R.drawable.avatar_default_all_nv);
    /** Remote user's name (shown on the name line). */
    private final MutableLiveData<String> chatBtnText = new MutableLiveData<>("");
    /** Call state line: waiting / invited / call duration. */
    private final MutableLiveData<String> chatText = new MutableLiveData<>("");
    /** Price / income line under the state. */
    private final MutableLiveData<String> chatLeftText = new MutableLiveData<>("");
    private final MutableLiveData<String> newbieText = new MutableLiveData<>("");
    private final MutableLiveData<String> averageGiftCount = new MutableLiveData<>("");
    private final MutableLiveData<String> giftIcon = new MutableLiveData<>("");
    private final MutableLiveData<Integer> giftIconDefault = new MutableLiveData<>(R.drawable.avatar_default_all_nv);
    /** True once both sides are in the call. */
    private final MutableLiveData<Boolean> chatting = new MutableLiveData<>(false);
    /** True on the receiving side. */
    private final MutableLiveData<Boolean> isOwner = new MutableLiveData<>(false);
    /** True while the own microphone is muted. */
    private final MutableLiveData<Boolean> stopView = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> timerView = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> warning = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> bottomLeftShow = new MutableLiveData<>(false);

    public MutableLiveData<String> getUserAvatar() {
        return userAvatar;
    }

    public MutableLiveData<Integer> getAvatarDefault() {
        return avatarDefault;
    }

    public MutableLiveData<String> getChatBtnText() {
        return chatBtnText;
    }

    public MutableLiveData<String> getChatText() {
        return chatText;
    }

    public MutableLiveData<String> getChatLeftText() {
        return chatLeftText;
    }

    public MutableLiveData<String> getNewbieText() {
        return newbieText;
    }

    public MutableLiveData<String> getAverageGiftCount() {
        return averageGiftCount;
    }

    public MutableLiveData<String> getGiftIcon() {
        return giftIcon;
    }

    public MutableLiveData<Integer> getGiftIconDefault() {
        return giftIconDefault;
    }

    public MutableLiveData<Boolean> getChatting() {
        return chatting;
    }

    public MutableLiveData<Boolean> getIsOwner() {
        return isOwner;
    }

    public MutableLiveData<Boolean> getStopView() {
        return stopView;
    }

    public MutableLiveData<Boolean> getTimerView() {
        return timerView;
    }

    public MutableLiveData<Boolean> getWarning() {
        return warning;
    }

    public MutableLiveData<Boolean> isBottomLeftShow() {
        return bottomLeftShow;
    }
}
