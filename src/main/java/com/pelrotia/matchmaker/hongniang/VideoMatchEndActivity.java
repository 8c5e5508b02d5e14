package com.pelrotia.matchmaker.hongniang;

import android.app.Activity;
import android.content.Intent;

/**
 * End screen of a random video match: the call end screen, started with the same extras.
 */
public class VideoMatchEndActivity extends VideoCallEndActivity
{
    public static void launch(Activity context, boolean isPayer, String roomId, String remoteUid, String remoteName, String data, String avatar, boolean isLackOfBalance)
    {
        Intent intent = new Intent(context, VideoMatchEndActivity.class);
        intent.putExtra("isPayer", isPayer);
        intent.putExtra("data", data);
        intent.putExtra("roomId", roomId);
        intent.putExtra("remoteUid", remoteUid);
        intent.putExtra("remoteName", remoteName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isLackOfBalance", isLackOfBalance);
        context.startActivity(intent);
    }
}
