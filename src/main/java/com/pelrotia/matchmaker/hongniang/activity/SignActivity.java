package com.pelrotia.matchmaker.hongniang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.fragment.SignInFragment;

/**
 * 每日签到页：承载 SignInFragment；签到弹框（SignDialogFragment）的结果在这里播放动画。
 */
public class SignActivity extends GameBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_sign_container, new SignInFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Plays the sign-in result: 0 success, 1 failure.
     */
    public void playSignAnimation(int type) {
        TextView resultView = (TextView) findViewById(R.id.tv_sign_result);
        if (resultView == null) {
            return;
        }
        resultView.setText(type == 0 ? "签到成功" : "签到失败，请稍后再试");
        resultView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(1200);
        set.addAnimation(fade);
        set.setDuration(1600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resultView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        resultView.startAnimation(set);
    }
}
