package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.databinding.ActivityVoiceChatBinding;
import com.pelrotia.matchmaker.hongniang.VideoCallEndActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CallFeedBackFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CallFeedBackTwoFragment;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReceiveVideoActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.talvetra.baseroom.AppContext;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * 1:1 calls, up to where the media engine stands in (the video call first downloads the engine's
 * libraries from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /** As on a fresh start: no call or room of an earlier test has given the rooms their HTTP client. */
    @Before
    public void noRoomHttpClientYet() {
        AppContext.getInstance().initHttpClient(null);
    }

    private static State.User seeded(String phone) {
        State state = Screens.seeded();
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
        VideoCallActivity call;
        // the server answers once the screen is up, as a phone's first frame comes before a server's answer
        synchronized (Screens.server()) {
            call = Screens.start(intent);
        }
        Screens.print(call);
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("接通中"));
    }

    @Test
    public void voiceCall_reachesTheServerAndTheCalleeAndEndsWhenRefused() throws Exception {
        State.User he = seeded("13800000004");
        State.User she = seeded("13800000005");
        Screens.login(she.mobile);
        Activity welcome = Screens.launch(Screens.app());
        Screens.follow(welcome);
        // the main screen closes the screens before it 100 ms after it opens (a call opened sooner would close too)
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(she.uid)));
        // as ChatCallChoiceListener starts it: VoiceChatActivity.start(activity, false, uid, avatar, name, sex, "", 0, 0.0)
        Intent intent = new Intent(Screens.app(), VoiceChatActivity.class).putExtra("isReicver", false)
                .putExtra("uid", he.uid).putExtra("name", he.userName).putExtra("sex", "1").putExtra("callTraceId", "")
                .putExtra("price", 0).putExtra("minIncome", 0.0);
        VoiceChatActivity call = Screens.start(intent);
        State state = Screens.server();
        State.Call[] made = new State.Call[1];
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                made[0] = state.lastCall(she.uid, he.uid);
                return made[0] != null && made[0].caller.equals(she.uid) && "callVoice".equals(made[0].type);
            }
        }));
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains(he.userName));
        assertTrue("the call event reached the callee", Screens.await(() -> Screens.relayed(she.uid, he.uid, "\"eventid\":50001")));

        PhotonIMClient hisPhone = Screens.peer(he);
        try {
            PhotonIMMessage refusal = ChatMessageFactory.createSingleMessage(he.uid, she.uid);
            PhotonIMTextBody body = new PhotonIMTextBody();
            body.content = new JSONObject().put("_", "event").put("BUSI_type", "2").put("fr", he.uid)
                    .put("target_id", she.uid).put("eventid", 50002).put("callTraceId", made[0].traceId).toString();
            refusal.body = body;
            synchronized (state) {
                // as his app's refuseCall leaves it on the server (a call still ringing rings again at his next login)
                made[0].status = 2;
            }
            hisPhone.sendMessage(refusal, 5000, null);
            assertTrue(Screens.await(call::isFinishing));
        } finally {
            hisPhone.logout();
        }
        assertTrue(ShadowToast.showedToast("对方已拒绝"));
    }

    @Test
    public void voiceCall_toSomeoneWhoTakesNoCalls_showsTheServersAnswerAndEnds() throws Exception {
        State state = Screens.server();
        Screens.login("13800000051");
        State.User he = state.byMobile("13800000052") != null ? state.byMobile("13800000052") : state.newUser("13800000052");
        synchronized (state) {
            he.audioSwitch = false;
        }
        Intent intent = new Intent(Screens.app(), VoiceChatActivity.class).putExtra("isReicver", false)
                .putExtra("uid", he.uid).putExtra("name", he.userName).putExtra("sex", "1").putExtra("callTraceId", "")
                .putExtra("price", 0).putExtra("minIncome", 0.0);
        VoiceChatActivity call = Screens.start(intent);
        assertTrue(Screens.await(call::isFinishing));
        assertTrue(ShadowToast.showedToast("对方暂时无法接听"));
    }

    @Test
    public void videoPreview_startsTheVideoCallToTheOtherUser() throws Exception {
        State.User he = seeded("13800000004");
        // a caller of this test's own (the server allows one code per number every ten seconds)
        Screens.login("13955500305");
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // as the chat's call choice opens it (no price answer: nothing to pay first)
        BeforVideoRoomActiviy preview = Screens.start(new Intent(Screens.app(), BeforVideoRoomActiviy.class)
                .putExtra("type", 0).putExtra("remoteUid", he.uid).putExtra("remoteSex", he.isMale() ? "1" : "2")
                .putExtra("isMatch", false).putExtra("from", ""));
        assertEquals("发起视频聊天", ((TextView) preview.findViewById(R.id.tv_goto_videocall)).getText().toString());

        preview.findViewById(R.id.tv_create_real_room).performClick();
        Intent next = Screens.nextStarted(preview);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(he.uid, next.getStringExtra("remoteUid"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void videoInvitation_playAcceptsAndCallsTheInviter() throws Exception {
        State.User he = seeded("13800000004");
        Screens.login("13800000003");
        // as ImMessageReceiver opens it for his video invitation
        ReceiveVideoActivity invitation = Screens.start(new Intent(Screens.app(), ReceiveVideoActivity.class)
                .putExtra("uid", he.uid).putExtra("name", he.userName).putExtra("age", 30));
        invitation.getBinding().playButton.performClick();
        Intent next = Screens.nextStarted(invitation);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(he.uid, next.getStringExtra("remoteUid"));
    }

    private static <T> T shown(VideoCallEndActivity end, Class<T> type) {
        for (androidx.fragment.app.Fragment f : end.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The reason of the feedback list that shows this text (the row that takes the tap). */
    private static View reason(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_feedback_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void videoCallEnd_thePayersUnsatisfiedReasonsReachTheServer() throws Exception {
        State.User he = seeded("13800000004");
        Screens.login("13800000003");
        State state = Screens.server();
        int before;
        int otherBefore;
        synchronized (state) {
            before = state.ratingCounts.getOrDefault("3", 0);
            otherBefore = state.ratingCounts.getOrDefault("4", 0);
        }
        // as BottomButtonWidget starts it when the call's room is resolved (data: the end-of-call summary)
        VideoCallEndActivity end = Screens.start(new Intent(Screens.app(), VideoCallEndActivity.class)
                .putExtra("isPayer", true).putExtra("roomId", "call1").putExtra("remoteUid", he.uid)
                .putExtra("remoteName", he.userName).putExtra("avatar", "").putExtra("isLackOfBalance", false)
                .putExtra("data", "{\"callTime\":125,\"isRating\":1,\"callStartTime\":1000,\"callEndTime\":1125}"));
        assertTrue(Screens.texts(end.getWindow().getDecorView()).contains("02:05"));

        CallFeedBackTwoFragment quality = shown(end, CallFeedBackTwoFragment.class);
        quality.requireView().findViewById(R.id.ll_first).performClick();
        Screens.idle();
        CallFeedBackFragment feedback = shown(end, CallFeedBackFragment.class);
        ViewGroup reasons = feedback.requireView().findViewById(R.id.flexbox_feedback_item);
        assertTrue(Screens.await(() -> reason(reasons, "内容不雅") != null));
        reason(reasons, "态度不好").performClick();
        reason(reasons, "内容不雅").performClick();
        feedback.requireView().findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return state.ratingCounts.getOrDefault("3", 0) == before + 1
                        && state.ratingCounts.getOrDefault("4", 0) == otherBefore + 1;
            }
        }));
    }

    @Test
    public void videoCall_loadsTheEngineLibrariesAndCallsTheCallee() throws Exception {
        State.User he = seeded("13800000004");
        State.User she = seeded("13800000003");
        Screens.login(she.mobile);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        // as VideoCallActivity.startCall opens it
        Screens.start(new Intent(Screens.app(), VideoCallActivity.class).putExtra("remoteUid", he.uid)
                .putExtra("entranceType", 0).putExtra("isCaller", true).putExtra("isRestore", false).putExtra("from", ""));
        State state = Screens.server();
        assertTrue("the call reached the server", Screens.await(() -> {
            synchronized (state) {
                State.Call c = state.lastCall(she.uid, he.uid);
                return c != null && "callVideo".equals(c.type);
            }
        }));
    }

    /** A registered user of the server with the given phone, name, sex and coins (made on first use). */
    private static State.User user(String phone, String name, String sex, int coins) {
        State.User u = Screens.user(phone, name, sex);
        synchronized (Screens.server()) {
            u.coins = coins;
            return u;
        }
    }

    /** The app logged in, on its main screen, with its IM connection up and the media libraries' config. */
    private static Activity loggedIn(State.User u) throws InterruptedException {
        Screens.login(u.mobile);
        Activity welcome = Screens.launch(Screens.app());
        Activity main = Screens.follow(welcome);
        assertTrue(Screens.await(welcome::isFinishing));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(u.uid)));
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        return main;
    }

    @Test
    public void videoCall_answeredByTheCallee_goesInCallAndHangingUpEndsItAndOpensTheEndScreenWhereThePayerRatesIt() throws Exception {
        State.User she = user("13800002501", "小月", "female", 500);
        State.User he = user("13800002502", "阿杰", "male", 0);
        loggedIn(she);
        State state = Screens.server();
        String token = state.login(he);
        PhotonIMClient hisPhone = Screens.peer(he, token);
        try {
            VideoCallActivity call = Screens.start(new Intent(Screens.app(), VideoCallActivity.class)
                    .putExtra("remoteUid", he.uid).putExtra("entranceType", 0).putExtra("isCaller", true)
                    .putExtra("isRestore", false).putExtra("from", ""));
            State.Call[] made = new State.Call[1];
            assertTrue(Screens.await(() -> {
                synchronized (state) {
                    made[0] = state.lastCall(she.uid, he.uid);
                    return made[0] != null && made[0].status == 0;
                }
            }));

            assertTrue("the call reached him", Screens.await(() -> Screens.relayed(she.uid, he.uid, "\"eventid\":52001")));

            // his app answers as its call screen does: confirmCallV2 (a plain video call is CallType 2), then 52004
            Screens.post(token, "marry/confirmCallV2", "remoteUid", she.uid, "CallType", "2", "callTraceId", made[0].traceId);
            Screens.sendEvent(hisPhone, he, she, 52004, made[0]);
            assertTrue("she entered the call's room", Screens.await(() -> Screens.inRoom(made[0], she)));
            assertTrue("in call: the hang-up and gift buttons show", Screens.await(() ->
                    call.findViewById(R.id.ll_hangup).isShown() && call.findViewById(R.id.ll_gift).isShown()));
            Screens.print(call);
            int[] at = new int[2];
            call.findViewById(R.id.ll_hangup).getLocationInWindow(at);
            assertTrue("the hang-up button sits at the foot of the call screen, below the callee's picture",
                    at[1] > call.getWindow().getDecorView().getHeight() / 2);

            call.findViewById(R.id.iv_hangup).performClick();
            Screens.idle();
            Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "狠心挂断").performClick();
            Intent next = Screens.nextStarted(call);
            assertEquals(VideoCallEndActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(he.uid, next.getStringExtra("remoteUid"));
            assertTrue("with the server's summary of the call", next.getStringExtra("data").contains("callTime"));
            synchronized (state) {
                assertEquals("the call ended on the server", 3, made[0].status);
                assertTrue(!state.rooms.get(made[0].traceId).online.contains(she.uid));
            }
            assertTrue("she paid for the call that connected: hers is to rate", next.getStringExtra("data").contains("\"isRating\":1"));
            // the server named her the payer when she called: her end screen asks her to rate the call
            VideoCallEndActivity end = Screens.start(next);
            assertTrue(shown(end, CallFeedBackTwoFragment.class) != null);
        } finally {
            hisPhone.logout();
        }
    }

    @Test
    public void voiceCall_answeredByTheCallee_connectsInTheCallsRoomAndHangingUpEndsIt() throws Exception {
        State.User she = user("13800002603", "小雯", "female", 500);
        State.User he = user("13800002604", "阿峰", "male", 0);
        loggedIn(she);
        State state = Screens.server();
        String token = state.login(he);
        PhotonIMClient hisPhone = Screens.peer(he, token);
        try {
            VoiceChatActivity call = Screens.start(new Intent(Screens.app(), VoiceChatActivity.class)
                    .putExtra("isReicver", false).putExtra("uid", he.uid).putExtra("name", he.userName).putExtra("sex", "1")
                    .putExtra("callTraceId", "").putExtra("price", 0).putExtra("minIncome", 0.0));
            State.Call[] made = new State.Call[1];
            assertTrue(Screens.await(() -> {
                synchronized (state) {
                    made[0] = state.lastCall(she.uid, he.uid);
                    return made[0] != null && made[0].status == 0;
                }
            }));
            assertTrue("the call reached him", Screens.await(() -> Screens.relayed(she.uid, he.uid, "\"eventid\":50001")));

            // his app answers as its voice call screen does: answerCall, then 50004
            Screens.post(token, "marry/answerCall", "remoteUid", she.uid, "type", "1");
            Screens.sendEvent(hisPhone, he, she, 50004, made[0]);
            assertTrue("she entered the call's room", Screens.await(() -> Screens.inRoom(made[0], she)));
            assertTrue("in call", Screens.await(() -> Screens.texts(call.getWindow().getDecorView()).contains("通话中")));

            call.onBackPressed();
            assertTrue(call.isFinishing());
            assertTrue("the call ended on the server", Screens.await(() -> {
                synchronized (state) {
                    return made[0].status == 3 && !Screens.inRoom(made[0], she);
                }
            }));
        } finally {
            hisPhone.logout();
        }
    }

    @Test
    public void videoCall_toTheApp_answeredGoesInCallAndEndsWhenTheCallerHangsUp() throws Exception {
        State.User he = user("13800002505", "阿涛", "male", 0);
        State.User she = user("13800002506", "小琪", "female", 500);
        Activity main = loggedIn(he);
        State state = Screens.server();
        String token = state.login(she);
        PhotonIMClient herPhone = Screens.peer(she, token);
        try {
            // her app calls him as its call screen does: sendCallV2, then 52001
            Screens.post(token, "marry/sendCallV2", "remoteUid", he.uid, "callType", "callVideo");
            State.Call call = state.lastCall(she.uid, he.uid);
            Screens.sendEvent(herPhone, she, he, 52001, call);
            Intent next = Screens.nextStarted(main);
            assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(she.uid, next.getStringExtra("remoteUid"));
            VideoCallActivity incoming = Screens.start(next);

            incoming.findViewById(R.id.iv_recive).performClick();
            assertTrue("he confirmed the call on the server", Screens.await(() -> {
                synchronized (state) {
                    return call.status == 1;
                }
            }));
            assertTrue("his confirmation reached her", Screens.await(() -> Screens.relayed(he.uid, she.uid, "\"eventid\":52004")));
            // her app confirms twice on it: both are sent into the call's room
            Screens.post(token, "marry/twiceConfirmCallV2", "remoteUid", he.uid, "callType", "2", "callTraceId", call.traceId);
            assertTrue("he entered the call's room", Screens.await(() -> Screens.inRoom(call, he)));
            assertTrue("his IM joined the call's room", Screens.await(() -> state.relay.inRoom(he.uid, call.traceId)));
            assertTrue("in call", Screens.await(() -> incoming.findViewById(R.id.ll_hangup).isShown()));

            // she hangs up: her app leaves the call's room; his call screen ends on the room's end (1514)
            Screens.post(token, "marry/getTasks", "action", "exitRoom", "roomId", call.traceId, "callTraceId", call.traceId, "reason", "4");
            assertTrue(Screens.await(incoming::isFinishing));
            Intent end = Screens.nextStarted(incoming);
            assertEquals(VideoCallEndActivity.class.getName(), end.getComponent().getClassName());
            assertEquals(she.uid, end.getStringExtra("remoteUid"));
            assertTrue("with the server's summary of the call", end.getStringExtra("data").contains("callTime"));
        } finally {
            herPhone.logout();
        }
    }

    @Test
    public void voiceCall_toTheApp_answeredConnectsAndEndsWhenTheCallerHangsUp() throws Exception {
        State.User he = user("13800002605", "阿辉", "male", 0);
        State.User she = user("13800002606", "小慧", "female", 500);
        Activity main = loggedIn(he);
        State state = Screens.server();
        String token = state.login(she);
        PhotonIMClient herPhone = Screens.peer(she, token);
        try {
            // her app calls him as its voice call screen does: sendCall, then 50001
            Screens.post(token, "marry/sendCall", "remoteUid", he.uid, "callType", "callVoice");
            State.Call call = state.lastCall(she.uid, he.uid);
            Screens.sendEvent(herPhone, she, he, 50001, call);
            Intent next = Screens.nextStarted(main);
            assertEquals(VoiceChatActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isReicver", false));
            VoiceChatActivity incoming = Screens.start(next);

            // the answer button (the binding's third bottom button, bound to onHeaderActionClick)
            ((ActivityVoiceChatBinding) incoming.getBinding()).bottomLayout3.performClick();
            assertTrue("his answer reached her", Screens.await(() -> Screens.relayed(he.uid, she.uid, "\"eventid\":50004")));
            assertTrue("he entered the call's room", Screens.await(() -> Screens.inRoom(call, he)));
            assertTrue("in call", Screens.await(() -> Screens.texts(incoming.getWindow().getDecorView()).contains("通话中")));

            // she hangs up: her app leaves the call's room as its voice call screen does
            Screens.post(token, "marry/getTasks", "action", "exitRoom", "roomId", call.traceId, "callTraceId", call.traceId, "reason", "4");
            assertTrue(Screens.await(incoming::isFinishing));
            assertTrue(ShadowToast.showedToast("对方已挂断,通话结束"));
        } finally {
            herPhone.logout();
        }
    }
}
