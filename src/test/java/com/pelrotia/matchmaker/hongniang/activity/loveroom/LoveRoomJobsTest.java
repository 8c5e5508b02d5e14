package com.pelrotia.matchmaker.hongniang.activity.loveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.bean.LoveRoomListBean;
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomRefreshEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class LoveRoomJobsTest {

    /** Logs a user of these tests in (numbers of their own: the server allows one code per number every ten seconds). */
    private static State.User me(String phone) {
        Screens.login(phone);
        return Screens.server().byMobile(phone);
    }

    @Test
    public void loveRooms_listTheLoverAndTheCashBoxShowsTheServersAnswer() throws Exception {
        State.User lover = Screens.server().newUser("13955500052");
        lover.userName = "小美";
        State.User me = me("13955500051");
        me.loverUid = lover.uid;
        lover.loverUid = me.uid;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.handleUri(host, "goto://Love_Room_List_Protocol");
        LoveRoomListActivity rooms = (LoveRoomListActivity) Screens.follow(host);
        // What the rows hold: the layout leaves the list no height inside its state layout (reported).
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) rooms.getBinding().rvLoveRoomList.getAdapter();
        assertTrue(Screens.await(() -> rows.getData().size() == 1
                && "小美".equals(((LoveRoomListBean.LoveRoomItem) rows.getData().get(0)).remoteUserName)));

        NotifyActionRouter.handleUri(host, "goto://Love_Room_Protocol?remoteUid=" + lover.uid + "&from=2");
        LoveRoomActivity room = (LoveRoomActivity) Screens.follow(host);
        assertTrue(Screens.await(() -> Screens.texts(room.getWindow().getDecorView()).contains("[恋爱通话 0 分钟]")));
        room.getBinding().llRoomBottommiddle.performClick();
        assertTrue("the server's answer: nothing to draw", Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足")));
    }

    @Test
    public void loveRoom_cashBoxFetchedAgain_theLoveDurationStillCountsOneSecondASecond() throws Exception {
        State.User lover = Screens.server().newUser("13955500054");
        State.User me = me("13955500053");
        me.loverUid = lover.uid;
        lover.loverUid = me.uid;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.handleUri(host, "goto://Love_Room_Protocol?remoteUid=" + lover.uid + "&from=2");
        LoveRoomActivity room = (LoveRoomActivity) Screens.follow(host);
        assertTrue(Screens.await(() -> Screens.texts(room.getWindow().getDecorView()).contains("[恋爱通话 0 分钟]")));
        // the refresh the take-cash dialog posts after a draw: the box is fetched again
        EventBus.getDefault().post(new LoveRoomRefreshEvent());
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("01", room.getBinding().tvLoveDurationMin.getText().toString());
    }
}
