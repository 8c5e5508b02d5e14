package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager;


import server.State;

@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    private static State.Room room(String name) {
        State state = Screens.seeded();
        synchronized (state) {
            for (State.Room r : state.rooms.values()) {
                if (r.name.equals(name)) return r;
            }
        }
        throw new AssertionError(name);
    }

    /** Logs a user of these tests in (numbers of their own: the server allows one code per number every ten seconds). */
    private static State.User me(String phone) {
        Screens.login(phone);
        return Screens.server().byMobile(phone);
    }

    @Test
    public void makerRoom_entersTakesAndLeavesASeatAndExitsOnTheServer() throws Exception {
        State.Room r = room("王姐的相亲房");
        String me = me("13955500011").uid;
        RoomActivity act = Screens.start(new Intent(Screens.app(), RoomActivity.class)
                .putExtra("room_id", r.roomId).putExtra("mode", "maker"));
        TextView title = act.findViewById(R.id.tv_room_title);
        assertTrue(Screens.await(() -> r.online.contains(me) && "王姐的相亲房".contentEquals(title.getText())));

        act.presenter.setSeatCount(1);
        assertTrue("apply up seat", Screens.await(() -> r.seatApplies.contains(me)));
        act.presenter.clearSeats();
        assertTrue("cancel apply", Screens.await(() -> !r.seatApplies.contains(me)));

        act.findViewById(R.id.iv_room_close).performClick();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me)));
        assertTrue(act.isFinishing());
        assertNull("the room session is let go", RoomSession.getInstance().getRoomView());
    }

    @Test
    public void makerRoom_theHostLeavesAndRetakesTheHostSeat() throws Exception {
        State.User me = me("13955500012");
        State.Room r = Screens.server().createRoom(me, "我的相亲房", "maker");
        RoomActivity act = Screens.start(new Intent(Screens.app(), RoomActivity.class)
                .putExtra("room_id", r.roomId).putExtra("mode", "maker"));
        assertTrue(Screens.await(() -> act.isRoomOwner));

        act.presenter.muteUser("0");
        assertTrue("leave seat", Screens.await(() -> r.seats[0].isEmpty()));
        act.presenter.upToHostSeat();
        assertTrue("up to the host seat", Screens.await(() -> me.uid.equals(r.seats[0])));
        act.findViewById(R.id.iv_room_close).performClick();
        assertTrue("exit", Screens.await(() -> !r.online.contains(me.uid)));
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

    @Test
    public void modifyRoomTitle_theServerKeepsTheNewTitle() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500031"), "我的房间", "friend");
        ModifyNameActivity act = Screens.start(new Intent(Screens.app(), ModifyNameActivity.class)
                .putExtra("roomId", r.roomId).putExtra("roomName", r.name));
        ((EditText) act.findViewById(R.id.ed_room_name)).setText("我的新房间");
        act.findViewById(R.id.tv_enter_room).performClick();
        assertTrue(Screens.await(() -> "我的新房间".equals(r.name)));
    }

    @Test
    public void angelRoom_showsTheRoomsName_andItsRenameStartsFromIt() throws Exception {
        State.User me = me("13955500032");
        State.Room r = Screens.server().createRoom(me, "天使相亲房", "angelVideo");
        FriendVideoRoomActivity act = enter(r, "angelVideo");
        TextView name = act.findViewById(R.id.tv_hn_name);
        assertTrue(Screens.await(() -> "天使相亲房".contentEquals(name.getText())));
        act.findViewById(R.id.tv_room_name_modify2).performClick();
        Intent next = Screens.nextStarted(act);
        assertEquals(ModifyNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("天使相亲房", next.getStringExtra("roomName"));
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

    /** Job 56: the room's menu puts it into the floating window, the user staying in it; a tap on the window reopens it. */
    @Test
    public void angelRoom_goesIntoTheFloatingWindowStillInTheRoom_andItsTapReopensIt() throws Exception {
        State.Room r = Screens.server().createRoom(me("13955500308"), "天使视频房", "angelVideo");
        String me = me("13955500309").uid;
        ShadowSettings.setCanDrawOverlays(true);
        Activity room = enter(r, "angelVideo");
        assertTrue("entered", Screens.await(() -> r.online.contains(me)));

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
