package com.pelrotia.matchmaker.hongniang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity;
import com.pelrotia.matchmaker.util.ClickThrottle;

import com.pelrotia.matchmaker.hongniang.dialogfragment.CreateRoomDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.State;

/** The room center tab — the hot and friend room lists show the server's rooms; the create-room entry checks. */
@RunWith(RobolectricTestRunner.class)
public class RoomCenterJobsTest {

    private MainTabActivity main;

    @After
    public void finishScreens() {
        if (main != null) {
            main.finish();
        }
    }

    private RoomCenterFragment roomTab(String phone) {
        State state = Screens.seeded();
        State.User me = state.newUser(phone);
        me.registered = true;
        me.userName = "阿明";
        me.sex = "male";
        me.birthday = "1991-06-01";
        Screens.login(phone);
        main = Screens.start(new Intent(Screens.app(), MainTabActivity.class)
                .putExtra(MainTabActivity.EXTRA_TAB_INDEX, MainTabActivity.TAB_ROOM));
        return (RoomCenterFragment) main.getCurrentTabFragment();
    }

    private static String shown(RoomCenterFragment rooms, int tab, String name) throws InterruptedException {
        rooms.setCurrentTab(tab);
        Screens.idle();
        RecyclerView list = rooms.getCurrentTabFragment().getView().findViewById(R.id.rv_list_home);
        String[] shown = {""};
        Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains(name));
        return shown[0];
    }

    @Test
    public void hotAndFriendTabs_showTheServersRoomsOfTheirKind() throws Exception {
        RoomCenterFragment rooms = roomTab("13900000911");
        String hot = shown(rooms, 0, "王姐的相亲房");
        assertTrue(hot, hot.contains("王姐的相亲房") && !hot.contains("小雨的交友房"));
        String friend = shown(rooms, 1, "小雨的交友房");
        assertTrue(friend, friend.contains("小雨的交友房") && !friend.contains("王姐的相亲房"));
    }

    /** Taps the row that shows the name in the tab's list; the screen the app opens for it. */
    private String tapped(RoomCenterFragment rooms, int tab, String name) throws InterruptedException {
        shown(rooms, tab, name);
        RecyclerView list = rooms.getCurrentTabFragment().getView().findViewById(R.id.rv_list_home);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Screens.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && row.getItemViewType() == 0 && Screens.texts(row.itemView).contains(name)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
                row.itemView.performClick();
                return Screens.nextStarted(main).getComponent().getClassName();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void roomLists_aTapOpensTheRoomOfItsMode_andARoomCreatedShowsInItsList() throws Exception {
        State state = Screens.server();
        State.User owner = Screens.user("13900000914", "阿芳", "female");
        synchronized (state) {
            state.createRoom(owner, "阿芳的超级语音房", "superVoice");
        }
        RoomCenterFragment rooms = roomTab("13900000913");
        assertEquals(RoomActivity.class.getName(), tapped(rooms, 0, "王姐的相亲房"));
        assertEquals(CommonRoomActivity.class.getName(), tapped(rooms, 1, "阿芳的超级语音房"));
    }

    @Test
    public void createRoom_withoutARoomOpensTheCreateDialog_withAnOpenRoomAsksFirst() throws Exception {
        RoomCenterFragment rooms = roomTab("13900000912");
        rooms.getView().findViewById(R.id.iv_create_room).performClick();
        assertTrue(Screens.await(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CreateRoomDialogFragment)));

        State state = Screens.server();
        state.createRoom(state.byMobile("13900000912"), "阿明的房间", "friend");
        rooms.getView().findViewById(R.id.iv_create_room).performClick();
        String[] dialog = {""};
        assertTrue(dialog[0], Screens.await(() -> ShadowDialog.getLatestDialog() != null && (dialog[0] =
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("你的房间还未解散")));
    }
}
