/*
 * Shows the screen that follows a voice match call and offers to start the next match. onCreate
 * reads remoteUid and roomId from the intent, and matchType and price from an optional bundle,
 * before it calls showCallEndInfo, which depends on roomId already being set. showCallEndInfo
 * fills the summary from a JSON "data" extra and a disconnect reason. The continue button calls
 * startEnterRoom, then opens the voice or video matching screen and finishes. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so a
 * FinishMatchVoiceChatEndActivity event can close it from elsewhere.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetra.framework.utils.ScreenUtil;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.eventbean.FinishMatchVoiceChatEndActivity;
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.matching.MatchingActivity;
import com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.TimeFormatUtil;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchVoiceChatEndActivity extends GameBaseActivity {

    /**
     * Passed with roomId to the report dialog, so the report refers to the user and room of the
     * call that just ended.
     */
    private String remoteUid;
    private String roomId;

    /**
     * Keeps 1 when no extras bundle arrives. 1 leads to the voice MatchingActivity and any other
     * value leads to VideoCallMatchActivity with price.
     */
    private int matchType = 1;
    private String price = "";

    /**
     * An empty roomId means the call never connected. In that case only the timeout views are
     * shown and the method returns before reading "data". Otherwise the JSON supplies the
     * duration, guidance text and income figures.
     */
    @SuppressLint("SetTextI18n")
    private void showCallEndInfo(Intent it) {
        showMatchingAvatars();
        if (TextUtils.isEmpty(roomId)) {
            findViewById(R.id.connect_timeout).setVisibility(View.VISIBLE);
            findViewById(R.id.connect_timeout_tips).setVisibility(View.VISIBLE);

            findViewById(R.id.connect_call_time).setVisibility(View.INVISIBLE);
            findViewById(R.id.connect_end_tips).setVisibility(View.INVISIBLE);
            findViewById(R.id.income_data_detail).setVisibility(View.GONE);
            findViewById(R.id.tv_report).setVisibility(View.GONE);
            return;
        }

        String data = it.getStringExtra("data");
        MatchVoiceChatRoomHandler.DisConnectReason reason = (MatchVoiceChatRoomHandler.DisConnectReason) it.getSerializableExtra("reason");
        // If the JSON fails to parse, the stack trace is printed and the views keep their layout
        // defaults.
        try {
            JSONObject jsonObject = new JSONObject(data);
            int isShow = jsonObject.optInt("isShow", 0);
            String integral = jsonObject.optString("callMoneyIntegral");
            String money = jsonObject.optString("callMoney");
            int callTime = jsonObject.optInt("callTime");

            ((TextView) findViewById(R.id.connect_call_time)).setText(String.format("通话结束%s", TimeFormatUtil.formatDuration(callTime)));
            TextView tvGuide = findViewById(R.id.connect_end_tips);
            if (UserManager.getInstance().isMale()) {
                // For male users a call under 10 seconds always shows the short-call warning. The
                // disconnect reason is checked only from 10 seconds up, so callTime 5 with TYPE_1
                // still shows the short-call text.
                if (callTime < 10) {
                    tvGuide.setText("与对方的聊天不足10秒钟，将会影响后续的匹配成功率！");
                } else {
                    if (reason == MatchVoiceChatRoomHandler.DisConnectReason.TYPE_1) {
                        tvGuide.setText("爱心不足，通话已结束，请及时充值");
                    } else if (reason == MatchVoiceChatRoomHandler.DisConnectReason.TYPE_3) {
                        tvGuide.setText("免费时间耗尽，通话结束，请及时延长通话");
                    } else {
                        tvGuide.setText("通话时长越长，匹配成功率越高!");
                    }
                }
            } else {
                // For other users, 0 seconds gets the no-income message, 1 to 9 seconds gets the
                // short-call warning, and 10 or more gets the generic encouragement.
                if (callTime == 0) {
                    tvGuide.setText("与对方的聊天时长太短，无法获得收益");
                } else if (callTime > 0 && callTime < 10) {
                    tvGuide.setText("与对方的聊天不足10秒钟，将影响后续的匹配成功率！");
                } else {
                    tvGuide.setText("通话时长越长，匹配成功率越高！");
                }
            }
            // Income details are never shown to male users. Other users see them only when the
            // server sends isShow as 1, formatted from callMoneyIntegral and callMoney.
            if (UserManager.getInstance().isMale()) {
                findViewById(R.id.income_data_detail).setVisibility(View.GONE);
            } else {
                if (isShow == 1) {
                    findViewById(R.id.income_data_detail).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.base_income_data)).setText(String.format("%s积分(%s元)", integral, money));
                } else {
                    findViewById(R.id.income_data_detail).setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the avatar column with images of the opposite gender. Male users get the nine images
     * 09 to 17, and other users get the eight images 01 to 08.
     */
    private void showMatchingAvatars() {
        ((TextView) findViewById(R.id.in_match_users)).setText(UserManager.getInstance().isMale() ? "她们正在参与速配" : "他们正在参与速配");
        Integer[] boyDrawables = {R.drawable.random_match_avatar_01, R.drawable.random_match_avatar_02, R.drawable.random_match_avatar_03,
                R.drawable.random_match_avatar_04, R.drawable.random_match_avatar_05, R.drawable.random_match_avatar_06,
                R.drawable.random_match_avatar_07, R.drawable.random_match_avatar_08};
        Integer[] girlDrawables = {R.drawable.random_match_avatar_09, R.drawable.random_match_avatar_10,
                R.drawable.random_match_avatar_11, R.drawable.random_match_avatar_12, R.drawable.random_match_avatar_13, R.drawable.random_match_avatar_14,
                R.drawable.random_match_avatar_15, R.drawable.random_match_avatar_16, R.drawable.random_match_avatar_17};
        List<Integer> ranks;
        if (UserManager.getInstance().isMale()) {
            // Arrays.asList returns a fixed-size list backed by the array. Collections.shuffle
            // only swaps elements, so the in-place shuffle works.
            ranks = Arrays.asList(girlDrawables);
        } else {
            ranks = Arrays.asList(boyDrawables);
        }
        Collections.shuffle(ranks);

        ViewGroup viewGroup = findViewById(R.id.user_avatars_group);
        int childCount = viewGroup.getChildCount();
        // Each child gets an equal share of the screen height minus 70dp. For example, a 1920px
        // screen at density 3 has 210px reserved, and 5 children get (1920 - 210) / 5 = 342px
        // each. ranks.get(index) requires the layout to hold no more children than the list has
        // images (8 or 9).
        for (int index = 0; index < childCount; index++) {
            ImageView children = (ImageView) viewGroup.getChildAt(index);
            ViewGroup.LayoutParams layoutParams = children.getLayoutParams();
            layoutParams.height = (ScreenUtil.getScreenHeight() - ScreenUtil.dpToPx(70f)) / childCount;
            children.setLayoutParams(layoutParams);
            children.setBackgroundResource(ranks.get(index));
        }
    }

    /**
     * On Lollipop and later the content is laid out behind a transparent status bar. Older
     * versions fall back to the translucent-status window flag.
     */
    protected void setTransparentStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_voice_chat_end);
        setTransparentStatusBar();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        remoteUid = getIntent().getStringExtra("remoteUid");
        roomId = getIntent().getStringExtra("roomId");

        // The bundle is optional. Without it, matchType stays 1 and price stays "".
        Bundle bundle = getIntent().getBundleExtra(BaseMVVMActivity.getExtraBundleKey());
        if (bundle != null) {
            matchType = bundle.getInt("matchType", 1);
            price = bundle.getString("price");
        }
        showCallEndInfo(getIntent());
        // Uses the current matchType, so "continue" repeats the same kind of match the user just
        // finished.
        findViewById(R.id.continue_match).setOnClickListener(v -> {
            startMatchRoom(matchType);
            Analytics.trackClick("c_quickmatch_next01");
        });

        findViewById(R.id.tv_report).setOnClickListener(v -> {
            // The factory's result is null-checked before it is shown.
            BaseDialogFragment fragment = ReportDialogFragment.Companion.newInstance(remoteUid, roomId, "", true);
            if (fragment != null) fragment.showDialog(getSupportFragmentManager());
        });

        findViewById(com.pelrotia.xintian.R.id.iv_close).setOnClickListener(v -> finish());
    }

    /**
     * Shows a loading dialog and posts the type to startEnterRoom.
     * ResponseTransformer.handleNoToast means errors reach the error branch, which is the only
     * place messages are shown. On success the next screen is chosen from the matchType field, not
     * from the type argument.
     */
    @SuppressLint("CheckResult")
    public void startMatchRoom(int type) {
        LoadingDialog.showLoading(this);
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        ApiHelper.getApiService().startEnterRoom(data)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe(o -> {
                    // Skips all UI work if the activity is already closing by the time the
                    // response arrives.
                    if (isFinishing()) {
                        return;
                    }
                    LoadingDialog.dismissLoading();
                    if (o instanceof Map) {
                        Analytics.trackEvent("c_quickmatch_next01_done");
                        if (matchType == 1) {
                            MatchingActivity.start(this);
                        } else {
                            VideoCallMatchActivity.start(this, price);
                        }
                        // Finishes so the end screen does not stay under the new matching screen.
                        this.finish();
                    }
                }, e -> {
                    if (isFinishing()) {
                        return;
                    }
                    LoadingDialog.dismissLoading();
                    // Only ApiException gets user feedback. Any other error just dismisses the
                    // loading dialog.
                    if (e instanceof ApiException) {
                        ApiException ae = (ApiException) e;
                        // 11069: not enough balance, 11065: real-person verification required
                        if (ae.getCode() == 11069) {
                            // The per-minute price comes from the config when both configInfo and
                            // conf are present, and falls back to "25" otherwise.
                            CommonDialog.showTwoButtonDialog(this, "您的爱心余额不足", String.format("发起速配通话需支付%s爱心/分钟， 马上充值或免费赚爱心， 和对方进入1对1私密聊天吧！", (UserManager.getInstance().getConfigInfo() != null && UserManager.getInstance().getConfigInfo().conf != null) ? UserManager.getInstance().getConfigInfo().conf.voiceMatchPriceMale : "25"), "立即充值", "免费赚爱心", new RechargeDialogListener(this));
                        } else if (ae.getCode() == 11065) {
                            CommonDialog.showTwoButtonDialog(this, "真人认证", "完成真人认证才能发起速配认证后获得更多收益", "立即认证", "取消", new CertificationDialogListener(this));
                        } else {
                            ToastUtil.showToast(ae.getDisplayMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so finish() is called safely whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishMatchVoiceChatEndActivity event) {
        finish();
    }
}
