package com.pelrotia.matchmaker.widget.widgetimpl;

/**
 * What VideoCallModel asks of and reports to the screen that owns the call.
 */
public interface IVideoCallModel {
    String getAvatarUrl();

    String getCategory();

    void setCategory(String category);

    int getEntranceType();

    int getFreeCount();

    /** 1 for a quick-match call, 0 for a normal one. */
    int getViewCallType();

    boolean isCaller();

    /** True when the call is answered with the camera off. */
    boolean isNoFaceReceive();

    void isBalanceEnough(boolean enough);

    void matchSuccess();

    void onCallTimeOut();

    void onEnterRoom(String roomId, String roomMode);

    void onLackOfBalance(boolean lack);

    void onMatchReceive(String remoteUid);

    void onOtherCameraChange(boolean open);

    /** price comes as a float from the gift event and as a double from the room message. */
    void onPayerSendGift(Number price);

    void onRefuse();

    /** data is the server's end-of-call result, empty when there is none. */
    void onRoomResolve(String data);

    void onTwiceConfirm();

    void onWeekIntimacyChange(int value);
}
