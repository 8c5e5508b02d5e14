package com.talvetra.baseroom.utils;

import com.pelrotia.matchmaker.hongniang.UserManager;

/**
 * The signed-in user as the room module sees it.
 */
public class AccountUtils {

    public static String getCurrentUserId() {
        return UserManager.getInstance().getUid();
    }
}
