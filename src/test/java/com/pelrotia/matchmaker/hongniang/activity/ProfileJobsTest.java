package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** Job 15: editing one's own profile reaches the server and shows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void ownProfile_showsTheServersNameAndSavesTheNewDeclaration() throws Exception {
        State state = Screens.server();
        State.User me = state.user(Screens.login("13900000151").uid);
        synchronized (state) {
            me.userName = "林夕";
        }
        PersonalProfileEditActivity edit = Screens.start(PersonalProfileEditActivity.class);
        TextView name = edit.findViewById(R.id.tv_profile_nickname);
        assertTrue(Screens.await(() -> "林夕".contentEquals(name.getText())));

        ((EditText) edit.findViewById(R.id.et_profile_declaration)).setText("想找个一起旅行的人");
        edit.findViewById(R.id.tv_profile_save).performClick();
        assertTrue(Screens.await(() -> "想找个一起旅行的人".equals(me.declaration)));
        assertTrue(Screens.await(edit::isFinishing));
        assertTrue("想找个一起旅行的人".equals(UserManager.getInstance().getUser().userProfile.matchDeclaration));
    }
}
