package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Entry used by the room list fragments (hot, friend and lover rooms) once the camera, audio and
 * location permissions are granted. Room creation itself is done by {@link CreateVoiceRoomActivity};
 * this opens it in the plain "friend" mode, the same mode the create-room dialog uses when no
 * super room is offered.
 */
public final class CreateRoomActiviy {

    private CreateRoomActiviy() {
    }

    public static void start(Activity activity) {
        // The fragments pass getActivity(), which is null once they are detached.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            CreateVoiceRoomActivity.launch((FragmentActivity) activity, "friend", false);
        }
    }
}
