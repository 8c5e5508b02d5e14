package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/**
 * Jobs 25-26: 1:1 calls, up to where the media engine stands in (the video call waits for the engine's
 * downloaded libraries before it sends the call).
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private static State.User seeded(String phone) {
        State state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
        return state.byMobile(phone);
    }

    @Test
    public void videoCall_opensTheCallScreenWaitingForTheCallee() throws Exception {
        State.User he = seeded("13800000004");
        State.User she = seeded("13800000003");
        Screens.login(she.mobile);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // as ChatCallChoiceListener starts it for a woman with enough balance
        Intent intent = new Intent(Screens.app(), VideoCallActivity.class).putExtra("remoteUid", he.uid)
                .putExtra("entranceType", 0).putExtra("isCaller", true).putExtra("isRestore", false).putExtra("from", "");
        VideoCallActivity call = Screens.start(intent);
        Screens.print(call);
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("接通中"));
    }

    @Test
    public void voiceCall_reachesTheServerAndShowsTheCallee() throws Exception {
        State.User he = seeded("13800000004");
        State.User she = seeded("13800000005");
        Screens.login(she.mobile);
        // as ChatCallChoiceListener starts it: VoiceChatActivity.start(activity, false, uid, avatar, name, sex, "", 0, 0.0)
        Intent intent = new Intent(Screens.app(), VoiceChatActivity.class).putExtra("isReicver", false)
                .putExtra("uid", he.uid).putExtra("name", he.userName).putExtra("sex", "1").putExtra("callTraceId", "")
                .putExtra("price", 0).putExtra("minIncome", 0.0);
        VoiceChatActivity call = Screens.start(intent);
        State state = Screens.server();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                State.Call c = state.lastCall(she.uid, he.uid);
                return c != null && c.caller.equals(she.uid) && "callVoice".equals(c.type);
            }
        }));
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains(he.userName));
    }
}
