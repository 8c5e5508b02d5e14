package com.pelrotia.matchmaker.hongniang.room;

import android.content.Context;
import android.view.View;

import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager;

import java.util.ArrayList;

/**
 * What a room screen hands over when it goes into the floating window, so that it can be rebuilt
 * when it comes back. Room id, type, response and chat are kept in RoomSession; the seat flags of
 * the current user are kept here.
 */
public class RoomFloatState {
    private static final RoomFloatState instance = new RoomFloatState();

    private boolean mic;        // the current user hosts the room
    private boolean openMic;    // the current user's microphone is on
    private boolean owner;      // the current user sits on a seat
    private boolean applyMic;   // the current user applied for a seat
    private int applyNum;
    private String avatar;
    private String sex;

    private RoomFloatState() {
    }

    public static RoomFloatState getInstance() {
        return instance;
    }

    /**
     * The floating window, or null when the room is not floating.
     */
    public View getFloatView() {
        return RoomFloatManager.getInstance();
    }

    /**
     * Forgets the seat flags. With a context the floating window is closed as well.
     */
    public void clear(Context context) {
        mic = false;
        openMic = false;
        owner = false;
        applyMic = false;
        applyNum = 0;
        avatar = null;
        sex = null;
        if (context != null) {
            RoomFloatManager.dismiss(context);
        }
    }

    public RoomResponse getRoomResponse() {
        return RoomSession.getInstance().getRoomResponse();
    }

    public void setRoomResponse(RoomResponse response) {
        RoomSession.getInstance().setRoomResponse(response);
    }

    public ArrayList<RoomMessageEvent> getMessages() {
        return RoomSession.getInstance().getMessages();
    }

    public String getRoomId() {
        return RoomSession.getInstance().getRoomId();
    }

    public void setRoomId(String roomId) {
        RoomSession.getInstance().setRoomId(roomId);
    }

    public void setRoomType(int roomType) {
        RoomSession.getInstance().setRoomType(roomType);
    }

    public boolean isMic() {
        return mic;
    }

    public void setMic(boolean mic) {
        this.mic = mic;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public void setOpenMic(boolean openMic) {
        this.openMic = openMic;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isApplyMic() {
        return applyMic;
    }

    public void setApplyMic(boolean applyMic) {
        this.applyMic = applyMic;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
