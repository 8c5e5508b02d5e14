package com.pelrotia.matchmaker.hongniang.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The new-user task card shows the server's task progress and points to the next task. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    @Test
    public void newTasks_showTheServersProgress() throws Exception {
        State state = Screens.seeded();
        synchronized (state) {
            State.User me = state.byMobile("13800000004");
            me.avatar = "";
            me.realStatus = 0;
        }
        Screens.login("13800000004");
        MainTabActivity main = Screens.follow(Screens.launch(Screens.app()));

        // the home tab's task entry shows while a task is left, and opens the card
        View entry = main.findViewById(R.id.fl_new_task);
        assertTrue(Screens.await(entry::isShown));
        entry.performClick();
        Screens.idle();
        NewTaskFragment tasks = Screens.shown(main, NewTaskFragment.class);
        assertTrue(Screens.await(() -> "上传头像能收到更多招呼".contentEquals(tasks.binding.tvTaskDes.getText())));
        assertEquals("上传头像5爱心", tasks.binding.tvGoto.getText().toString());
    }
}
