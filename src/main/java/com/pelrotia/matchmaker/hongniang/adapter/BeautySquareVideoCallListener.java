package com.pelrotia.matchmaker.hongniang.adapter;

import com.pelrotia.matchmaker.bean.HomeUserResponse;

/**
 * Actions of a beauty-square card: the video button, and the greeting button with the row
 * position.
 */
public interface BeautySquareVideoCallListener {
    void onUserSelected(HomeUserResponse.UserResponse user);

    void onUserAction(HomeUserResponse.UserResponse user, int position);
}
