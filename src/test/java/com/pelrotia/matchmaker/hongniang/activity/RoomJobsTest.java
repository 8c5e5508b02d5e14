package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    private static State.Room room(String name) {
        State state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
        synchronized (state) {
            for (State.Room r : state.rooms.values()) {
                if (r.name.equals(name)) return r;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void makerRoom_entersTakesAndLeavesASeatAndExitsOnTheServer() throws Exception {
        State.Room r = room("王姐的相亲房");
        Screens.login("13800000003");
        String me = Screens.server().byMobile("13800000003").uid;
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
    }
}
