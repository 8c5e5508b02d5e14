/*
 * Callback for login state: two UI-thread notifications, plus queries for the user id, the login
 * flag and the status.
 */
package com.talvetra.baseroom.im;

import androidx.annotation.UiThread;

public interface ImCallback {

    @UiThread
    void setOnline(boolean online);

    @UiThread
    void notifyLogin(String room, String userId, int errorCode);

    String getUserId();

    boolean isLoggedIn();

    int getStatus();

}
