package com.pelrotia.matchmaker.hongniang.activity.familychat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelrotia.matchmaker.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

@RunWith(RobolectricTestRunner.class)
public class FamilyChatJobsTest {

    private static State.Family family() {
        State state = Screens.server();
        if (state.byMobile("13800000005") == null) {
            state.seed();
        }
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
}
