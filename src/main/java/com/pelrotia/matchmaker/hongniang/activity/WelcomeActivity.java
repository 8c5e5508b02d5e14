package com.pelrotia.matchmaker.hongniang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;

/**
 * Start screen: a user who is still signed in (stored token and user) goes on to the main tabs,
 * everybody else to the login screen.
 */
public class WelcomeActivity extends GameBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = UserManager.getToken();
        User user = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(token) && user != null && user.userAccount != null
                && !TextUtils.isEmpty(user.userAccount.uid)) {
            UserManager.getInstance().setImToken(token);
            UserManager.delayThenOpenPage(this);
        } else {
            startActivity(new Intent(this, WelcomeLoginActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
