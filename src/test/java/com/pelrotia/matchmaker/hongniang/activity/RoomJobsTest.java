package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.fragment.BaseRoomFragment;
import com.pelrotia.matchmaker.hongniang.fragment.SuperBuyFragment;
import com.pelrotia.matchmaker.hongniang.fragment.SuperLovePlanetFragment;
import com.pelrotia.matchmaker.hongniang.fragment.SuperVideoFragment;
import com.pelrotia.matchmaker.hongniang.fragment.SuperVoiceFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.pelrotia.matchmaker.hongniang.dialogfragment.ApplyDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GiftPanelDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GroupDetailDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GroupMemberDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.OnlineListDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.OnlineSuperListDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RoomMenuDialog;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager;


import java.util.Arrays;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    /** Logs a user of these tests in (numbers of their own: the server allows one code per number every ten seconds). */
    private static State.User me(String phone) {
        Screens.login(phone);
        return Screens.server().byMobile(phone);
    }

    /** The app logged in, on its main screen, with its IM connection up (the room's events come over IM). */
    private static void loggedIn(State.User u) throws InterruptedException {
        Screens.login(u.mobile);
        Activity welcome = Screens.launch(Screens.app());
        Screens.follow(welcome);
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(u.uid)));
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void tap(String text) {
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        Screens.idle();
    }

    private static boolean invitationShows() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上麦邀请") != null;
    }

    /** Job: a guest enters a maker room, applies, cancels, applies again, declines an invitation, is agreed by the host, pays the seat gift, goes up the man's seat, closes its mic, leaves it, and sees who is online. */
    @Test
    public void makerRoom_aGuestAppliesIsAgreedGoesUpAndLeavesASeatAndSeesWhoIsOnline() throws Exception {
        State state = Screens.server();
        State.User host = Screens.user("13955500013", "李红娘", "female");
        State.User me = Screens.user("13955500014", "阿明", "male");
        synchronized (state) {
            me.coins = 100;
        }
        State.Room r = state.createRoom(host, "李红娘的相亲房", "maker");
        loggedIn(me);
        RoomActivity act = enter(r, "maker");
        assertTrue("entered", Screens.await(() -> r.online.contains(me.uid) && state.relay.inRoom(me.uid, r.roomId)));
        View hostCard = act.findViewById(R.id.vw_room_seat_host);
        View manCard = act.findViewById(R.id.vw_room_seat_man);
        assertTrue("the host on her seat", Screens.await(() -> hostCard.isShown()
                && host.userName.contentEquals(((TextView) hostCard.findViewById(R.id.tv_view_name)).getText())));
        assertTrue("the guests' seats wait", !manCard.isShown() && Screens.withText(act.getWindow().getDecorView(), "男嘉宾席位").isShown()
                && Screens.withText(act.getWindow().getDecorView(), "女嘉宾席位").isShown());

        TextView action = act.findViewById(R.id.tv_room_seat_action);
        action.performClick();
        assertTrue("applied", Screens.await(() -> r.seatApplies.contains(me.uid) && "取消申请".contentEquals(action.getText())));
        action.performClick();
        assertTrue("cancelled", Screens.await(() -> !r.seatApplies.contains(me.uid) && "申请上麦".contentEquals(action.getText())));

        // the host invites him from her online list: he declines
        String hostToken = state.login(host);
        Screens.post(hostToken, "marry/inviteUpSeat", "roomId", r.roomId, "remoteUid", me.uid);
        assertTrue("the invitation shows", Screens.await(RoomJobsTest::invitationShows));
        tap("拒绝");
        assertTrue("declined on the server", Screens.await(() -> !r.invites.containsKey(me.uid)));
        action.performClick();
        assertTrue("applied again", Screens.await(() -> r.seatApplies.contains(me.uid)));
        // she agrees in her apply list (ApplyManFragment's agree posts the same invitation up): he hears it is agreed (1508)
        Screens.post(hostToken, "marry/inviteUpSeat", "roomId", r.roomId, "remoteUid", me.uid);
        assertTrue("the agreement shows", Screens.await(() -> invitationShows() && Screens.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主持人已同意你的上麦申请") != null));
        tap("接受");
        assertTrue("the seat gift's price asked", Screens.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "消费提醒") != null));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tap("确认");
        assertTrue("up the man's seat", Screens.await(() -> me.uid.equals(r.seats[1]) && manCard.isShown()
                && "下麦".contentEquals(action.getText())));
        synchronized (state) {
            assertTrue("the seat gift went to the host", host.giftsFrom.getOrDefault(me.uid, 0L) > 0);
        }

        TextView mic = act.findViewById(R.id.tv_room_mic);
        mic.performClick();
        assertTrue("his seat's mic closed", Screens.await(() -> r.micMuted.contains(me.uid) && "开麦".contentEquals(mic.getText())));

        action.performClick();
        assertTrue("left the seat", Screens.await(() -> r.seats[1].isEmpty() && !manCard.isShown()
                && "申请上麦".contentEquals(action.getText())));

        act.findViewById(R.id.tv_room_online).performClick();
        Screens.idle();
        OnlineListDialog online = (OnlineListDialog) act.getSupportFragmentManager().findFragmentByTag("2");
        RecyclerView list = online.getView().findViewById(R.id.rl_mic_list);
        assertTrue("who is online", Screens.await(() -> Screens.listTexts(list).contains(host.userName)
                && Screens.listTexts(list).contains(me.userName)));
        online.dismiss();

        act.findViewById(R.id.tv_room_close).performClick();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me.uid)));
        assertTrue(act.isFinishing());
    }

    private static <T> T shown(RoomActivity act, Class<T> type) {
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Job: a guest joins the room's group by its gift (GroupDetailDialog), and the group then lists him as a member. */
    @Test
    public void makerRoom_aGuestJoinsTheRoomsGroupByItsGift() throws Exception {
        State state = Screens.server();
        State.User host = Screens.user("13955500015", "钱红娘", "female");
        State.User me = Screens.user("13955500016", "阿东", "male");
        State.Family group;
        synchronized (state) {
            me.coins = 100;
            group = state.createFamily(host, "钱红娘的群", "", "");
        }
        State.Room r = state.createRoom(host, "钱红娘的相亲房", "maker");
        loggedIn(me);
        RoomActivity act = enter(r, "maker");
        TextView groupView = act.findViewById(R.id.tv_room_group);
        assertTrue("the room's group", Screens.await(() -> groupView.isShown()));
        groupView.performClick();
        Screens.idle();
        assertTrue("the group's card", Screens.await(() -> shown(act, GroupDetailDialog.class) != null));
        GroupDetailDialog detail = shown(act, GroupDetailDialog.class);
        assertTrue("its members by sex", Screens.withText(detail.getView(), "男士0人") != null
                && Screens.withText(detail.getView(), "女士1人") != null);
        detail.getView().findViewById(R.id.ll_add_group).performClick();
        assertTrue("the price asked", Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "消费提醒") != null));
        tap("确定");
        assertTrue("a member on the server, the dialog closed", Screens.await(() -> {
            synchronized (state) {
                return group.members.contains(me.uid) && !detail.isAdded();
            }
        }));

        groupView.performClick();
        Screens.idle();
        assertTrue("listed among the members", Screens.await(() -> shown(act, GroupMemberDialog.class) != null && Screens.listTexts(
                shown(act, GroupMemberDialog.class).getView().findViewById(R.id.rl_mic_list)).contains(me.userName)));
    }

    /** The host leaves and retakes the host seat; her online count follows a guest in and out, her apply list counts the women. */
    @Test
    public void makerRoom_theHostLeavesAndRetakesTheHostSeat_andSeesWhoComesAndApplies() throws Exception {
        State.User me = Screens.user("13955500012", "周红娘", "female");
        State.Room r = Screens.server().createRoom(me, "我的相亲房", "maker");
        loggedIn(me);
        RoomActivity act = Screens.start(new Intent(Screens.app(), RoomActivity.class)
                .putExtra("room_id", r.roomId).putExtra("mode", "maker"));
        TextView action = act.findViewById(R.id.tv_room_seat_action);
        assertTrue("on the host seat", Screens.await(() -> act.isRoomOwner && "下麦".contentEquals(action.getText())));

        action.performClick();
        assertTrue("leave seat", Screens.await(() -> r.seats[0].isEmpty() && "上主持位".contentEquals(action.getText())));
        action.performClick();
        assertTrue("up to the host seat", Screens.await(() -> me.uid.equals(r.seats[0]) && "下麦".contentEquals(action.getText())));

        TextView online = act.findViewById(R.id.tv_room_online);
        assertTrue(Screens.await(() -> Screens.server().relay.inRoom(me.uid, r.roomId) && "1人在线".contentEquals(online.getText())));
        String guestToken = Screens.server().login(Screens.user("13955500017", "小芳", "female"));
        Screens.post(guestToken, "marry/getTasks", "action", "enterRoom", "roomId", r.roomId);
        assertTrue("a guest came in", Screens.await(() -> "2人在线".contentEquals(online.getText())));
        Screens.post(guestToken, "marry/getTasks", "action", "applyUpSeat", "roomId", r.roomId);
        act.findViewById(R.id.tv_room_apply_list).performClick();
        Screens.idle();
        assertTrue("her application counted", Screens.await(() -> shown(act, ApplyDialogFragment.class) != null
                && Screens.withText(shown(act, ApplyDialogFragment.class).requireView(), "女生申请(1)") != null));
        shown(act, ApplyDialogFragment.class).dismiss();
        Screens.post(guestToken, "marry/getTasks", "action", "exitRoom", "roomId", r.roomId);
        assertTrue("she left", Screens.await(() -> "1人在线".contentEquals(online.getText())));
        act.findViewById(R.id.tv_room_close).performClick();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me.uid)));
    }

    /** The host closes her mic; a touch on the closed-mic switch that her seat card then shows opens it again. */
    @Test
    public void makerRoom_theHostClosesHerMic_andTheSwitchOnHerSeatCardOpensItAgain() throws Exception {
        State.User me = Screens.user("13955500018", "吴红娘", "female");
        State.Room r = Screens.server().createRoom(me, "吴红娘的相亲房", "maker");
        loggedIn(me);
        RoomActivity act = enter(r, "maker");
        TextView mic = act.findViewById(R.id.tv_room_mic);
        assertTrue("on the host seat, her mic open", Screens.await(() -> Screens.server().relay.inRoom(me.uid, r.roomId)
                && mic.isShown() && "闭麦".contentEquals(mic.getText())));
        mic.performClick();
        View micSwitch = act.findViewById(R.id.vw_room_seat_host).findViewById(R.id.iv_open_close_mic);
        assertTrue("closed, her card shows the switch", Screens.await(() -> r.micMuted.contains(me.uid) && micSwitch.isShown()));

        int[] at = new int[2];
        micSwitch.getLocationInWindow(at);
        float x = at[0] + micSwitch.getWidth() / 2f, y = at[1] + micSwitch.getHeight() / 2f;
        View window = act.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("open again", Screens.await(() -> !r.micMuted.contains(me.uid) && "闭麦".contentEquals(mic.getText())));
    }

    private static State.Room ownRoom(State.User u) {
        synchronized (Screens.server()) {
            return Screens.server().rooms.get(u.roomId);
        }
    }

    @Test
    public void createVoiceRoom_theServerKeepsTheRoomAndItsRoomOpens() throws Exception {
        State.User me = me("13955500021");
        me.realStatus = 1;
        CreateVoiceRoomActivity act = Screens.start(new Intent(Screens.app(), CreateVoiceRoomActivity.class)
                .putExtra("roomMode", "friend"));
        EditText name = act.findViewById(R.id.ed_room_name);
        assertTrue("a title from the server", Screens.await(() -> "交友房".contentEquals(name.getText())));
        name.setText("周末聊天房");
        act.findViewById(R.id.btn_create_room).performClick();

        Intent next = Screens.nextStarted(act);
        State.Room room = ownRoom(me);
        assertEquals("周末聊天房", room.name);
        assertEquals("friend", room.mode);
        assertEquals(FriendRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(room.roomId, next.getStringExtra("room_id"));
    }

    @Test
    public void createVoiceRoom_withoutRealNameCreatesNothing() throws Exception {
        State.User me = me("13955500022");
        CreateVoiceRoomActivity act = Screens.start(new Intent(Screens.app(), CreateVoiceRoomActivity.class)
                .putExtra("roomMode", "friend"));
        ((EditText) act.findViewById(R.id.ed_room_name)).setText("周末聊天房");
        act.findViewById(R.id.btn_create_room).performClick();
        assertTrue(Screens.await(() -> ShadowToast.showedToast("完成实名认证后可创建房间")));
        assertNull(ownRoom(me));
    }

    /** The owner renames his open room: the server keeps the name, the room shows it, and so does the room reopened from its floating window. */
    @Test
    public void angelRoom_itsOwnerRenamesIt_andTheRoomShowsTheNewName() throws Exception {
        State.User me = inTheApp(Screens.user("13955500032", "小天", "2"));
        State.Room r = Screens.server().createRoom(me, "天使相亲房", "angelVideo");
        ShadowSettings.setCanDrawOverlays(true);
        FriendVideoRoomActivity act = enter(r, "angelVideo");
        TextView name = act.findViewById(R.id.tv_hn_name);
        assertTrue(Screens.await(() -> "天使相亲房".contentEquals(name.getText()) && Screens.server().relay.inRoom(me.uid, r.roomId)));
        act.findViewById(R.id.tv_room_name_modify2).performClick();
        Intent next = Screens.nextStarted(act);
        assertEquals("天使相亲房", next.getStringExtra("roomName"));
        ModifyNameActivity modify = Screens.start(next);
        ((EditText) modify.findViewById(R.id.ed_room_name)).setText("天使交友房");
        modify.findViewById(R.id.tv_enter_room).performClick();
        assertTrue("the open room shows it", Screens.await(() -> "天使交友房".equals(r.name) && "天使交友房".contentEquals(name.getText())));

        act.findViewById(R.id.iv_close_room).performClick();
        act.findViewById(R.id.tv_room_revert).performClick();
        Screens.idle();
        View window = RoomFloatManager.getInstance();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        FriendVideoRoomActivity back = Screens.follow(act);
        assertTrue("reopened, it shows it", Screens.await(() -> "天使交友房".contentEquals(((TextView) back.findViewById(R.id.tv_hn_name)).getText())));
    }

    /** The host's approval (1508) is taken up, but the server refuses the seat: the room says why and stays open. */
    @Test
    public void angelRoom_aSeatTheServerRefuses_isToldAndTheRoomStays() throws Exception {
        State.User me = inTheApp(Screens.user("13955500036", "小安", "1"));
        State.Room r = Screens.server().createRoom(Screens.user("13955500037", "天使", "2"), "天使交友房", "angelVideo");
        FriendVideoRoomActivity act = enter(r, "angelVideo");
        assertTrue(Screens.await(() -> Screens.server().relay.inRoom(me.uid, r.roomId)));
        Screens.server().relay.notice(me.uid, "{\"_\":\"event\",\"BUSI_type\":1,\"busi\":\"MAKER\",\"eventid\":\"1508\",\"roomid\":\""
                + r.roomId + "\",\"seatid\":\"1\"}");
        tapInDialog("主持人已同意你的视频连线申请", R.id.tv_btn_positive);
        assertTrue(Screens.await(() -> ShadowToast.showedToast("无权限")));
        assertTrue(!act.isFinishing() && !Arrays.asList(r.seats).contains(me.uid));
    }

    /** Opens the room by the route the room lists use. */
    private static <T extends Activity> T enter(State.Room r, String mode) throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.gotoUrl(from, "goto://Dating_Room_Protocol?roomId=" + r.roomId + "&mode=" + mode);
        return Screens.follow(from);
    }

    @Test
    public void friendRoom_entersTheServerRoomAndShowsItsId() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500304"), "周末交友房", "friend");
        String me = me("13955500301").uid;
        FriendRoomActivity act = enter(r, "friend");
        assertTrue("entered", Screens.await(() -> r.online.contains(me)));
        TextView id = act.findViewById(R.id.tv_room_name);
        assertTrue(Screens.await(() -> ("ID：" + r.roomId).contentEquals(id.getText())));
    }

    @Test
    public void superRoom_theRouteOpensTheCommonRoomInTheServersMode() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500306"), "超级视频房", "superVideo");
        me("13955500307");
        // an older link's mode
        CommonRoomActivity act = enter(r, "superVoice");
        assertEquals(r.roomId, act.getIntent().getStringExtra("room_id"));
        assertEquals("superVideo", act.getIntent().getStringExtra("mode"));
    }

    /** The room's menu puts it into the floating window, the user staying in it; a tap on the window reopens it. */
    @Test
    public void angelRoom_goesIntoTheFloatingWindowStillInTheRoom_andItsTapReopensIt() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500308"), "天使视频房", "angelVideo");
        String me = me("13955500309").uid;
        ShadowSettings.setCanDrawOverlays(true);
        Activity room = enter(r, "angelVideo");
        // the room's page shows once its info has come (the menu is in it)
        assertTrue("entered", Screens.await(() -> r.online.contains(me)
                && ("ID：" + r.roomId).contentEquals(((TextView) room.findViewById(R.id.tv_room_name)).getText())));
        // the menu's first 退出房间 asks to leave (nothing covers the room at entry); he stays
        room.findViewById(R.id.iv_close_room).performClick();
        assertTrue("the menu opens", room.findViewById(R.id.tv_room_close).isShown());
        room.findViewById(R.id.tv_room_close).performClick();
        tapInDialog("退出房间将结束语音交友，确认要退出房间吗？", R.id.tv_btn_positive);
        assertTrue("the menu closed", !room.findViewById(R.id.tv_room_revert).isShown() && r.online.contains(me));

        room.findViewById(R.id.iv_close_room).performClick();
        room.findViewById(R.id.tv_room_revert).performClick();
        Screens.idle();
        assertTrue(room.isFinishing());
        View window = RoomFloatManager.getInstance();
        assertTrue(window != null && window.isAttachedToWindow());
        assertTrue("still in the room", r.online.contains(me));

        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        FriendVideoRoomActivity back = Screens.follow(room);
        assertEquals(r.roomId, back.getIntent().getStringExtra("room_id"));
        assertTrue(Screens.await(() -> ("ID：" + r.roomId).contentEquals(((TextView) back.findViewById(R.id.tv_room_name)).getText())));
        assertTrue("the window closes", !RoomFloatManager.isShowing());
    }

    /** Taps the button of the shown dialog that holds the text, once it is up. */
    private static void tapInDialog(String text, int button) throws InterruptedException {
        Dialog[] found = {null};
        assertTrue(text, Screens.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && Screens.withText(d.getWindow().getDecorView(), text) != null) found[0] = d;
            }
            return found[0] != null;
        }));
        found[0].findViewById(button).performClick();
    }

    /**
     * Job: a user enters a super room of each mode from its link, sees the host on the seats, opens the host's card and
     * its gift panel, applies for a seat and withdraws, is invited up by the host (the second user, through the
     * server), takes the seat, leaves it, applies again and is agreed from the host's apply list, goes up and exits the
     * room from its menu on his seat; the server keeps each step.
     */
    @Test
    public void superRooms_aUserAppliesIsInvitedUpASeatLeavesItAndExits() throws Exception {
        String[] modes = {"superVoice", "superVideo", "superAuction", "superLove"};
        Class<?>[] pages = {SuperVoiceFragment.class, SuperVideoFragment.class, SuperBuyFragment.class,
                SuperLovePlanetFragment.class};
        State.User me = inTheApp(Screens.user("13955500320", "小林", "1"));
        for (int i = 0; i < modes.length; i++) {
            State.User host = Screens.user("1395550033" + i, "房主" + i, "2");
            State.Room r = Screens.server().createRoom(host, "超级房" + i, modes[i]);
            String hostToken = Screens.server().login(host);
            if (i == 3) {
                // the love planet's game at its first stage, a fan's gift (10 coins) counted as the host's heart value
                Screens.post(hostToken, "marry/lovePlanetChange", "roomId", r.roomId);
                State.User fan = Screens.user("13955500352", "小粉", "1");
                synchronized (Screens.server()) {
                    fan.coins = 10;
                }
                Screens.post(Screens.server().login(fan), "gift/sendGift", "gift_id", "2", "remote_id", host.uid, "num", "1");
            }
            CommonRoomActivity act = enter(r, modes[i]);
            BaseRoomFragment page = page(act);
            assertEquals(pages[i], page.getClass());
            View root = page.requireView();
            TextView apply = root.findViewById(R.id.apply_title);
            assertTrue(modes[i] + ": entered, the host on the first seat",
                    Screens.await(() -> r.online.contains(me.uid) && Screens.withText(root, host.userName) != null));
            TextView heart = i == 3 ? root.findViewById(R.id.love_seat_zero).findViewById(R.id.tv_hot_value) : null;
            assertTrue("the game on the host's seat", i != 3 || heart.isShown() && "10".contentEquals(heart.getText()));

            // the host's card (the title's avatar): its gift button opens the room's gift panel for the host
            root.findViewById(R.id.iv_room_title_avatar).performClick();
            tapInDialog(host.userName, R.id.fl_btn_gift);
            assertTrue("the gift panel", Screens.await(() -> act.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof GiftPanelDialogFragment && f.isAdded())));
            for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftPanelDialogFragment) ((GiftPanelDialogFragment) f).dismiss();
            }

            root.findViewById(R.id.btn_applyupseat).performClick();
            assertTrue("applied", Screens.await(() -> r.seatApplies.contains(me.uid) && "已申请".contentEquals(apply.getText())));
            root.findViewById(R.id.btn_applyupseat).performClick();
            tapInDialog("确认", R.id.tv_btn_positive);
            assertTrue("withdrawn", Screens.await(() -> !r.seatApplies.contains(me.uid) && "申请上麦".contentEquals(apply.getText())));

            Screens.post(hostToken, "marry/getTasks", "action", "inviteUpSeat", "roomId", r.roomId, "remoteUid", me.uid,
                    "seatId", "3");
            tapInDialog("接受邀请", R.id.tv_btn_positive);
            assertTrue("up the seat", Screens.await(() -> me.uid.equals(r.seats[3]) && "下麦".contentEquals(apply.getText())));
            root.findViewById(R.id.iv_open_close_mic).performClick();
            assertTrue("the microphone off", Screens.await(() -> r.micMuted.contains(me.uid)));

            root.findViewById(R.id.btn_applyupseat).performClick();
            tapInDialog("下麦将无法继续聊天和收礼物,确认要下麦吗？", R.id.tv_btn_negtive);
            assertTrue("left the seat", Screens.await(() -> !Arrays.asList(r.seats).contains(me.uid)
                    && "申请上麦".contentEquals(apply.getText())));
            assertTrue("his seat shows free", i != 3 || Screens.withText(root.findViewById(R.id.love_seat_three), "虚位以待") != null);

            // applied again, he is agreed from the host's apply list (ApplyManFragment's and OnlineSuperListDialog's
            // call): the video rooms tell him the application is approved (1508), the others invite him (1523)
            root.findViewById(R.id.btn_applyupseat).performClick();
            assertTrue("applied again", Screens.await(() -> r.seatApplies.contains(me.uid)));
            Screens.post(hostToken, "marry/inviteUpSeat", "roomId", r.roomId, "remoteUid", me.uid);
            tapInDialog(i == 1 || i == 2 ? "主持人已同意你的视频连线申请" : "房主邀请你上麦", R.id.tv_btn_positive);
            assertTrue("up a seat again", Screens.await(() -> Arrays.asList(r.seats).contains(me.uid)
                    && "下麦".contentEquals(apply.getText())));

            root.findViewById(R.id.iv_close_room).performClick();
            tapInDialog("退出房间", R.id.tv_room_close);
            assertTrue("exited, his seat free", Screens.await(() -> !r.online.contains(me.uid)
                    && !Arrays.asList(r.seats).contains(me.uid) && act.isFinishing()));
            assertNull("the room session is let go", RoomSession.getInstance().getRoomView());
        }
    }

    /** The user logged in on the app's main screen, his IM connection up (the rooms' seat events come over it). */
    private static State.User inTheApp(State.User u) throws InterruptedException {
        Screens.login(u.mobile);
        Screens.follow(Screens.launch(Screens.app()));
        assertTrue(Screens.await(() -> Screens.app().getServer().getRelay().isOnline(u.uid)));
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        return u;
    }

    /** The super room's page of the room the route opens, once it is up. */
    private static BaseRoomFragment page(CommonRoomActivity act) throws InterruptedException {
        assertTrue(Screens.await(() -> act.getSupportFragmentManager().findFragmentById(R.id.fl_container_fragment) != null));
        return (BaseRoomFragment) act.getSupportFragmentManager().findFragmentById(R.id.fl_container_fragment);
    }

    /** The super room's menu puts it into the floating window, the user staying in it; a tap on the window reopens it. */
    @Test
    public void superRoom_goesIntoTheFloatingWindowStillInTheRoom_andItsTapReopensIt() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500340"), "超级语音房", "superVoice");
        String me = me("13955500341").uid;
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        ShadowSettings.setCanDrawOverlays(true);
        CommonRoomActivity room = enter(r, "superVoice");
        View root = page(room).requireView();
        assertTrue("entered", Screens.await(() -> r.online.contains(me) && Screens.withText(root, "超级语音房") != null));

        root.findViewById(R.id.iv_close_room).performClick();
        tapInDialog("收起房间", R.id.tv_room_revert);
        Screens.idle();
        assertTrue(room.isFinishing());
        View window = RoomFloatManager.getInstance();
        assertTrue(window != null && window.isAttachedToWindow());
        assertTrue("still in the room", r.online.contains(me));

        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        CommonRoomActivity back = Screens.follow(room);
        assertEquals(r.roomId, back.getIntent().getStringExtra("room_id"));
        assertEquals("superVoice", back.getIntent().getStringExtra("mode"));
        View again = page(back).requireView();
        assertTrue(Screens.await(() -> ("ID：" + r.roomId).contentEquals(((TextView) again.findViewById(R.id.tv_room_name)).getText())));
        assertTrue("the window closes", !RoomFloatManager.isShowing());
        back.closeRoom();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me)));
    }

    /** Following a super room from its title: the server keeps the follower and the button goes. */
    @Test
    public void superRoom_followingItIsKeptByTheServer() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500344"), "超级拍卖房", "superAuction");
        String me = me("13955500345").uid;
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        CommonRoomActivity act = enter(r, "superAuction");
        View root = page(act).requireView();
        View follow = root.findViewById(R.id.tv_attention_room);
        assertTrue(Screens.await(() -> r.online.contains(me) && Screens.withText(root, "超级拍卖房") != null
                && follow.getVisibility() == View.VISIBLE));
        follow.performClick();
        assertTrue(Screens.await(() -> r.followers.contains(me) && follow.getVisibility() == View.GONE));
        act.closeRoom();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me)));
    }

    /**
     * The owner in his own super room sees a woman come in (the count online, its avatars) and apply (the count
     * applying), leaves the host seat, and his apply button takes it again; he agrees her from his online list, she
     * goes up a seat, and the seat shows free and the count goes down as soon as she leaves the room.
     */
    @Test
    public void superRoom_theHostLeavesAndRetakesTheHostSeat() throws Exception {
        State.User me = inTheApp(Screens.user("13955500342", "小周", "2"));
        State.Room r = Screens.server().createRoom(me, "我的超级视频房", "superVideo");
        CommonRoomActivity act = enter(r, "superVideo");
        View root = page(act).requireView();
        TextView apply = root.findViewById(R.id.apply_title);
        TextView online = root.findViewById(R.id.tv_online_num_friend);
        RecyclerView avatars = root.findViewById(R.id.rv_online);
        // the room's own answers (its name, its count, its online list) have come, so that it can't write the count back after her entry
        assertTrue(Screens.await(() -> "下麦".contentEquals(apply.getText()) && Screens.server().relay.inRoom(me.uid, r.roomId)
                && Screens.withText(root, r.name) != null && "1".contentEquals(online.getText())
                && avatars.getAdapter().getItemCount() == 1));
        // a woman comes in (the count online and its avatars follow) and applies
        State.User guest = Screens.user("13955500343", "小郑", "female");
        String guestToken = Screens.server().login(guest);
        Screens.post(guestToken, "marry/getTasks", "action", "enterRoom", "roomId", r.roomId);
        assertTrue("she came in", Screens.await(() -> "2".contentEquals(online.getText()) && avatars.getAdapter().getItemCount() == 2));
        Screens.post(guestToken, "marry/getTasks", "action", "applyUpSeat", "roomId", r.roomId);

        root.findViewById(R.id.btn_applyupseat).performClick();
        tapInDialog("下麦将无法继续聊天和收礼物,确认要下麦吗？", R.id.tv_btn_negtive);
        assertTrue("left the host seat", Screens.await(() -> r.seats[0].isEmpty() && "上主持麦".contentEquals(apply.getText())
                && "(1人)".contentEquals(((TextView) root.findViewById(R.id.apply_number)).getText())));
        root.findViewById(R.id.btn_applyupseat).performClick();
        tapInDialog("主持麦位空着，是否上麦主持？", R.id.tv_btn_positive);
        assertTrue("up to the host seat", Screens.await(() -> me.uid.equals(r.seats[0]) && "下麦".contentEquals(apply.getText())));

        root.findViewById(R.id.iv_apply_list).performClick();
        Screens.idle();
        RecyclerView applies = ((OnlineSuperListDialog) act.getSupportFragmentManager().findFragmentByTag("2"))
                .requireView().findViewById(R.id.rl_mic_list);
        assertTrue("the applicant listed", Screens.await(() -> Screens.listTexts(applies).contains(guest.userName)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View row = Screens.withText(applies, guest.userName);
        while (row.getParent() != applies) row = (View) row.getParent();
        row.findViewById(R.id.tv_invite).performClick();
        assertTrue("agreed", Screens.await(() -> r.invites.containsKey(guest.uid)));
        Screens.post(guestToken, "marry/getTasks", "action", "confirmInviteUpSeat", "roomId", r.roomId);
        View guestSeat = root.findViewById(R.id.friendview_two);
        assertTrue("the guest on her seat", Screens.await(() -> Screens.withText(guestSeat, guest.userName) != null));
        Screens.post(guestToken, "marry/getTasks", "action", "exitRoom", "roomId", r.roomId);
        assertTrue("her seat free once she left, the count down", Screens.await(() -> Screens.withText(guestSeat, guest.userName) == null
                && "1".contentEquals(online.getText())));

        act.closeRoom();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me.uid)));
    }

    /**
     * The guest enters the owner's super room and sits on seat 2 once the owner is in (his seats shown, his IM in the
     * room's channel): a seat taken between his entry's answer and his IM joining the room is neither in that answer
     * nor sent to him.
     */
    private static void sitsOnSeatTwoOnceTheOwnerIsIn(State.User guest, State.User owner, State.Room r, View root) throws Exception {
        assertTrue("entered, on the host seat", Screens.await(() -> Screens.server().relay.inRoom(owner.uid, r.roomId)
                && "下麦".contentEquals(((TextView) root.findViewById(R.id.apply_title)).getText())));
        String guestToken = Screens.server().login(guest);
        Screens.post(guestToken, "marry/getTasks", "action", "enterRoom", "roomId", r.roomId);
        Screens.post(guestToken, "marry/getTasks", "action", "directUpSeat", "roomId", r.roomId, "seatId", "2");
    }

    /** The owner kicks a seated guest out of his super room from the guest's card: the guest is out, his seat free, and may not come back. */
    @Test
    public void superRoom_theOwnerKicksAGuestOutFromHisCard() throws Exception {
        State.User me = inTheApp(Screens.user("13955500350", "小孙", "2"));
        State.Room r = Screens.server().createRoom(me, "我的超级语音房", "superVoice");
        CommonRoomActivity act = enter(r, "superVoice");
        View root = page(act).requireView();
        State.User guest = Screens.user("13955500351", "小冯", "male");
        sitsOnSeatTwoOnceTheOwnerIsIn(guest, me, r, root);
        View seat = root.findViewById(R.id.friendview_two);
        assertTrue("the guest on his seat", Screens.await(() -> Screens.withText(seat, guest.userName) != null));

        seat.performClick();
        tapInDialog(guest.userName, R.id.tv_setting_card);
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "踢出") != null));
        android.widget.ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        View kick = Screens.withText(items, "踢出");
        items.performItemClick(kick, items.getPositionForView(kick), 0);
        tapInDialog("确认要将小冯踢出房间吗？踢出后他在6个小时内不可再进入该房间", R.id.tv_btn_positive);
        assertTrue("the guest kicked out, his seat free", Screens.await(() -> !r.online.contains(guest.uid)
                && r.blacklist.contains(guest.uid) && Screens.withText(seat, guest.userName) == null));
        assertTrue("the owner still in", r.online.contains(me.uid));
        act.closeRoom();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me.uid)));
    }

    /**
     * The owner on the host seat switches his room's mode from its menu: the server keeps the new mode with its seats,
     * the host staying on his and a guest going down, and the room (517) turns into the new mode's page, still
     * counting both online.
     */
    @Test
    public void superRoom_theOwnerSwitchesItsModeFromTheMenu() throws Exception {
        State.User me = inTheApp(Screens.user("13955500346", "小吴", "2"));
        State.Room r = Screens.server().createRoom(me, "我的超级房", "superVideo");
        CommonRoomActivity act = enter(r, "superVideo");
        View root = page(act).requireView();
        State.User guest = Screens.user("13955500339", "小钱", "male");
        sitsOnSeatTwoOnceTheOwnerIsIn(guest, me, r, root);
        assertTrue("the guest on a seat, 2 online", Screens.await(() -> Screens.withText(root, guest.userName) != null
                && "2".contentEquals(((TextView) root.findViewById(R.id.tv_online_num_friend)).getText())));

        root.findViewById(R.id.iv_close_room).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Screens.idle();
        View menu = ((RoomMenuDialog) act.getSupportFragmentManager().findFragmentByTag("2")).requireView();
        View toVoice = menu.findViewById(R.id.tv_room_admin_audio);
        assertTrue("the owner on the host seat may switch, to the love planet too", toVoice.isShown()
                && menu.findViewById(R.id.tv_room_admin_love_planet).isShown());
        toVoice.performClick();
        tapInDialog("即将切换为多人语音\n当前模版数据将清空，除主持外的所有麦上用户将下麦，是否继续？", R.id.tv_btn_negtive);
        assertTrue("the voice room's page", Screens.await(() -> "superVoice".equals(act.getMMode())
                && act.getSupportFragmentManager().findFragmentById(R.id.fl_container_fragment) instanceof SuperVoiceFragment));
        assertEquals("superVoice", r.mode);
        assertEquals("the voice room's seats", 8, r.seats.length);
        View voice = page(act).requireView();
        assertTrue("the host still on his seat, the guest down", Screens.await(() -> me.uid.equals(r.seats[0])
                && !Arrays.asList(r.seats).contains(guest.uid) && Screens.withText(voice, me.userName) != null
                && Screens.withText(voice, guest.userName) == null
                && "下麦".contentEquals(((TextView) voice.findViewById(R.id.apply_title)).getText())));
        assertEquals("still 2 online", "2", ((TextView) voice.findViewById(R.id.tv_online_num_friend)).getText().toString());
        act.closeRoom();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me.uid)));
    }

    /**
     * A room its owner closed: the join finds it closed, and its page shows the owner's card and the open rooms to go
     * to; one tapped there opens once the closed one's page is gone.
     */
    @Test
    public void superRoom_closedByItsOwner_showsItsOwnersCardAndOtherRooms_andOneTappedOpens() throws Exception {
        State.User owner = Screens.user("13955500347", "关了房的房主", "2");
        State.Room r = Screens.server().createRoom(owner, "关了的超级房", "superVoice");
        Screens.server().createRoom(Screens.user("13955500348", "另一位房主", "2"), "开着的超级房", "superVideo");
        Screens.post(Screens.server().login(owner), "marry/getTasks", "action", "exitRoom", "roomId", r.roomId);
        String me = me("13955500349").uid;
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        CommonRoomActivity act = enter(r, "superVoice");
        View root = page(act).requireView();
        TextView name = root.findViewById(R.id.tv_name_for_close);
        assertTrue("the closed room's card", Screens.await(() -> root.findViewById(R.id.rl_room_parent_empty).isShown()
                && name.isShown() && owner.userName.contentEquals(name.getText())));
        RecyclerView rooms = root.findViewById(R.id.fl_container_fragment).findViewById(R.id.rv_list_home);
        // the busiest ten open rooms (the other tests' rooms of this run among them)
        assertTrue("the open rooms", Screens.await(() -> rooms.getAdapter().getItemCount() > 0
                && !Screens.listTexts(rooms).contains("关了的超级房")));
        assertTrue("not in the room", !r.online.contains(me));
        String tapped = ((RoomCenterResponse.Room) ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getItem(0)).roomid;
        rooms.scrollToPosition(0);
        Screens.idle();
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("this room closes first", Screens.await(act::isFinishing));
        Screens.end(act);
        Intent next = Screens.nextStarted(act);
        assertEquals("the tapped room opens", tapped, next.getStringExtra("room_id"));
    }

    /** A user opens the app from a chat push and stays a minute in that chat: the server gets the minute as the chat's time (event 1-3, state 7). */
    @Test
    // the app times it by the system clock, which Robolectric's clock drives in the instrumented package
    @Config(instrumentedPackages = "com.pelrotia.matchmaker.hongniang.data")
    public void chatPush_aMinuteInTheChatItOpensIsLoggedToTheServer() throws Exception {
        State state = Screens.server();
        State.User she = Screens.user("13955500019", "小慧", "female");
        me("13955500020");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.gotoUrl(from, "goto://Chat_Room_Protocol?chatID=" + she.uid + "&chatName=" + she.userName);
        assertTrue("the chat opens", Screens.follow(from) instanceof ChatActivity);
        // the app's polling thread has taken the chat's state
        ShadowLooper.getAllLoopers().stream().filter(l -> "autoPolling".equals(l.getThread().getName()))
                .forEach(l -> shadowOf(l).idle());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertTrue("a minute in the chat", Screens.await(() -> {
            synchronized (state) {
                return state.logEvents.stream().anyMatch(e -> "1-3".equals(e.get("eid"))
                        && "7".equals(e.get("state")) && "60".equals(e.get("interval")));
            }
        }));
    }

    @Test
    public void commonRoom_entersTheServerRoomOnceTheEngineLibrariesAreLoaded() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500318"), "交友视频房", "superVideo");
        String me = me("13955500319").uid;
        assertTrue("the libraries' config arrived", Screens.await(Screens::librariesConfigured));
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // as RoomEntryManager starts it for the room's mode (CommonRoomActivity.start)
        Screens.start(new Intent(Screens.app(), CommonRoomActivity.class).putExtra("room_id", r.roomId)
                .putExtra("from_source", "").putExtra("slot", "").putExtra("mode", "superVideo"));
        assertTrue("entered", Screens.await(() -> r.online.contains(me)));
    }
}
