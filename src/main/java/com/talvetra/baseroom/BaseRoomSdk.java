package com.talvetra.baseroom;

import android.app.Application;

/**
 * Entry of the room module under another name; see {@link BaseRoomManager}.
 */
public class BaseRoomSdk {

    private static final BaseRoomSdk INSTANCE = new BaseRoomSdk();

    public static BaseRoomSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        BaseRoomManager.getInstance().init(application);
    }
}
