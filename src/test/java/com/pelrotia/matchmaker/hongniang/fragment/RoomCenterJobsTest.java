package com.pelrotia.matchmaker.hongniang.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.CreateRoomDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** Job 11: the room center tab — the hot and friend room lists show the server's rooms; the create-room entry checks. */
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

    @Test
    public void createRoom_withoutARoomOpensTheCreateDialog_withAnOpenRoomAsksFirst() throws Exception {
        RoomCenterFragment rooms = roomTab("13900000912");
        rooms.getView().findViewById(R.id.iv_create_room).performClick();
        assertTrue(Screens.await(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CreateRoomDialogFragment)));

        State state = Screens.server();
        state.createRoom(state.byMobile("13900000912"), "阿明的房间", "2");
        rooms.getView().findViewById(R.id.iv_create_room).performClick();
        String[] dialog = {""};
        assertTrue(dialog[0], Screens.await(() -> ShadowDialog.getLatestDialog() != null && (dialog[0] =
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("你的房间还未解散")));
    }
}
