package com.pelrotia.matchmaker.hongniang.activity.sweetroom;

import androidx.lifecycle.MutableLiveData;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.base.BaseViewModel;

/**
 * Data of the sweet-date summary screen: the partner and what the date earned.
 */
public class SweetRoomEndViewModel extends BaseViewModel {
    private final MutableLiveData<String> avatarUrl = new MutableLiveData<>("");
    private final MutableLiveData<Integer> avatarPlaceholder = new MutableLiveData<>(R.drawable.avatar_default_all_nv);
    private final MutableLiveData<String> name = new MutableLiveData<>("");
    private final MutableLiveData<String> subtitle = new MutableLiveData<>("");
    private final MutableLiveData<String> footer = new MutableLiveData<>("");

    /**
     * Fills the screen from the exit summary of the room (money, points and duration as the
     * server sent them).
     */
    public void setSummary(String partnerName, String partnerAvatar, String partnerSex,
                           String giftMoney, String giftIntegral, String timeInterval) {
        name.setValue(partnerName);
        avatarUrl.setValue(partnerAvatar);
        avatarPlaceholder.setValue("1".equals(partnerSex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv);
        subtitle.setValue("本次约会时长 " + (timeInterval == null ? "" : timeInterval));
        footer.setValue("获得收益 " + (giftMoney == null ? "0" : giftMoney) + " 元，积分 " + (giftIntegral == null ? "0" : giftIntegral));
    }

    public MutableLiveData<String> getAvatarUrl() {
        return avatarUrl;
    }

    public MutableLiveData<Integer> getAvatarPlaceholder() {
        return avatarPlaceholder;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    public MutableLiveData<String> getSubtitle() {
        return subtitle;
    }

    public MutableLiveData<String> getFooter() {
        return footer;
    }
}
