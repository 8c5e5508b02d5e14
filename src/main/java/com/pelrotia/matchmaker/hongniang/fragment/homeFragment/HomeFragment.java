/*
 * Drives the home screen of the matchmaking app: a scrollable tab group of user lists, plus entry
 * points for video and voice quick match, family chat, the task center, a recharge banner and a
 * new-user task card. Tabs are built in createTabs from the server's home list in UserManager, or
 * a fixed pair when that yields nothing. Each selected tab decides the text of the address/filter
 * label at the top. The match entries share one permission flow: request permissions, hand off to
 * QuickMatchHelper or UserMatchHelper, and store a pendingAction when the user is sent to system
 * settings so onFragmentResume can replay it. EventBus events and onFragmentResume refresh the
 * task card, video-call badge, recharge banner and red-packet entry through network calls.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.base.BaseScrollTabGroupFragment;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tab.TabInfo;
import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.meituan.android.walle.WalleChannelReader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.CallInfo;
import com.pelrotia.matchmaker.bean.Home;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.bean.eventbean.HomePlayLoveEvent;
import com.pelrotia.matchmaker.bean.eventbean.RefreshAbTestEvent;
import com.pelrotia.matchmaker.download.callback.DownloadCallback;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.SharedStringHolder;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.BeforVideoRoomActiviy;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.SelectionConditionNewActivity;
import com.pelrotia.matchmaker.hongniang.activity.family.FamilySquareActivity;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.LuckTelephoneDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.NewTaskFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.VideoReceiveSwitchDialog;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.audio.VoiceSendTask;
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper;
import com.pelrotia.matchmaker.hongniang.utils.UserMatchHelper;
import com.pelrotia.matchmaker.hongniang.utils.TaskInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.TextHintTab;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.innergoto.constant.CollectionUtils;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.NetworkUtil;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.SwitchEnum;
import com.pelrotia.matchmaker.util.AbTestManager;
import com.pelrotia.matchmaker.util.UrlEncoder;
import com.pelrotia.matchmaker.util.UserPrefs;
import com.pelrotia.matchmaker.view.VoiceMatchEnterView;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements OnClickListener so every clickable entry bound in initViews is routed through the
 * single onClick switch.
 */
public class HomeFragment extends BaseScrollTabGroupFragment implements View.OnTouchListener, View.OnClickListener {

    private LinearLayout addressLayout;
    private TextView addressText;
    /**
     * Label texts for the address view, kept per tab family: cityName feeds both nearby tabs,
     * sameProvince the same-province tab, and recommendCity the first recommend tab type; each
     * falls back to "筛选" when no usable location is known.
     */
    private String cityName;
    private String sameProvince;
    private String recommendCity;
    private View newTaskView;
    private View videoReceiveView;
    /**
     * Looked up lazily by loadRechargeBanner the first time banner data arrives, so it stays null
     * until then and every use checks for null.
     */
    private LogBannerRoom rechargeBanner;
    private TextView newTaskTipText;
    private MomoSVGAImageView redPaperSvga;
    private MomoSVGAImageView accostSvga;
    /**
     * Holds the last A/B value read by refreshRedPaperEntry; an empty value leaves the red-packet
     * entry as it was.
     */
    private String onlineUrl;
    private AudioPlayManager audioPlayManager = AudioPlayManager.getInstance();
    /**
     * Emptied on every pause.
     */
    private Queue<String> pendingQueue = new LinkedList<>();
    /**
     * tab 索引
     */
    private int defaultTabIndex = 0;

    private ConstraintLayout videoMatchLayout;
    private ConstraintLayout voiceMatchLayout;
    private ConstraintLayout familyChatLayout;
    private ConstraintLayout taskCenterLayout;
    private MomoSVGAImageView videoMatchSvga;
    private View headModelView;
    private View videoCallFreeView;
    private VoiceMatchEnterView voiceEnterView;
    /**
     * Created on first call to getChatListener and then reused for every voice message played from
     * this fragment.
     */
    protected AudioPlayManager.PlayListener chatListener;
    private PermissionWidgetManager widgetManager = null;

    /**
     * Identity string of this instance, e.g. "…HomeFragment@1a2b3c", passed as the task tag when
     * preloadVoice submits a download so tasks can be grouped per fragment instance.
     */
    public Object getFragmentTag() {
        return HomeFragment.class.getName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    protected int getLayout() {
        return R.layout.higame_layout_fragment_home;
    }

    @Override
    protected void initViews(View v) {
        // Top padding equal to the status bar height keeps the content below a translucent status
        // bar.
        v.setPadding(0, StatusBarUtil.getStatusBarHeight(AppEnv.getContext()), 0, 0);
        addressLayout = v.findViewById(R.id.rl_select_address);
        addressText = v.findViewById(R.id.tv_select_address);
        newTaskView = v.findViewById(R.id.fl_new_task);
        newTaskTipText = v.findViewById(R.id.tv_new_task_tip);
        redPaperSvga = v.findViewById(R.id.svga_red_paper);
        accostSvga = v.findViewById(R.id.svga_accost_view);
        videoMatchLayout = v.findViewById(R.id.layout_video_match);
        voiceMatchLayout = v.findViewById(R.id.layout_voice_match);
        familyChatLayout = v.findViewById(R.id.layout_family_chat);
        taskCenterLayout = v.findViewById(R.id.layout_task_center);
        videoMatchSvga = v.findViewById(R.id.svga_video_match);
        headModelView = v.findViewById(R.id.rl_head_model);
        videoCallFreeView = v.findViewById(R.id.iv_video_call_free);
        voiceEnterView = v.findViewById(R.id.voice_enter);
        // The voice entry view is started as soon as it is found, before any data loads.
        voiceEnterView.start();
        widgetManager = new PermissionWidgetManager(getActivity());
        widgetManager.setViewEnter(v.findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));
        videoReceiveView = v.findViewById(R.id.iv_video_receive);
        // The video-receive entry stays hidden for female users and only gets a click listener
        // when shown, so its onClick case can only fire for other users.
        if (!UserManager.isFemale()) {
            videoReceiveView.setVisibility(View.VISIBLE);
            videoReceiveView.setOnClickListener(this);
        }
        redPaperSvga.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        newTaskView.setOnClickListener(this);
        videoMatchLayout.setOnClickListener(this);
        voiceMatchLayout.setOnClickListener(this);
        familyChatLayout.setOnClickListener(this);
        taskCenterLayout.setOnClickListener(this);
        // The stored filter address is keyed by uid, so each account on the device keeps its own
        // choice; "全国" is shown when nothing has been saved yet.
        addressText.setText(shortenText(GiftPrefs.getString(getContext(), "key_select_address" + UserManager.getInstance().getUid(), "全国")));
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // Passes every result on to each child fragment, so the tab lists get results even when
        // the base class does not route them; each child must ignore request codes it did not
        // start.
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Picks the first tab whose fragment exists and is not a NearbyFragmentV2, falling back to
     * index 0. Example: tabs [附近 (NearbyFragmentV2), 推荐] select index 1; if no fragment is created
     * yet, index 0 is selected.
     */
    public void selectFirstNonNearbyTab() {
        int i = 0;
        for (int k = 0; k < getTabInfoList().size(); k++) {
            if (getFragment(k) != null && !(getFragment(k) instanceof NearbyFragmentV2)) {
                i = k;
                break;
            }
        }
        setCurrentTab(i);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sliding indicator is removed, and the extra listener keeps normal ViewPager
        // switching while adding refresh-on-reselect.
        getTabLayout().setSelectedTabSlidingIndicator(null);
        tabLayout.addOnTabSelectedListener(new MomoTabLayout.ViewPagerOnTabSelectedListener((ViewPager) findViewById(getViewPagerId())) {
            @Override
            public void onTabReselected(MomoTabLayout.Tab tab) {
                super.onTabReselected(tab);

                // Tapping the already selected tab scrolls the list to the top and reloads it, but
                // only for tabs that extend BaseHomeListFragment.
                if (getCurrentTabFragment() instanceof BaseHomeListFragment) {
                    ((BaseHomeListFragment) getCurrentTabFragment()).onSwipeTopAndRefresh();
                }
            }
        });
        tabLayout.setEnableScale(false);
        tabLayout.setTabTextColors(Color.parseColor("#A8ACBD"), Color.parseColor("#34384C"));
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the index createTabs stored for the tab marked default; if none was marked, it is 0
        // or the value from an earlier createTabs call.
        setCurrentTab(defaultTabIndex);
        // Shows or hides the red-packet entry from current A/B values; RefreshAbTestEvent repeats
        // this when those values change.
        refreshRedPaperEntry();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each case is a separate entry; most first call FastClickChecker.tryPass and drop the
        // click when it returns true, then log a stat event before navigating.
        switch (v.getId()) {
            case R.id.fl_new_task:
                StatUtil.logSimpleClick("c_newguide_mission");
                // The new-task dialog is not shown while messages are syncing; the click is still
                // logged.
                if (!UserManager.getInstance().isMessageSyncing) {
                    NewTaskFragment.newInstance().showDialog(getChildFragmentManager());
                }
                break;
            case R.id.rl_select_address:// 筛选
                if (FastClickChecker.tryPass()) {
                    return;
                }
                StatUtil.logSimpleClick("sx001");
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    int minAge = -1;
                    int maxAge = -1;
                    // For list tabs the current age range is passed to the filter screen; if
                    // either bound is empty the click does nothing at all. Other tabs open the
                    // screen with -1 for both bounds.
                    if (getCurrentTabFragment() instanceof BaseHomeListFragment) {
                        if (StringUtils.isEmpty(((BaseHomeListFragment) getCurrentTabFragment()).getMinAge()) || StringUtils.isEmpty(((BaseHomeListFragment) getCurrentTabFragment()).getMaxAge())) {
                            return;
                        }
                        minAge = Integer.parseInt(((BaseHomeListFragment) getCurrentTabFragment()).getMinAge());
                        maxAge = Integer.parseInt(((BaseHomeListFragment) getCurrentTabFragment()).getMaxAge());
                    }
                    // Started from the host activity with request code 10011;
                    // onActivityResultReceived forwards results to the child tabs.
                    SelectionConditionNewActivity.Companion.start(getActivity(), 10011, minAge, maxAge);
                }

                break;
            case R.id.svga_red_paper:// 新人福利红包
                if (FastClickChecker.tryPass()) {
                    return;
                }
                MomoMKWebActivity.start(getActivity(), MatchmakerConstants.taskCenterUrl);
                break;
            case R.id.layout_video_match:// 视频速配
                if (FastClickChecker.tryPass()) {
                    return;
                }
                StatUtil.logSimpleClick("home_videomatch_click");
                // The stat flag records whether the free-call badge was visible at click time: "1"
                // only when the view exists and is VISIBLE, otherwise "0".
                if (videoCallFreeView == null) {
                    StatUtil.logStateEvent("homepage_videocall_click", "", "0", "", "", "");
                } else {
                    if (videoCallFreeView.getVisibility() == View.VISIBLE) {
                        StatUtil.logStateEvent("homepage_videocall_click", "", "1", "", "", "");
                    } else {
                        StatUtil.logStateEvent("homepage_videocall_click", "", "0", "", "", "");
                    }
                }
                // Action 2 with showError true, so a permission refusal here shows the explanation
                // dialogs; the replay from onFragmentResume passes false.
                startVideoMatch(2, true);
                break;
            case R.id.layout_voice_match:// 语音速配
                if (FastClickChecker.tryPass()) {
                    return;
                }
                StatUtil.logSimpleClick("home_voicematch_click");
                startVoiceMatch(1, true);
                break;
            case R.id.layout_family_chat:// 家族聊天
                if (FastClickChecker.tryPass()) {
                    return;
                }
                StatUtil.logSimpleClick("home_familychat_click");
                FamilySquareActivity.start(getActivity(), false);
                break;
            case R.id.layout_task_center:// 每日任务
                StatUtil.logSimpleClick("home_taskcenter_click");
                // The task-center URL is encoded into the sourceURL parameter of a goto URI and
                // opened through NotifyActionRouter rather than by starting the web activity
                // directly.
                NotifyActionRouter.handleUri(getContext(), "goto://WebView_Page_Protocol?sourceURL=" + UrlEncoder.encodeUrl(MatchmakerConstants.taskCenterUrl));
                break;
            case R.id.iv_video_receive:
                if (FastClickChecker.tryPass()) {
                    return;
                }
                StatUtil.logSimpleClick("c_fate");
                // Skips the permission flow of startVideoMatch and goes straight to matching with
                // action 7, which startMatch turns into VideoReceiveSwitchDialog for non-male
                // users.
                startMatch(7);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the subscribers below also receive
        // events while the view is gone or the fragment is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshAbTestEvent event) {
        // Re-reads the A/B values that control the red-packet entry.
        refreshRedPaperEntry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent event) {
        // A recharge event reloads the banner config so it reflects the new state.
        loadRechargeBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onMessageEvent(HomePlayLoveEvent event) {
    }

    /**
     * Stops any voice that is playing before starting the download and playback of this user's
     * voice.
     */
    public void handleUserResponse(HomeUserResponse.UserResponse userResponse) {
        if (audioPlayManager.isPlaying()) {
            audioPlayManager.stopPlay();
        }
        preloadVoice(userResponse);
    }


    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Pausing stops the accost animation and drops any queued items.
        accostSvga.stopAnimation();
        pendingQueue.clear();
    }

    /**
     * Match action waiting for the user to return from system settings: 1 replays voice match, 2
     * replays video match, any value 0 or below means nothing is pending. It is reset to -1 after
     * the replay in onFragmentResume.
     */
    int pendingAction = -1;

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            // Clears the host's selected tab index; the cast assumes the fragment is hosted by
            // MainTabActivity.
            MainTabActivity activity = (MainTabActivity) requireActivity();
            activity.selectedTabIndex = -1;
        }

        AutoPollingManager.getInstance().sendRoomState("", "", "1");
        StatUtil.logSimpleClick("p_index");
        // Each resume reloads task info and rebuilds the new-task card from it.
        TaskInfoLoader.loadTaskInfo(new TaskInfoLoader.TaskInfoCallback() {
            @Override
            public void onTaskInfo(NewTaskRe taskRe) {
                boolean isTaskCompleted = true;
                double allGiftCount = 0;
                for (NewTaskRe.TaskItem info : taskRe.infos) {
                    if (info.status == 0) {
                        double reward = info.reward;
                    }
                }
                // The counted task ids differ by gender: 105 is counted only for female users and
                // 145 only for others. For each counted id the reward is added, and any entry with
                // status 0 marks the set as not completed.
                if (UserManager.isFemale()) {
                    for (NewTaskRe.TaskItem info : taskRe.infos) {
                        switch (info.id) {
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 120:
                            case 141:
                            case 142:
                            case 143:
                            case 144:
                                allGiftCount = allGiftCount + info.reward;
                                if (info.status == 0) {
                                    isTaskCompleted = false;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    for (NewTaskRe.TaskItem info : taskRe.infos) {
                        switch (info.id) {
                            case 102:
                            case 103:
                            case 104:
                            case 106:
                            case 120:
                            case 141:
                            case 142:
                            case 143:
                            case 144:
                            case 145:
                                if (info.status == 0) {
                                    isTaskCompleted = false;
                                }
                                allGiftCount = allGiftCount + info.reward;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Example: counted rewards 1.5 and 2.25 with registerReward "3" give 6.75; a
                // female user sees (int) 6 + "爱心" only after truncation, e.g. 6.75 becomes "6爱心",
                // while others see "6.75元".
                if (!isTaskCompleted) {
                    StatUtil.logSimpleClick("p_newguide_mission");
                    newTaskView.setVisibility(View.VISIBLE);
                    allGiftCount = allGiftCount + Double.valueOf(taskRe.registerReward);
                    String lovedGiftTip;
                    if (UserManager.isFemale()) {
                        lovedGiftTip = (int) allGiftCount + "爱心";
                    } else {
                        // Rounds half-up to two decimals before concatenating a double, so
                        // trailing zeros are dropped: 6.756 shows as "6.76元" and 6.50 as "6.5元".
                        BigDecimal bigDecimal = new BigDecimal(allGiftCount);
                        lovedGiftTip = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元";
                    }
                    newTaskTipText.setText("新人恋爱基金" + "\n" + lovedGiftTip);
                } else {
                    // When all counted tasks are done, the completion dialog pops once per
                    // install: only when the task list is non-empty and the "new_task_comp" flag
                    // is not set. The flag is set even if the dialog was skipped because messages
                    // were syncing.
                    boolean newTaskPop = ListUtils.isNotEmpty(taskRe.infos) && !UserPrefs.getBoolean("new_task_comp", false);
                    if (newTaskPop) {
                        if (!UserManager.getInstance().isMessageSyncing) {
                            NewTaskFragment.newInstance().showDialog(getChildFragmentManager());
                        }
                        UserPrefs.putBoolean("new_task_comp", true);
                    }
                    newTaskView.setVisibility(View.GONE);
                    // With the task card gone, the video-receive entry gets a bottom margin of 26
                    // pixels when it is visible and its layout params support margins.
                    if (videoReceiveView.getVisibility() == View.VISIBLE) {
                        ViewGroup.LayoutParams layoutParams = videoReceiveView.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 26;
                            videoReceiveView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });

        // Replays the match the user left for system settings, with showError false so a second
        // refusal does not reopen the dialogs, then clears the action so it runs only once.
        if (pendingAction > 0) {
            switch (pendingAction) {
                case 1:
                    startVoiceMatch(pendingAction, false);
                    break;
                case 2:
                    startVideoMatch(pendingAction, false);
                    break;
            }
            pendingAction = -1;
        }
        // Both calls go out on every resume, so the free-call badge and the recharge banner
        // reflect server state each time the tab is shown.
        updateVideoCallEntry();
        loadRechargeBanner();
    }

    @SuppressLint("CheckResult")
    private void startVoiceMatch(final int action, boolean showError) {
        if (UserManager.getInstance().isFeedLoaded) {
            ToastUtil.show("房间内或打电话时候不能速配哦");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        // The explanation panel is posted only when the microphone is not yet granted, and hidden
        // with ShowPermissionDesc(false) once the request returns, whatever the outcome.
        if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_RECORD_AUDIO));
        }
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(allGranted -> {
            EventBus.getDefault().post(new ShowPermissionDesc(false));
            if (allGranted) {
                // Male users go straight to quick match; other users first need the server-side
                // call switch checked by checkCallSwitchAndMatch.
                if (UserManager.getInstance().isMale()) {
                    QuickMatchHelper.Companion.startQuickMatch(action, getActivity(), getActivity().getSupportFragmentManager());
                } else {
                    checkCallSwitchAndMatch(action);
                }
            } else {
                // A refusal shows the microphone settings guide only when the user tapped the
                // entry, not during a replay from onResume.
                if (showError) {
                    StatUtil.logSimpleClick("c_voicematch03");
                    MfrPermissionGuard.showDialog(MfrPermission.Microphone);
                }
            }
        });
    }

    /**
     * 判断是否开启速配
     */
    @SuppressLint("CheckResult")
    private void checkCallSwitchAndMatch(final int action) {
        // Reads the call switch from the server: switchStatus "1" starts quick match; any other
        // value opens LuckTelephoneDialogFragment with the checkFlag list. Results that are not a
        // Map, and errors, are ignored.
        ApiHelper.getApiService().generalApi("getUserMatchCallSwitch")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe((o) -> {
                    if (o instanceof Map) {
                        Map map = (Map) o;
                        String flagList = (String) map.get("checkFlag");
                        String switchStatus = (String) map.get("switchStatus");
                        if (StringUtils.equals(switchStatus, "1")) {
                            // Skipped when the fragment is no longer attached by the time the
                            // response arrives.
                            if (getActivity() != null) {
                                QuickMatchHelper.Companion.startQuickMatch(action, getActivity(), getActivity().getSupportFragmentManager());
                            }
                        } else {
                            LuckTelephoneDialogFragment.Companion.newInstance(flagList).showDialog(getChildFragmentManager());
                        }
                    }
                }, (throwable) -> {
                });
    }

    /**
     * 播放语音
     *
     * @param chatMsg 语音消息
     */
    private void sendVoiceChat(ChatMessage chatMsg) {
        // Plays through the music stream from position 0, using the shared listener so completion
        // or failure refreshes the current list.
        audioPlayManager.setSource(chatMsg, getChatListener());
        audioPlayManager.setStreamType(AudioManager.STREAM_MUSIC);
        audioPlayManager.play(0L);
    }


    /**
     * 预加载 语音文件
     */
    public boolean preloadVoice(HomeUserResponse.UserResponse userInfo) {

        // Returns true only for a null user, where nothing is started; otherwise it returns false
        // right away and playback happens later in the download callback.
        if (userInfo == null) {
            return true;
        }

        final ChatMessage chatMessage = new ChatMessage();
        // The message holds only the voice URL; VoiceSendTask fills in the file and reports
        // through the callback.
        chatMessage.audioUrl = userInfo.voice;
        if (!chatMessage.downloading) {
            chatMessage.downloading = true;
            DownloadCallback<File> callback = new DownloadCallback<File>() {
                @Override
                public void onResult(File file) {
                    chatMessage.downloading = false;
                    // If the fragment is no longer visible when the download ends, the file is
                    // dropped and nothing plays.
                    if (!asFragment().isVisible()) {
                        chatMessage.audioFile = null;
                        return;
                    }
                    // A null or missing file shows a network error toast and goes through the
                    // listener's onError2, which refreshes the current tab's items.
                    if (null == file || !file.exists()) {
                        chatMessage.audioFile = null;
                        ToastUtil.showError("当前无网络，请检查网络连接");

                        getChatListener().onError2(chatMessage);
                    } else {
                        sendVoiceChat(chatMessage);
                    }
                }
            };
            // Submitted with this fragment's tag so the task is grouped under this instance.
            ErrorHandlers.submit(2, getFragmentTag(), new VoiceSendTask(chatMessage, callback));
        }
        return false;
    }

    /**
     * Only completion and error react, both by refreshing the current list tab's items on the main
     * thread, since the player may call back from another thread.
     */
    public AudioPlayManager.PlayListener getChatListener() {
        if (chatListener == null) {
            chatListener = new AudioPlayManager.PlayListener() {
                @Override
                public void onStart2(ChatMessage chatMsg) {
                }

                @Override
                public void onStop2(ChatMessage chatMsg) {

                }

                @Override
                public void onComplete2(ChatMessage chatMsg) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getCurrentTabFragment() instanceof BaseHomeListFragment) {
                                ((BaseHomeListFragment) getCurrentTabFragment()).refreshItems();
                            }
                        }
                    });
                }

                @Override
                public void onError2(ChatMessage chatMsg) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getCurrentTabFragment() instanceof BaseHomeListFragment) {
                                ((BaseHomeListFragment) getCurrentTabFragment()).refreshItems();
                            }
                        }
                    });
                }

                @Override
                public void onPrepare(ChatMessage chatMsg) {

                }

                @Override
                public void onStreamTypeChanged(int streamType) {

                }
            };
        }
        return chatListener;
    }


    /**
     * Fallback tabs used when the server home list yields no usable tab: recommend first, nearby
     * second.
     */
    private List<? extends TabInfo> defaultTabs() {
        return Arrays.asList(
                new TextHintTab("推荐", RecommendFragmentV2.class),
                new TextHintTab("附近", NearbyFragmentV2.class));
    }


    /**
     * Maps a server home entry to a tab by type: 1 and 2 are the two recommend lists, 3 and 4 the
     * two nearby lists, 5 same-province, 6 the beauty list. An empty name or an unknown type
     * yields null, and the caller skips it.
     */
    private TabInfo createTab(Home home) {
        if (StringUtils.isEmpty(home.getName())) {
            return null;
        }
        switch (home.getType()) {
            case 1:
                return new TextHintTab(home.getName(), RecommendFragment.class);
            case 2:
                return new TextHintTab(home.getName(), RecommendFragmentV2.class);
            case 3:
                return new TextHintTab(home.getName(), NearbyFragmentV2.class);
            case 4:
                return new TextHintTab(home.getName(), NearbyFragment.class);
            case 5:
                return new TextHintTab(home.getName(), SameProvinceFragment.class);
            case 6:
                // Type 6 is also dropped when followCount is exactly 1 and the install channel
                // matches the channel string checked here; updateHeadModelVisibility applies the
                // same check.
                if (UserManager.getInstance().followCount == 1 && StringUtils.equals(getChannelName(), "huawei")) {
                    return null;
                }
                return new TextHintTab(home.getName(), BeautyGirlFragment.class);
            default:
                return null;
        }
    }

    /**
     * Fetches banner config with request argument 15. An empty bannerConf or an error hides the
     * banner if it was already shown; the first non-empty result looks up, starts and shows the
     * view once, and later results only replace the list.
     */
    public void loadRechargeBanner() {
        ApiHelper.getApiService().rechargeSetting(15)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe((bean) -> {
                    if (bean == null || CollectionUtils.isEmpty(bean.bannerConf)) {
                        if (null != rechargeBanner) {
                            rechargeBanner.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if (null == rechargeBanner) {
                        rechargeBanner = (LogBannerRoom) findViewById(R.id.recharge_banner);
                        rechargeBanner.start();
                        rechargeBanner.setVisibility(View.VISIBLE);
                    }
                    rechargeBanner.setBannerListInfo(bean.bannerConf);
                }, (error) -> {
                    if (null != rechargeBanner) {
                        rechargeBanner.setVisibility(View.GONE);
                    }
                    // Errors are shown as a toast of the exception message, even though the
                    // response transformer is the no-toast variant.
                    ToastUtil.show(error.getMessage());
                });
    }

    @Override
    protected List<? extends TabInfo> createTabs() {
        // Builds tabs in server order, skipping entries createTab rejects. defaultTabIndex is the
        // position in the filtered list, not the server list, and the last entry marked default
        // wins. Example: entries [type 1 with empty name, type 2 default, type 3] give tabs
        // [RecommendFragmentV2, NearbyFragmentV2] with defaultTabIndex 0.
        List<TabInfo> list = new ArrayList<>();
        if (ListUtils.isNotEmpty(UserManager.getInstance().homeList)) {
            for (int i = 0; i < UserManager.getInstance().homeList.size(); i++) {
                Home home = UserManager.getInstance().homeList.get(i);
                TabInfo tab = createTab(home);
                if (tab != null) {
                    list.add(tab);
                    if (home.isDefault() == 1) {
                        defaultTabIndex = list.size() - 1;
                    }
                }
            }
        }

        // If nothing survives filtering, the fixed default pair is used, and defaultTabIndex keeps
        // whatever value it had.
        return list.isEmpty() ? defaultTabs() : list;
    }

    @Override
    protected void onTabSelected(int position, BaseTabOptionFragment tab) {
        // Each tab type logs its own stat event, sets the address label and refreshes its list.
        // RecommendFragmentV2 always shows "筛选", while the beauty tab only logs and leaves the
        // label as it was.
        if (tab instanceof RecommendFragment) {
            StatUtil.logSimpleClick("custom15");
            addressText.setText(shortenText(recommendCity));
            ((RecommendFragment) tab).onTabChangedRefresh();
        } else if (tab instanceof RecommendFragmentV2) {
            StatUtil.logSimpleClick("custom81");
            addressText.setText(shortenText("筛选"));
            ((RecommendFragmentV2) tab).onTabChangedRefresh();
        } else if (tab instanceof SameProvinceFragment) {
            StatUtil.logSimpleClick("custom18");
            addressText.setText(shortenText(sameProvince));
            ((SameProvinceFragment) tab).onTabChangedRefresh();
        } else if (tab instanceof NearbyFragment) {
            StatUtil.logSimpleClick("custom16");
            addressText.setText(shortenText(cityName));
            ((NearbyFragment) tab).onTabChangedRefresh();
        } else if (tab instanceof NearbyFragmentV2) {
            StatUtil.logSimpleClick("custom20");
            addressText.setText(shortenText(cityName));
            ((NearbyFragmentV2) tab).onTabChangedRefresh();
        } else if (tab instanceof BeautyGirlFragment) {
            StatUtil.logSimpleClick("homepage_looks_show");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, so any view this listener is set on consumes all touch events.
        return true;
    }

    public void setAddressVisible(boolean visible) {
        addressLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // 格式化地址格式
    private String shortenText(String address) {
        // Every label text goes through this helper so long city or province names are cut to a
        // fixed size before display.
        return StringUtils.ellipsize(address, 4.0);
    }

    /**
     * A light refresh of the current list tab; refreshHomeList below instead scrolls to the top
     * and reloads.
     */
    public void refreshCurrentList() {
        if (getCurrentTabFragment() == null) {
            return;
        }
        if (getCurrentTabFragment() instanceof BaseHomeListFragment) {
            ((BaseHomeListFragment) getCurrentTabFragment()).onTabChangedRefresh();
        }
    }

    public void refreshHomeList() {
        if (getCurrentTabFragment() instanceof BaseHomeListFragment) {
            ((BaseHomeListFragment) getCurrentTabFragment()).onSwipeTopAndRefresh();
        }
    }

    public void updateSameProvinceCity() {
        // The province name is used only when a location exists, the name is non-empty and not
        // "未知", and fine location permission is granted. Otherwise the label falls back to "筛选".
        LocationResponse location = UserManager.getLocation();
        boolean isPermission = LocationPermissionHelper.getInstance().isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (location != null && location.province != null && StringUtils.isNotEmpty(location.province.name) && !"未知".equals(location.province.name) && isPermission) {
            sameProvince = location.province.name;
        } else {
            sameProvince = "筛选";
        }

        // The label and the nearby-user switch are updated only if the same-province tab is
        // current; otherwise the value waits in sameProvince until onTabSelected shows it.
        if (getCurrentTabFragment() instanceof SameProvinceFragment) {
            addressText.setText(shortenText(sameProvince));
            if (location != null) {
                ((SameProvinceFragment) getCurrentTabFragment()).changeIsShow(location.show_nearby_user);
            }
        }
    }

    public void updateNearbyCity() {
        // Same rules as updateSameProvinceCity but with the city name. Both nearby tab types show
        // cityName, and only NearbyFragment also gets the show_nearby_user flag.
        LocationResponse location = UserManager.getLocation();
        boolean isPermission = LocationPermissionHelper.getInstance().isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (location != null && location.city != null && StringUtils.isNotEmpty(location.city.name) && !"未知".equals(location.city.name) && isPermission) {
            cityName = location.city.name;
        } else {
            cityName = "筛选";
        }
        if (getCurrentTabFragment() instanceof NearbyFragment) {
            addressText.setText("附近");
            addressText.setText(shortenText(cityName));
            if (location != null) {
                ((NearbyFragment) getCurrentTabFragment()).setNearbyUserVisible(location.show_nearby_user);
            }
        } else if (getCurrentTabFragment() instanceof NearbyFragmentV2) {
            addressText.setText(shortenText(cityName));
        }
    }

    public void setRecommendCity(String city) {
        // The city is always stored, but only the first recommend tab type shows it;
        // RecommendFragmentV2 keeps "筛选".
        this.recommendCity = city;
        if (getCurrentTabFragment() instanceof RecommendFragment) {
            addressText.setText(shortenText(recommendCity));
        } else if (getCurrentTabFragment() instanceof RecommendFragmentV2) {
            addressText.setText(shortenText("筛选"));
        }

    }

    public void resetRecommendCity() {
        // recommendCity is read back from the label, so it becomes "全国" or "筛选" depending on the
        // current tab. On any other tab neither the label nor recommendCity changes.
        if (getCurrentTabFragment() instanceof RecommendFragment) {
            addressText.setText("全国");
            recommendCity = addressText.getText().toString();
        } else if (getCurrentTabFragment() instanceof RecommendFragmentV2) {
            addressText.setText("筛选");
            recommendCity = addressText.getText().toString();
        }
    }

    public void stopCallIfNeeded() {
        // Only stops playback when a player instance already exists.
        if (AudioPlayManager.hasInstance()) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    public void showSayHelloDialog(String goRoomId, String goRoomIcon) {
        // Opens the say-hello dialog from the host activity with the given room id and icon.
        SayHellowDialog.showFromActivity(getActivity(), goRoomId, goRoomIcon, null);
    }

    private void updateVideoCallEntry() {
        // Sets the free-call badge from the user's call switch: it shows only when the index tip
        // switch is 1 and the free video-match count is above 0. Example: switch 1 and count 0
        // hide it; switch 0 hides it whatever the count. Each result logs "1" for shown or "0",
        // and errors are ignored.
        ApiHelper.getApiService().getCallSwitch(UserManager.getInstance().getUid())
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe((bean) -> {
                    if (videoCallFreeView == null) {
                        StatUtil.logStateEvent("homepage_videocall_show", "", "0", "", "", "");
                        return;
                    }
                    if (bean.getIndexPageShowTipSwitch() == 1) {
                        if (bean.getVideoMatchFreeCount() > 0) {
                            StatUtil.logStateEvent("homepage_videocall_show", "", "1", "", "", "");
                            videoCallFreeView.setVisibility(View.VISIBLE);
                        } else {
                            StatUtil.logStateEvent("homepage_videocall_show", "", "0", "", "", "");
                            videoCallFreeView.setVisibility(View.GONE);
                        }
                    } else {
                        StatUtil.logStateEvent("homepage_videocall_show", "", "0", "", "", "");
                        videoCallFreeView.setVisibility(View.GONE);
                    }
                }, (throwable) -> {
                });
    }

    final void startMatch(final int action) {
        // Runs after UserMatchHelper reports a result: male users start quick match with the
        // action; others get VideoReceiveSwitchDialog for action 7, and for any other action open
        // the pre-call screen.
        UserMatchHelper.Companion.matchUser(getActivity(), new UserMatchHelper.UserMatchListener() {
            @Override
            public void onUserMatchResult(@NonNull Map<?, ?> result) {
                if (UserManager.getInstance().isMale()) {
                    QuickMatchHelper.Companion.startQuickMatch(action, getActivity(), getActivity().getSupportFragmentManager());
                } else {
                    if (action == 7) {
                        VideoReceiveSwitchDialog.Companion.show(getActivity());
                    } else {
                        // The pre-call info takes the price stored under "entryBen" (empty if
                        // missing) and always marks the balance as enough.
                        CallInfo.Audio info = new CallInfo.Audio();
                        info.price = UserPrefs.getString("entryBen", "");
                        info.balanceEnough = "1";
                        BeforVideoRoomActiviy.launch((AppCompatActivity) getActivity(), 2, info, "", "", true, "");
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void startVideoMatch(int action, boolean showError) {
        if (UserManager.getInstance().isFeedLoaded) {
            ToastUtil.show("房间内或打电话时候不能速配哦");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) ||
                !rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA));
        }
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(allGranted -> {
            if (allGranted) {
                if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION));
                }
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(allGranted1 -> {
                    EventBus.getDefault().post(new ShowPermissionDesc(false));
                    // Location granted leads straight to matching. A refusal shows the custom
                    // location dialog only when showError is set; otherwise the action is dropped
                    // without feedback.
                    if (allGranted1) {
                        startMatch(action);
                    } else {
                        if (showError) {
                            StatUtil.logButtonClickWithSource("c_videomatch_fail", "5");
                            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_common, null);
                            TextView dialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
                            TextView dialogInfo = dialogView.findViewById(R.id.tv_dialog_info);
                            TextView tvBtnPositive = dialogView.findViewById(R.id.tv_btn_positive);
                            TextView tvBtnNegative = dialogView.findViewById(com.pelrotia.xintian.R.id.tv_btn_negtive);
                            dialogTitle.setText("权限请求");
                            // The dialog text differs by gender, and so does what happens when it
                            // is refused: for other users "禁止" and close still start the match,
                            // while female users are not matched without location.
                            if (UserManager.isFemale()) {
                                dialogInfo.setText("开启定位可以更快速匹配到附近的女性，不要错过缘分哦~ 不获得权限则无法进入速配");
                            } else {
                                dialogInfo.setText("开启定位可以快速匹配到最合适的异性，延长通话时长，获得更高收益哦~");
                            }
                            tvBtnPositive.setText("允许");
                            tvBtnNegative.setText("禁止");
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            // Read after create() so the window exists; the transparent background
                            // lets the custom layout's own shape show.
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.show();
                            // 允许
                            tvBtnPositive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // "Allow" asks again. If that request is denied and both
                                    // checks still report no permission, a third request is made,
                                    // and a refusal there stores the pending action and opens app
                                    // settings.
                                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(allgranted -> {
                                        if (allgranted) {
                                            startMatch(action);
                                        } else {
                                            boolean isPermission = LocationPermissionHelper.getInstance().isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                                            if (!isPermission && !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(allgranted1 -> {
                                                    if (!allgranted1) {
                                                        pendingAction = action;
                                                        LocationPermissionHelper.getInstance().startAppSettingForActivityResult(getActivity());
                                                    } else {
                                                        startMatch(action);
                                                    }
                                                });
                                            } else {
                                                pendingAction = action;
                                                LocationPermissionHelper.getInstance().startAppSettingForActivityResult(getActivity());
                                            }
                                        }
                                    });
                                    // Dismisses right after starting the request, not after it
                                    // resolves, so the dialog is already gone when the settings
                                    // screen opens.
                                    dialog.dismiss();
                                }
                            });
                            // 禁止
                            tvBtnNegative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Refusing location still lets non-female users match, since
                                    // for them location only improves matching.
                                    if (!UserManager.isFemale()) {
                                        startMatch(action);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // The close icon acts like "禁止": non-female users go on to match, and
                            // the dialog is dismissed either way.
                            dialogView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close).setOnClickListener(v -> {
                                if (!UserManager.isFemale()) {
                                    startMatch(action);
                                }
                                dialog.dismiss();
                            });
                        }
                    }
                });
            } else {
                // Microphone or camera refusal hides the panel and offers a settings dialog only
                // when the user tapped the entry; OpenSettingsDialogCallback gets the fragment and
                // the action.
                if (showError) {
                    EventBus.getDefault().post(new ShowPermissionDesc(false));
                    StatUtil.logButtonClickWithSource("c_videomatch_fail", "3");
                    String appName = NetworkUtil.getAppDisplayName();
                    CommonDialogs2.showCommonDialogCancelable(getActivity(), "权限请求", "“" + appName + "”请求摄像头权限，是否允许?\n具体包括: 相机、麦克风等权限。您也可以在“设置”>“应用与权限”>“权限管理”中更改权限配置", "允许", "禁止", new OpenSettingsDialogCallback(this, action), false);
                }
            }
        });
    }

    /**
     * Confirming the settings guide marks voice match (action 1) as pending, so it is retried on
     * the next resume.
     */
    private MfrPermissionGuard.PermissionDialogCallback permissionCallback = new MfrPermissionGuard.PermissionDialogCallback() {
        @Override
        public void positiveClick() {
            pendingAction = 1;
        }

        @Override
        public void negativeClick() {
        }
    };

    private void refreshRedPaperEntry() {
        // Acts only when the online-URL A/B value is non-empty: show value "taskCenter" shows the
        // entry and loops the animation endlessly, "listCenter" hides it, and any other value
        // leaves the visibility unchanged.
        onlineUrl = AbTestManager.INSTANCE.getAbValue(SwitchEnum.ExpEnterOnlineUrlValue);
        if (!TextUtils.isEmpty(onlineUrl)) {
            if (StringUtils.equals("taskCenter", AbTestManager.INSTANCE.getAbValue(SwitchEnum.ExpEnterShowValue))) {
                redPaperSvga.setVisibility(View.VISIBLE);
                redPaperSvga.startSVGAAnim("red_paper.svga", ValueAnimator.INFINITE);
            } else if (StringUtils.equals("listCenter", AbTestManager.INSTANCE.getAbValue(SwitchEnum.ExpEnterShowValue))) {
                redPaperSvga.setVisibility(View.GONE);
            }
        }
    }

    private String getChannelName() {
        // Falls back to "primary" when the channel reader returns null, so comparisons never
        // receive null.
        return WalleChannelReader.getChannel(GameApplication.getContext()) != null ? WalleChannelReader.getChannel(GameApplication.getContext()) : "primary";
    }

    public void updateHeadModelVisibility() {
        // The head model view is hidden only when followCount is exactly 1 and the channel matches
        // the string checked here; every other case shows it.
        if (UserManager.getInstance().followCount == 1) {
            if (StringUtils.equals(getChannelName(), "huawei")) {
                headModelView.setVisibility(View.GONE);
            } else {
                headModelView.setVisibility(View.VISIBLE);
            }
        } else {
            headModelView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void loadBatchSayHiConfig() {
        // Stores the "exp_batchSayHi" value from the A/B config into
        // SharedStringHolder.sharedValue, where code elsewhere can read it. Results that are not a
        // Map are ignored, as are errors.
        ApiHelper.getApiService().clientGetABTestConfig("clientGetABTestConfig")
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(result -> {
                    if (result instanceof Map) {
                        Map<?, ?> body = (Map<?, ?>) result;
                        SharedStringHolder.sharedValue = body.get("exp_batchSayHi").toString();
                    }
                }, error -> {});
    }

    @SuppressLint("CheckResult")
    public void checkBatchLikeButton() {
        // Parses the raw response as JSON. The batch-say-hi config is fetched only when "ec" is 0,
        // "data" is present and its "showButton" is true, so sharedValue is only updated for users
        // who get the button.
        ApiHelper.getApiService().showBatchLikeButton("showBatchLikeButton")
                .compose(TheadHelper.applySchedulers())
                .subscribe(res -> {
                    JSONObject json = new JSONObject(res);
                    if (json.optInt("ec") == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data == null) return;
                        boolean s = data.optBoolean("showButton");
                        if (s) {
                            loadBatchSayHiConfig();
                        }
                    }
                }, error -> {
                });
    }

    /**
     * Gives anonymous callbacks a typed reference to this fragment, used by preloadVoice to check
     * visibility when a download ends.
     */
    private Fragment asFragment() {
        return this;
    }
}
