/*
 * Runs the screen for a one-to-one voice call that starts from a match, and shows the call timer,
 * the earned income, the peer's profile card, a task banner and the call dialogs. onCreate takes a
 * MatchVoiceChatRoomHandler from VoiceCallState if one is stored there, or else builds a new one;
 * once the native resources are ready, requestAudioAndStart reads the intent bundle into
 * VoiceCallState and either enters the room or reattaches the stored handler. The public update
 * methods only change views. UserManager flags and VoiceCallState are shared across the app:
 * onCreate sets them, and onDestroy clears them unless the call was moved to the floating window.
 * EventBus events for room messages, report results and low balance are handed to the handler or
 * turned into dialogs.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.utils.NumberParser;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChatItemTagBean;
import com.pelrotia.matchmaker.bean.ReportResult;
import com.pelrotia.matchmaker.bean.SenderNoMoney;
import com.pelrotia.matchmaker.bean.VideoCallTaskBean;
import com.pelrotia.matchmaker.bean.eventbean.FinishMatchVoiceChatEndActivity;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceCallState;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.permission.FloatWindowPermission;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager;
import com.pelrotia.matchmaker.hongniang.utils.DynamicSoLoader;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.floating.SmallFloatManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.GsonHolder;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.TextFormatter;
import com.pelrotia.matchmaker.view.RechargeView;
import com.pelrotia.matchmaker.view.banner.TextBanner;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so one onClick switch handles every button that
 * initViews wires.
 */
public class MatchVoiceChatActivity extends GameBaseActivity implements View.OnClickListener {
    private TextView connectStatusView;
    private TextView connectTipsView;
    private TextView timerView;
    private TextView muteView;
    private ImageView remoteMuteView;
    private TextView handsFreeView;
    private TextView gainMoneyView;
    private RechargeView rechargeView;

    /**
     * Either built here or taken over from VoiceCallState; it is set to null in onDestroy, so
     * callbacks that can run later check it first.
     */
    private MatchVoiceChatRoomHandler roomHandler;
    private AlertDialog promptDialog;
    private AlertDialog noticeDialog;
    private AlertDialog hangUpDialog;
    /**
     * Earnings per 60 seconds of billed call time, read from the bundle extra "minIncome" with 0
     * as the default; updateIncome scales it per second.
     */
    private double minIncome = 0;

    private RelativeLayout taskLayout;
    private ImageView taskBackground;
    private TextBanner taskBanner;
    private int giftNum = 0;
    private int freeCount = 0;
    private String categoryId;
    /**
     * True when onCreate found a handler in VoiceCallState, which makes requestAudioAndStart
     * resume that handler instead of entering a new room.
     */
    private boolean isHandlerReused;
    /**
     * Set just before finish() in suspendToFloatWindow, so onDestroy knows the call is still
     * running and keeps the shared state.
     */
    private boolean isFloating;

    /**
     * Moves the running call into a floating window, handing the room handler over to
     * {@link VoiceCallState}; asks for the overlay permission when it is missing.
     */
    private void suspendToFloatWindow() {
        if (FloatWindowPermission.hasPermission(this)) {
            SmallFloatManager.show(this);
            isFloating = true;
            // Detaching first means the handler no longer holds this activity, which finish()
            // below destroys while the handler keeps running from VoiceCallState.
            roomHandler.setActivity(null);
            roomHandler.releaseVoiceClient();
            VoiceCallState.INSTANCE.setHandler(roomHandler);
            finish();
        } else {
            // Without overlay permission the call stays on this screen; the positive button asks
            // for the permission and the negative one only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("\u4f7f\u7528\u6d6e\u7a97\u529f\u80fd\uff0c\u9700\u8981\u60a8\u6388\u6743\u60ac\u6d6e\u7a97\u6743\u9650\u3002")
                    .setPositiveButton("\u53bb\u5f00\u542f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FloatWindowPermission.requestPermission(MatchVoiceChatActivity.this, null);
                        }
                    })
                    .setNegativeButton("\u53d6\u6d88", null)
                    .show();
        }
    }

    /**
     * Requests the microphone permission, then either starts a new call from the intent
     * extras or reattaches this screen to a handler restored from the floating window.
     */
    @SuppressLint("CheckResult")
    private void requestAudioAndStart() {
        // The subscriber gets one result; when the user refuses, only a toast is shown and no room
        // is entered or resumed.
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe((Boolean granted) -> {
            if (granted) {
                // The bundle is read without a null check, so the launching intent must carry it
                // under BaseMVVMActivity.getBUNDLE_KEY().
                Bundle bundle = getIntent().getBundleExtra(BaseMVVMActivity.getBUNDLE_KEY());
                String roomMessage = bundle.getString("roomMessageEvent");
                String remoteUid = bundle.getString("remoteUid");
                // The "giftId" extra is used as the session id for both VoiceCallState and
                // initRoom.
                String sessionId = bundle.getString("giftId");
                giftNum = bundle.getInt("giftNum");
                freeCount = bundle.getInt("freeCount");
                categoryId = bundle.getString("categoryId");
                minIncome = bundle.getDouble("minIncome", 0);

                VoiceCallState.INSTANCE.setPeerId(roomMessage);
                VoiceCallState.INSTANCE.setMatchType(remoteUid);
                VoiceCallState.INSTANCE.setCallRate(giftNum);
                VoiceCallState.INSTANCE.setSessionKey(sessionId);
                VoiceCallState.INSTANCE.setCallId(categoryId);
                VoiceCallState.INSTANCE.setBalance(minIncome);
                // A call counts as ready only with at least one free count; the resume branch
                // below uses this flag to decide whether to restart the free countdown.
                VoiceCallState.INSTANCE.setReady(freeCount > 0);

                // The room message extra is parsed twice: stored raw in VoiceCallState above, and
                // here as a RoomMessageEvent whose callTraceId is cached in MatchmakerConstants
                // for later event messages such as sendNoMoneyEvent.
                RoomMessageEvent roomMessageEvent = GsonHolder.getGson().fromJson(roomMessage, RoomMessageEvent.class);
                MatchmakerConstants.cachedLoginToken = roomMessageEvent.callTraceId;
                VoiceCallState.INSTANCE.setNickname(roomMessageEvent.getRoomid());

                rechargeView.setCategory(NumberParser.parseIntOrZero(categoryId));

                if (!isHandlerReused) {
                    // A new call is set up with initRoom before enterRoom, so the handler has the
                    // room data when it joins.
                    roomHandler.initRoom(roomMessageEvent, remoteUid, sessionId, giftNum, categoryId, freeCount);
                    roomHandler.enterRoom();
                } else {
                    // Handler came back from the floating window: reattach the UI and resume its work
                    roomHandler.setActivity(this);
                    roomHandler.loadMiniCard();
                    roomHandler.loadTaskInfo();
                    roomHandler.startCallTimer();
                    roomHandler.startHeartbeat();
                    // The free countdown restarts only within 60000 ms of the stored start time
                    // and only for a ready call; for example, 40 s after the start it restarts,
                    // and after 70 s it does not.
                    if (System.currentTimeMillis() - VoiceCallState.INSTANCE.getStartTime() < 60000 && VoiceCallState.INSTANCE.isReady()) {
                        roomHandler.startFreeChatCountdown();
                    }
                    // The icons are restored from VoiceCallState because this screen is new and
                    // its views still show their default state.
                    updateMuteIcon(!VoiceCallState.INSTANCE.isVideoEnabled());
                    updateHandsFreeIcon(VoiceCallState.INSTANCE.isFreeCall());
                }
            } else {
                ToastUtil.show("\u8bf7\u6253\u5f00\u5f55\u97f3\u6743\u9650");
            }
        });
    }

    /**
     * Must run before the handler is used, since many handler-driven view updates read these
     * fields.
     */
    private void initViews() {
        connectStatusView = findViewById(R.id.connect_status);
        connectTipsView = findViewById(R.id.connect_status_tips);
        timerView = findViewById(R.id.timer);
        muteView = findViewById(R.id.mute);
        remoteMuteView = findViewById(R.id.iv_remote_mute);
        handsFreeView = findViewById(com.pelrotia.xintian.R.id.hands_free);
        gainMoneyView = findViewById(R.id.gain_money);
        rechargeView = findViewById(R.id.fl_for_recharge);
        taskLayout = findViewById(R.id.rl_task);
        taskBackground = findViewById(R.id.iv_task_bg);
        taskBanner = findViewById(R.id.task_banner);

        findViewById(R.id.ll_report).setOnClickListener(this);
        findViewById(R.id.ll_suspend).setOnClickListener(this);
        findViewById(R.id.iv_top_up).setOnClickListener(this);
        findViewById(R.id.disconnect).setOnClickListener(this);
        findViewById(com.pelrotia.xintian.R.id.hands_free).setOnClickListener(this);
        muteView.setOnClickListener(this);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void updateMuteIcon(boolean isMute) {
        Drawable drawable;
        if (isMute) {
            drawable = getResources().getDrawable(R.drawable.icon_mute_off);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_mute_on);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        muteView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shows the income earned for the given number of billed seconds.
     */
    public void updateIncome(long inComeSecondTime) {
        // For example, with minIncome 0.6 and 90 seconds, 0.6 / 60 * 90 = 0.9, which the
        // three-decimal format shows as "0.900".
        double minCost = minIncome / 60 * inComeSecondTime;
        DecimalFormat df = new DecimalFormat("0.000");
        String formatCoin = df.format(minCost);
        gainMoneyView.setText("\u6536\u76ca\uff1a" + formatCoin + "\u5143");
    }

    /**
     * Each dialog field is set to null after it is dismissed, so a second call does nothing.
     */
    public void dismissDialogs() {
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }

        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        if (hangUpDialog != null) {
            hangUpDialog.dismiss();
            hangUpDialog = null;
        }
    }

    /**
     * On Lollipop and later the layout is drawn under a transparent status bar; on older versions
     * the translucent-status flag is used instead.
     */
    protected void setTransparentStatusBar() {
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setAttributes(attributes);
        }
    }


    /**
     * Only makes the timer visible; the text itself is set by updateTimer.
     */
    public void showTimer(String time) {
        timerView.setVisibility(View.VISIBLE);
    }

    public void sendNoMoneyEvent() {
        // Sends the no-money event with the cached callTraceId and the peer uid; it needs
        // roomHandler to be non-null.
        MatchVoiceChatRoomHandler.sendEventMessage(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.getEventId(), MatchmakerConstants.cachedLoginToken, roomHandler.getRemoteUid());
    }

    public void showHangUpDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_common_pink, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvInfo = dialogView.findViewById(R.id.tv_dialog_info);
        TextView tvPositive = dialogView.findViewById(R.id.tv_btn_positive);
        TextView tvNegative = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);

        // The usual button styles are swapped: the negative button gets the pink highlighted
        // background and the positive one the plain background.
        tvNegative.setBackgroundResource(R.drawable.bg_dialog_positive_pink);
        tvNegative.setTextColor(getResources().getColor(R.color.white));
        tvPositive.setBackgroundResource(R.drawable.bg_dialog_negtive);
        tvPositive.setTextColor(getResources().getColor(R.color.hn_color_veryLightPinkFour));

        tvTitle.setText("\u786e\u5b9a\u8981\u6302\u65ad\u5417?");
        // The message text depends on whether the current user is male.
        if (UserManager.getInstance().isMale()) {
            tvInfo.setText("\u76f8\u9047\u662f\u4e00\u79cd\u7f18\u5206\uff0c\u4e0d\u8981\u8f7b\u6613\u653e\u5f03\n\u4e0d\u518d\u804a\u4e00\u4f1a\u513f\u5417\uff1f");
        } else {
            tvInfo.setText("\u4e3b\u52a8\u6302\u65ad\u901a\u8bdd\u4f1a\u5f71\u54cd\u6536\u76ca\n\u786e\u5b9a\u8981\u653e\u5f03\u5417\uff1f");
        }
        tvPositive.setText("\u72e0\u5fc3\u6302\u65ad");
        tvNegative.setText("\u518d\u60f3\u60f3");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // The dialog is kept in hangUpDialog so dismissDialogs can close it from outside.
        hangUpDialog = builder.create();
        hangUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        hangUpDialog.show();

        tvPositive.setOnClickListener(v -> {
            com.pelrotia.matchmaker.util.EventLogger.logSimpleClick("c_quickmatch_off01");
            // Confirming logs the click and exits the room with reason TYPE_0, then closes the
            // dialog.
            roomHandler.exitRoom(MatchVoiceChatRoomHandler.DisConnectReason.TYPE_0, null);
            if (hangUpDialog != null) {
                hangUpDialog.dismiss();
                hangUpDialog = null;
            }
        });

        tvNegative.setOnClickListener(v -> {
            if (hangUpDialog != null) {
                hangUpDialog.dismiss();
                hangUpDialog = null;
            }
        });

        // The close icon acts like the negative button: it only dismisses the dialog and leaves
        // the call running.
        dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close).setOnClickListener(v -> {
            if (hangUpDialog != null) {
                hangUpDialog.dismiss();
                hangUpDialog = null;
            }
        });
    }

    /**
     * Raises the timer 130 dp from its bottom constraint and shows income_layout1, making room for
     * the income row under it.
     */
    public void adjustTimerLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) timerView.getLayoutParams();
        layoutParams.bottomMargin = ViewOutlineUtils.dpToPx(130.0F);
        timerView.setLayoutParams(layoutParams);
        findViewById(R.id.income_layout1).setVisibility(View.VISIBLE);
    }

    @SuppressLint("DefaultLocale")
    public void updateRechargeView(Boolean isFree, int timerCount) {
        // The count is updated before the scene is set to 1.
        rechargeView.updateCount(isFree, timerCount);
        rechargeView.setScene(1);
    }

    public void setConnectTips(String tipsStr, int visible) {
        connectTipsView.setText(tipsStr);
        connectTipsView.setVisibility(visible);
    }

    public void showTaskBanner(VideoCallTaskBean videoCallTaskBean) {
        // The banner is shown only for a non-null bean with at least one challenge task; otherwise
        // the whole task area is hidden.
        if (videoCallTaskBean != null && ListUtils.isNotEmpty(videoCallTaskBean.getChallengeTasks())) {
            taskLayout.setVisibility(View.VISIBLE);
            taskBanner.setData(videoCallTaskBean.getChallengeTasks());
            taskBanner.startAutoScroll();
            // The background image loads only when a URL is present; otherwise the layout's
            // default background stays.
            if (StringUtils.isNotEmpty(videoCallTaskBean.getImg())) {
                ImageLoader.loadImage(this, videoCallTaskBean.getImg(), taskBackground);
            }

            taskBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    // Every banner item opens the bean's single gotoUrl, whatever position was
                    // clicked.
                    NotifyActionRouter.handleUri(getBaseActivity(), GotoUrlUtils.toGotoUrl(videoCallTaskBean.getGotoUrl()));
                }
            });
        } else {
            taskLayout.setVisibility(View.GONE);
        }

    }


    public void bindUserProfile(ChatItemTagBean chatCard) {
        // A sex value of "1" picks avatar_default_all_nan as the placeholder; any other value,
        // null included, picks avatar_default_all_nv.
        int defaultImg = "1".equals(chatCard.getSex()) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadWithPlaceholder(this, chatCard.getAvatar(), findViewById(R.id.iv_avatar), defaultImg);

        // The peer's avatar, name and sex are passed to the handler as well.
        roomHandler.setMatchSource(chatCard.getAvatar(), chatCard.getUserName(), chatCard.getSex());

        TextView name = findViewById(R.id.tv_name);
        name.setText(chatCard.getUserName());

        String age = chatCard.getAge();
        String intro = chatCard.getCityName();
        StringBuilder tagStringBuilder = new StringBuilder();
        // The age is followed by a fixed suffix and " | ", then the city; with no age only the
        // city is shown, and with neither the text is empty.
        if (!TextUtils.isEmpty(age)) {
            tagStringBuilder.append(age);
            tagStringBuilder.append("\u5c81");
            tagStringBuilder.append(" | ");
        }
        if (!TextUtils.isEmpty(intro)) {
            tagStringBuilder.append(intro);
        }

        TextView labelTitle = findViewById(R.id.label_title);
        TextView expectLabelTitle = findViewById(R.id.want_title);
        TextView describe = findViewById(R.id.describe);
        TextView labels = findViewById(R.id.label);
        TextView expectLabels = findViewById(R.id.want);
        TextView tagText = findViewById(R.id.tv_age_address);
        tagText.setText(tagStringBuilder.toString());
        // Each badge shows only for the status value "1" and is removed from the layout for any
        // other value.
        findViewById(R.id.tv_user_zhengren_label).setVisibility("1".equals(chatCard.getRealPersonStatus()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_user_shiming_label).setVisibility("1".equals(chatCard.getRealStatus()) ? View.VISIBLE : View.GONE);
        // Topics fill whichever of the three slots has no own content, in order
        List<String> chatTopic = chatCard.getChatTopic();

        // Tags are joined with " |" after every item but the last, so ["a", "b", "c"] becomes "a
        // |b |c"; the group name becomes the title.
        List<ChatItemTagBean.ExpectLabelsBean.TagsBeanX> tagsBeans = chatCard.getSelfLabels().getTags();
        if (tagsBeans != null && tagsBeans.size() > 0) {
            labelTitle.setVisibility(View.VISIBLE);
            labels.setVisibility(View.VISIBLE);
            int total = tagsBeans.size();
            StringBuilder tempStr = new StringBuilder();
            for (int i = 0; i < total; i++) {
                if (i == total - 1) {
                    tempStr.append(tagsBeans.get(i).getTag_content());
                } else {
                    tempStr.append(tagsBeans.get(i).getTag_content()).append(" |");
                }
            }
            labels.setText(tempStr);
            labelTitle.setText(chatCard.getSelfLabels().getName());
        } else {
            // With no tags, the next topic takes the title, and the label line is set INVISIBLE so
            // it keeps its space while the title is shown.
            if (chatTopic.size() > 0) {
                labelTitle.setText(chatTopic.remove(0));
                labelTitle.setVisibility(View.VISIBLE);
                labels.setVisibility(View.INVISIBLE);
            } else {
                labelTitle.setVisibility(View.GONE);
                labels.setVisibility(View.GONE);
            }
        }

        List<ChatItemTagBean.ExpectLabelsBean.TagsBeanX> expectLabels2 = chatCard.getExpectLabels().getTags();
        if (expectLabels2 != null && expectLabels2.size() > 0) {
            expectLabelTitle.setVisibility(View.VISIBLE);
            expectLabels.setVisibility(View.VISIBLE);
            int total = expectLabels2.size();
            StringBuilder tempStr = new StringBuilder();
            for (int i = 0; i < total; i++) {
                if (i == total - 1) {
                    tempStr.append(expectLabels2.get(i).getTag_content());
                } else {
                    tempStr.append(expectLabels2.get(i).getTag_content()).append(" |");
                }
            }
            expectLabels.setText(tempStr);
            expectLabelTitle.setText(chatCard.getExpectLabels().getName());
        } else {
            // Topics are taken from the front in order, so with no self tags, no expect tags and
            // no text, topics [t1, t2, t3] give t1 to the first title, t2 to the second title and
            // t3 to the description.
            if (chatTopic.size() > 0) {
                expectLabelTitle.setText(chatTopic.remove(0));
                expectLabelTitle.setVisibility(View.VISIBLE);
                expectLabels.setVisibility(View.INVISIBLE);
            } else {
                expectLabelTitle.setVisibility(View.GONE);
                expectLabels.setVisibility(View.GONE);
            }
        }

        // The card's own text is shown first; a topic is used only when that text is empty.
        if (TextUtils.isEmpty(chatCard.getText())) {
            if (chatTopic.size() > 0) {
                describe.setText(chatTopic.remove(0));
                describe.setVisibility(View.VISIBLE);
            } else {
                describe.setVisibility(View.GONE);
            }
        } else {
            describe.setText(chatCard.getText());
            describe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method can only hide the remote-mute icon; a true argument changes nothing.
     */
    public void updateRemoteMuteView(boolean show) {
        if (!show) {
            remoteMuteView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the shown income for the elapsed call time, leaving out the unbilled seconds.
     */
    @SuppressLint("DefaultLocale")
    public void updateIncomeByTime(Long seconds, boolean isFreeCall) {
        // For example, a free call at 75 s bills 15 s, and under 60 s nothing is updated. With
        // pageSize 0 all seconds are billed. Otherwise 45 s bills 15 s, 60 s or more bills every
        // second, and under 30 s nothing is updated.
        if (isFreeCall) {
            if (seconds >= 60L) {
                updateIncome(seconds - 60L);
            }
        } else if (UserManager.getInstance().pageSize == 0) {
            updateIncome(seconds);
        } else {
            if (seconds < 60L && seconds >= 30L) {
                updateIncome(seconds - 30L);
            }
            if (seconds >= 60L) {
                updateIncome(seconds);
            }
        }
    }

    public void updateTimer(long seconds, int visibility) {
        // The seconds are cast to int before formatting; once the timer runs, the connecting
        // status is hidden.
        timerView.setText(TextFormatter.formatDuration((int) seconds));
        timerView.setVisibility(visibility);
        connectStatusView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // When tryPass returns true the click is dropped, so a quick repeat tap does nothing.
        if (com.pelrotia.matchmaker.util.ClickThrottle.tryPass()) return;

        switch (v.getId()) {
            case R.id.iv_top_up:
                com.pelrotia.matchmaker.util.EventLogger.logSimpleClick("c_match_voice_recharge");
                // A status of 0 in the recharge result cancels the handler's recharge timer; the
                // handler is null-checked because the dialog can answer after onDestroy has
                // cleared it.
                com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment.showRechargeDialog(resp -> {
                    if (resp.status == 0) {
                        if (this.roomHandler != null) {
                            this.roomHandler.cancelRechargeTimer();
                        }
                    }
                }, "", "c_match_voice_recharge", getBaseActivity(), NumberParser.parseIntOrZero(categoryId));
                break;
            case com.pelrotia.xintian.R.id.hands_free:
                // The handler's current earpieceMode is passed back to it to switch the speaker
                // state.
                roomHandler.updateSpeakerState(roomHandler.earpieceMode);
                break;
            case R.id.mute:
                roomHandler.syncAudioState();
                break;
            case R.id.ll_report:
                // The report needs the peer uid and the room id, so the handler's room message
                // event must already be set.
                com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment fragment = com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment.Companion.createRoomFriendReport(
                        roomHandler.getRemoteUid(),
                        roomHandler.getRoomMessageEvent().getRoomid(),
                        "",
                        true
                );
                // No report dialog opens when the factory returns null.
                if (fragment != null) {
                    fragment.showDialog(getSupportFragmentManager());
                }
                break;
            case R.id.ll_suspend:
                suspendToFloatWindow();
                break;
            case R.id.disconnect: {
                showHangUpDialog();
            }
            break;
            default: {
                // Any view id that has no case here throws, so a new listener added in initViews
                // needs a matching case.
                throw new IllegalStateException("Unexpected value: " + v.getId());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared UserManager flags are set for the whole call; onDestroy resets them only when the
        // call really ends.
        UserManager.isPermissionDialogShown = true;
        setContentView(R.layout.activity_match_voice_chat);
        setTransparentStatusBar();
        AppContext.getInstance().init(getApplication());
        // Registered before posting, so EventBus delivers to this activity's subscribers until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new FinishMatchVoiceChatEndActivity());

        UserManager.getInstance().isFeedLoaded = true;
        UserManager.getInstance().isNoticeShown = true;

        initViews();

        // Reuse the handler kept alive by the floating window, if any
        if (VoiceCallState.INSTANCE.getHandler() != null) {
            this.roomHandler = VoiceCallState.INSTANCE.getHandler();
            this.isHandlerReused = true;
        } else {
            // A new handler gets this activity at construction, while a reused one is attached
            // later through setActivity in requestAudioAndStart.
            this.roomHandler = new MatchVoiceChatRoomHandler(this);
        }

        // Check and download native/audio resources if needed
        if (DynamicSoLoader.ensureResource(this, null, new DynamicSoLoader.ResourceCallback() {
            @Override
            public void onSuccess() {
                requestAudioAndStart();
            }
        })) {
            requestAudioAndStart();
        }

        com.pelrotia.matchmaker.util.EventLogger.logSimpleClick("c_quickmatch_voice_start");

        UserManager.isNewUserGuideShown = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The heartbeat is disposed on every destroy; a handler taken to the floating window has
        // it restarted by startHeartbeat when this screen is opened again.
        roomHandler.disposeHeartbeat();
        // When moved to the floating window the call keeps running, so its state is kept
        if (!isFloating) {
            UserManager.isPermissionDialogShown = false;
            UserManager.getInstance().isFeedLoaded = false;
            UserManager.getInstance().isNoticeShown = false;
            // Leaving the IM room and the voice channel ends the call for real, after which
            // VoiceCallState and the cached callTraceId are cleared.
            ImConnectionManager.getInstance().leaveRoom();
            roomHandler.leaveChannel();
            UserManager.isNewUserGuideShown = false;

            VoiceCallState.INSTANCE.reset();
            MatchmakerConstants.cachedLoginToken = "";
        }
        // Only this screen's reference is dropped; after floating, VoiceCallState still holds the
        // handler.
        this.roomHandler = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent event) {
        // Room messages go straight to the handler on the main thread.
        roomHandler.onRoomMessage(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen is kept on only while the activity is in the foreground: the flag is cleared
        // here and added again in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void updateHandsFreeIcon(boolean isOpen) {
        Drawable drawable;
        if (isOpen) {
            drawable = getResources().getDrawable(R.drawable.icon_hands_free_on);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_hands_free_off);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        handsFreeView.setCompoundDrawables(null, drawable, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReportResult reportResult) {
        // After a report is filed, the user can hang up (exit with TYPE_0 if the handler still
        // exists) or keep talking, which does nothing.
        CommonDialogs2.showNewCommonDialog(this, null, "\u4e3e\u62a5\u5df2\u63d0\u4ea4\uff0c\u662f\u5426\u6302\u65ad\u7535\u8bdd?", "\u6302\u65ad", "\u7ee7\u7eed\u901a\u8bdd", new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                if (roomHandler != null) {
                    roomHandler.exitRoom(MatchVoiceChatRoomHandler.DisConnectReason.TYPE_0, null);
                }
            }

            @Override
            public void negativeClick() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SenderNoMoney senderNoMoney) {
        // Only users who are not male see this notice; it opens on the top activity, which need
        // not be this screen, and its single button only closes it.
        if (UserManager.getInstance().isMale()) return;

        CommonDialogs2.showOneButtonDialog(UserManager.getTopActivity(),
                "\u5bf9\u65b9\u4f59\u989d\u4e0d\u8db3\uff0c\u53ef\u80fd\u5bfc\u81f4\u901a\u8bdd\u7ed3\u675f\uff0c\u53ef\u4ee5\u63d0\u9192\u4e00\u4e0b\u5bf9\u65b9\u5145\u503c\u54e6~",
                "\u6211\u77e5\u9053\u4e86",
                new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void negativeClick() {
                    }

                    @Override
                    public void positiveClick() {
                    }
                });
    }

    // The back key is consumed so the call screen cannot be left that way
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Other keys are reported as unhandled without going to super.onKeyDown.
        return false;
    }
}
