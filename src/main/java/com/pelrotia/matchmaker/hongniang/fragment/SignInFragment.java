/*
 * Shows a seven-day sign-in strip with a reward per day and a sign-in button. Data comes from
 * getSignInInfo for the current uid and is drawn by renderSignInInfo; pressing the button calls
 * signIn, shows a reward dialog, re-fetches the strip and posts UpdateAccount on EventBus. After
 * the fragment has been paused once, every resume reloads the data.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.framework.base.BaseFragment;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.eventbean.UpdateAccount;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.bean.SignInInfo;
import com.pelrotia.matchmaker.hongniang.dialogfragment.NewUserRewardDialog;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SignInFragment extends BaseFragment {

    private ConstraintLayout itemParent;
    private TextView signButtonText;
    private TextView signButton;
    /**
     * Single marker image that is re-anchored over today's slot, or over tomorrow's slot once
     * today is signed.
     */
    private ImageView signTodayIcon;

    /**
     * Set on the first pause and never cleared, so it only separates the first resume from later
     * ones.
     */
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    /**
     * Draws each slot from the server result: day is the current slot and a flag of 1 means today
     * is already signed. Example with day 3 and flag 1: days 1 and 2 get the signed background,
     * day 3 is signed with the button disabled and the streak text, day 4 gets the tomorrow
     * marker, days 5 to 7 keep plain icons.
     */
    @SuppressLint("SetTextI18n")
    private void renderSignInInfo(@NotNull SignInInfo res) {
        // 7个item
        if (itemParent.getChildCount() - 1 == 7) {
            // Runs only when itemParent has exactly eight children; any other count leaves the
            // views untouched. signConfig, signUnits and signTypes are read at index i - 1, so
            // each needs at least seven entries.
            for (int i = 1; i <= 7; i++) {
                ViewGroup child = (ViewGroup) itemParent.getChildAt(i - 1);
                TextView count = child.findViewById(R.id.sign_in_count);
                ImageView icon = child.findViewById(R.id.sign_in_icon);
                TextView dateText = child.findViewById(R.id.sign_in_date);
                // Every slot is reset to the unsigned background first, so a re-render does not
                // keep an old signed state.
                child.setBackgroundResource(R.drawable.bg_mine_no_signe);
                dateText.setText("第" + i + "天");
                if (count != null) {
                    // The reward text joins amount and unit, e.g. 5 and unit U give "+5U"; a slot
                    // without the count view is skipped by the null check.
                    count.setText("+" + res.getSignConfig().get(i - 1) + res.getSignUnits().get(i - 1));
                }

                // 当前签到第几次
                if (i == res.getDay()) {
                    // Any flag other than 1, including 0, is treated as not signed.
                    if (res.getFlag() != 1) {
                        // 今天没签到
                        // 今日签到icon
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) signTodayIcon.getLayoutParams();
                        // Pinning both the left and right edges to the slot centres the marker
                        // horizontally over it.
                        layoutParams.rightToRight = child.getId();
                        layoutParams.leftToLeft = child.getId();
                        signTodayIcon.setLayoutParams(layoutParams);
                        signTodayIcon.setVisibility(View.VISIBLE);

                        // 签到按钮
                        signButton.setClickable(true);
                        signButton.setText("签到");
                        signButton.setBackgroundResource(R.drawable.bg_signin_fe67a4_shape_16);

                        // A sign type of "3" picks the chat reward drawable, any other value the
                        // icon_hb drawable; the same choice is made in every branch below.
                        if (StringUtils.isEqual(res.getSignTypes().get(i - 1), "3")) {
                            icon.setBackgroundResource(R.drawable.icon_reward_chat_light);
                        } else {
                            icon.setBackgroundResource(R.drawable.icon_hb);
                        }
                        signButtonText.setText("每日签到领现金");
                    } else {
                        // 今天签到了
                        child.setBackgroundResource(R.drawable.bg_sign_late);

                        // 签到按钮
                        signButton.setClickable(false);
                        // Making the button unclickable stops a second signIn request from this
                        // screen today.
                        signButton.setText("已签到");
                        signButton.setBackgroundResource(R.drawable.bg_signin_ffbbd3_shape);

                        if (StringUtils.isEqual(res.getSignTypes().get(i - 1), "3")) {
                            icon.setBackgroundResource(R.drawable.icon_reward_chat_gray);
                        } else {
                            icon.setBackgroundResource(R.drawable.icon_hb_enable);
                        }
                        // 已连续签到 #天
                        String content = "已连续签到 " + i + "天";
                        SpannableString spannableString = new SpannableString(content);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE377F"));
                        // The prefix "已连续签到 " is six characters, so the colour span runs from
                        // index 6 to the end; for day 3 it colours "3天".
                        spannableString.setSpan(span, content.substring(0, 6).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        signButtonText.setText(spannableString);
                    }
                } else if (i < res.getDay()) {
                    // 前面的天数
                    child.setBackgroundResource(R.drawable.bg_sign_late);
                    // Earlier days get the signed background with the gray or icon_hb_enable
                    // drawable.
                    if (StringUtils.isEqual(res.getSignTypes().get(i - 1), "3")) {
                        icon.setBackgroundResource(R.drawable.icon_reward_chat_gray);
                    } else {
                        icon.setBackgroundResource(R.drawable.icon_hb_enable);
                    }
                } else {
                    // 后面的天数
                    if (res.getFlag() == 1 && i == res.getDay() + 1) {
                        // 明日签到奖励icon
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) signTodayIcon.getLayoutParams();
                        // Reached only when today is signed and a next slot exists; with day 7 no
                        // slot equals day + 1, so the marker is not moved.
                        layoutParams.rightToRight = child.getId();
                        layoutParams.leftToLeft = child.getId();
                        signTodayIcon.setLayoutParams(layoutParams);
                        signTodayIcon.setImageResource(R.drawable.pop_tomorrow_sign_reward);
                        signTodayIcon.setVisibility(View.VISIBLE);
                        if (StringUtils.isEqual(res.getSignTypes().get(i - 1), "3")) {
                            icon.setBackgroundResource(R.drawable.icon_reward_chat_light);
                        } else {
                            icon.setBackgroundResource(R.drawable.icon_hb);
                        }
                    } else {
                        if (StringUtils.isEqual(res.getSignTypes().get(i - 1), "3")) {
                            icon.setBackgroundResource(R.drawable.icon_reward_chat_gray);
                        } else {
                            icon.setBackgroundResource(R.drawable.icon_hb_enable);
                        }
                    }
                }
            }
        }
    }

    private void requestSignInInfo() {
        // Fetches the strip for the current uid; handleResult unwraps the response to a
        // SignInInfo, applySchedulers sets the threads, and success goes straight to
        // renderSignInInfo.
        ApiHelper.getApiService().getSignInInfo("getSignInInfo", UserManager.getInstance().getUid())
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(this::renderSignInInfo, throwable -> {
                    // Only ApiException failures show a toast with their display message; other
                    // errors are dropped silently.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        ToastUtil.show(apiException.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void initView(View view) {
        itemParent = (ConstraintLayout) findView(R.id.sign_in_item_parent);
        signButtonText = (TextView) findView(R.id.sign_in_button_text);
        signButton = (TextView) findView(R.id.sign_in_button);
        signTodayIcon = (ImageView) findView(R.id.iv_sign_today);

        // Each tap sends a signIn request; errors are ignored, so a failed sign-in leaves the
        // screen as it was.
        signButton.setOnClickListener(v -> {
            ApiHelper.getApiService().signIn("signIn")
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(r -> {
                        // requireActivity throws IllegalStateException if the fragment is detached
                        // when the response arrives; the reward text is built as "+" plus reward
                        // plus unit.
                        NewUserRewardDialog.Companion.showDialog(requireActivity(), r.getType(), "+" + r.getReward() + r.getUnit(), r.getExtDesc());
                        // Re-fetching lets the strip and button reflect the new sign-in.
                        requestSignInInfo();
                        EventBus.getDefault().post(new UpdateAccount());
                    }, error -> {
                    });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not reload; after any pause each later resume calls loadData.
        if (paused) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        requestSignInInfo();
    }
}
