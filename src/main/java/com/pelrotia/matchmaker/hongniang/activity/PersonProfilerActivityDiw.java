/*
 * Shows a user's profile screen: it fetches the record for the userId in the launch intent and
 * binds avatar, name, location, online line, voice intro, room, lover or guard badges and
 * verification icons, then hands the whole record to the information tab. Whether the viewer is
 * looking at their own profile decides most branches. Own profiles get edit, feed-publish and
 * reward controls and reload on every resume. Other profiles get like, chat, call, follow and
 * report actions. API results update shared fields such as followState and baseInfo.followNew,
 * which later clicks read to choose their path. Voice intros play through MessageQueue after a
 * background download; playback is stopped on pause and released on destroy.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.baseroom.storage.prefs.SpHelper;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tabs.SlidingIndicator;
import com.talvetra.framework.base.tabs.TabInfo;
import com.talvetra.framework.utils.ScreenUtil;
import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.mmutil.task.ThreadUtil;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.OnItemSelectedListener;
import com.talvetra.momo.audio.AudioFileCallback;
import com.talvetra.momo.audio.opus.core.OpusManager;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppContext;
import com.pelrotia.matchmaker.CacheDirs;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserApproveInfo;
import com.pelrotia.matchmaker.bean.UserBaseInfo;
import com.pelrotia.matchmaker.bean.UserProfile;
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent;
import com.pelrotia.matchmaker.device.rom.RomUtil;
import com.pelrotia.matchmaker.framework.baseview.GameBaseScrollTabGroupActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.UrlConfig;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.audio.player.MessageQueue;
import com.pelrotia.matchmaker.hongniang.audio.player.VoiceDownloadTask;
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData;
import com.pelrotia.matchmaker.hongniang.data.store.MessageStore;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.FeedJubaoDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GuardHeFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.OnSayHelloDismissListener;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.fragment.AllFeedFragment;
import com.pelrotia.matchmaker.hongniang.fragment.PersonInformationFragment;
import com.pelrotia.matchmaker.hongniang.greet.GreetCallback;
import com.pelrotia.matchmaker.hongniang.greet.GreetHelper;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.utils.NewTaskHelper;
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;
import com.pelrotia.matchmaker.hongniang.utils.RecommendDialogHelper;
import com.pelrotia.matchmaker.hongniang.utils.RoomLauncher;
import com.pelrotia.matchmaker.hongniang.utils.TextHelper;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.FamilyTabInfo;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.loader.callback.ImageLoadCallback;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.permission.PermissionHelper;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.AppInfo;
import com.pelrotia.matchmaker.util.AudioFileHelper;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.DensityUtils;
import com.pelrotia.matchmaker.util.LocationHelper;
import com.pelrotia.matchmaker.util.RoomModeHelper;
import com.pelrotia.matchmaker.util.SimpleSubscriber;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.SwitchEnum;
import com.pelrotia.matchmaker.util.SwitchManager;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.profileview.UserProfilePhotoPager;
import com.pelrotia.matchmaker.view.state.LoadStateController;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * onClick handles every registered view, and PermissionCallback receives the camera or album
 * permission results; getTabFragments supplies the tabs for the scroll-tab base activity.
 */
public class PersonProfilerActivityDiw extends GameBaseScrollTabGroupActivity
        implements View.OnClickListener, PermissionCallback {
    /**
     * Profile owner's id, read from the "userId" extra in onCreate; initData finishes the activity
     * when it is empty.
     */
    String userId;

    /**
     * Stays null until the first successful bind; loadProfile uses that null to decide whether to
     * show the full-screen loading and error states, so later reloads happen silently.
     */
    UserProfile profile;
    private LoadStateController loadingHelper;
    private View inRoomIcon;
    private BoldTextView nameView;
    private TextView addressView, distanceView, onlineStateView, moneyView, voiceTimeView, roomLivingText,
            tipNameView, tipTextView, xuanyanView, profileIdView;
    private UserProfilePhotoPager photoPager;
    private ImageView seedFeedIcon, jubaoIcon, roomLivingIcon, loverIcon, pushFeedIcon, editAvatarIcon, editXuanyanIcon, tipAvatarView;
    private View centerRoomRoot;
    private Toolbar toolbar;
    private MomoSVGAImageView voicePlayIcon;
    private View profileBg, lover_parent, realPersonIcon, realNameIcon, bottomBar, voicePlayParent, copyView;
    private View replaceWxView;
    private View guardParent;
    private ImageView guardIcon, waitingGuardIcon;
    private View menuForInformation;
    private View attentionLayout;
    private AppBarLayout appBar;
    private View sendCallView;


    /**
     * Voice intro built in bindProfile from whichever voice URL applies; it stays null when no
     * voice is shown, and checkVoiceDownload returns at once for null.
     */
    private ChatMessage voiceMessage;
    protected MessageQueue.VoiceListener voiceListener;

    private ArrayList<String> tips = new ArrayList<>();


    View sayHelloIcon, sayHelloText;
    ImageView zanChatIcon;

    /**
     * 1 once the viewer has liked this user, 0 otherwise. It is set from userBaseInfo.follow in
     * bindProfile and set to 1 after a like, and sendGreeting uses it to choose between the like
     * flow and opening a chat.
     */
    int followState = 0;

    /**
     * Player obtained from MessageQueue.getInstance; it is stopped in onPause and released in
     * onDestroy.
     */
    MessageQueue voicePlayer = MessageQueue.getInstance();

    /**
     * The launch "type" extra. sendGreeting maps it to the analytics sourceTag, and bindProfile
     * passes it on to the information tab.
     */
    private int fromType;
    /**
     * Starts empty and is set from lover.loverUid in bindProfile; the lover row click, the lover
     * dialog and the unbind call all read it.
     */
    private String loverUid = "";

    private UserBaseInfo.Lover lover;
    private UserBaseInfo.Guarder guarder;
    private UserApproveInfo approveInfo;

    /**
     * Set by onFeedPageSelected; on the feed tab, onTabSelected shows the badge icon only while
     * this is true and the profile is the viewer's own.
     */
    private boolean feedTabSelected = false;
    /**
     * When true, the next onResume reloads the profile and clears it again; markNeedRefresh sets
     * it.
     */
    public boolean needRefresh = false;

    private UserBaseInfo baseInfo;

    private String innerSource;
    /**
     * Analytics source label computed by sendGreeting and passed on to the chat screens it opens.
     */
    String sourceTag;

    private PermissionHelper permissionHelper;

    /**
     * Shown when the bound day count is not above lover.unbindTime; time is that parsed day count,
     * inserted into the message.
     */
    private void showCannotUnbindDialog(int time) {
        CommonDialog.showAlert(this, "绑定15天内的情侣不允许解除绑定（当前已绑定" + time + "天）", "知道啦", null);
    }

    /**
     * Asks for confirmation before unbindLover2 is called; the negative button does nothing.
     */
    private void showConfirmUnbindDialog(int time) {
        CommonDialog.showConfirm(this, "提示", "人生得一知己不容易，确认要解除情侣关系吗？（当前已绑定" + time + "天）", "确定", "取消",
                new CommonDialog.DialogListener() {
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public void onPositive() {
                        unbindLover2();
                    }
                });
    }


    /**
     * Reached only from the viewer's own profile, through the lover row. The positive button opens
     * the lover's profile. The negative button checks how long the pair has been bound: with
     * loverTime "10" and unbindTime 15, 10 <= 15 shows the refusal, while "20" leads to the
     * confirm dialog. A loverTime that is not an integer makes the negative button do nothing.
     */
    private void showLoverDialog() {
        if (lover == null)
            return;
        CommonDialog.showConfirm(this, "提示", String.format("你和%s是平台认证的情侣哦（成为情侣%s天）", lover.loverName, lover.loverTime), "去主页",
                "解除情侣关系", new CommonDialog.DialogListener() {
                    @Override
                    public void onNegative() {
                        try {
                            int loverDay = Integer.parseInt(lover.loverTime);
                            if (loverDay <= lover.unbindTime) {//不可以解除
                                showCannotUnbindDialog(loverDay);
                            } else {
                                showConfirmUnbindDialog(loverDay);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }

                    @Override
                    public void onPositive() {
                        PersonProfilerActivityDiw.startProfile(thisActivity(), loverUid);
                    }
                });
    }

    /**
     * Opens a profile with type 0 and an empty innerSource, so sendGreeting falls to its default
     * branch and sourceTag stays empty.
     */
    public static void startProfile(Context context, String userId) {
        startProfileWithType(context, userId, 0, "");
    }

    /**
     * onCreate, initData and getTabFragments read these extras back under the same keys.
     */
    public static void startProfileWithType(Context context, String userId, int type, String innerSource) {
        Intent intent = new Intent(context, PersonProfilerActivityDiw.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        intent.putExtra("innerSource", innerSource);
        context.startActivity(intent);
    }

    /**
     * Sends the unfollow request. On success it resets baseInfo.followNew to 0, which makes
     * showMoreMenu drop its unfollow entry, and shows the follow button again. A failure only
     * closes the loading dialog.
     */
    private void cancelFollow() {
        LoadingDialog.showLoading(thisActivity());
        Map<String, String> params = new HashMap<>();
        params.put("action", "userUnFollow");
        params.put("toUid", userId);
        params.put("fromUid", UserManager.getInstance().getUid());
        ApiHelper.getApiService().generalApi(params).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("取消关注成功");
                    if (baseInfo != null) {
                        baseInfo.followNew = 0;
                    }
                    attentionLayout.setVisibility(View.VISIBLE);
                    Analytics.track("c_profile_unfollow");
                }, throwable -> LoadingDialog.dismissLoading());
    }

    /**
     * type selects the action: 1 is the contact-exchange button, 2 the like/chat button and 3 the
     * call button. Before the viewer has liked (followState 0), a like is sent first and the chat
     * opens only from the say-hello dialog. After that, the chat or call opens directly.
     */
    @SuppressLint("CheckResult")
    private void sendGreeting(final int type) {
        // Reset first so a value from an earlier call does not carry over. fromType 0, 20 and any
        // unlisted value fall to default, which uses innerSource when it is non-null.
        sourceTag = "";
        switch (fromType) {
            case 1:
                sourceTag = "p_index_profile";
                break;
            case 2:
                sourceTag = "room_profile";
                break;
            case 3:
                sourceTag = "p_group_profile";
                break;
            case 4:
                sourceTag = "group_profile";
                break;
            case 5:
                sourceTag = "from_firendlist";
                break;
            case 6:
                sourceTag = "from_firendsq";
                break;
            case 7:
                sourceTag = "p_message_likeme";
                break;
            case 8:
                sourceTag = "p_message_like";
                break;
            case 9:
                sourceTag = "p_seen_me";
                break;
            case 10:
                sourceTag = "p_message";
                break;
            case 11:
                sourceTag = "p_news_rec";
                break;
            case 12:
                sourceTag = "p_news_friend";
                break;
            case 13:
                sourceTag = "p_profile_news";
                break;
            case 14:
                sourceTag = "p_me_news";
                break;
            case 15:
            case 19:
                sourceTag = "p_message_news";
                break;
            case 16:
                sourceTag = "ownpage001";
                break;
            case 17:
                sourceTag = "p_apprentice_rewards";
                break;
            case 18:
                sourceTag = "push";
                break;
            case 21:
                sourceTag = "p_index_province_profile";
                break;
            case 22:
                sourceTag = "p_index_city_profile";
                break;
            default:
                if (innerSource != null)
                    sourceTag = innerSource;
                break;
        }
        // Only the analytics event depends on type here; the action itself is chosen below.
        if (type == 3) {
            Analytics.trackWithSource("click_profile_voicecall", sourceTag);
        } else if (type == 1) {
            Analytics.track("click_profile_exwechat");
        } else {
            Analytics.track("click_profile_hello");
        }
        if (followState == 0) {
            Analytics.trackClick("zan");
            // The like goes out with the fixed label "likeis001" and the sourceTag computed above.
            LoadingDialog.showLoading(this);
            GreetHelper.sendLike(this, userId,
                    "" + profile.isMatchMaker,
                    profile.userName,
                    profile.sex,
                    profile.avatarUrl + "",
                    "likeis001",
                    sourceTag,
                    true,
                    new GreetCallback() {

                        @Override
                        public void onSuccess() {
                            // Success sets followState to 1 so the next tap opens the chat
                            // directly. It also hides the say-hello hint, swaps the button to its
                            // chat image and posts a RefreshHomeEvent carrying this userId.
                            LoadingDialog.dismissLoading();
                            followState = 1;
                            sayHelloIcon.setVisibility(View.GONE);
                            sayHelloText.setVisibility(View.GONE);
                            LoadingDialog.dismissLoading();
                            ToastUtil.show("点赞成功");
                            zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
                            EventBus.getDefault().post(new RefreshHomeEvent(1, userId));
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismissLoading();
                            // Error code 10408 gets the same button state as a success, but
                            // without the toast or event; any other error only closes the loading
                            // dialog.
                            if (e instanceof ApiException && ((ApiException) e).getCode() == 10408) {
                                followState = 1;
                                sayHelloIcon.setVisibility(View.GONE);
                                zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
                                sayHelloText.setVisibility(View.GONE);
                            }
                        }

                        // The chat opens when the say-hello dialog is dismissed. The last two
                        // arguments of startVoiceChat are 0,1 for a call and 1,0 for the
                        // contact-exchange action.
                        @Override
                        public void onSayHello() {
                            SayHellowDialog.showDialog(thisActivity(), profile.avatarUrl, profile.sex, new
                                    OnSayHelloDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            if (type == 3) {
                                                ChatActivity.startVoiceChat(PersonProfilerActivityDiw.this, userId,
                                                        profile.userName,
                                                        profile.avatarUrl + "",
                                                        "msg",
                                                        "ownPage",
                                                        sourceTag,
                                                        0,
                                                        1);
                                            } else if (type == 1) {
                                                ChatActivity.startVoiceChat(PersonProfilerActivityDiw.this, userId,
                                                        profile.userName,
                                                        profile.avatarUrl + "",
                                                        "msg",
                                                        "ownPage",
                                                        sourceTag,
                                                        1,
                                                        0);

                                            } else {
                                                ChatActivity.startChatWithType(PersonProfilerActivityDiw.this, userId,
                                                        profile.userName,
                                                        profile.avatarUrl + "",
                                                        "msg",
                                                        "ownPage",
                                                        sourceTag);
                                            }
                                        }
                                    });
                        }
                    });
        } else {
            // Already liked, so the chat or call opens immediately. For a call, unlock code "13"
            // in baseInfo.unlockFunc starts a direct voice call; otherwise the chat screen opens
            // in call mode. Exceptions here are only printed.
            try {
                if (type == 3) {
                    if (hasUnlockFunc("13")) {
                        VoiceChatActivity.Companion.startCall(thisActivity(), false, userId, profile.avatarUrl, profile.userName,
                                profile.sex, "", 0, 0);
                    } else {
                        ChatActivity.startVoiceChat(this, userId, profile.userName, profile.avatarUrl + "",
                                "msg", "ownPage", sourceTag, 0, 1);
                    }
                } else if (type == 1) {
                    ChatActivity.startVoiceChat(this, userId, profile.userName, profile.avatarUrl + "",
                            "msg", "ownPage", sourceTag, 1, 0);
                } else {
                    ChatActivity.startChatWithType(this, userId, profile.userName,
                            profile.avatarUrl + "",
                            "msg",
                            "ownPage",
                            sourceTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void follow() {
        LoadingDialog.showLoading(thisActivity());
        Map<String, String> params = new HashMap<>();
        params.put("action", "userFollow");
        params.put("fromUid", UserManager.getInstance().getUid());
        params.put("toUid", userId);
        ApiHelper.getApiService().generalApi(params).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(bean -> {
                    LoadingDialog.dismissLoading();
                    if (bean instanceof Map) {
                        boolean isFriend = (boolean) ((Map) bean).get("isFriend");
                        if (baseInfo != null) {
                            baseInfo.followNew = 1;
                        }
                        attentionLayout.setVisibility(View.GONE);
                        if (isFriend) {
                            ToastUtil.show("你们互相关注了对方");
                        } else {
                            ToastUtil.show(UserManager.getInstance().isMale() ? "关注对方成功" : "关注对方成功，互相关注后无法获得收益");
                        }
                        Analytics.track("c_profile_follow");
                    }
                }, throwable -> LoadingDialog.dismissLoading());
    }

    @SuppressLint("CheckResult")
    private void unbindLover2(){
        ApiHelper.getApiService().unbindLover("unbindLover", loverUid)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtil.show("情侣关系解除成功");
                        lover_parent.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void openEditProfile() {
        Intent intent = new Intent(this, PersonalProfileEditActivity.class);
        startActivity(intent);
    }

    /**
     * Creates an empty JPEG named IMG_ plus the current milliseconds in the avatar thumbnail cache
     * directory, then opens the camera screen to write into it. tmp is null only when building the
     * File throws; if createNewFile fails the method still continues. The result comes back in
     * onActivityResult under request code 102.
     */
    final void takePhoto() {
        File tmp = null;
        try {
            tmp = new File(CacheDirs.getDir(MomoDir.TALVETRA_AVATAR_THUMB), "IMG_"
                    + System.currentTimeMillis() + ".jpg");
            if (!tmp.exists()) {
                tmp.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tmp == null) return;
        FeedCameraActivity.Companion.start(this, tmp.getAbsolutePath(), 102);
    }

    /**
     * Finishes at once when there is no userId. Other users' profiles load here. The viewer's own
     * profile hides the bottom action bar and contact button instead, and onResume loads it.
     */
    private void initData() {
        if (StringUtils.isEmpty(userId)) {
            finish();
            return;
        }
        fromType = getIntent().getIntExtra("type", 0);
        innerSource = getIntent().getStringExtra("innerSource");
        if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(innerSource)) {
            Analytics.trackWithUser("ownpage001", userId, innerSource);
        }
        if (StringUtils.isEmpty(userId)) {
            finish();
            return;
        }
        if (!UserManager.isSelf(userId)) {
            loadProfile();
        } else {
            bottomBar.setVisibility(View.GONE);
            replaceWxView.setVisibility(View.GONE);
        }
    }

    /**
     * Every view listed here is routed to onClick, which tells them apart by identity.
     */
    private void bindListeners() {
        zanChatIcon.setOnClickListener(this);
        centerRoomRoot.setOnClickListener(this);
        pushFeedIcon.setOnClickListener(this);
        jubaoIcon.setOnClickListener(this);
        editAvatarIcon.setOnClickListener(this);
        lover_parent.setOnClickListener(this);
        voicePlayIcon.setOnClickListener(this);
        addressView.setOnClickListener(this);
        realPersonIcon.setOnClickListener(this);
        realNameIcon.setOnClickListener(this);
        guardParent.setOnClickListener(this);
        replaceWxView.setOnClickListener(this);
        sendCallView.setOnClickListener(this);
        editXuanyanIcon.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        copyView.setOnClickListener(this);
        // Switches the toolbar and header icons between light and dark variants as the app bar
        // collapses.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Collapse range in pixels: 300dp, minus the status bar height only when translucent
            // status bars are supported, minus the action bar height.
            int maxDistance = ScreenUtil.dpToPx(300)
                    - (StatusBarUtil.isTranslucentSupported() ? StatusBarUtil.getStatusBarHeight(PersonProfilerActivityDiw.this) : 0)
                    - ScreenUtil.getDimension(R.dimen.actionbar_height);

            // Starts at MAX_VALUE so the first offset always passes the duplicate check.
            int lastIndex = Integer.MAX_VALUE;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (lastIndex == i)
                    return;
                lastIndex = i;
                // alpha is the collapsed fraction, capped at 1. The dark icons appear once alpha
                // squared passes 0.9, which is about 95% collapsed. With maxDistance 600, offset
                // -580 gives 0.967, squared 0.934, so dark icons show. Offset -560 gives 0.933,
                // squared 0.871, so light icons show.
                float alpha = Math.min(1f, ((float) Math.abs(i)) / maxDistance);
                if (alpha * alpha > 0.9) {
                    toolbar.setNavigationIcon(R.drawable.back_title_arrow_toolbar);
                    jubaoIcon.setImageResource(R.drawable.higame_ic_toother_profile);
                    editAvatarIcon.setImageResource(R.drawable.bg_edit_proflier_gray);
                } else {
                    toolbar.setNavigationIcon(R.drawable.back_title_arrow_whrit);
                    jubaoIcon.setImageResource(R.drawable.higame_ic_toother_whwit);
                    editAvatarIcon.setImageResource(R.drawable.bg_edit_profiler_black);
                }
            }
        });
    }

    /**
     * Sets up the Opus audio manager with a callback that only resolves files through
     * AudioFileHelper; start, data and state events are ignored. OpusManager.release in onDestroy
     * pairs with this.
     */
    private void initAudio() {
        OpusManager.init(false, new AudioFileCallback() {
            @Override
            public File getAudioFile(String s) throws Exception {
                return AudioFileHelper.getAudioFile(s);
            }

            @Override
            public void onStart(String str) {
            }

            @Override
            public void onData(String s, byte[] bytes) {
            }

            @Override
            public void onStateChanged(int i) {

            }
        });
    }

    /**
     * toolbar must be assigned before this runs, as onCreate does, because the navigation icon is
     * set on it here. Some ids come from another module's R class.
     */
    private void initViews() {
        nameView = findViewById(R.id.profile_tv_name);
        centerRoomRoot = findViewById(R.id.rl_root_center_room);
        profileBg = findViewById(R.id.fragment_perfile_bg);
        menuForInformation = findViewById(R.id.rl_menu_for_information);
        addressView = findViewById(com.pelrotia.xintian.R.id.tv_address);
        onlineStateView = findViewById(R.id.tv_online_state);
        distanceView = findViewById(R.id.tv_online_distance);
        voiceTimeView = findViewById(com.pelrotia.xintian.R.id.tv_voice_time);
        moneyView = findViewById(R.id.tv_profiler_money);
        jubaoIcon = findViewById(R.id.iv_jubao);
        voicePlayIcon = findViewById(com.pelrotia.xintian.R.id.iv_play_voice);
        pushFeedIcon = findViewById(R.id.person_push_feed);
        appBar = findViewById(R.id.appbar_id);
        editAvatarIcon = findViewById(R.id.iv_edit_avatar);
        // Enlarges the edit icon's touch area by 15dp.
        DensityUtils.expandTouchArea(editAvatarIcon, ScreenUtil.dpToPx(15));
        sayHelloIcon = findViewById(R.id.iv_say_hello);
        sayHelloText = findViewById(R.id.tv_say_hallow);
        tipNameView = findViewById(R.id.iv_tip_name);
        tipTextView = findViewById(R.id.iv_tip_tip);
        tipAvatarView = findViewById(R.id.iv_tip_avatar);
        sendCallView = findViewById(R.id.ll_send_call);
        zanChatIcon = findViewById(R.id.iv_zan_chat);
        seedFeedIcon = findViewById(R.id.bg_seed_firsd_feed);
        loverIcon = findViewById(R.id.iv_lover);
        lover_parent = findViewById(R.id.lover_parent);
        guardIcon = findViewById(R.id.iv_guard);
        guardParent = findViewById(R.id.guard_parent);
        waitingGuardIcon = findViewById(R.id.iv_waiting_guard);
        realPersonIcon = findViewById(R.id.iv_real_person);
        realNameIcon = findViewById(R.id.iv_real_name);
        bottomBar = findViewById(R.id.fl_bottom);
        voicePlayParent = findViewById(R.id.iv_play_voice_parent);
        copyView = findViewById(R.id.tv_copy);
        inRoomIcon = findViewById(R.id.iv_in_room);
        attentionLayout = findViewById(R.id.ll_attention);
        roomLivingIcon = findViewById(R.id.iv_room_living);
        roomLivingText = findViewById(R.id.tv_room_living);
        profileIdView = findViewById(R.id.tv_profile_id);
        replaceWxView = findViewById(R.id.tv_replace_wx);
        xuanyanView = findViewById(R.id.tv_xuanyan);
        editXuanyanIcon = findViewById(R.id.iv_edit_xuanyan);

        toolbar.setNavigationIcon(R.drawable.back_title_arrow_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoPager = findViewById(R.id.photo_pager);
        photoPager.initView();
        photoPager.setOnPageChangeListener(new UserProfilePhotoPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * True when baseInfo.unlockFunc contains the given code; sendGreeting asks for "13" before a
     * direct voice call. baseInfo has to be bound before this is called.
     */
    private boolean hasUnlockFunc(String type_13) {
        return baseInfo.unlockFunc.contains(type_13);
    }

    /**
     * The menu is built from followNew at the moment it opens. Followed users get unfollow, report
     * and cancel; others get report and cancel. The positions are mapped back to match, and the
     * final cancel entry does nothing.
     */
    private void showMoreMenu() {
        final boolean isFollowed = baseInfo != null && baseInfo.followNew == 1;
        String[] menuText = isFollowed ? new String[]{"取消关注", "举报", "取消"} : new String[]{"举报", "取消"};

        ActionSheetDialog dialog = new ActionSheetDialog(this, menuText);
        dialog.setTitle("");
        showDialog(dialog);
        dialog.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemSelected(int position) {
                if (position == 0) {
                    if (isFollowed) {
                        cancelFollow();
                    } else {
                        showReportMenu();
                    }
                } else if (position == 1) {
                    if (isFollowed)
                        showReportMenu();
                }
            }
        });
    }

    /**
     * Requests the profile, passing "0" when the id is the viewer's own and "1" otherwise. Code 0
     * binds the data and hides the placeholder background. Codes 10108 and 10113 show the
     * account-deleted or account-banned message and finish. Any other code toasts the server
     * message. Loading and error views appear only before the first successful bind, so a failed
     * reload keeps the old content.
     */
    @SuppressLint("CheckResult")
    private void loadProfile() {
        if (profile == null) {
            loadingHelper.showLoading();
        }
        ApiHelper.getApiService()
                .getUserProfile("getUserProfile", userId, com.pelrotia.matchmaker.util.StringUtils.isEqual(UserManager.getInstance().getUid(), userId) ? "0" : "1")
                .compose(TheadHelper.applySchedulers())
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        if (profile == null) {
                            loadingHelper.showContent();
                        }
                        profileBg.setVisibility(View.GONE);
                        bindProfile(data.getData());
                    } else if (data.getCode() == 10108) {
                        ToastUtil.show("该账号已注销");
                        finish();
                    } else if (data.getCode() == 10113) {
                        ToastUtil.show("该用户账号异常，禁止访问");
                        finish();
                    } else {
                        if (profile == null) {
                            loadingHelper.showError();
                        }
                        ToastUtil.show(data.getMsg());
                    }
                }, throwable -> {
                    if (profile == null) {
                        loadingHelper.showError();
                    }
                });
    }

    /**
     * Prepares the player with this screen's listener and starts playback from position 0.
     */
    private void playVoiceMessage(ChatMessage msg) {
        voicePlayer.prepare(msg, getVoiceListener());
        voicePlayer.setStreamType(3);
        voicePlayer.start(0L);
    }

    /**
     * Returns true only for a null message. Otherwise it starts a background VoiceDownloadTask,
     * unless the message's downloading flag shows one is already running, and plays the file when
     * it arrives. The result is dropped if the activity is gone or finishing. A missing file
     * clears audioFile, shows a no-network toast and resets the play icon through onPlayError.
     */
    private boolean checkVoiceDownload(final ChatMessage message) {
        if (message == null) {
            return true;
        }
        if (message.downloading == false) {
            message.downloading = true;
            ImageLoadCallback<File> callback2 = new ImageLoadCallback<File>() {
                @Override
                public void onLoaded(File file) {
                    message.downloading = false;
                    if (thisActivity() != null && !thisActivity().isFinishing()) {
                        if (file == null || !file.exists()) {
                            message.audioFile = null;
                            ToastUtil.showLong("当前无网络，请检查网络连接");
                            getVoiceListener().onPlayError(message);
                        } else {
                            playVoiceMessage(message);
                        }
                    } else {
                        message.audioFile = null;
                    }
                }
            };
            VoiceDownloadTask task = new VoiceDownloadTask(message, callback2);
            ThreadUtil.execute(2, getTaskTag(), task);
        }
        return false;
    }

    /**
     * Positions 0, 1 and 2 open the chat, feed and profile report dialogs; 3 is cancel. The
     * profile report carries the approved avatar, name and declaration, so profile must already be
     * loaded.
     */
    private void showReportMenu() {
        ActionSheetDialog dialog = new ActionSheetDialog(thisActivity(),
                new String[]{"聊天违规", "动态违规", "资料违规", "取消"});
        dialog.setTitle("");
        showDialog(dialog);
        dialog.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemSelected(int position) {
                if (position == 0) {
                    BaseDialogFragment fragment = ReportDialogFragment.Companion.newChatReport(userId);
                    if (fragment != null)
                        fragment.showIn(getSupportFragmentManager());
                } else if (position == 1) {
                    BaseDialogFragment fragment = new FeedJubaoDialog();
                    fragment.showIn(getSupportFragmentManager());
                } else if (position == 2) {
                    BaseDialogFragment fragment = ReportDialogFragment.Companion.newProfileReport(userId, profile.passAvatarUrl, profile.userName, profile.matchDeclaration);
                    if (fragment != null)
                        fragment.showIn(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Only the own profile's address view triggers this. The address text changes only when a
     * non-blank city name comes back; otherwise the earlier text stays.
     */
    private void requestLocation() {
        LocationHelper.request(0, this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(@Nullable LocationResponse response) {
                if (response != null && response.city != null) {
                    if (TextHelper.isNotBlank(response.city.name))
                        addressView.setText(response.city.name);
                }
            }
        });
    }

    /**
     * Asks the server whether the viewer may post, then runs the publish permission check with
     * ProfileFeedPublishListener. An error only closes the loading dialog.
     */
    @SuppressLint("CheckResult")
    private void checkFeedStatus() {
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService().checkUserFeedStatus("checkUserFeedStatus")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> PermissionChecker.check(thisActivity(), null, 3, new ProfileFeedPublishListener(PersonProfilerActivityDiw.this)),
                        throwable -> LoadingDialog.dismissLoading());
    }

    /**
     * Binds one User record to all views. It stores approveInfo and baseInfo first and stops if
     * userProfile is null. The room, like, lover/guard and follow parts run only when userBaseInfo
     * is present. Avatar, name, address, online line, voice, message-store caching, the
     * information tab and verification badges follow for every record with a profile.
     */
    @SuppressLint("CheckResult")
    private void bindProfile(User data) {
        if (data != null) {
            profileIdView.setText(String.format("ID: %s", userId));
            profile = data.userProfile;
            approveInfo = data.userApproveInfo;
            baseInfo = data.userBaseInfo;

            if (profile == null) {
                return;
            }
            if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.matchDeclaration))
                xuanyanView.setText(profile.matchDeclaration);

            ArrayList<String> list = new ArrayList<>();

            if (data.userBaseInfo != null) {
                // A room badge needs both a mode and a roomId; tapping it enters that room with
                // source "p_profile_room". Without a room, the voice button moves to 20dp from the
                // left and 300dp from the top.
                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(data.userBaseInfo.mode) && com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(data.userBaseInfo.roomId)) {
                    Analytics.track("p_profile_room");
                    inRoomIcon.setVisibility(View.VISIBLE);
                    RoomModeHelper.INSTANCE.showModeText(roomLivingText, data.userBaseInfo.mode);
                    inRoomIcon.setBackgroundResource(R.drawable.bg_room_living_lover);
                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.gif_room_living)
                            .into(roomLivingIcon);
                    inRoomIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.track("c_profile_room");
                            RoomLauncher.INSTANCE.enterRoom(thisActivity(), data.userBaseInfo.roomId, data.userBaseInfo.mode, "p_profile_room", "");
                        }
                    });
                } else {
                    inRoomIcon.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) voicePlayParent.getLayoutParams();
                    params.setMargins(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(300), 0, 0);
                    voicePlayParent.setLayoutParams(params);
                }

                followState = data.userBaseInfo.follow;

                // Like button for other users. Female viewers (sex "2") get a different image for
                // the unliked state, and followState 1 shows the chat image instead.
                if (!UserManager.isSelf(userId)) {
                    int id2 = R.drawable.bg_profile_zan;
                    if ("2".equals(UserManager.getInstance().getSex())) {
                        id2 = R.drawable._bg_say_hellow;
                    }

                    tipNameView.setText(profile.userName);
                    ImageLoader.loadAvatar(thisActivity(), profile.avatarUrl, tipAvatarView, profile.sex);

                    zanChatIcon.setImageResource((followState == 1) ? R.drawable.bg_profile_chat : id2);

                    if (followState == 1) {
                        sayHelloIcon.setVisibility(View.GONE);
                        sayHelloText.setVisibility(View.GONE);
                    } else {
                        sayHelloText.setVisibility(View.VISIBLE);
                        // After 3 seconds the say-hello text turns into the icon. This is skipped
                        // if a like happened in the meantime, and done without animation when the
                        // screen is not in the foreground. Otherwise the text shrinks toward its
                        // bottom-right corner over 500ms, then the icon grows and fades in over
                        // 500ms; fillAfter keeps each final state.
                        Observable.timer(3000L, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers()).subscribe(new SimpleSubscriber() {
                            @Override
                            public void onValue(Object o) {
                                if (followState == 1)
                                    return;
                                if (isForeground() == false) {
                                    sayHelloIcon.setVisibility(View.VISIBLE);
                                    sayHelloText.setVisibility(View.GONE);
                                    return;
                                }

                                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                                scaleAnimation.setDuration(500);
                                scaleAnimation.setFillAfter(true);
                                sayHelloText.startAnimation(scaleAnimation);
                                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        sayHelloIcon.setVisibility(View.VISIBLE);
                                        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0f, 1f, 0f, 1f,
                                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                                        scaleAnimation2.setDuration(500);
                                        scaleAnimation2.setFillAfter(true);

                                        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
                                        alpha.setFillAfter(true);
                                        alpha.setDuration(500);
                                        AnimationSet set = new AnimationSet(true);
                                        set.addAnimation(scaleAnimation2);
                                        set.addAnimation(alpha);
                                        sayHelloIcon.startAnimation(set);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        });
                    }
                    zanChatIcon.setVisibility(View.VISIBLE);
                } else {
                    zanChatIcon.setVisibility(View.GONE);
                    sayHelloIcon.setVisibility(View.GONE);
                    sayHelloText.setVisibility(View.GONE);
                }

                // A lover takes precedence over a guarder: with a lover the guard row is hidden,
                // and the guard row shows only when the ExpGuardShowAB switch is on.
                lover = data.userBaseInfo.lover;
                guarder = data.userBaseInfo.guarder;
                if (lover != null && lover.loverUid != null) {
                    loverUid = lover.loverUid;
                    lover_parent.setVisibility(View.VISIBLE);
                    int switchAvatar = !"1".equals(profile.sex) ? R.drawable.avatar_default_all_nan
                            : R.drawable.avatar_default_all_nv;
                    ImageLoader.loadImage(thisActivity(), lover.loverAvatar, loverIcon, switchAvatar);
                    if (loverUid == null)
                        lover_parent.setVisibility(View.GONE);

                    guardParent.setVisibility(View.GONE);
                } else {
                    if (guarder != null && SwitchManager.INSTANCE.isOn(SwitchEnum.ExpGuardShowAB)) {
                        lover_parent.setVisibility(View.GONE);
                        String guarderId = guarder.uid;
                        String guarderName = guarder.name;
                        String guarderAvatar = guarder.avatar;
                        String guarderSex = guarder.sex;
                        guardParent.setVisibility(View.VISIBLE);
                        // The waiting image depends on the profile's sex. With no guarder uid the
                        // avatar is hidden and only that image shows; otherwise a generic guard
                        // image sits beside the loaded avatar.
                        int defaultId = R.drawable.bg_default_guard_man;
                        if ("2".equals(profile.sex)) {
                            defaultId = R.drawable.bg_defalut_guard_women;
                        }
                        ImageLoader.loadImage(thisActivity(), guarderAvatar, guardIcon, R.drawable.avatar_default_all_nv);
                        if (guarderId == null) {
                            guardIcon.setVisibility(View.GONE);
                            waitingGuardIcon.setImageResource(defaultId);
                        } else {
                            guardIcon.setVisibility(View.VISIBLE);
                            waitingGuardIcon.setImageResource(R.drawable.bg_guard_person);
                        }
                    } else {
                        guardParent.setVisibility(View.GONE);
                        lover_parent.setVisibility(View.GONE);
                    }
                }

                // followNew 1 hides the follow button; the same value drives showMoreMenu, and
                // follow and cancelFollow update it.
                if (data.userBaseInfo.followNew == 1) {
                    attentionLayout.setVisibility(View.GONE);
                } else {
                    attentionLayout.setVisibility(View.VISIBLE);
                }

            }


            String default_girl = "https://cdn.example/default_avatar_profle_nv.png";
            String default_boy = "https://cdn.example/default_avatar_profle_nan.png";
            String defaultAvatar = "";
            // Default avatar by sex: "2" picks the female image, and any other value picks the
            // male one.
            defaultAvatar = profile.sex.equals("2") ? default_girl : default_boy;
            // The owner sees their newest avatar even before review, with noPassAvatarUrl tried
            // first; other viewers see only the approved one. Either way the pager gets exactly
            // one URL.
            if (userId.equals(UserManager.getInstance().getCurrentUser().userAccount.uid)) {
                editXuanyanIcon.setVisibility(View.VISIBLE);
                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.noPassAvatarUrl)) {
                    list.add(profile.noPassAvatarUrl);
                } else if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.passAvatarUrl)) {
                    list.add(profile.passAvatarUrl);
                } else {
                    list.add(defaultAvatar);
                }
            } else {
                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.passAvatarUrl))
                    list.add(profile.passAvatarUrl);
                else
                    list.add(defaultAvatar);
            }

            photoPager.setData(list, null);
            nameView.setText(profile.userName + "");

            if (TextHelper.isNotBlank(profile.cityName))
                addressView.setText(profile.cityName);

            // Hidden when neither the city nor an earlier text filled it; on the own profile,
            // onCreate may already have set the enable-location prompt.
            if (com.pelrotia.matchmaker.util.StringUtils.isEmpty(addressView.getText().toString())) {
                addressView.setVisibility(View.GONE);
            }

            if (userId.equals(UserManager.getInstance().getCurrentUser().userAccount.uid)) {
                jubaoIcon.setVisibility(View.GONE);
                editAvatarIcon.setVisibility(View.VISIBLE);
                distanceView.setVisibility(View.GONE);

                // The own profile prefers a pending voice intro (voiceStatus 2) and falls back to
                // the approved one (voiceStatus 1). If neither matches, no voice button is shown
                // here.
                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.noPassVoice) && profile.voiceStatus == 2) {
                    voiceMessage = new ChatMessage();
                    voiceMessage.audioUrl = (profile.noPassVoice);
                    voicePlayIcon.setVisibility(View.VISIBLE);
                    voicePlayParent.setVisibility(View.VISIBLE);
                    voiceTimeView.setText(profile.noPassVoiceLength + "s");
                } else {
                    if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.voice) && profile.voiceStatus == 1) {
                        voiceMessage = new ChatMessage();
                        voiceMessage.audioUrl = (profile.voice);
                        voicePlayIcon.setVisibility(View.VISIBLE);
                        voicePlayParent.setVisibility(View.VISIBLE);
                        voiceTimeView.setText(profile.voiceLength + "s");
                    }
                }

                // Online line for the own profile: sex "1" reads 男 and any other value 女, followed
                // by the age, e.g. " 男 | 25岁".
                StringBuffer buffer = new StringBuffer();
                if ("1".equals(profile.sex)) {
                    buffer.append(" 男 | ");
                } else {
                    buffer.append(" 女 | ");
                }
                buffer.append(profile.age + "岁");
                onlineStateView.setText(buffer);

            } else {

                if (!TextHelper.isNotBlank(profile.cityName))
                    addressView.setVisibility(View.GONE);
                onlineStateView.setVisibility(View.VISIBLE);

                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.distance)) {
                    distanceView.setText(profile.distance + " ·");
                } else {
                    distanceView.setVisibility(View.GONE);
                }

                // For other users the last-online text comes first: with lastOnlineTime "3分钟前",
                // sex "1" and age 25, the line is " 3分钟前 | 男 | 25岁".
                StringBuffer buffer = new StringBuffer();
                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.lastOnlineTime)) {
                    buffer.append(" " + profile.lastOnlineTime + " |");
                }

                if ("1".equals(profile.sex)) {
                    buffer.append(" 男 | ");
                } else {
                    buffer.append(" 女 | ");
                }
                buffer.append(profile.age + "岁");

                onlineStateView.setText(buffer);

                // Other users' profiles also ask the server whether to show the say-hello
                // recommendation dialog.
                showCheckSayHello();

                // For other users any non-empty voice is shown, and when the viewer is not in a
                // room it is downloaded and played right away through checkVoiceDownload.
                if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(profile.voice)) {
                    voiceMessage = new ChatMessage();
                    voiceMessage.audioUrl = profile.voice;
                    voicePlayIcon.setVisibility(View.VISIBLE);
                    voicePlayParent.setVisibility(View.VISIBLE);
                    voiceTimeView.setText(profile.voiceLength + "s");
                    if (!UserManager.getInstance().inRoom) {
                        checkVoiceDownload(voiceMessage);
                    }
                }
            }

            // When the record has a uid, it is stored as a user and a session in MessageStore and
            // put in the user cache.
            UsersBean bean = new UsersBean(data);
            if (com.pelrotia.matchmaker.util.StringUtils.isNotEmpty(bean.uid)) {
                MessageStore.getInstance().saveUser(bean);
                MessageStore.getInstance().saveSession(new Session(bean));
                UserManager.getInstance().getUserCache().put(bean.uid, bean);
            }

            // Tab 0 is PersonInformationFragment in both tab lists that getTabFragments returns,
            // so this cast matches the tab setup.
            final PersonInformationFragment fragment = (PersonInformationFragment) getFragment(0);
            fragment.bindUser(data, fromType);

            // Status 1 shows each badge; nothing in this method hides them again.
            if (approveInfo != null) {
                if (approveInfo.realStatus == 1)
                    realNameIcon.setVisibility(View.VISIBLE);
                if (approveInfo.realPersonStatus == 1)
                    realPersonIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void showCheckSayHello() {
        // Requests pop-up flags for key "1", and a true Boolean under "1" shows the recommendation
        // dialog. Errors are ignored.
        ApiHelper.getApiService().checkSystemPop("checkSystemPop", "1")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(data -> {
                    Boolean isRecommend = (Boolean) data.get("1");
                    if (isRecommend != null && isRecommend) {
                        RecommendDialogHelper.create(this, new SayHelloPopListener(this))
                                .showIn(getSupportFragmentManager());
                    }
                }, throwable -> {
                });
    }


    /**
     * Posting to the view queues the icon reset on the UI thread, so it can be called from any
     * thread.
     */
    private void setVoicePlayingIcon() {
        voicePlayIcon.post(new Runnable() {
            @Override
            public void run() {
                voicePlayIcon.setImageResource(R.drawable.bg_voice_play);
            }
        });
    }

    /**
     * Makes the same state change as the like success in sendGreeting: followState 1, hint hidden,
     * chat image, toast and RefreshHomeEvent.
     */
    public void onLikeSuccess() {
        followState = 1;
        sayHelloIcon.setVisibility(View.GONE);
        sayHelloText.setVisibility(View.GONE);
        LoadingDialog.dismissLoading();
        ToastUtil.show("点赞成功");
        zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
        EventBus.getDefault().post(new RefreshHomeEvent(1, userId));
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request code 1000 opens the camera through takePhoto; any other granted code opens the
        // album picker. Denials and rationales are ignored.
        if (requestCode == 1000) {
            takePhoto();
        } else {
            AlbumActivity.Companion.start(this, null);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onPermissionRationale(int requestCode) {

    }

    /**
     * Created once and reused afterwards. Playback start shows the stop image; stop, completion
     * and error all restore the play image through setVoicePlayingIcon.
     */
    public MessageQueue.VoiceListener getVoiceListener() {
        if (voiceListener == null) {
            voiceListener = new MessageQueue.VoiceListener() {
                @Override
                public void onPlayStart(ChatMessage message) {
                    voicePlayIcon.setImageResource(R.drawable.bg_voice_stop_introduce);
                }

                @Override
                public void onPlayStop(ChatMessage message) {
                    setVoicePlayingIcon();
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onPlayComplete(ChatMessage message) {
                    voicePlayIcon.setFocusable(false);
                    voicePlayIcon.setFocusableInTouchMode(false);
                    setVoicePlayingIcon();
                }

                @Override
                public void onPlayError(ChatMessage message) {
                    setVoicePlayingIcon();
                }

                @Override
                public void onPlayPause(ChatMessage message) {
                }
            };
        }
        return voiceListener;
    }


    /**
     * Created on first use and then kept in the field.
     */
    public PermissionHelper getPermissionHelper() {
        if (permissionHelper == null)
            permissionHelper = new PermissionHelper(thisActivity());
        return permissionHelper;
    }


    @Override
    protected List<? extends TabInfo> getTabFragments() {
        Bundle feedBundle = new Bundle();
        feedBundle.putInt("dynamic_type", 3);
        feedBundle.putString("dynamic_person_remoteid", getIntent().getStringExtra("userId"));

        // When the "feed_show" preference is true, which is its default, the screen has an
        // information tab and a feed tab; the feed tab's bundle asks for type 3 feeds of the
        // intent's userId. Otherwise the tab strip is hidden and only the information tab exists.
        if (SpHelper.getBoolean(this, "feed_show", true)) {
            return Arrays.asList(
                    new FamilyTabInfo("个人信息", PersonInformationFragment.class),
                    new FamilyTabInfo("动态", AllFeedFragment.class, feedBundle));
        } else {
            findViewById(R.id.tab_parent).setVisibility(View.GONE);
            return Arrays.asList(
                    new FamilyTabInfo("个人信息", PersonInformationFragment.class));
        }
    }

    @Override
    protected void onTabSelected(int position, BaseTabOptionFragment fragment) {
        super.onTabSelected(position, fragment);
        // Tab 0 hides both feed icons. On the feed tab, the own profile shows the publish icon,
        // and also shows the badge icon once onFeedPageSelected has reported index 0.
        if (position == 0) {
            pushFeedIcon.setVisibility(View.GONE);
            seedFeedIcon.setVisibility(View.GONE);
        } else {
            Analytics.track("p_profile_news");
            if (UserManager.isSelf(userId)) {
                pushFeedIcon.setVisibility(View.VISIBLE);
            }
            if (UserManager.isSelf(userId)) {
                if (feedTabSelected) {
                    seedFeedIcon.setVisibility(View.VISIBLE);
                } else {
                    seedFeedIcon.setVisibility(View.GONE);
                }
            } else {
                seedFeedIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initStatusBar() {
        // From API 21, content is laid out under the status bar. On API 21 and 22 without
        // transparent-status-bar support the bar gets a solid color; everywhere else it is
        // transparent. The translucent flag is cleared and the system-bar-background flag added so
        // setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23 && !RomUtil.supportsTransparentStatusBar()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_statusbar1));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setStatusBarLightMode(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two-step publish flow: the camera result under 102 forwards the raw flag and picked
        // photos to SendDynamicActivity under 10011. That result then adds the returned feed to
        // the current fragment, which is cast to the feed tab.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            boolean rawPhoto = data.getBooleanExtra("isRaw", false);
            ArrayList photos = data.getParcelableArrayListExtra("selectedPhotos");
            SendDynamicActivity.Companion.startForResult(this, rawPhoto, photos, 10011);
        } else if (requestCode == 10011 && resultCode == RESULT_OK) {
            if (data.getSerializableExtra("bean") != null) {
                com.pelrotia.matchmaker.hongniang.bean.FeedItemData feed = (FeedItemData) data.getSerializableExtra("bean");
                ((AllFeedFragment) getCurrentFragment()).addFeed(feed);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        if (v == zanChatIcon) {
            sendGreeting(2);
        } else if (v == addressView) {
            if (UserManager.isSelf(userId))
                requestLocation();
        } else if (v == copyView) {
            AppContext.copyToClipboard(userId);
            ToastUtil.show(AppInfo.getAppName() + "ID复制成功");
        } else if (v == attentionLayout) {
            follow();
        } else if (v == editAvatarIcon || v == editXuanyanIcon) {
            if (UserManager.isSelf(userId)) {
                openEditProfile();
            }
        } else if (v == realPersonIcon) {
            if (approveInfo != null && profile != null) {
                String url = profile.passAvatarUrl;
                if (UserManager.isSelf(userId)) {
                    url = profile.noPassAvatarUrl;
                }
                RealPersonDialogFragment.newInstance(profile.userName, profile.sex, userId, url)
                        .showIn(getSupportFragmentManager());
            }
        } else if (v == realNameIcon) {
            if (approveInfo != null && profile != null) {
                String url = profile.passAvatarUrl;
                if (UserManager.isSelf(userId)) {
                    url = profile.noPassAvatarUrl;
                }
                RealNameFragment.newInstance(profile.userName, profile.sex, userId, url)
                        .showIn(getSupportFragmentManager());
            }
        } else if (v == voicePlayIcon) {
            // A tap while playing stops playback. Otherwise playback is refused while the viewer
            // is in a room or a phone call is active or ringing, and the voice is downloaded and
            // played through checkVoiceDownload.
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                setVoicePlayingIcon();
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context
                        .TELEPHONY_SERVICE);
                if (UserManager.getInstance().inRoom || TelephonyManager.CALL_STATE_OFFHOOK
                        == telephonyManager.getCallState()
                        || TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState()) {
                    ToastUtil.show("房间内不能播放语音签名哦");
                    return;
                }

                checkVoiceDownload(voiceMessage);
            }
        } else if (v == jubaoIcon) {
            showMoreMenu();
        } else if (v == replaceWxView) {
            sendGreeting(1);
        } else if (v == sendCallView) {
            sendGreeting(3);
        } else if (v == lover_parent) {
            // isFastClick drops rapid repeat taps. The owner gets the lover dialog; a visitor
            // opens the lover's profile with type 16, which sendGreeting maps to sourceTag
            // "ownpage001".
            if (ClickUtil.isFastClick())
                return;
            if (UserManager.isSelf(userId)) {
                showLoverDialog();
            } else {
                startProfileWithType(thisActivity(), loverUid, 16, "ownpage001");
            }
        } else if (v == guardParent) {
            if (ClickUtil.isFastClick())
                return;
            if (guarder != null) {
                if (UserManager.isSelf(userId)) {
                    // The placeholder remoteUidsss in GUARD_URL is replaced with the profile id.
                    MomoMKWebActivity.open(thisActivity(), UrlConfig.GUARD_URL.replace("remoteUidsss", userId));
                } else {
                    GuardHeFragment.newInstance(guarder, userId, profile.userName, profile.sex, followState + "", profile.avatarUrl)
                            .showIn(getSupportFragmentManager());
                }
                if (UserManager.isSelf(userId)) {
                    Analytics.track("click_profile_guardtop");
                } else {
                    Analytics.track("click_visit_guardtop");
                }
            }
        } else if (v == pushFeedIcon) {
            Analytics.trackWithSource("c_news_release", "p_profile_news");
            // A false result from the dialog leads on to checkFeedStatus and from there to
            // publishing.
            UpAvatarDialog.Companion.show(this, UpAvatarDialog.Companion.defaultType(), new UpAvatarDialog.AvatarActionCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b == false)
                        checkFeedStatus();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, because initData, loadProfile and the listeners all use userId.
        userId = getIntent().getStringExtra("userId");
        // Greeting tips for the bottom hint; one is picked at the end of onCreate.
        tips.add("愿得一人心，白首不分离");
        tips.add("看我这么久了，不试着聊聊吗？");
        tips.add("缘分会从这次招呼开始吗？");
        tips.add("对我感兴趣就打个招呼吧");
        tips.add("对我感兴趣就打个招呼吧");
        tips.add("我放下一切，只等你出现");
        tips.add("怕错过，就抓住机会搭讪吧");
        tips.add("看这么久了，不如试着聊聊吧~");
        tips.add("希望缘分能从这一次招呼开始");
        tips.add("每一次招呼，都是缘分的开始");
        tips.add("想更了解我，就打个招呼吧！");

        //通过设置全屏，设置状态栏透明
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before API 21 the window goes full screen, since initStatusBar handles only API 21
            // and up.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }


        // Retry on the error view reloads the profile.
        loadingHelper = new LoadStateController(findViewById(R.id.fragment_perfile_loading), new LoadStateController.RetryListener() {
            @Override
            public void onRetry() {
                loadProfile();
            }
        });

        toolbar = findViewById(R.id.toolbar_id);

        // Offsets the toolbar by the status bar height, because initStatusBar lays content out
        // behind the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0); //4个参数按顺序分别是左上右下
        toolbar.setLayoutParams(layoutParams);

        // Order matters. Views must exist before initData, which touches bottomBar and calls
        // loadProfile with loadingHelper, and before bindListeners attaches to them.
        initViews();
        initData();
        bindListeners();
        initAudio();

        // On the own profile without fine location permission, the address shows an
        // enable-location prompt; tapping it calls requestLocation.
        if (UserManager.isSelf(userId)) {
            RxPermissions rxPermissions = new RxPermissions(thisActivity());
            if (!rxPermissions.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                addressView.setText("开启定位");
            }
        }

        // nextInt(10) yields 0 to 9, so the tip always comes from the first ten entries.
        int tipIndex = new Random().nextInt(10);
        tipTextView.setText(tips.get(tipIndex));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and the Opus manager set up in initAudio.
        voicePlayer.release();
        OpusManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen is left and resets the play icon.
        voicePlayer.stop();
        setVoicePlayingIcon();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The own profile reloads on every resume, and this is also its first load because
        // initData skips it. Other profiles reload only after markNeedRefresh.
        if (UserManager.isSelf(userId) || needRefresh) {
            loadProfile();
            needRefresh = false;
        }

        if (UserManager.isSelf(userId)) {
            NewTaskHelper.load(new NewTaskHelper.NewTaskCallback() {
                @Override
                public void onResult(NewTaskRe re) {
                    // fillProfileCanGet "0" hides the reward. Otherwise the amount is shown in
                    // hearts or yuan depending on UserManager.isHeartCurrency, e.g. "5元可领取".
                    if ("0".equals(re.fillProfileCanGet)) {
                        moneyView.setVisibility(View.GONE);
                    } else {
                        moneyView.setVisibility(View.VISIBLE);
                        String money = UserManager.isHeartCurrency() ? re.fillProfileCanGet + "爱心可领取" : re.fillProfileCanGet + "元可领取";
                        moneyView.setText(money);
                    }
                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The indicator color has zero alpha, so the selected-tab indicator is invisible.
        getTabLayout().setSelectedTabSlidingIndicator(new SlidingIndicator(0, Color.parseColor("#00FFFFFF")));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns true when the permissions are already granted. Otherwise it starts a request with
     * this activity as the callback and returns false, and onPermissionGranted acts on
     * requestCode.
     */
    public boolean checkPermissions(int requestCode, String... permissions) {
        boolean granted = getPermissionHelper().hasPermissions(permissions);
        if (!granted) {
            getPermissionHelper().requestPermissions(this, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    public void markNeedRefresh() {
        // Makes the next onResume reload the profile.
        needRefresh = true;
    }

    /**
     * Marks the like as done without the toast and event that onLikeSuccess sends.
     */
    public void setSayHelloDone() {
        sayHelloIcon.setVisibility(View.GONE);
        sayHelloText.setVisibility(View.GONE);
        followState = 1;
        zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
    }

    public void onFeedPageSelected(int index) {
        // Index 0 sets feedTabSelected and shows the badge only if AllFeedFragment is the current
        // fragment; any other index clears the flag and hides the badge.
        if (index == 0) {
            feedTabSelected = true;
            if (getCurrentFragment() instanceof AllFeedFragment) {
                seedFeedIcon.setVisibility(View.VISIBLE);
            }
        } else {
            feedTabSelected = false;
            seedFeedIcon.setVisibility(View.GONE);
        }
    }
}
