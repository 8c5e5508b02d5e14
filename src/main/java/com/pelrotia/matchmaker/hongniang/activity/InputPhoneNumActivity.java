/*
 * A phone-number input screen whose shown behavior is closing when its back icon is clicked.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.view.View;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;

public class InputPhoneNumActivity extends GameBaseActivity implements View.OnClickListener {
    /**
     * 输入手机号
     */
    public static final int PHONE_INPUT_CODE = 300;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.higame_iv_back) {
            finish();
        }
    }

}
