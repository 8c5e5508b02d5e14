package com.pelrotia.matchmaker.hongniang.activity.familychat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class FamilyChatJobsTest {

    private static State.Family family() {
        State state = Screens.seeded();
        synchronized (state) {
            for (State.Family f : state.families.values()) {
                if (f.name.equals("幸福家族")) return f;
            }
        }
        throw new AssertionError("no family");
    }

    @Test
    public void familyChat_opensShowingTheFamilyFromTheServer() throws Exception {
        State.Family f = family();
        // a member of the tests' own (the server allows one code per number every ten seconds)
        Screens.login("13955500043");
        Screens.server().joinFamily(Screens.server().byMobile("13955500043"), f);
        FamilyChatActivity chat = Screens.start(new Intent(Screens.app(), FamilyChatActivity.class)
                .putExtra("userProfileId", f.familyId).putExtra("userProfileName", f.name));
        String members = f.members.size() + "人";
        assertTrue(Screens.await(() -> Screens.texts(chat.getWindow().getDecorView()).contains("[" + members + "]")));
    }

    private static boolean inGroup(String groupId, String from, String text) {
        State state = Screens.server();
        synchronized (state) {
            for (State.Message m : state.groupMessages(groupId)) {
                if (m.from.equals(from) && m.text.contains(text)) return true;
            }
            return false;
        }
    }

    @Test
    public void familyChat_aSentMessageReachesTheFamilyThroughTheRelay() throws Exception {
        State.Family f = family();
        Screens.login("13955500361");
        State.User me = Screens.server().byMobile("13955500361");
        Screens.server().joinFamily(me, f);
        MainTabActivity main = Screens.follow(Screens.launch(Screens.app()));
        assertTrue("the main screen logs in to IM", Screens.await(() -> Screens.app().getServer().getRelay().isOnline(me.uid)));

        NotifyActionRouter.gotoUrl(main, "goto://Chat_Room_Protocol?chatType=1&groupMode=1&chatID=" + f.familyId
                + "&chatName=" + f.name);
        FamilyChatActivity chat = Screens.follow(main);
        ((EditText) chat.findViewById(R.id.input_chat_et)).setText("大家晚上好");
        chat.findViewById(R.id.iv_input_btn_send).performClick();
        assertTrue(Screens.await(() -> inGroup(f.familyId, me.uid, "大家晚上好")));
    }
}
