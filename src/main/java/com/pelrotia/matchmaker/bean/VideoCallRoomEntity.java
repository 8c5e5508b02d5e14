package com.pelrotia.matchmaker.bean;

/**
 * State of the running 1:1 video call.
 */
public class VideoCallRoomEntity {
    public String remoteId;
    public String roomId;
    public Long timeStamp;
    public int callType;
    public float payerPrice;
    public float lovePrice;
    public boolean isCaller;
    public boolean isPayer;
    public boolean isMicOpen;
    public boolean isCameraOpen;
    public boolean isOtherCameraOpen;
    public int freeCount;
    public String entranceType;
    public android.view.View selfView;
    public android.view.View otherView;
}
