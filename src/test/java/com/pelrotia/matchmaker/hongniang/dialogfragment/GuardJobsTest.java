package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/**
 * Job 50: a user's guard ranking lists who spent most on her, first the top guard; the host's angel ranking pairs each
 * guest on the mic with her angel.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest {

    @Test
    public void guardRank_listsTheGiversByCoinsSpent() throws Exception {
        State state = Screens.seeded();
        State.User her;
        long top;
        synchronized (state) {
            her = state.byMobile("13800000001");
            State.User a = state.byMobile("13800000002");
            State.User b = state.byMobile("13800000004");
            a.coins = 10000;
            b.coins = 10000;
            state.sendGift(b, her, state.gifts.get("3"), 1);
            state.sendGift(a, her, state.gifts.get("4"), 2);
            top = her.giftsFrom.get(a.uid);
        }
        Screens.login("13800000001");
        FragmentActivity host = Screens.start(SignActivity.class);

        GuardFragment.newInstance(her.userName, her.uid, "", "", false).showDialog(host.getSupportFragmentManager());
        Screens.idle();
        GuardFragment guard = (GuardFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GuardFragment).findFirst().orElseThrow(AssertionError::new);
        View root = guard.getView();
        RecyclerView list = root.findViewById(R.id.rl_mic_list);
        String[] shown = {""};
        assertTrue(Screens.await(() -> (shown[0] = Screens.listTexts(list)).contains("志强")));
        // the top guard, over 1999 spent, heads the list; the others follow by coins spent
        assertTrue(shown[0], shown[0].startsWith("[晓峰] [1] "));
        assertTrue(shown[0], shown[0].contains("[" + top + "甜蜜值]"));
        assertTrue(shown[0], shown[0].indexOf(top + "甜蜜值") < shown[0].indexOf("[志强]"));
    }

    /** A user of this test that no other test uses, as the server keeps it. */
    private static State.User user(State state, String phone, String name, String sex) {
        State.User u = state.newUser(phone);
        u.userName = name;
        u.sex = sex;
        u.coins = 10000;
        return u;
    }

    @Test
    public void angelRank_pairsTheGuestOnTheMicWithHerAngel() throws Exception {
        State state = Screens.seeded();
        Screens.login("13955500801");
        State.User host = state.byMobile("13955500801");
        State.Room room;
        State.User angel;
        long points;
        synchronized (state) {
            room = state.createRoom(host, "天使房", "angelVideo");
            State.User guest = user(state, "13955500802", "小美", "female");
            state.takeSeat(guest, room, 2);
            angel = user(state, "13955500803", "阿强", "male");
            State.User other = user(state, "13955500804", "阿伟", "male");
            state.sendGift(other, guest, state.gifts.get("3"), 1);
            state.sendGift(angel, guest, state.gifts.get("4"), 1);
            points = guest.giftsFrom.get(angel.uid);
        }
        // the host opens her room by the route the room lists use, and the angels from its more-menu
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyActionRouter.gotoUrl(from, "goto://Dating_Room_Protocol?roomId=" + room.roomId + "&mode=angelVideo");
        FragmentActivity act = Screens.follow(from);
        assertTrue(Screens.await(() -> Screens.texts(act.getWindow().getDecorView()).contains("[小美]")));
        act.findViewById(R.id.iv_room_share).performClick();
        Screens.idle();
        fragment(act, MoreDialog.class).getView().findViewById(R.id.tv_announce_angel).performClick();
        Screens.idle();
        View root = fragment(act, PublishAngelDialogFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.rl_mic_list);
        String[] shown = {""};
        assertTrue(shown[0], Screens.await(() -> !(shown[0] = Screens.listTexts(list)).isEmpty()));
        // she is paired with the user who gave her the most, with what he gave
        assertEquals("[小美] [阿强] [1] [Lv1天使，+" + points + "分] ", shown[0]);
        TextView publish = root.findViewById(R.id.tv_publish_angel);
        assertEquals("公布天使", publish.getText().toString());
        publish.performClick();
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return room.roomId.equals(angel.extra.get("angelRoom")) && room.seats[2].equals(angel.extra.get("angelTo"));
            }
        }));
    }

    /** A guest on the mic with no gifts yet: nothing to publish, and the dialog says why. */
    @Test
    public void angelRank_withoutGiftsOnTheMicHasNoAngelToPublish() throws Exception {
        State state = Screens.seeded();
        Screens.login("13955500805");
        State.Room room;
        synchronized (state) {
            room = state.createRoom(state.byMobile("13955500805"), "天使房", "angelVideo");
            state.takeSeat(user(state, "13955500806", "小青", "female"), room, 2);
        }
        FragmentActivity from = Screens.start(SignActivity.class);
        PublishAngelDialogFragment.Companion.newInstance(room.roomId, room.ownerUid, true).showDialog(from.getSupportFragmentManager());
        View root = fragment(from, PublishAngelDialogFragment.class).getView();
        TextView publish = root.findViewById(R.id.tv_publish_angel);
        assertTrue(Screens.await(() -> "当前无天使可公布".contentEquals(publish.getText())));
        assertFalse(publish.isEnabled());
        assertEquals("麦上嘉宾还没有收到礼物", ((TextView) root.findViewById(R.id.tv_empty_text)).getText().toString());
    }

    private static <T extends Fragment> T fragment(FragmentActivity act, Class<T> type) {
        return type.cast(act.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst()
                .orElseThrow(() -> new AssertionError(type.getSimpleName())));
    }
}
