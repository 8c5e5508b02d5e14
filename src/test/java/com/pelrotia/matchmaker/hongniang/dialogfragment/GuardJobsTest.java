package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/**
 * A user's guard ranking lists who spent most on her, first the top guard; the host's angel ranking pairs each
 * guest on the mic with her angel.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    /** The guard ranking of a room's host, from her card: a guest taps her avatar on her seat, then the card's guard entry. */
    @Test
    public void guardRank_listsTheGiversByCoinsSpent() throws Exception {
        State state = Screens.seeded();
        State.User her = Screens.user("13955504501", "婉清", "female");
        State.Room room;
        long top;
        synchronized (state) {
            State.User a = state.byMobile("13800000002");
            State.User b = state.byMobile("13800000004");
            a.coins = 10000;
            b.coins = 10000;
            state.sendGift(b, her, state.gifts.get("3"), 1);
            state.sendGift(a, her, state.gifts.get("4"), 2);
            top = her.giftsFrom.get(a.uid);
            room = state.createRoom(her, "婉清的相亲房", "maker");
        }
        RecyclerView list = guardRank("13955504502", room, her);
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("志强")));
        // the top guard, over 1999 spent, heads the list; the others follow by coins spent
        assertTrue(shown[0], shown[0].startsWith("[晓峰] [1] "));
        assertTrue(shown[0], shown[0].contains("[" + top + "甜蜜值]"));
        assertTrue(shown[0], shown[0].indexOf(top + "甜蜜值") < shown[0].indexOf("[志强]"));
    }

    /** A giver who never set a city is listed like the others. */
    @Test
    public void guardRank_listsAGiverWithoutACity() throws Exception {
        State state = Screens.seeded();
        State.User her = Screens.user("13955504503", "婉秋", "female");
        State.Room room;
        synchronized (state) {
            State.User giver = user(state, "13955504504", "无城", "male");
            giver.cityName = null;
            state.sendGift(giver, her, state.gifts.get("3"), 1);
            room = state.createRoom(her, "婉秋的相亲房", "maker");
        }
        RecyclerView list = guardRank("13955504505", room, her);
        assertTrue(Screens.await(() -> Screens.listTexts(list).contains("[无城]")));
    }

    /** The host's guard ranking, as a guest who enters her room reaches it: her seat's card, then its guard entry. */
    private static RecyclerView guardRank(String phone, State.Room room, State.User her) throws Exception {
        Screens.login(phone);
        FragmentActivity act = Screens.enterRoom(room);
        Screens.hostSeat(act, her).findViewById(R.id.iv_avatar_view).performClick();
        View[] guards = {null};
        assertTrue(Screens.await(() -> Screens.shown(act, ProfileCardDialog.class) != null
                && (guards[0] = Screens.shown(act, ProfileCardDialog.class).requireView().findViewById(R.id.tv_guard_tip)).isShown()));
        guards[0].performClick();
        Screens.idle();
        return Screens.shown(act, GuardFragment.class).requireView().findViewById(R.id.rl_mic_list);
    }

    /** A user of this test that no other test uses, as the server keeps it. */
    private static State.User user(State state, String phone, String name, String sex) {
        State.User u = state.newUser(phone);
        u.userName = name;
        u.sex = sex;
        u.coins = 10000;
        return u;
    }

    /** The angels from the room's more-menu: none while the guest on the mic has no gifts, then the one who gave most. */
    @Test
    public void angelRank_pairsTheGuestOnTheMicWithHerAngel_noneBeforeHerGifts() throws Exception {
        State state = Screens.seeded();
        Screens.login("13955500801");
        State.User host = state.byMobile("13955500801");
        State.Room room;
        State.User guest;
        State.User angel;
        State.User other;
        synchronized (state) {
            room = state.createRoom(host, "天使房", "angelVideo");
            guest = user(state, "13955500802", "小美", "female");
            state.takeSeat(guest, room, 2);
            angel = user(state, "13955500803", "阿强", "male");
            other = user(state, "13955500804", "阿伟", "male");
        }
        // the host opens her room by the route the room lists use, and the angels from its more-menu
        FragmentActivity act = Screens.enterRoom(room);
        assertTrue(Screens.await(() -> Screens.texts(act.getWindow().getDecorView()).contains("[小美]")));
        View root = angels(act);
        TextView publish = root.findViewById(R.id.tv_publish_angel);
        assertTrue(Screens.await(() -> "当前无天使可公布".contentEquals(publish.getText())));
        assertFalse(publish.isEnabled());
        assertEquals("麦上嘉宾还没有收到礼物", ((TextView) root.findViewById(R.id.tv_empty_text)).getText().toString());
        root.findViewById(com.pelrotia.xintian.R.id.iv_back).performClick();
        Screens.idle();

        long points;
        synchronized (state) {
            state.sendGift(other, guest, state.gifts.get("3"), 1);
            state.sendGift(angel, guest, state.gifts.get("4"), 1);
            points = guest.giftsFrom.get(angel.uid);
        }
        View again = angels(act);
        RecyclerView list = again.findViewById(R.id.rl_mic_list);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> !(shown[0] = Screens.listTexts(list)).isEmpty()));
        // she is paired with the user who gave her the most, with what he gave
        assertEquals("[小美] [阿强] [1] [Lv1天使，+" + points + "分] ", shown[0]);
        TextView publishNow = again.findViewById(R.id.tv_publish_angel);
        assertEquals("公布天使", publishNow.getText().toString());
        publishNow.performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return room.roomId.equals(angel.extra.get("angelRoom")) && room.seats[2].equals(angel.extra.get("angelTo"));
            }
        }));
    }

    /** Opens the room's more-menu and its 公布天使; the angels' dialog as it shows. */
    private static View angels(FragmentActivity act) {
        act.findViewById(R.id.iv_room_share).performClick();
        Screens.idle();
        Screens.shown(act, MoreDialog.class).requireView().findViewById(R.id.tv_announce_angel).performClick();
        Screens.idle();
        return Screens.shown(act, PublishAngelDialogFragment.class).requireView();
    }
}
