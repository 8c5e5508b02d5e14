package com.pelrotia.matchmaker.hongniang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.Screens;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SexSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;

/** A new user's first phone login leads to the profile form, which registers the profile with the server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    @Test
    public void newUser_fillsNicknameSexAndBirthday_andTheServerKeepsTheProfile() throws Exception {
        State state = Screens.server();
        String phone = "13800005001";
        Activity codeScreen = Screens.start(new Intent(Screens.app(), InputVertifyCodeActivity.class).putExtra("phoneNum", phone));
        String[] code = new String[1];
        assertTrue(Screens.await(() -> {
            synchronized (state) {
                return (code[0] = state.codes.get(phone)) != null;
            }
        }));
        ((EditText) codeScreen.findViewById(R.id.layout_verify_code)).setText(code[0]);
        Activity form = Screens.follow(codeScreen);
        assertTrue(form instanceof InputUserDataActivity);
        State.User me = state.byMobile(phone);

        ((EditText) form.findViewById(R.id.higame_et_nickname)).setText("小明");
        form.findViewById(R.id.ll_sex_man).performClick();
        Screens.idle();
        for (Fragment f : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (f instanceof SexSelectFragment) {
                ((SexSelectFragment) f).binding.unknownLayout.performClick();
            }
        }
        form.findViewById(R.id.ll_age).performClick();
        Dialog birthdayPicker = ShadowDialog.getLatestDialog();
        birthdayPicker.findViewById(R.id.tv_finish).performClick();
        form.findViewById(R.id.higame_loginpage_btn_login).performClick();

        assertTrue("the server keeps the profile", Screens.await(() -> me.registered));
        assertEquals("小明", me.userName);
        assertTrue(me.isMale());
        assertEquals("1990-01-01", me.birthday);
        assertEquals("北京", me.cityName);
        assertEquals(me.uid, UserManager.getInstance().getUid());
        // the next screen waits for the location answer: without the permission AMap says so at once
        assertTrue(Screens.follow(form) instanceof MainTabActivity);
    }
}
