package com.talvetra.baseroom;

import android.app.Application;

/**
 * Entry of the room module under another name; see {@link BaseRoomManager}.
 */
public class RoomSdkManager {

    private static final RoomSdkManager INSTANCE = new RoomSdkManager();

    public static RoomSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        BaseRoomManager.getInstance().init(application);
    }
}
