package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;
import com.talvetra.baseroom.gift.bean.GiftReceiver;
import com.talvetra.baseroom.gift.bean.GiftSenderBean;
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.gift.widget.GiftContinuityGiftPlayManager;
import com.talvetra.baseroom.gift.widget.GiftPlayWholeView;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.talvetra.momo.audio.AudioRecorder;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.bean.ChatGiftBean;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.activity.chat.presenter.ChatPresenter;
import com.pelrotia.matchmaker.hongniang.adapter.ChatShortCutAdapter;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;
import com.pelrotia.matchmaker.hongniang.bean.ProcessPayMessage;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.dialogfragment.InviteDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.im.beans.AudioMessage;
import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver,
        SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener {
    private PlayerView videoView;
    private ExoPlayer videoPlayer;
    private boolean isFollowing;
    String otherSex;
    int intimacyLevel;
    protected int unreadCount;
    private String sessionType;
    private String innerSource;
    private ImageView videoCoverImage;
    private RecyclerView shortcutRecycler;
    private LinearLayout guideLayout;
    private SeekBar guideSeekBar;
    private TextView guideTimeText;
    private ProcessPayMessage payMessageProcessor;
    private TextView durationView;
    private ImageView guideIconView;
    private GiftPlayWholeView giftPlayView;
    private GiftContinuityGiftPlayManager giftPlayManager;
    private ChatEntryParams chatInfoController;
    private ChatGiftSender chatAdapterHelper;
    ChatInputListener chatHolder;
    private Disposable subscription;
    String remoteUid;
    private boolean hasLoaded;
    protected View audioCoverView;
    private int hasShortCutMsg;
    protected AudioRecorder audioPlayer;
    private boolean hasLoaded2;
    Map dateEnableMap;

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showReplyGuide(RemainTimeBean bean) {
        if (StringUtils.isEqual("1", bean.getShowGuide())) {
            // The bottom margin is shifted by 44 only when the layout actually changes from GONE
            // to VISIBLE. Repeated calls therefore do not stack the offset, and this must stay
            // paired with the -44 on hiding.
            if (guideLayout.getVisibility() == View.GONE) {
                adjustBottomMargin(44.0F);
            }
            guideLayout.setVisibility(View.VISIBLE);
            if (bean.getGuideIncomeTyp().equals("2")) {
                PayMessageListBean.PayMessageBean payMessageBean = new PayMessageListBean.PayMessageBean();
                payMessageBean.isFristPayMessage = true;
                payMessageBean.baseIncome = bean.getFirstBaseIncome();
                // An empty income string is treated as 0.0 rather than parsed. A non-numeric
                // string would still throw.
                payMessageBean.fristPayMessageReward = StringUtils.isNotEmpty(bean.getGuideIncome())
                        ? Double.parseDouble(bean.getGuideIncome()) : 0.0;
                payMessageBean.fristPayMessageEndTime = bean.getGuideEndMill();
                payMessageBean.fristGuideTime = bean.getGuideTime();
                if (payMessageProcessor == null) {
                    payMessageProcessor = new ProcessPayMessage();
                }
                // The first-pay message is added only if the processor does not already hold one,
                // so repeated guide refreshes do not queue duplicates.
                if (!payMessageProcessor.checkFirstPayMsg()) {
                    payMessageProcessor.addData(payMessageBean);
                }
            }
            // Type "4" is handed off entirely and returns early. The timer branches below never
            // run for it, and the guide stays visible.
            if (StringUtils.isEqual(bean.getGuideIncomeTyp(), "4")) {
                handleRewardBean(bean);
                return;
            }
            // Type "1" with status "2" stops both pending handler messages before hiding, so no
            // later tick can reshow or update the guide.
            if (StringUtils.isEqual(bean.getGuideIncomeTyp(), "1") && StringUtils.isEqual(bean.getStatus(), "2")) {
                this.handler.removeMessages(101);
                this.handler.removeMessages(103);
                // Undo the +44 only when the layout was really visible, so the margin returns to
                // its base value exactly once.
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    adjustBottomMargin(-44.0F);
                }
                guideLayout.setVisibility(View.GONE);
            } else if (TimeUtils.isWithinTime(bean.getGuideTime(), bean.getGuideEndMill())) {
                String guideText = StringUtils.isEqual(bean.getGuideIncomeTyp(), "1")
                        ? bean.getGuideTime() + "\u79d2\u5185\u56de\u590d\u642d\u8baa\u53ef\u83b7\u5f97"
                        + bean.getGuideIncome() + "\u5143(\u542b\u989d\u5916\u5956\u52b1)"
                        : bean.getGuideTime() + "\u79d2\u5185\u56de\u590d\u804a\u5929\u53ef\u83b7\u5f97"
                        + bean.getGuideIncome() + "\u5143(\u542b\u989d\u5916\u5956\u52b1)";
                // In the running countdown the bar is scaled by 100, so a 30 second guide gives a
                // max of 3000. Progress updates driven by message 101 must use the same scale. The
                // expired branch below uses an unscaled max.
                guideSeekBar.setMax(bean.getGuideTime() * 100);
                guideTimeText.setVisibility(View.VISIBLE);
                guideSeekBar.setThumb(getResources().getDrawable(com.pelrotia.matchmaker.R.drawable.ic_chat_thumb));
                guideSeekBar.setThumbOffset(0);
                durationView.setText(guideText);
                // Pending 101 messages are cleared first so only one countdown chain is ever
                // queued. The bean travels in the message object.
                this.handler.removeMessages(101);
                Handler handler = this.handler;
                handler.sendMessage(handler.obtainMessage(101, bean));
                if (bean.isNeedShow()) {
                    // The 100 ms delay lets the layout settle before message 100 acts.
                    this.handler.sendEmptyMessageDelayed(100, 100L);
                }
            } else {
                String guideText = StringUtils.isEqual(bean.getGuideIncomeTyp(), "1")
                        ? "\u5df2\u8d85\u65f6\uff0c\u56de\u590d\u642d\u8baa\u83b7\u5f97" + bean.getBasicIncome()
                        + "\u5143\u57fa\u7840\u6536\u76ca\uff0c\u53ca\u65f6\u56de\u590d\u5956\u52b1\u7ffb\u500d\u54e6"
                        : "\u5df2\u8d85\u65f6\uff0c\u56de\u590d\u804a\u5929\u53ea\u80fd\u83b7\u5f97"
                        + bean.getBasicIncome() + "\u5143/\u6761\u7684\u57fa\u7840\u6536\u76ca";
                // Once time is up, max and progress are both set to guideTime, so the bar shows as
                // full. The countdown text is fixed at the zero value.
                guideSeekBar.setMax(bean.getGuideTime());
                guideSeekBar.setProgress(bean.getGuideTime());
                guideTimeText.setText("0\u79d2");
                durationView.setText(guideText);
                guideIconView.setVisibility(View.GONE);
            }
        } else {
            this.handler.removeMessages(101);
            this.handler.removeMessages(103);
            if (guideLayout.getVisibility() == View.VISIBLE) {
                adjustBottomMargin(-44.0F);
            }
            guideLayout.setVisibility(View.GONE);
        }
    }

    private void showFakeTip(RelativeLayout tipLayout, LinearLayout clickLayout, TextView tipView) {
        // Both config and conf must be non-null and the tip non-empty. The click handler reads the
        // config again at click time, not from this check.
        if (UserManager.getInstance().getAppConfig() != null && UserManager.getInstance().getAppConfig().conf != null
                && StringUtils.isNotEmpty(UserManager.getInstance().getAppConfig().conf.fakeTip)) {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A marquee only scrolls while the view is selected. A repeat limit of -1 makes it
            // scroll forever.
            tipView.setSelected(true);
            tipView.setFocusable(true);
            tipView.setSingleLine(true);
            tipView.setMarqueeRepeatLimit(-1);
            tipView.setFocusableInTouchMode(true);
            tipView.setText(UserManager.getInstance().getAppConfig().conf.fakeTip);
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotifyActionRouter.handle(ChatActivity.this.getBaseActivity(),
                            UserManager.getInstance().getAppConfig().conf.fakeTipGoto);
                }
            });
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void hideAudioCover() {
        View view = audioCoverView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The sex value "1" selects the male list and anything else the female list. Without config,
     * the shortcut bar is hidden instead.
     */
    private void showDefaultQuickMessages() {
        if (UserManager.getInstance().getAppConfig() != null && UserManager.getInstance().getAppConfig().conf != null) {
            if (StringUtils.isEqual("1", UserManager.getInstance().getSex())) {
                showRecommendInfos(UserManager.getInstance().getAppConfig().conf.defaultMaleQuickMsg);
            } else {
                showRecommendInfos(UserManager.getInstance().getAppConfig().conf.defaultFemaleQuickMsg);
            }
            return;
        }
        shortcutRecycler.setVisibility(View.GONE);
    }

    private void setAudioCoverVisibility(int visibility) {
        // A ViewStub can be inflated only once, so the inflated view is cached in audioCoverView
        // and reused on every later call.
        if (audioCoverView == null) {
            // the cover swallows all touches while it is shown
            (audioCoverView = ((ViewStub) findViewById(com.pelrotia.matchmaker.R.id.viewstub_audio_coverlayout)).inflate())
                    .setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
        audioCoverView.setVisibility(visibility);
    }

    private void initPresenter() {
        chatHolder = new ChatPresenter(getBaseActivity(), chatInfoController, chatAdapterHelper);
    }

    private void showMoreMenu() {
        boolean following = isFollowing;
        String hisPage = "\u4ed6\u7684\u4e3b\u9875";
        String[] items;
        if (following) {
            items = new String[5];
            // Any value of otherSex other than "1" selects the first label.
            items[0] = !StringUtils.isEqual(otherSex, "1") ? "\u5979\u7684\u4e3b\u9875" : hisPage;
            items[1] = "\u53d6\u6d88\u5173\u6ce8";
            items[2] = "\u4e3e\u62a5";
            items[3] = "\u62c9\u9ed1";
            items[4] = "\u53d6\u6d88";
        } else {
            items = new String[4];
            items[0] = !StringUtils.isEqual(otherSex, "1") ? "\u5979\u7684\u4e3b\u9875" : hisPage;
            items[1] = "\u4e3e\u62a5";
            items[2] = "\u62c9\u9ed1";
            items[3] = "\u53d6\u6d88";
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this, items);
        dialog.setTitle("");
        showSafeDialog(dialog);
        dialog.setItemClickCallback(new ItemClickCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(int position) {
                // Positions depend on which list was built. When following, the order is 0
                // profile, 1 unfollow, 2 report, 3 block, 4 cancel. Otherwise it is 0 profile, 1
                // report, 2 block, 3 cancel. The isFollowing checks map each tap back to its
                // action, so the two arrays and this switch must change together.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            // When not following, position 3 is cancel, so nothing happens.
                            if (position == 3 && ChatActivity.this.isFollowing) {
                                ChatActivity.this.showBlockDialog();
                            }
                        } else if (ChatActivity.this.isFollowing) {
                            ChatActivity.this.showReportDialog();
                        } else {
                            ChatActivity.this.showBlockDialog();
                        }
                    } else if (ChatActivity.this.isFollowing) {
                        ChatActivity.this.unfollowUser();
                    } else {
                        ChatActivity.this.showReportDialog();
                    }
                } else {
                    ChatActivity activity = ChatActivity.this;
                    PersonProfilerActivity.launch(activity, activity.remoteUid, -1, "from_im");
                }
            }
        });
    }

    private void initVideoPlayer() {
        // The player is built once per activity. Later calls reuse it, so it must be released
        // elsewhere.
        if (videoPlayer != null) {
            return;
        }
        ExoPlayer player = videoPlayer = new ExoPlayer.Builder(this).build();
        videoView.setPlayer(player);
        videoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline rounds the corners with a radius of 15 px. It takes effect only
                // because clipping to the outline is enabled below.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15.0F);
            }
        });
        videoView.setClipToOutline(true);
        // The preview loops silently. Volume 0 keeps it from competing with chat audio.
        videoPlayer.setVolume(0.0F);
        // 2: repeat all
        videoPlayer.setRepeatMode(2);
        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // 26: first frame rendered; the cover is shown from the second time on
                if (ChatActivity.this.videoCoverImage.getTag() == null) {
                    // Event 26 is recorded in the cover tag on the first render only. Any later
                    // first-frame event, such as after a repeat or a new media item, reveals the
                    // cover image.
                    if (events.contains(26)) {
                        ChatActivity.this.videoCoverImage.setTag(Integer.valueOf(26));
                    }
                } else if (events.contains(26)) {
                    ChatActivity.this.videoCoverImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void startPolling() {
        // Polling emits its first tick only after 30 seconds, then every 30 seconds. The
        // Disposable is kept in subscription, so whoever stops the polling must dispose it.
        // Calling this again replaces the reference without disposing the earlier stream.
        subscription = Observable.interval(30L, TimeUnit.SECONDS).subscribe(tick -> queryRemoteInfo2(true, null));
    }

    private SpannableString highlightDigits(String text) {
        // Null or empty input yields an empty SpannableString instead of throwing.
        if (StringUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                // Each digit gets its own one-character span with flag 17, which is
                // SPAN_INCLUSIVE_EXCLUSIVE. In "ab12", positions 2 and 3 are colored.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FE377F")), i, i + 1, 17);
            }
        }
        return spannable;
    }

    private void showQuickShortcuts(List<Info> infoList) {
        StatUtil.logStateEvent("Im_msg_quick_show", "", "" + hasShortCutMsg, "", "", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shortcutRecycler.setVisibility(View.VISIBLE);
        // Each call adds 36 to the bottom margin, so calling this twice without a matching removal
        // stacks the offset.
        adjustBottomMargin(36.0F);
        shortcutRecycler.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<Info, BaseViewHolder> chatShortCutAdapter = new ChatShortCutAdapter(infoList);
        shortcutRecycler.setAdapter(chatShortCutAdapter);
        chatShortCutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final Info info = (Info) baseQuickAdapter.getData().get(i);
                // With no logged-in user, a tap does nothing, and the click is not logged.
                if (UserManager.getInstance().getUser() != null) {
                    StatUtil.logStateEvent("Im_msg_quick_click", "", "" + hasShortCutMsg, "", "", "");
                    AuthCheckHelper.instance.checkRealPeople(getBaseActivity(), 2, remoteUid,
                            new RealPeopleGuideHelper.RealPeopleGuideCallback() {
                        @Override
                        public void onSuccess() {
                            // The avatar dialog check runs only for "msg" sessions once the stored
                            // count reaches pageIndex. In that case a message is sent only when no
                            // dialog was shown.
                            if ("msg".equals(sessionType) && canSendMoreThreeTimes()) {
                                UpAvatarDialog.Companion.checkAndShow(getBaseActivity(),
                                        UpAvatarDialog.Companion.getDefaultScene(),
                                        new UpAvatarDialog.OnUploadAvatarShowListener() {
                                    @Override
                                    public void onShowResult(boolean isShow) {
                                        if (!isShow) {
                                            // sent starts as true, so text items and item types
                                            // other than 0 and 2 always count as sent. Only audio
                                            // items (type 2) report the real result.
                                            boolean sent = true;
                                            if (info.getItemType() == 0) {
                                                chatHolder.onInputCommand(null, info.getContent(), "1");
                                            } else if (info.getItemType() == 2) {
                                                sent = chatHolder.canHandleInput("", info.getGuid(), "" + info.getDuration(), "1");
                                            }
                                            if (sent) {
                                                onQuickMessageSent();
                                            }
                                        }
                                    }
                                });
                            } else {
                                boolean sent = true;
                                if (info.getItemType() == 0) {
                                    chatHolder.onInputCommand(null, info.getContent(), "1");
                                } else if (info.getItemType() == 2) {
                                    sent = chatHolder.canHandleInput("", info.getGuid(), "" + info.getDuration(), "1");
                                }
                                if (sent) {
                                    onQuickMessageSent();
                                }
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {

                        }

                        @Override
                        public void onShowGuide() {

                        }
                    });
                }
            }
        });
    }

    private void showIntimacyToast(int intimacyLevel) {
        // A negative level shows no toast at all. Level 0 still shows one.
        if (intimacyLevel < 0){
            return;
        }
        ToastUtil.show("亲密度" + intimacyLevel + "级后可用，快发消息或送礼物吧~");
    }

    private void showInviteDialog(boolean autoInvite) {
        // Unlocking for key "18" depends on dateEnableMap and the current intimacy level. The
        // locked dialog type is chosen by the user's own sex, where "1" gives TYPE_0.
        if (ShortCutManager.isFeatureUnlocked("18", dateEnableMap, intimacyLevel)) {
            StatUtil.logSimpleClick("click_date_enable");
            InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_4, "" + intimacyLevel, findKeyByValueContaining("18"), remoteUid, autoInvite).showDialog(getSupportFragmentManager());
        } else {
            StatUtil.logSimpleClick("click_date_disable");

            if (StringUtils.isEqual("1", UserManager.getInstance().getSex())) {
                InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_0, "" + intimacyLevel, findKeyByValueContaining("18"), remoteUid, autoInvite).showDialog(getSupportFragmentManager());
            } else {
                InviteDialogFragment.newInstance(InviteDialogFragment.InviteDialogType.TYPE_1, "" + intimacyLevel, findKeyByValueContaining("18"), remoteUid, autoInvite).showDialog(getSupportFragmentManager());
            }
        }
    }

    public static void startChat(Activity activity, String uid, String name, String avatar) {
        // This uses session type "msg" and an empty inner source. The chain ends in
        // startChatWithShowGift with showGiftPanel "0".
        startChatWithSessionType(activity, uid, name, avatar, "msg", "");
    }

    private boolean isSameDay(long endTime) {
        // Only month and day are compared, so timestamps exactly a year apart also count as the
        // same day. The default locale and time zone are used.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date()).equals(format.format(Long.valueOf(endTime)));
    }

    public static void startChatWithSource(Activity activity, String uid, String name, String avatar, String sessionType) {
        startChatWithSessionType(activity, uid, name, avatar, sessionType, "");
    }

    private boolean canSendMoreThreeTimes(){
        // This is true when the stored per-user count is at least pageIndex. A missing preference
        // reads as 0.
        return GiftPrefs.getInt(this, "yet_send_three_time" + UserManager.getInstance().getUid(), 0) >= UserManager.getInstance().pageIndex;
    }

    public static void startChatWithSessionType(Activity activity, String uid, String name, String avatar, String sessionType, String innerSource) {
        startChatWithGiftPanel(activity, uid, name, avatar, sessionType, innerSource, "");
    }

    public static void startChatWithGiftPanel(Activity activity, String uid, String name, String avatar, String sessionType, String innerSource, String innerSourceV2) {
        startChatWithShowGift(activity, uid, name, avatar, sessionType, "0", innerSource, innerSourceV2);
    }

    public static void startChatWithAutoActions(Activity activity, String uid, String name, String avatar,
                                                String sessionType, String from, String innerSourceV2, int autoChangeWx, int autoAudioTelephone) {
        // The application context is enough for building the Intent; the caller's activity starts
        // it.
        Intent intent = new Intent(AppEnv.getContext(), ChatActivity.class);
        intent.putExtra("userProfileId", uid);
        intent.putExtra("userProfileName", name);
        intent.putExtra("userProfileAvatar", avatar);
        intent.putExtra("showGiftPanel", "0");
        intent.putExtra("innerSource", from);
        // Integer flags are sent as strings, so the receiving side must read them with
        // getStringExtra.
        intent.putExtra("autoChangeWx", "" + autoChangeWx);
        intent.putExtra("autoAudioTelephone", "" + autoAudioTelephone);
        intent.putExtra("innerSourceV2", innerSourceV2);
        intent.putExtra("SESSION_TYPE", sessionType);
        // A negative request code behaves like startActivity, so no result is delivered back.
        activity.startActivityForResult(intent, -1);
    }

    private void playAudio(AudioMessage audioMessage) {
        AudioPlayManager playManager = AudioPlayManager.getInstance();
        playManager.prepare(audioMessage, getAudioPlayListener());
        // Playback always starts from the beginning.
        playManager.start(0L);
    }

    public static void startChatWithInviteOptions(Activity activity, String uid, String name, String avatar,
                                                  String sessionType, String from, String innerSourceV2, int autoChangeWx, int autoAudioTelephone, int autoInviteDating, int autoShowKeyboard, int choicenessGreatMale) {
        Intent intent = new Intent(AppEnv.getContext(), ChatActivity.class);
        intent.putExtra("userProfileId", uid);
        intent.putExtra("userProfileName", name);
        intent.putExtra("userProfileAvatar", avatar);
        intent.putExtra("showGiftPanel", "0");
        intent.putExtra("innerSource", from);
        intent.putExtra("autoChangeWx", "" + autoChangeWx);
        intent.putExtra("autoAudioTelephone", "" + autoAudioTelephone);
        intent.putExtra("autoInviteDating", "" + autoInviteDating);
        intent.putExtra("autoShowKeyboard", "" + autoShowKeyboard);
        // The flag goes out under the key "choicenessGreat", not under the parameter's name.
        intent.putExtra("choicenessGreat", "" + choicenessGreatMale);
        intent.putExtra("innerSourceV2", innerSourceV2);
        intent.putExtra("SESSION_TYPE", sessionType);
        activity.startActivityForResult(intent, -1);
    }

    private void playGiftAnimation(ChatGiftBean chatGiftBean) {
        //显示礼物
        SendGiftInfoBean infoBean = new SendGiftInfoBean();
        infoBean.setVideoGiftInfo(chatGiftBean.getVgift_info());
        infoBean.setGift_color(chatGiftBean.getGift_color());
        GiftReceiver receiver = new GiftReceiver();
        // An empty receiver or sender avatar falls back to a fixed default image so the animation
        // always has a picture.
        if (StringUtils.isNotEmpty(chatGiftBean.getReceiver().avatar)) {
            receiver.setAvatar(chatGiftBean.getReceiver().avatar);
        } else {
            receiver.setAvatar("https://cdn.example/w/u/others/2019/10/23/1571818686087-default_avatar.png");
        }
        receiver.setId(chatGiftBean.getReceiver().uid);
        receiver.setName(chatGiftBean.getReceiver().name);
        infoBean.setReceiver(receiver);
        infoBean.setPagInfo(chatGiftBean.getLuckyGiftEffect());

        GiftSenderBean gsb = new GiftSenderBean();
        if (StringUtils.isNotEmpty(chatGiftBean.getSender().avatar)) {
            gsb.setAvatar(chatGiftBean.getSender().avatar);
        } else {
            gsb.setAvatar("https://cdn.example/w/u/others/2019/10/23/1571818686087-default_avatar.png");

        }

        gsb.setMomoid(chatGiftBean.getSender().uid);
        gsb.setName(chatGiftBean.getSender().name);
        infoBean.setSender(gsb);
        infoBean.setEffectNum(chatGiftBean.getVgift_info().getEffectNum());
        ContinuityGiftPlayBean playBean = ContinuityGiftPlayBean.fromSendGiftInfoBean(infoBean);
        // The play manager is created lazily on the first gift and then reused, so animations
        // queue on one manager.
        if (giftPlayManager == null) {
            giftPlayManager = new GiftContinuityGiftPlayManager(giftPlayView, 71);
        }
        giftPlayManager.addGiftAnim(playBean);
    }

    public static void startChatWithShowGift(Activity activity, String uid, String name, String avatar,
                                             String sessionType, String showGiftPanel, String innerSource, String innerSourceV2) {
        Intent intent = new Intent(AppEnv.getContext(), ChatActivity.class);
        intent.putExtra("userProfileId", uid);
        intent.putExtra("userProfileName", name);
        intent.putExtra("userProfileAvatar", avatar);
        intent.putExtra("showGiftPanel", showGiftPanel);
        intent.putExtra("innerSource", innerSource);
        intent.putExtra("innerSourceV2", innerSourceV2);
        intent.putExtra("SESSION_TYPE", sessionType);
        activity.startActivityForResult(intent, -1);
    }

}
