package com.pelrotia.matchmaker.hongniang.activity.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravan.photon.im.PhotonIMClient;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingActivity;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Quick video and voice matching, and the match the server makes with one already waiting. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    private static String matching(String uid) {
        State state = Screens.server();
        synchronized (state) {
            return state.matching.get(uid);
        }
    }

    @Test
    public void voiceMatch_entersThePoolAndCancelLeavesIt() throws Exception {
        String me = Screens.login("13800000031").user.userAccount.uid;
        MainTabActivity main = Screens.start(MainTabActivity.class);

        NotifyActionRouter.gotoUrl(main, "goto://Voice_Match_Protocol");
        MatchingActivity matching = Screens.follow(main);
        assertEquals("1", matching(me));
        Screens.print(matching);

        matching.findViewById(R.id.tv_matching_cancel).performClick();
        assertTrue(Screens.await(() -> matching(me) == null));
        assertTrue(Screens.await(matching::isFinishing));
    }

    @Test
    public void videoMatch_entersThePoolAndGivingUpLeavesIt() throws Exception {
        String me = Screens.login("13800000032").user.userAccount.uid;
        MainTabActivity main = Screens.start(MainTabActivity.class);

        QuickMatchHelper.startQuickMatch(2, main, main.getSupportFragmentManager());
        VideoCallMatchActivity matching = Screens.follow(main);
        assertEquals("2", matching(me));
        Screens.print(matching);

        // the close button (the layout's first view), then "狠心放弃" in the quit prompt
        ViewGroup page = (ViewGroup) ((ViewGroup) matching.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(0).performClick();
        Screens.idle();
        View giveUp = Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "狠心放弃");
        giveUp.performClick();
        assertTrue(Screens.await(() -> matching(me) == null));
        assertTrue(Screens.await(matching::isFinishing));
    }

    /** The other user's own client: his session with the server and his IM connection to the relay. */
    private static final class Peer {
        final State.User u;
        final String token;
        final PhotonIMClient im;

        Peer(State.User u) throws InterruptedException {
            this.u = u;
            token = Screens.server().login(u);
            im = Screens.peer(u, token);
        }

        /** A call to the server as his app makes it (form fields and his session). */
        String post(String path, String... kv) throws Exception {
            return Screens.post(token, path, kv);
        }

        /** An IM event to the app's user as the matching screens send it. */
        void send(State.User to, ImEvent event, State.Call call) throws Exception {
            Screens.sendEvent(im, u, to, event.getEventId(), call);
        }
    }

    /** The app logged in as him and on its main screen, with its IM connection up. */
    private static MainTabActivity loggedIn(State.User u) throws InterruptedException {
        Screens.login(u.mobile);
        MainTabActivity main = Screens.follow(Screens.launch(Screens.app()));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(u.uid)));
        return main;
    }

    /** The call the app placed to her once the match reached it (the man calls, and pays). */
    private static State.Call callTo(State.User he, State.User she) throws InterruptedException {
        State state = Screens.server();
        assertTrue("the app called the one it was matched with", Screens.await(() -> state.lastCall(he.uid, she.uid) != null));
        return state.lastCall(he.uid, she.uid);
    }

    @Test
    public void voiceMatch_pairsWithTheNextOneAndOpensTheVoiceChatWithHer() throws Exception {
        State.User he = Screens.user("13800000033", "阿明", "male");
        State.User she = Screens.user("13800000034", "小芳", "female");
        MainTabActivity main = loggedIn(he);
        Peer her = new Peer(she);

        NotifyActionRouter.gotoUrl(main, "goto://Voice_Match_Protocol");
        MatchingActivity matching = Screens.follow(main);
        her.post("marry/startEnterRoom", "type", "1");
        State.Call call = callTo(he, she);
        assertEquals("callVoice", call.type);

        her.post("marry/confirmCall", "action", "confirmCall", "callTraceId", call.traceId, "remoteUid", he.uid, "callType", "1");
        her.send(he, ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL, call);
        // his second confirmation (twiceConfirmCall) is what has the server send both into the call's room
        Intent next = Screens.nextStarted(matching);
        assertEquals(MatchVoiceChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(she.uid, next.getBundleExtra(BaseMVVMActivity.getBUNDLE_KEY()).getString("remoteUid"));
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        MatchVoiceChatActivity chat = Screens.start(next);
        assertTrue("he entered the call's room", Screens.await(() -> Screens.inRoom(call, he)));
        TextView name = chat.findViewById(R.id.tv_name);
        assertTrue("the voice chat shows her", Screens.await(() -> "小芳".contentEquals(name.getText())));
        Screens.print(chat);
    }

    @Test
    public void videoMatch_pairsWithTheNextOneAndOpensTheVideoCallWithHer() throws Exception {
        State.User he = Screens.user("13800000035", "阿强", "male");
        State.User she = Screens.user("13800000036", "小丽", "female");
        MainTabActivity main = loggedIn(he);
        Peer her = new Peer(she);

        QuickMatchHelper.startQuickMatch(2, main, main.getSupportFragmentManager());
        VideoCallMatchActivity matching = Screens.follow(main);
        her.post("marry/startEnterRoom", "type", "2");
        State.Call call = callTo(he, she);
        assertEquals("callVideo", call.type);

        her.post("marry/confirmCallV2", "remoteUid", he.uid, "CallType", "3", "callTraceId", call.traceId);
        her.send(he, ImEvent.VIDEO_MATCHING_RECIVE_CAL_VIDEO, call);
        // his second confirmation (twiceConfirmCallV2) is what has the server send both into the call's room
        Intent next = Screens.nextStarted(matching);
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(she.uid, next.getStringExtra("remoteUid"));
        assertTrue("he pays the call", next.getBooleanExtra("isPayer", false));
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        VideoCallActivity chat = Screens.start(next);
        assertTrue("he entered the call's room", Screens.await(() -> Screens.inRoom(call, he)));
        Screens.print(chat);
    }

    @Test
    public void videoMatch_withoutTheCoinsForHerPrice_showsItAndClosesTheMatchScreen() throws Exception {
        State.User he = Screens.user("13800000037", "阿伟", "male");
        State.User she = Screens.user("13800000038", "小雪", "female");
        synchronized (Screens.server()) {
            she.callPrice = 30;
        }
        MainTabActivity main = loggedIn(he);
        Peer her = new Peer(she);

        QuickMatchHelper.startQuickMatch(2, main, main.getSupportFragmentManager());
        VideoCallMatchActivity matching = Screens.follow(main);
        her.post("marry/startEnterRoom", "type", "2");
        assertTrue(Screens.await(() -> ShadowToast.showedToast("余额不足")));
        assertTrue(Screens.await(matching::isFinishing));
        assertEquals(null, Screens.server().lastCall(he.uid, she.uid));
    }

    @Test
    public void voiceMatch_invitationWhileNotMatching_opensTheIncomingMatchAndIgnoringItReachesTheServer() throws Exception {
        State.User he = Screens.user("13800000039", "阿亮", "male");
        State.User she = Screens.user("13800000030", "小婷", "female");
        MainTabActivity main = loggedIn(he);
        Peer her = new Peer(she);

        her.post("marry/startEnterRoom", "type", "1");
        try {
            Intent next = Screens.nextStarted(main);
            assertEquals(ReciverMatchingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(she.uid, next.getStringExtra("uid"));
            ReciverMatchingActivity incoming = Screens.start(next);
            Screens.print(incoming);

            // the ignore button: the layout's sixth view (binding_6, bound to onPermissionDenied)
            ViewGroup page = (ViewGroup) ((ViewGroup) incoming.findViewById(android.R.id.content)).getChildAt(0);
            page.getChildAt(5).performClick();
            assertTrue(incoming.isFinishing());
            assertTrue("the server knows he ignored her invitation", Screens.await(() -> invitedBy(he) == null));
        } finally {
            her.post("marry/cancleMatching");
        }
    }

    @Test
    public void voiceMatch_invitationAccepted_callsHerAndOpensTheVoiceChatInTheCallsRoom() throws Exception {
        State.User he = Screens.user("13800002601", "阿俊", "male");
        State.User she = Screens.user("13800002602", "小琳", "female");
        MainTabActivity main = loggedIn(he);
        Peer her = new Peer(she);

        her.post("marry/startEnterRoom", "type", "1");
        Intent next = Screens.nextStarted(main);
        assertEquals(ReciverMatchingActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReciverMatchingActivity incoming = Screens.start(next);
        // the accept button: the layout's seventh view (binding_7, bound to onPermissionGranted)
        ViewGroup page = (ViewGroup) ((ViewGroup) incoming.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(6).performClick();
        State.Call call = callTo(he, she);
        assertEquals("callVoice", call.type);
        assertEquals(he.uid, call.caller);

        // her matching screen confirms his call as it does for a match
        her.post("marry/confirmCall", "action", "confirmCall", "callTraceId", call.traceId, "remoteUid", he.uid, "callType", "1");
        her.send(he, ImEvent.VOICCE_MATCHING_RECIVER_RECIVE_CAL, call);
        Intent chat = Screens.nextStarted(incoming);
        assertEquals(MatchVoiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(she.uid, chat.getBundleExtra(BaseMVVMActivity.getBUNDLE_KEY()).getString("remoteUid"));
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        Screens.start(chat);
        assertTrue("he entered the call's room", Screens.await(() -> Screens.inRoom(call, he)));
    }

    private static String invitedBy(State.User u) {
        State state = Screens.server();
        synchronized (state) {
            return state.invited.get(u.uid);
        }
    }

}
