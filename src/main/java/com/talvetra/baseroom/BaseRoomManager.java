package com.talvetra.baseroom;

import android.app.Application;

/**
 * Entry of the room module: sets up {@link AppContext} once for the process.
 */
public class BaseRoomManager {

    private static final BaseRoomManager INSTANCE = new BaseRoomManager();

    private boolean initialized;

    public static BaseRoomManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        AppContext.getInstance().init(application);
    }
}
