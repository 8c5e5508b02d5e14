/*
 * Shows the screen after a quick-match voice or video call ends or fails to connect, and lets the
 * user start another match. onCreate reads the remote user and room from the intent. showEndInfo
 * then shows either timeout views (no roomId) or a call summary parsed from the "data" JSON, and a
 * self-reposting handler keeps refreshing a random waiting-user count. The continue button calls
 * startQuickMatch, which asks the server to enter a room and then opens the matching screen for
 * matchType, or shows a recharge dialog, an authentication dialog or a toast on error. The screen
 * closes from its close button, after a paid resume of the call, or when a
 * FinishMatchVoiceChatEndActivity event arrives.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.eventbean.FinishMatchVoiceChatEndActivity;
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.matching.MatchingActivity;
import com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.screen.ScreenUtil;
import com.pelrotia.matchmaker.util.TextFormatter;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;
import com.talvetra.mmutil.toast.ToastUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchVoiceFailActivity extends GameBaseActivity {
    /**
     * Assigned inside showEndInfo, so onCreate must call showEndInfo before it sets this button's
     * click listener.
     */
    private TextView continueButton;

    private String sex;
    private String username;

    /**
     * Id of the other user from the intent; passed to the recharge dialog, the resumed voice chat
     * and the report dialog.
     */
    private String remoteUid;
    /**
     * Package-visible because VideoCallPaySuccessListener reads it for its success dialog.
     */
    String avatarUrl;
    private TextView matchNumText;
    /**
     * An empty or missing roomId makes showEndInfo show only the connection-timeout views and
     * return early.
     */
    private String roomId;

    int matchType = 1; // 速配类型：1 为语音速配，否则为视频速配
    /**
     * Passed to the video match screen; onCreate overwrites it from the bundle, and
     * Bundle.getString gives null when the key is absent.
     */
    private String price = "";
    private final Random random = new Random();

    /**
     * Fills the end screen from the launching intent. The "data" extra is a JSON object with
     * isShow, callMoneyIntegral, callMoney and callTime, where callTime is compared against 10 for
     * the short-call tips, and "reason" is the disconnect reason.
     */
    @SuppressLint("SetTextI18n")
    private void showEndInfo(Intent data) {
        continueButton = findViewById(R.id.continue_match);

        // Avatars are needed in both the timeout and the summary layouts, so they are set before
        // the early return.
        setupAvatars();

        // 没有房间号时只显示连接超时提示
        if (TextUtils.isEmpty(roomId)) {
            findViewById(R.id.connect_timeout).setVisibility(View.VISIBLE);
            findViewById(R.id.connect_timeout_tips).setVisibility(View.VISIBLE);

            findViewById(R.id.connect_call_time).setVisibility(View.INVISIBLE);
            findViewById(R.id.connect_end_tips).setVisibility(View.INVISIBLE);
            findViewById(R.id.income_data_detail).setVisibility(View.GONE);
            findViewById(R.id.tv_report).setVisibility(View.GONE);

            return;
        }

        String dataString = data.getStringExtra("data");
        MatchVoiceChatRoomHandler.DisConnectReason reason = (MatchVoiceChatRoomHandler.DisConnectReason) data.getSerializableExtra("reason");


        // A malformed JSON string is only logged, and the summary views then keep their layout
        // defaults.
        try {
            JSONObject json = new JSONObject(dataString);

            int isShow = json.optInt("isShow", 0);
            String callMoneyIntegral = json.optString("callMoneyIntegral");
            String callMoney = json.optString("callMoney");
            int callTime = json.optInt("callTime");

            TextView textCallTime = findViewById(R.id.connect_call_time);
            textCallTime.setText(String.format("通话结束%s", TextFormatter.formatHmsInt(callTime)));

            TextView endTips = findViewById(R.id.connect_end_tips);
            // For male users the callTime check comes first: callTime 5 with reason TYPE_1 shows
            // the short-call tip and does not open the recharge dialog.
            if (UserManager.getInstance().isMale()) {
                if (callTime < 10) {
                    endTips.setText("与对方的聊天不足10秒钟，将会影响后续的匹配成功率！");
                } else if (reason == MatchVoiceChatRoomHandler.DisConnectReason.TYPE_1) {
                    endTips.setText("爱心不足，通话已结束，请及时充值");
                    showRechargeDialog();
                } else if (reason == MatchVoiceChatRoomHandler.DisConnectReason.TYPE_3) {
                    endTips.setText("免费时间耗尽，通话结束，请及时延长通话");
                } else {
                    endTips.setText("通话时长越长，匹配成功率越高!");
                }
            } else {
                // For other users, 0 seconds gives the no-earnings tip, 1 to 9 seconds the
                // short-call warning, and anything else the general tip.
                if (callTime == 0) {
                    endTips.setText("与对方的聊天时长太短，无法获得收益");
                } else if (callTime > 0 && callTime < 10) {
                    endTips.setText("与对方的聊天不足10秒钟，将影响后续的匹配成功率！");
                } else {
                    endTips.setText("通话时长越长，匹配成功率越高！");
                }
            }

            // The continue button's topMargin is 118 dp when the income panel is hidden and 69 dp
            // when it is shown. Each branch sets it again to match; only non-male users with
            // isShow == 1 see the panel.
            if (UserManager.getInstance().isMale()) {
                findViewById(R.id.income_data_detail).setVisibility(View.GONE);
                RelativeLayout.LayoutParams continueParams = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
                continueParams.topMargin = ScreenUtil.dpToPx(getBaseActivity(), 118.0F);
                continueButton.setLayoutParams(continueParams);
            } else {
                if (isShow == 1) {
                    findViewById(R.id.income_data_detail).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams continueParams = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
                    continueParams.topMargin = ScreenUtil.dpToPx(getBaseActivity(), 69.0F);
                    continueButton.setLayoutParams(continueParams);
                    // Example: callMoneyIntegral "300" and callMoney "3" give "300积分(3元)".
                    String baseIncomeData = String.format("%s积分(%s元)", callMoneyIntegral, callMoney);
                    TextView textBaseIncomeData = findViewById(R.id.base_income_data);
                    textBaseIncomeData.setText(baseIncomeData);
                } else {
                    findViewById(R.id.income_data_detail).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams continueParams = (RelativeLayout.LayoutParams) continueButton.getLayoutParams();
                    continueParams.topMargin = ScreenUtil.dpToPx(getBaseActivity(), 118.0F);
                    continueButton.setLayoutParams(continueParams);
                }
            }


        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Male users get the nine-entry femaleAvatarIds list and others the eight-entry maleAvatarIds
     * list, shuffled so the order changes each time. Every child of user_avatars_group must be an
     * ImageView, and it can have no more children than the chosen list has entries.
     */
    private void setupAvatars() {
        TextView inMatchUsers = findViewById(R.id.in_match_users);
        inMatchUsers.setText(UserManager.getInstance().isMale() ? "她们正在参与速配" : "他们正在参与速配");

        Integer[] maleAvatarIds = {R.drawable.random_match_avatar_01, R.drawable.random_match_avatar_02,
                R.drawable.random_match_avatar_03, R.drawable.random_match_avatar_04,
                R.drawable.random_match_avatar_05, R.drawable.random_match_avatar_06,
                R.drawable.random_match_avatar_07, R.drawable.random_match_avatar_08};

        Integer[] femaleAvatarIds = {R.drawable.random_match_avatar_09, R.drawable.random_match_avatar_10,
                R.drawable.random_match_avatar_11, R.drawable.random_match_avatar_12,
                R.drawable.random_match_avatar_13, R.drawable.random_match_avatar_14,
                R.drawable.random_match_avatar_15, R.drawable.random_match_avatar_16,
                R.drawable.random_match_avatar_17};

        List<Integer> list;
        if (UserManager.getInstance().isMale()) {
            // Arrays.asList gives a fixed-size list over the array, which Collections.shuffle can
            // reorder in place.
            list = Arrays.asList(femaleAvatarIds);
        } else {
            list = Arrays.asList(maleAvatarIds);
        }

        Collections.shuffle(list);

        ViewGroup avatarViews = findViewById(R.id.user_avatars_group);
        int childCount = avatarViews.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView childAt = (ImageView) avatarViews.getChildAt(i);
            childAt.setImageResource(list.get(i));
        }
    }

    // 每 500 毫秒刷新一次等待速配的人数
    @SuppressLint("HandlerLeak")
    private final Handler handler2 = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // nextInt(6000) returns 0 to 5999, so the count shown ranges from 11000 to 16999.
            int i = random.nextInt(6000) + 9000 + 2000;
            matchNumText.setText(String.format("%s名异性正在等待与你速配通话", i));
            // Reposts itself, so the loop runs until onDestroy removes pending messages;
            // matchNumText must be assigned before the first message.
            handler2.sendEmptyMessageDelayed(0, 500);
        }
    };

    /**
     * Called only from showEndInfo, for a male user whose call lasted at least 10 seconds and
     * ended with reason TYPE_1. After payment, the success dialog's positive button reopens a
     * voice chat with the same remote user and closes this screen.
     */
    private void showRechargeDialog() {
        String tips = "她还在等你来电";
        RechargeNewDialog rechargeNewDialog = new RechargeNewDialog(this, tips, "c_match_voice_after",
                avatarUrl, "1", remoteUid, RechargeNewDialog.RechargeType.VoiceMatchAfter, new RechargeNewDialog.PayCallback() {
            @Override
            public void paySuccess() {
                PaySuccessDialog paySuccessDialog = new PaySuccessDialog(MatchVoiceFailActivity.this, avatarUrl, "继续语音速配");
                paySuccessDialog.show();
                paySuccessDialog.setPositiveListener(new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void positiveClick() {
                        VoiceChatActivity.Companion.startVoiceChat(MatchVoiceFailActivity.this,
                                false, remoteUid, avatarUrl, username, sex, "", 0, 0.0);
                        finish();
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
            }

            @Override
            public void close(int payResult) {

            }
        });
        rechargeNewDialog.show();
    }


    protected void setStatusBarTransparent() {
        Window window = this.getWindow();
        // On API 21 and up the content is laid out under a transparent status bar; older versions
        // fall back to the translucent-status flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    /**
     * Shows a loading dialog and posts type to startEnterRoom. VideoCallPaySuccessListener calls
     * it again after a recharge. The request uses type, but the next screen is chosen by the
     * matchType field.
     */
    @SuppressLint("CheckResult")
    public void startQuickMatch(int type) {
        LoadingDialogUtil.showLoading(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        ApiHelper.getApiService().startEnterRoom(map)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe(
                        res -> {
                            // Skips all UI work once the activity is finishing, since the response
                            // can arrive after the user has left.
                            if (isFinishing()) return;
                            LoadingDialogUtil.dismissLoading();
                            // On a Map response, matchType 1 opens MatchingActivity and any other
                            // value opens VideoCallMatchActivity with price, then this screen
                            // finishes. Any other response only dismisses the loading dialog.
                            if (res instanceof Map) {
                                StatUtil.logButtonClick("c_quickmatch_next01_done");

                                if (matchType == 1) {
                                    MatchingActivity.launch(MatchVoiceFailActivity.this);
                                } else {
                                    VideoCallMatchActivity.launchWithPrice(this, price);
                                }
                                finish();
                            }
                        },
                        throwable -> {
                            if (isFinishing()) return;
                            LoadingDialogUtil.dismissLoading();
                            // Errors that are not ApiException only dismiss the loading dialog.
                            if (throwable instanceof ApiException) {
                                ApiException ex = (ApiException) throwable;
                                if (ex.getCode() == 11069) {
                                    // 余额不足，弹出充值
                                    String price = UserManager.getInstance().getDataConfig() != null
                                            && UserManager.getInstance().getDataConfig().conf != null
                                            ? UserManager.getInstance().getDataConfig().conf.voiceMatchPriceMale : "25";
                                    // The amount is voiceMatchPriceMale from the config, or "25"
                                    // when the config or its conf is null; this local price hides
                                    // the price field.
                                    String tips = String.format("当前余额不足%s爱心", price);

                                    // A successful recharge here starts the match again through
                                    // VideoCallPaySuccessListener.
                                    RechargeNewDialog rechargeNewDialog = new RechargeNewDialog(MatchVoiceFailActivity.this.getBaseActivity(), tips, "p_quickmatch_voicechat", avatarUrl, "1", null,
                                            RechargeNewDialog.RechargeType.VoiceMatchBefor, new VideoCallPaySuccessListener(MatchVoiceFailActivity.this));
                                    rechargeNewDialog.show();
                                } else if (ex.getCode() == 11065) {
                                    // 未完成真人认证
                                    CommonDialogs2.showCommonDialog(this, "真人认证", "完成真人认证才能发起速配认证后获得更多收益", "立即认证", "取消", new RealPersonAuthFallbackListener(MatchVoiceFailActivity.this));
                                } else {
                                    String msg = ex.getDisplayMessage();
                                    ToastUtil.show(msg);
                                }
                            }
                        }
                );
    }

    /**
     * The order matters. Extras are read before showEndInfo uses roomId, showEndInfo assigns
     * continueButton before its listener is set, and matchNumText is looked up before the first
     * handler message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_voice_chat_end_new);

        setStatusBarTransparent();
        // Registered here and unregistered in onDestroy, so a finish event can close this screen
        // only while it exists.
        EventBus.getDefault().register(this);

        remoteUid = getIntent().getStringExtra("remoteUid");
        roomId = getIntent().getStringExtra("roomId");
        avatarUrl = getIntent().getStringExtra("avatar");
        username = getIntent().getStringExtra("username");
        sex = getIntent().getStringExtra("sex");

        // matchType and price come only from the bundle under BaseMVVMActivity's key; without it
        // matchType stays 1 and price stays empty.
        Bundle bundleExtra = getIntent().getBundleExtra(BaseMVVMActivity.getBUNDLE_KEY());
        if (bundleExtra != null) {
            matchType = bundleExtra.getInt("matchType", 1);
            price = bundleExtra.getString("price");
        }

        showEndInfo(getIntent());
        matchNumText = findViewById(R.id.match_num);
        handler2.sendEmptyMessage(0);
        continueButton.setOnClickListener(v -> {
            startQuickMatch(matchType);
            StatUtil.logSimpleClick("c_quickmatch_next01");
        });

        View reportView = findViewById(R.id.tv_report);
        reportView.setOnClickListener(v -> {
            // Reports the remote user in this room; if the factory returns null, nothing is shown.
            BaseDialogFragment dialogFragment = ReportDialogFragment.Companion.createRoomFriendReport(remoteUid,
                    roomId, "", true);
            if (dialogFragment != null) {
                dialogFragment.showDialog(getSupportFragmentManager());
            }
        });

        View viewClose = findViewById(com.pelrotia.xintian.R.id.iv_close);
        viewClose.setOnClickListener(v -> finish());

        // The button label follows matchType: 1 means voice, any other value video.
        if (matchType == 1) {
            continueButton.setText("继续语音速配");
        } else {
            continueButton.setText("继续视频速配");
        }

    }

    /**
     * Removing all handler messages stops the self-reposting count loop, which would otherwise
     * keep running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * Delivered on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishMatchVoiceChatEndActivity event) {
        finish();
    }

}
