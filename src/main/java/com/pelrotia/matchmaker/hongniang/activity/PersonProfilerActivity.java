/*
 * Shows one user's profile page, either the viewer's own profile or another member's, and lets the
 * viewer like, chat, call, follow, block, report or manage their own album, voice clip and posts.
 * The flow runs onCreate, then initViews, then initData (which starts loadUserProfile for other
 * users), then bindListeners, then initAudio. For the viewer's own profile, onResume triggers the
 * load instead. Each successful network load goes through bindUserInfo. That method refreshes the
 * shared state: profile, baseInfo, approveInfo, followState, the photo lists, voiceMessage, lover
 * and guarder. Click handlers, dialogs and the voice and video players then read that state. The
 * tabbed content below the header holds an information tab and an optional feed tab, which are
 * built by getTabInfos and fed through getFragment2(0).
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tab.TabInfo;
import com.talvetra.framework.base.tab.TabSlidingIndicator;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.framework.view.viewpager.ScrollViewPager;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.talvetra.momo.audio.OpusAudioCallback;
import com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.Medal;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.PersonPhotoBean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserApproveInfo;
import com.pelrotia.matchmaker.bean.UserBaseInfo;
import com.pelrotia.matchmaker.bean.UserProfile;
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent;
import com.pelrotia.matchmaker.device.rom.RomUtils;
import com.pelrotia.matchmaker.download.callback.DownloadCallback;
import com.pelrotia.matchmaker.framework.baseview.GameBaseScrollTabGroupActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.gift.ModifyRemarkBean;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.MiniAlbumAdapter;
import com.pelrotia.matchmaker.hongniang.adapter.PersonVideoListAdapter;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.audio.VoiceSendTask;
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.FeedJubaoDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GuardHeFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ModifyNickNameFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.fragment.AllFeedFragment;
import com.pelrotia.matchmaker.hongniang.fragment.PersonInformationFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper;
import com.pelrotia.matchmaker.hongniang.utils.AvatarDialogHelper;
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.utils.TaskInfoLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.TextHintTab;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.innergoto.constant.CollectionUtils;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.permission.PermissionChecker;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FileUtils;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.LocationPermissionUtil;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.banner.BannerRoom;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader;
import com.pelrotia.matchmaker.view.state.StateLayoutManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonProfilerActivity extends GameBaseScrollTabGroupActivity implements View.OnClickListener,
        PermissionCallback {

    private Toolbar toolbar6;
    /**
     * Numeric entry point read from the "type" extra. startChatOrCall maps it to an analytics
     * source tag, and PersonInformationFragment receives it too. It stays 0 when the launcher
     * passed nothing.
     */
    private int entrySource;
    String discoverType;
    private ScrollViewPager contentPager;
    /**
     * Uid of the profile owner's lover. It starts as an empty string and is filled by bindUserInfo
     * only when the server sends a lover with a non-null uid. The lover click and unbind call both
     * rely on it.
     */
    private String loverUid = "";
    private BoldTextView nameText;
    // 备注
    private TextView nickNameText;
    /**
     * Last known remark for this user. It comes from the profile response or from a
     * ModifyRemarkBean event, and is passed back into ModifyNickNameFragment as the starting text.
     */
    private String remark;
    View sayHelloView;
    View sayHelloTipView;
    private AppBarLayout appBarLayout;
    private View rootCenterRoom;
    private View profileBgView;
    private TextView onlineStateText;
    private TextView distanceText;
    private ImageView statusIcon;
    private TextView statusText;
    private PermissionChecker permissionHelper;
    /**
     * City resolved from the device location. It is set only when the viewer looks at their own
     * profile and the region is recognised. When present, it overrides profile.cityName in the
     * own-profile info line.
     */
    private String cityName;
    private FlexboxLayout tagsLayout;
    /**
     * Null until the first successful load. Several methods check it to choose between a
     * full-screen loading or retry state (first load) and a silent refresh (later loads).
     */
    UserProfile profile;
    String targetUserId;
    private BannerRoom photoBanner;
    /**
     * Thumbnail models for the mini album strip, kept index-aligned with photoUrls. Index 0 is the
     * avatar and later entries are album photos. The list object is never replaced, only cleared
     * and refilled, because MiniAlbumAdapter holds this same reference.
     */
    private ArrayList<PersonPhotoBean> photoBeans = new ArrayList<>();
    /**
     * Image URLs fed to the banner. The avatar, or a default picture, is always first, so this
     * list is never empty after a bind even when photoBeans is.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private RecyclerView videoRecycler;
    private MiniAlbumAdapter miniAlbumAdapter;
    private PersonVideoListAdapter videoListAdapter;
    private PlayerView videoPlayerView;
    private ExoPlayer exoPlayer;
    private ImageView addPhotosIcon;
    private MomoSVGAImageView playVoiceImage;
    private ImageView editAvatarIcon;
    private ImageView reportIcon;
    private ImageView pushFeedIcon;
    private ImageView editSignatureIcon;
    private TextView signatureText;
    String sourceTag;
    private View replaceWxView;
    private View sendCallView;
    /**
     * Set through markNeedRefresh and consumed once in onResume.
     */
    public boolean needRefresh=false;//标记从编辑资料返回是否需要刷新界面
    private RecyclerView albumRecycler;
    private String videoTopUrl;
    private ImageView firstFeedBg;
    /**
     * Remembers whether the feed fragment reported its first inner tab as selected.
     * onFragmentSelected uses it to decide whether to show firstFeedBg when the user switches back
     * to the feed tab.
     */
    private boolean feedTabSelected=false;
    private TextView moneyText;
    private View guardParent, loverParent, playVoiceParent;
    private ImageView loverAvatar, guardAvatar, waitingGuardIcon;
    private TextView voiceTimeText;
    private TextView tipNameText,tipText;
    private ImageView tipAvatar;
    private ArrayList<String> greetingTexts=new ArrayList<>();
    private String innerSource;
    /**
     * 0 means the viewer has not yet liked or followed this user, and 1 means they have. It comes
     * from userBaseInfo.follow and is set to 1 locally after a like or greeting succeeds.
     * startChatOrCall branches on it to decide between liking first and opening chat directly.
     */
    int followState = 0;
    ImageView zanChatIcon;
    private UserBaseInfo.Lover lover;
    private UserBaseInfo.Guarder guarder;
    /**
     * Voice introduction to play. It is built in bindUserInfo from whichever voice URL applies and
     * stays null when the profile has none. In that case prepareVoice returns immediately.
     */
    private ChatMessage voiceMessage;
    /**
     * Shared singleton player. This page sets its source on each play, stops it in onPause and
     * releases it in onDestroy.
     */
    AudioPlayManager voicePlayer = AudioPlayManager.getInstance();
    protected AudioPlayManager.PlayListener voiceCallback;
    private StateLayoutManager loadingView;
    private UserApproveInfo approveInfo;
    private UserBaseInfo baseInfo;
    private View onlineStatusLayout;
    private View inRoomView;
    private TextView roomLivingText;
    private ImageView roomLivingIcon;
    private View bottomLayout;//底部布局
    private View attentionLayout;//关注布局

    private static final String ARG_TARGET_USERID = "userId";
    /**
     * Request code handed to AlbumEditActivity when the add-photos icon is tapped.
     */
    private static final int EditRequestCode = 103;

    public void markNeedRefresh() {
        needRefresh = true;
    }

    /**
     * Binds every view field and configures the video list, the photo banner and the toolbar. It
     * must run after onCreate has assigned toolbar6 and read targetUserId, because it calls
     * toolbar6 directly and gives targetUserId to PersonVideoListAdapter.
     */
    private void initViews() {
        contentPager = (ScrollViewPager) findViewById(R.id.pagertabcontent);
        nameText = (BoldTextView) findViewById(R.id.profile_tv_name);
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        rootCenterRoom = findViewById(R.id.rl_root_center_room);
        profileBgView = findViewById(R.id.fragment_perfile_bg);
        onlineStateText = (TextView) findViewById(R.id.tv_online_state);
        distanceText = (TextView) findViewById(R.id.tv_online_distance);
        statusIcon = (ImageView) findViewById(R.id.icon_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        voiceTimeText = (TextView) findViewById(com.pelrotia.xintian.R.id.tv_voice_time);
        moneyText=(TextView) findViewById(R.id.tv_profiler_money);
        editAvatarIcon = (ImageView) findViewById(R.id.iv_edit_avatar);
        ViewOutlineUtils.clipRoundCorners(editAvatarIcon, DisplayUtils.dpToPx(15));
        reportIcon = (ImageView) findViewById(R.id.iv_jubao);
        addPhotosIcon = (ImageView) findViewById(R.id.iv_add_photos);
        playVoiceImage = (MomoSVGAImageView) findViewById(com.pelrotia.xintian.R.id.iv_play_voice);
        pushFeedIcon=(ImageView) findViewById(R.id.person_push_feed) ;
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_id);
        tagsLayout = (FlexboxLayout) findViewById(R.id.ll_age_and_gold);
        albumRecycler = (RecyclerView) findViewById(R.id.rv_album_photos);
        sayHelloView = findViewById(R.id.iv_say_hello);
        sayHelloTipView=findViewById(R.id.tv_say_hallow);
        tipNameText=(TextView) findViewById(R.id.iv_tip_name);
        tipText=(TextView) findViewById(R.id.iv_tip_tip);
        tipAvatar=(ImageView) findViewById(R.id.iv_tip_avatar);
        sendCallView=findViewById(R.id.ll_send_call);
        zanChatIcon = (ImageView) findViewById(R.id.iv_zan_chat);
        firstFeedBg=(ImageView) findViewById(R.id.bg_seed_firsd_feed);
        loverAvatar = (ImageView) findViewById(R.id.iv_lover);
        loverParent = findViewById(R.id.lover_parent);
        guardAvatar = (ImageView) findViewById(R.id.iv_guard);
        guardParent = findViewById(R.id.guard_parent);
        waitingGuardIcon = (ImageView) findViewById(R.id.iv_waiting_guard);
        bottomLayout = findViewById(R.id.fl_bottom);
        playVoiceParent = findViewById(R.id.iv_play_voice_parent);
        onlineStatusLayout = findViewById(R.id.ll_online_status);
        inRoomView = findViewById(R.id.iv_in_room);
        attentionLayout = findViewById(R.id.ll_attention);
        roomLivingIcon = (ImageView) findViewById(R.id.iv_room_living);
        roomLivingText = (TextView) findViewById(R.id.tv_room_living);
        replaceWxView = findViewById(R.id.tv_replace_wx);
        signatureText = (TextView) findViewById(R.id.tv_xuanyan);
        editSignatureIcon = (ImageView) findViewById(R.id.iv_edit_xuanyan);
        toolbar6.setNavigationIcon(R.drawable.back_title_arrow_toolbar);
        videoRecycler = (RecyclerView) findViewById(R.id.rv_person_video);
        videoListAdapter = new PersonVideoListAdapter(this, targetUserId);
        videoRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        videoRecycler.setAdapter(videoListAdapter);
        videoPlayerView = (PlayerView) findViewById(R.id.view_person_video);
        videoPlayerView.setOnClickListener(this);
        toolbar6.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoBanner = (BannerRoom) findViewById(R.id.photo_pager);
        // Indicator gravity 0 and a six-unit delay are passed straight to BannerRoom. How they are
        // interpreted depends on that class.
        photoBanner.setIndicatorGravity(0).setDelayTime(6);
        photoBanner.setImageLoader(new BannerImageLoader() {
            @Override
            public void displayImage(Context context, Object url, ImageView view, int position) {
                if (url instanceof String) {
                    ImageLoader.loadStringInto(context, (String) url, view);
                }
            }
        });
        photoBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the profile has no album photos, photoBeans is empty while the banner still
                // shows one avatar image. Returning here avoids indexing an empty list. The bounds
                // check below guards against any other mismatch in size.
                if (ListUtils.isEmpty(photoBeans)) {
                    return;
                }
                if (position < 0 || position >= photoBeans.size()) {
                    return;
                }
                // Marks exactly one thumbnail as selected so the strip mirrors the banner. For
                // example, swiping to banner page 2 clears every flag and sets photoBeans[2],
                // which is the second album photo because index 0 is the avatar.
                for (PersonPhotoBean photoBean : photoBeans) {
                    photoBean.isSelected = 0;
                }
                PersonPhotoBean bean = photoBeans.get(position);
                bean.isSelected = 1;
                if (miniAlbumAdapter != null) {
                    miniAlbumAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        photoBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Opens the full-screen preview at the tapped position over the same photoUrls
                // list. The last argument is 3 for the viewer's own profile and 4 for someone
                // else's.
                if(UserManager.isCurrentUser(targetUserId)){
                    FeedImagePreviewActivity.startWithScene(PersonProfilerActivity.this,photoUrls,position,0,3);
                }else{
                    FeedImagePreviewActivity.startWithScene(PersonProfilerActivity.this,photoUrls,position,0,4);
                }
            }
        });
    }

    /**
     * Tests the server-sent unlock list for a feature key. baseInfo must already be set by
     * bindUserInfo, so this can only be called after a successful load.
     */
    private boolean hasUnlockedFunc(String func) {
        return baseInfo.unlockFunc.contains(func);
    }

    /**
     * Sets a top margin given in dp. A null view or a negative margin is ignored, as are layout
     * params that carry no margins. For example, 230 is converted through dpToPx before being
     * applied.
     */
    private void setViewTopMargin(View view, int margin) {
        if (view == null || margin < 0) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = ViewOutlineUtils.dpToPx(margin);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets a width given in dp. Passing 0 collapses the view without hiding it, which is how the
     * add-photos icon is removed from the layout for other users or full albums.
     */
    private void setViewWidth(View view, int width) {
        if (view == null || width < 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewOutlineUtils.dpToPx(width);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Reads the launch extras, logs the inner source when present and starts the first load for
     * other users. For the viewer's own profile there is no load here, because onResume always
     * reloads that case. The other-user branch also lifts the tab content 100 dp so it clears the
     * bottom action bar. The own-profile branch hides that bar and the swap-contact view instead.
     */
    private void initData() {
        if (StringUtils.isEmpty(targetUserId)) {
            finish();
            return;
        }
        entrySource = getIntent().getIntExtra("type", 0);
        discoverType = getIntent().getStringExtra("discoverType");
        innerSource = getIntent().getStringExtra("innerSource");
        if (StringUtils.isNotEmpty(innerSource)) {
            EventLogger.logClickWithTo("ownpage001", targetUserId, innerSource);
        }
        if (StringUtils.isEmpty(targetUserId)) {
            finish();
            return;
        }

        if (!UserManager.isCurrentUser(targetUserId)) {
            loadUserProfile();
            if (contentPager != null) {
                ViewGroup.MarginLayoutParams contentPagerMarginLayoutParams = (ViewGroup.MarginLayoutParams) contentPager.getLayoutParams();
                contentPagerMarginLayoutParams.bottomMargin = ViewOutlineUtils.dpToPx(100);
                contentPager.setLayoutParams(contentPagerMarginLayoutParams);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            replaceWxView.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<? extends TabInfo> getTabInfos() {
        Bundle bundle = new Bundle();
        bundle.putInt("dynamic_type", 3);
        bundle.putString("dynamic_person_remoteid", getIntent().getStringExtra("userId"));
        if (GiftPrefs.getBoolean(this, "feed_show", true)) {
            return Arrays.asList(new TextHintTab("个人信息", PersonInformationFragment.class),
                    new TextHintTab("动态", AllFeedFragment.class, bundle));
        } else {
            findViewById(R.id.tab_parent).setVisibility(View.GONE);
            return Arrays.asList(new TextHintTab("个人信息", PersonInformationFragment.class));
        }

    }


    @Override
    protected void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !RomUtils.supportsLightStatusBar()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_statusbar1));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setSystemUiDark(false);
        }
    }

    @Override
    protected void onFragmentSelected(int position, BaseTabOptionFragment fragment) {
        super.onFragmentSelected(position, fragment);
        if (position == 0) {
            pushFeedIcon.setVisibility(View.GONE);
            firstFeedBg.setVisibility(View.GONE);
        } else {
            EventLogger.logSimpleClick("p_profile_news");
            if(UserManager.isCurrentUser(targetUserId)){
                pushFeedIcon.setVisibility(View.VISIBLE);
            }
            if(UserManager.isCurrentUser(targetUserId)){
                if(feedTabSelected){
                    firstFeedBg.setVisibility(View.VISIBLE);
                }else{
                    firstFeedBg.setVisibility(View.GONE);
                }
            }else{
                firstFeedBg.setVisibility(View.GONE);
            }
        }
    }

    public void onTabUnselect(int position) {

    }

    public void onTabRefresh(int position) {

    }

    /**
     * Routes all action views to the single onClick dispatcher. It also swaps the toolbar icons
     * between light and dark variants as the collapsing header scrolls.
     */
    private void bindListeners() {
        zanChatIcon.setOnClickListener(this);
        rootCenterRoom.setOnClickListener(this);
        pushFeedIcon.setOnClickListener(this);
        reportIcon.setOnClickListener(this);
        editAvatarIcon.setOnClickListener(this);
        loverParent.setOnClickListener(this);
        playVoiceImage.setOnClickListener(this);
        guardParent.setOnClickListener(this);
        replaceWxView.setOnClickListener(this);
        sendCallView.setOnClickListener(this);
        editSignatureIcon.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        addPhotosIcon.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The starting value never equals a real offset, so the first callback always runs.
            // The range is a fixed 300 dp header minus the status bar (when translucent bars are
            // supported) and the action bar height. The AppBarLayout's own range is not used.
            int lastOffset = Integer.MAX_VALUE;
            //使用的是自定义标题栏。不用AppBarLayout 的最大最小范围。
            int offsetRange = DisplayUtils.dpToPx(300) - (
                    StatusBarUtil.isTranslucentSupported() ?
                            StatusBarUtil.getStatusBarHeight(PersonProfilerActivity.this) : 0)
                    - DisplayUtils.getDimenPx(R.dimen.actionbar_height);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                // The collapse fraction is squared, so the dark icons appear only past about 95
                // percent collapse. For example, with a range of 400 px, an offset of -380 gives
                // 0.95 and then 0.9025, which is above 0.9 and so selects the dark set. An offset
                // of -200 gives 0.25, which keeps the light set.
                float fraction = Math.min(1.0f, Math.abs(verticalOffset) * 1.0f / offsetRange);

                if (fraction * fraction > 0.9) {
                    toolbar6.setNavigationIcon(R.drawable.back_title_arrow_toolbar);
                    reportIcon.setImageResource(R.drawable.higame_ic_toother_profile);
                    editAvatarIcon.setImageResource(R.drawable.bg_edit_proflier_gray);
                } else {
                    toolbar6.setNavigationIcon(R.drawable.back_title_arrow_whrit);
                    reportIcon.setImageResource(R.drawable.higame_ic_toother_whwit);
                    editAvatarIcon.setImageResource(R.drawable.bg_edit_profiler_black);
                }

            }
        });
    }

    /**
     * Sends a like-with-gift greeting using fixed gift id "likeis001", the current profile fields
     * and the last computed sourceTag. Requires profile to be loaded. The result goes to
     * SayHelloCallback together with the caller's type.
     */
    final void sendLike(int type) {
        String showId=targetUserId;
        String showIsM=""+profile.isMatchMaker;
        String showName=profile.userName;
        String showSex=profile.sex;
        String showUrl=""+profile.avatarUrl;
        String giftId="likeis001";
        String from=sourceTag;
        String toUrl=discoverType;
        boolean orNewSession=true;
        ChatMessageSender.accostWithGift(this, showId, showIsM, showName, showSex, showUrl, giftId, from, toUrl, orNewSession, new SayHelloCallback(this, type));
    }

    /**
     * Runs after a like succeeds. It flips followState to 1 so the next tap on the action icon
     * opens chat, swaps the icon to the chat image and hides both greeting views. It also posts
     * RefreshHomeEvent so other screens can update this user's card.
     */
    public void onLikeSuccess() {
        followState = 1;
        sayHelloView.setVisibility(View.GONE);
        sayHelloTipView.setVisibility(View.GONE);

        LoadingDialog.dismissLoading();
        ToastUtil.show("点赞成功");
        zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
        EventBus.getDefault().post(new RefreshHomeEvent(1, targetUserId));
    }

    @SuppressLint("CheckResult")
    private void loadUserProfile() {
        if (profile == null) {
            loadingView.showLoadingState();
        }
        // The last argument is "0" when the target is the signed-in user and "1" otherwise.
        ApiHelper.getApiService().getUserProfile("getUserProfile", targetUserId, StringUtils.equals(UserManager.getInstance().getUid(), targetUserId) ? "0" : "1").compose(TheadHelper.<BaseResponse<User>>applySchedulers()).subscribe(new Consumer<BaseResponse<User>>() {
            @Override
            public void accept(BaseResponse<User> request) throws Exception {
                // Code 0 binds the data. Codes 10108 and 10113 close the page with a toast. Any
                // other code shows the server message and, only on a first load, the retry state.
                if (request.getCode() == 0) {
                    if (profile == null) {
                        loadingView.showContent();
                    }
                    profileBgView.setVisibility(View.GONE);
                    bindUserInfo(request.getData());
                } else if (request.getCode() == 10108) {
                    ToastUtil.show("该账号已注销");
                    finish();
                } else if (request.getCode() == 10113) {
                    ToastUtil.show("该用户账号异常，禁止访问");
                    finish();
                } else {
                    if (profile == null) {
                        loadingView.showRetry();
                    }
                    ToastUtil.show(request.getMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network failures show the retry state only if nothing has been shown yet. A
                // failed refresh of an already bound profile stays silent.
                if (profile == null) {
                    loadingView.showRetry();
                }
            }
        });
    }

    /**
     * Downloads the voice clip and plays it when the download finishes. The downloading flag stops
     * repeated taps from starting parallel downloads. It returns true only for a null message;
     * otherwise it returns false whether or not a download was started.
     */
    private boolean prepareVoice(final ChatMessage voiceMessage) {
        if (voiceMessage == null)
            return true;
        if (!voiceMessage.downloading) {
            voiceMessage.downloading = true;
            DownloadCallback<File> downloadCallback = new DownloadCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    voiceMessage.downloading = false;
                    // If the page is finishing when the file arrives, playback is skipped and the
                    // cached file reference is cleared.
                    if (getBaseActivity() == null || getBaseActivity().isFinishing()) {
                        voiceMessage.audioFile = null;
                        return;
                    }
                    if (file != null && file.exists()) {
                        playVoiceMessage(voiceMessage);
                    } else {
                        // A missing or nonexistent file is treated as a network failure. The
                        // listener's error path then resets the play icon.
                        voiceMessage.audioFile = null;
                        ToastUtil.showLong("当前无网络，请检查网络连接");
                        getVoiceCallback().onError2(voiceMessage);
                    }
                }

            };
            ErrorHandlers.execute(2, getPageId(), new VoiceSendTask(voiceMessage, downloadCallback));
        }

        return false;
    }

    /**
     * Plays from position 0 on the music stream and reports state changes through the shared
     * listener.
     */
    private void playVoiceMessage(ChatMessage voiceMessage) {
        voicePlayer.setSource(voiceMessage, getVoiceCallback());
        voicePlayer.setStreamType(AudioManager.STREAM_MUSIC);
        voicePlayer.play(0);
    }

    /**
     * Creates a single listener lazily and reuses it for every play. It maps start to the stop
     * icon and maps stop, completion and error back to the play icon.
     */
    public AudioPlayManager.PlayListener getVoiceCallback() {
        if (this.voiceCallback == null) {
            this.voiceCallback = new AudioPlayManager.PlayListener() {

                @Override
                public void onPrepare(ChatMessage message) {
                }

                @Override
                public void onStart2(ChatMessage message) {
                    playVoiceImage.setImageResource(R.drawable.bg_voice_stop_introduce);
                }


                @Override
                public void onStop2(ChatMessage message) {
                    resetPlayIcon();
                }

                @Override
                public void onComplete2(ChatMessage message) {
                    playVoiceImage.setFocusable(false);
                    playVoiceImage.setFocusableInTouchMode(false);
                    resetPlayIcon();

                }

                @Override
                public void onError2(ChatMessage message) {
                    resetPlayIcon();
                }

                @Override
                public void onStreamTypeChanged(int type) {
                }
            };
        }
        return this.voiceCallback;
    }

    /**
     * Posts the icon change to the view's message queue, so callbacks that are not on the main
     * thread can call it.
     */
    private void resetPlayIcon() {
        playVoiceImage.post(new Runnable() {
            @Override
            public void run() {
                playVoiceImage.setImageResource(R.drawable.bg_voice_play);
            }
        });
    }

    /**
     * Invites the viewed user into the viewer's guild using baseInfo.guildId. A non-zero response
     * code shows the server message, and stream errors are only printed.
     */
    private void inviteToGuild() {
        ApiHelper.getApiService().guildInvite(baseInfo.guildId, targetUserId)
                .compose(TheadHelper.applySchedulers())
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() != 0) {
                        ToastUtil.show(baseResponse.getMsg());
                        return;
                    }
                    ToastUtil.show(getResources().getString(R.string.invite_guild_success));
                }, Throwable::printStackTrace);
    }

    /**
     * Appends a 40 x 16 dp real-person badge to the tag row. Tapping it opens the detail dialog
     * only when both profile and approveInfo are loaded. The avatar shown is the approved one for
     * other users and the pending one for the viewer's own profile.
     */
    protected void addRealPersonIcon() {
        ImageView icon = new ImageView(this);
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(40), ViewOutlineUtils.dpToPx(16));
        wlp.rightMargin = ViewOutlineUtils.dpToPx(5);
        wlp.topMargin = ViewOutlineUtils.dpToPx(5);
        tagsLayout.addView(icon, wlp);
        icon.setImageResource(R.drawable.iv_real_head);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approveInfo != null && profile != null) {
                    String avatar = profile.passAvatarUrl;
                    if (UserManager.isCurrentUser(targetUserId)) {
                        avatar = profile.noPassAvatarUrl;
                    }
                    RealPersonDialogFragment.newInstance(profile.userName, profile.sex,
                            targetUserId, avatar).showDialog(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Same layout and avatar rule as the real-person badge, but for real-name verification, and it
     * opens RealNameFragment.
     */
    protected void addRealNameIcon() {
        ImageView icon = new ImageView(this);
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(40), ViewOutlineUtils.dpToPx(16));
        wlp.rightMargin = ViewOutlineUtils.dpToPx(5);
        wlp.topMargin = ViewOutlineUtils.dpToPx(5);
        tagsLayout.addView(icon, wlp);
        icon.setImageResource(R.drawable.real_name_bg);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approveInfo != null && profile != null) {
                    String avatar = profile.passAvatarUrl;
                    if (UserManager.isCurrentUser(targetUserId)) {
                        avatar = profile.noPassAvatarUrl;
                    }
                    RealNameFragment.newInstance(profile.userName, profile.sex, targetUserId, avatar)
                            .showDialog(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Non-clickable new-user badge. Its position in the row depends on the order bindUserInfo
     * calls the add methods after clearing tagsLayout.
     */
    protected void addNewUserIcon() {
        ImageView icon = new ImageView(this);
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(40), ViewOutlineUtils.dpToPx(16));
        wlp.rightMargin = ViewOutlineUtils.dpToPx(5);
        wlp.topMargin = ViewOutlineUtils.dpToPx(5);
        tagsLayout.addView(icon, wlp);
        icon.setImageResource(R.drawable.icon_new_user);
    }

    /**
     * The level badge is 48 dp wide and stretched to fit. Its image is chosen from the profile's
     * sex string and maker level, so profile must be non-null.
     */
    protected void addMakerLevelIcon() {
        ImageView icon = new ImageView(this);
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(48), ViewOutlineUtils.dpToPx(16));
        wlp.rightMargin = ViewOutlineUtils.dpToPx(5);
        wlp.topMargin = ViewOutlineUtils.dpToPx(5);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        tagsLayout.addView(icon, wlp);
        LevelIcons.Companion.setLevelBadgeByStringSex(profile.sex, profile.makerLv, icon);
    }


    /**
     * Medal badges use wrap_content width so the loaded image decides its size. They become
     * clickable only when clickTarget is non-empty, in which case the target string is handed to
     * NotifyActionRouter as a URI.
     */
    private void addMedalIcon(String iconUrl, String clickTarget) {
        ImageView icon = new ImageView(this);
        LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewOutlineUtils.dpToPx(16));
        wlp.rightMargin = ViewOutlineUtils.dpToPx(5);
        wlp.topMargin = ViewOutlineUtils.dpToPx(5);
        tagsLayout.addView(icon, wlp);
        ImageLoader.loadUrl(this, iconUrl, icon);
        if (StringUtils.isNotEmpty(clickTarget)) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logSimpleClick("c_charmlevel");
                    NotifyActionRouter.handleUri(PersonProfilerActivity.this, clickTarget);
                }
            });
        }
    }

    /**
     * Opens a profile with entry source 0 and an empty inner source. In startChatOrCall, source 0
     * falls to the default branch, which uses that empty inner source.
     */
    public static void launch(Context context, String userId) {
        launchWithSource(context, userId, 0, "");
    }

    /**
     * Always uses entry source 0 and also passes the discovery type, which later becomes the last
     * argument of the like-with-gift call.
     */
    public static void launchWithDiscover(Context context, String userId, String discoverType, String uri) {
        Intent intent = new Intent(context, PersonProfilerActivity.class);
        intent.putExtra(ARG_TARGET_USERID, userId);
        intent.putExtra("type", 0);
        intent.putExtra("discoverType", discoverType);
        intent.putExtra("innerSource", uri);
        context.startActivity(intent);
    }

    /**
     * The "userId" key is the one onCreate reads back. The "type" and "innerSource" keys are
     * consumed in initData.
     */
    public static void launchWithSource(Context context, String userId, int entrySource, String uri) {
        Intent intent = new Intent(context, PersonProfilerActivity.class);
        intent.putExtra(ARG_TARGET_USERID, userId);
        intent.putExtra("type", entrySource);
        intent.putExtra("innerSource", uri);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the ModifyRemarkBean subscriber and is undone in onDestroy.
        EventBus.getDefault().register(this);
        targetUserId = getIntent().getStringExtra("userId");

        greetingTexts.add("愿得一人心，白首不分离");
        greetingTexts.add("看我这么久了，不试着聊聊吗？");
        greetingTexts.add("缘分会从这次招呼开始吗？");
        greetingTexts.add("对我感兴趣就打个招呼吧");
        greetingTexts.add("对我感兴趣就打个招呼吧");
        greetingTexts.add("我放下一切，只等你出现");
        greetingTexts.add("怕错过，就抓住机会搭讪吧");
        greetingTexts.add("看这么久了，不如试着聊聊吧~");
        greetingTexts.add("希望缘分能从这一次招呼开始");
        greetingTexts.add("每一次招呼，都是缘分的开始");
        greetingTexts.add("想更了解我，就打个招呼吧！");
        // Devices older than Lollipop get a plain fullscreen window, because setupStatusBar only
        // handles Lollipop and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
        loadingView = new StateLayoutManager(findViewById(R.id.fragment_perfile_loading), new StateLayoutManager.OnRetryListener() {
            @Override
            public void onRetry() {
                // The retry button re-runs the same load. Because profile is still null at that
                // point, the loading state is shown again.
                loadUserProfile();
            }
        });

        toolbar6 = (Toolbar) findViewById(R.id.toolbar_id);
        FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)toolbar6.getLayoutParams();
        // Pushes the toolbar below the status bar, since the layout is drawn behind it.
        lp.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        toolbar6.setLayoutParams(lp);
        initViews();
        initData();
        bindListeners();
        initAudio();
        // Location is fetched only on the viewer's own profile, and only when the RxPermissions
        // check on fine location returns true. So this path never triggers a permission prompt of
        // its own.
        if(UserManager.isCurrentUser(targetUserId)&&new RxPermissions(getBaseActivity()).j("android.permission.ACCESS_FINE_LOCATION")){
            requestLocation();
        }

        // nextInt(10) yields 0 to 9, so one of the first ten greetings is shown in the tip bubble.
        int random= new Random().nextInt(10);

        tipText.setText(greetingTexts.get(random));
    }

    /**
     * Stores the city name only when a response with a recognised region arrives. If it arrives
     * after the first bind, it appears in the info line on the next bind, which onResume triggers
     * for the own profile.
     */
    private void requestLocation() {
        LocationPermissionUtil.requestLocation(0, this, new LocationPermissionUtil.LocationCallback() {
            @Override
            public void onLocation(@Nullable LocationResponse response) {
                if (response != null) {
                    LocationResponse.City city = response.city;
                    if (city != null && UserFormatUtils.isKnownRegion(city.name)) {
                        cityName = response.city.name;
                    }
                }
            }
        });
    }

    /**
     * Prepares the shared opus recorder. Of its callback, only file lookup does anything:
     * recordings are placed wherever FileUtils.getAudioFile puts that name. onDestroy releases the
     * recorder.
     */
    private void initAudio() {
        OpusAudioRecorder.initRecorder(false, new OpusAudioCallback() {

            @Override
            public void onStart(String fileName) {

            }

            @Override
            public void onData(String fileName, byte[] data) {

            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public File getFile(String fileName) throws Exception {
                return FileUtils.getAudioFile(fileName);
            }
        });
    }

    /**
     * Offers three report categories plus cancel. Position 3, cancel, hits the default branch and
     * does nothing. The profile report reads profile fields, so this menu assumes a completed
     * load.
     */
    private void showReportDialog() {
        final String[] items = new String[]{"聊天违规", "动态违规", "资料违规", "取消"};
        ActionSheetDialog menuDialog = new ActionSheetDialog(getBaseActivity(), items);
        menuDialog.setTitle("");
        showDialog(menuDialog);
        menuDialog.setItemListener(new ItemClickCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        BaseDialogFragment chatReport = ReportDialogFragment.Companion.createChatUserReport(targetUserId);
                        if (chatReport != null) {
                            chatReport.showDialog(getSupportFragmentManager());
                        }
                        break;
                    case 1:
                        new FeedJubaoDialog().showDialog(getSupportFragmentManager());
                        break;
                    case 2:
                        BaseDialogFragment profileReport = ReportDialogFragment.Companion.createProfilerReport(targetUserId, profile.passAvatarUrl, profile.userName,profile.matchDeclaration);
                        if (profileReport != null) {
                            profileReport.showDialog(getSupportFragmentManager());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the menu from the current state, so item positions vary. The listener therefore
     * dispatches on the label text rather than the index. For example, on someone else's profile
     * with no guild ownership and no follow, the items are remark, report, block and cancel, and
     * position 1 means report. Cancel matches no label and just closes.
     */
    private void showMoreMenu() {
        List<String> items = new ArrayList<>();
        if (!StringUtils.equals(targetUserId, UserManager.getInstance().getUid())) {
            items.add("修改备注");
        }
        boolean isFollowed = baseInfo != null && baseInfo.followNew == 1;
        boolean isGuildOwner = baseInfo != null && baseInfo.guildOwner == 1;
        if (isGuildOwner) items.add("邀请加入经纪团队");
        if (isFollowed) items.add("取消关注");
        items.add("举报");
        items.add("拉黑");
        items.add("取消");
        ActionSheetDialog menuDialog = new ActionSheetDialog(this, items);
        menuDialog.setTitle("");
        showDialog(menuDialog);
        menuDialog.setItemListener(new ItemClickCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(int position) {
                String item = items.get(position);
                if (StringUtils.equals(item, "修改备注")) {
                    ModifyNickNameFragment.createInstance(remark, targetUserId).showDialog(getSupportFragmentManager());
                } else if (StringUtils.equals(item, "邀请加入经纪团队")) {
                    inviteToGuild();
                } else if (StringUtils.equals(item, "取消关注")) {
                    unfollowUser();
                } else if (StringUtils.equals(item, "举报")) {
                    showReportDialog();
                } else if (StringUtils.equals(item, "拉黑")) {
                    blockUser();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void unfollowUser() {
        LoadingDialog.showLoading(getBaseActivity());

        Map params = new HashMap();
        params.put("action", "userUnFollow");
        params.put("toUid", targetUserId);
        params.put("fromUid", UserManager.getInstance().getUid());

        ApiHelper.getApiService().generalApi(params).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(res -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("取消关注成功");
                    if (baseInfo != null) {
                        baseInfo.followNew = 0;
                    }
                    attentionLayout.setVisibility(View.VISIBLE);
                    EventLogger.logSimpleClick("c_profile_unfollow");
                }, err -> LoadingDialog.dismissLoading());
    }

    @SuppressLint("CheckResult")
    private void followUser() {
        LoadingDialog.showLoading(getBaseActivity());

        Map params = new HashMap();
        params.put("action", "userFollow");
        params.put("fromUid", UserManager.getInstance().getUid());
        params.put("toUid", targetUserId);
        ApiHelper.getApiService().generalApi(params).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(res -> {
                    LoadingDialog.dismissLoading();
                    if (res instanceof Map) {
                        Boolean isFriend = (Boolean) ((Map) res).get("isFriend");
                        if (baseInfo != null) {
                            baseInfo.followNew = 1;
                        }
                        attentionLayout.setVisibility(View.GONE);
                        if (isFriend) {
                            ToastUtil.show("你们互相关注了对方");
                        } else {
                            ToastUtil.show(UserManager.getInstance().isMale() ? "关注对方成功" : "关注对方成功，互相关注后无法获得收益");
                        }
                        EventLogger.logSimpleClick("c_profile_follow");
                    }
                }, err -> {
                    // Server code 10531 opens the real-person verification guide with scene 6.
                    // Every other error is dropped after the loading dialog closes.
                    if (err instanceof ApiException) {
                        if (((ApiException) err).getCode() == 10531) {
                            RealPeopleGuideHelper.showAuthDialog(this, 6, false);
                        }
                    }
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * Returns true only when every permission is already held. Otherwise it asks the helper to
     * request them under the given code, and the result later arrives through onPermissionGranted.
     */
    public boolean checkPermissions(int requestCode, String... permissions) {
        if (!getPermissionHelper().hasPermissions(permissions)) {
            getPermissionHelper().requestPermissions(this, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPermissionGranted(int code) {
        if (code == 1000) {
            takePhoto();
        } else {
            AlbumActivity.Companion.start(this, null);
        }
    }

    /**
     * Creates an empty timestamped JPEG in the avatar thumbnail directory and passes its path to
     * the camera screen under request code 102. If creating the file throws, the File object is
     * still non-null, so the camera is launched anyway.
     */
    final void takePhoto() {
        File tmp = null;
        try {
            tmp = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), "IMG_" + System.currentTimeMillis() + ".jpg");
            if (!tmp.exists()) {
                tmp.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tmp == null) {
            return;
        }
        FeedCameraActivity.Companion.start(this, tmp.getAbsolutePath(), 102);
    }

    @SuppressLint("CheckResult")
    private void startChatOrCall(final int entryType) {
        if (UserManager.isNewUserGuideShown) {
            ToastUtil.show("当前正在通话中");
            return;
        }
        sourceTag = "";
        // Converts the numeric entry source into an analytics tag. For example, 16 becomes
        // "ownpage001", which is what the lover avatar passes when it opens another profile.
        // Unlisted values such as 0 or 20 use innerSource if it is not null, and otherwise keep
        // the empty string.
        switch (entrySource) {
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
                sourceTag = "p_message_news";
                break;
            case 18:
                sourceTag = "push";
                break;
            case 16:
                sourceTag = "ownpage001";
                break;
            case 17:
                sourceTag = "p_apprentice_rewards";
                break;
            case 19:
                sourceTag = "p_message_news";
                break;
            case 21:
                sourceTag = "p_index_province_profile";
                break;
            case 22:
                sourceTag = "p_index_city_profile";
                break;
            case 23:
                sourceTag = "p_index_newnearby_profile";
                break;
            case 24:
                sourceTag = "p_index_newrec_profile";
                break;
            default:
                if(innerSource!=null){
                    sourceTag= innerSource;
                }
                break;
        }
        if (entryType  == 3) {
            EventLogger.logClickWithSource("click_profile_voicecall",sourceTag);
        } else if (entryType == 1) {
            EventLogger.logSimpleClick("click_profile_exwechat");
        } else {
            EventLogger.logSimpleClick("click_profile_hello");
        }
        // With no prior like, a like request goes out first and LikeOptionsCallback decides what
        // follows using the same entryType. Otherwise the chat or call screen opens immediately.
        if (followState == 0) {
            EventLogger.collectDeviceInfo("zan");
            LoadingDialog.showLoading(this);
            // 先点赞，结果由回调处理
            HeartBeatHelper.Companion.requestPickUp(this, targetUserId, new LikeOptionsCallback(this, entryType));
        } else {
            try {
                if (entryType  == 3) {
                    // Voice calls open directly only when the server lists feature "1" as
                    // unlocked. Otherwise the chat screen opens with the last two flags set to 0
                    // and 1. The contact-exchange path uses 1 and 0 instead.
                    if(hasUnlockedFunc("1")){
                        VoiceChatActivity.Companion.startCall(getBaseActivity(),false,targetUserId,profile.avatarUrl,profile.userName,profile.sex,"",0,0.0);
                    }else{
                        ChatActivity.startChatWithAutoActions(PersonProfilerActivity.this, targetUserId, profile.userName, "" + profile.avatarUrl, "msg", "ownPage", sourceTag,0,1);
                    }
                } else if (entryType == 1) {
                    ChatActivity.startChatWithAutoActions(PersonProfilerActivity.this, targetUserId, profile.userName, "" + profile.avatarUrl, "msg", "ownPage", sourceTag,1,0);
                } else {
                    ChatActivity.startChatWithGiftPanel(PersonProfilerActivity.this, targetUserId, profile.userName, "" + profile.avatarUrl, "msg", "ownPage", sourceTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkPermissionThenChat() {
        // Runs the auth check for scene 1 and continues to the greeting flow only on success.
        // Errors and the guide being shown end the action silently.
        AuthCheckHelper.INSTANCE.checkAuth(this, 1, targetUserId, new RealPeopleGuideHelper.RealPeopleGuideCallback() {
            @Override
            public void onSuccess() {
                startChatOrCall(2);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onShowGuide() {
            }
        });
    }

    @SuppressLint("CheckResult")
    private void addBlackList() {
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService().addBlackList("addBlackList", targetUserId)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("ec") == 0) {
                        ToastUtil.show("拉黑成功");
                        ChatMessageSender.removeSession("msg", targetUserId);
                        finish();
                    }
                }, error -> {
                    LoadingDialog.dismissLoading();
                    if (error instanceof ApiException) {
                        ToastUtil.show(((ApiException) error).getDisplayMessage());
                    } else {
                        ToastUtil.show("拉黑失败");
                    }
                });
    }

    /**
     * Confirms the block with the user's name in the message. In this listener, negativeClick logs
     * and runs the blacklist request, while positiveClick only logs.
     */
    private void blockUser() {
        String msg = "确认要将" + profile.userName + "拉黑吗？" + "\n拉黑他/她后，对方将无法向你发消息，可在设置-黑名单中解除";
        CommonDialogs2.showSmallDialog(this, "拉黑用户", msg, "暂时不要", "确认拉黑", new CommonDialogs2.DialogActionListener() {
            @Override
            public void negativeClick() {
                EventLogger.logSimpleClick("active_block_confirm_click");
                addBlackList();
            }

            @Override
            public void positiveClick() {
                EventLogger.logSimpleClick("active_block_cancel_click");
            }
        });
    }

    private void editProfile() {
        startActivity(new Intent(this, PersonalProfileEditActivity.class));
    }

    /**
     * Called with the feed fragment's inner tab position. Only position 0 records feedTabSelected
     * and can show the first-feed background, and only while the feed fragment is the current tab.
     */
    public void onFeedTabChanged(int position) {
        if(position==0){
            feedTabSelected=true;
            if(getCurrentFragment() instanceof  AllFeedFragment){
                firstFeedBg.setVisibility(View.VISIBLE);
            }
        }else{
            feedTabSelected=false;
            firstFeedBg.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the player once and reuses it for later binds. Playback is muted and loops the single
     * item. The view is clipped to a rectangle with corners rounded by 15 px.
     */
    private void initPlayer() {
        if (exoPlayer != null) {
            return;
        }
        exoPlayer = new ExoPlayer.Builder(this).build();
        videoPlayerView.setPlayer(exoPlayer);
        videoPlayerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15f);
            }
        });
        videoPlayerView.setClipToOutline(true);
        exoPlayer.setVolume(0);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 is the camera result. Its selected photos and raw flag go straight into the
        // post composer under request 10011. When the composer returns a new post, it is inserted
        // at the top of the feed, but only if the feed tab is the current one.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            boolean isRaw = data.getBooleanExtra("isRaw", false);
            ArrayList photos = data.getParcelableArrayListExtra("selectedPhotos");
            SendDynamicActivity.Companion.startForResult(PersonProfilerActivity.this, isRaw, photos, 10011);
        }else if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            if(data.getSerializableExtra("bean")==null){
                return;
            }
            FeedItemData bean=(FeedItemData)data.getSerializableExtra("bean");
            if(getCurrentFragment() instanceof  AllFeedFragment){
                if(bean!=null){
                    ((AllFeedFragment)getCurrentFragment()).addFeedToTop(bean);
                }
            }
        }
    }


    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        // The album-edit entry logs whether any album photos exist, then opens the editor with the
        // current beans.
        if (v == addPhotosIcon) {
            if (ListUtils.isEmpty(photoBeans)) {
                EventLogger.logStateEvent("album_entrance_add_click", "2", "0", "", "", "");
            } else {
                EventLogger.logStateEvent("album_entrance_add_click", "2", "1", "", "", "");
            }
            AlbumEditActivity.Companion.start(this, photoBeans, EditRequestCode, 2);
        } else if (v == zanChatIcon) {
            checkPermissionThenChat();
        } else if (v == attentionLayout) {
            followUser();
        } else if (v == editAvatarIcon || v == editSignatureIcon) {
            if (UserManager.isCurrentUser(targetUserId)) {
                editProfile();
            }
        } else if (v == playVoiceImage) {
            // A second tap stops playback.
            if (voicePlayer.isPlaying()) {
                voicePlayer.stopPlay();
                resetPlayIcon();
            } else {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // Playback is refused while UserManager.isFeedLoaded is set or the phone is
                // ringing or off-hook (call states 1 and 2).
                if ((UserManager.getInstance().isFeedLoaded || (2 == tm.getCallState() || 1 == tm.getCallState()))) {
                    ToastUtil.show("房间内不能播放语音签名哦");
                } else {
                    prepareVoice(voiceMessage);
                }
            }
        } else if (v == reportIcon) {
            showMoreMenu();
        } else if (v == replaceWxView) {
            startChatOrCall(1);
        } else if (v == sendCallView) {
            startChatOrCall(3);
        } else if (v == loverParent) {
            // ClickThrottle.tryPass returning true means the tap is dropped.
            if (ClickThrottle.tryPass()) return;
            if (UserManager.isCurrentUser(targetUserId)) {
                showLoverDialog();
            } else {
                // Visitors are taken to the lover's own profile with source 16.
                launchWithSource(getBaseActivity(), loverUid, 16, "ownpage001");
            }
        }else if (v == guardParent) {
            if (ClickThrottle.tryPass()) return;
            if (guarder != null) {
                if (UserManager.isCurrentUser(targetUserId)) {
                    // Owners see the guard ranking web page, where the "remoteUidsss" placeholder
                    // in the configured URL is replaced with their uid. Visitors get the guard
                    // dialog, which includes the current followState as a string.
                    MomoMKWebActivity.start(getBaseActivity(), MatchmakerConstants.playerGuardRankUrl.replace("remoteUidsss", targetUserId));
                } else {
                    GuardHeFragment.newInstance(guarder, targetUserId, profile.userName, profile.sex, "" + followState, profile.avatarUrl).showDialog(getSupportFragmentManager());
                }
                if (UserManager.isCurrentUser(targetUserId)) {
                    EventLogger.logSimpleClick("click_profile_guardtop");
                } else {
                    EventLogger.logSimpleClick("click_visit_guardtop");
                }
            }
        }else if (v == pushFeedIcon) {
            //上传动态
            EventLogger.logClickWithSource("c_news_release","p_profile_news");
            // A result of false from the upload dialog means a new post should be composed. The
            // flow continues by checking whether the user may post.
            UpAvatarDialog.Companion companion = UpAvatarDialog.Companion;
            companion.show(this, companion.getTypeNewsRelease(), isDraw->{
                if (!isDraw) {
                    checkFeedStatus();
                }
            });
        } else if (v == videoPlayerView) {
            // Opens the full video screen with the same top video URL that the inline player is
            // looping.
            EventLogger.logStateEvent("personal_videoarea_right_click", "", "", "", "", targetUserId);
            // 进入视频播放页
            VideoPlayActivity.launch(this, videoTopUrl, targetUserId);
        }
    }

    @SuppressLint("CheckResult")
    private void checkFeedStatus() {
        LoadingDialog.showLoading(this);
        ApiHelper.getApiService().checkUserFeedStatus("checkUserFeedStatus")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(response -> RealPeopleGuideHelper.showRealPeopleGuide(getBaseActivity(), null, 3, "send", new PersonProfilerPermissionCallback(this)),
                        throwable -> LoadingDialog.dismissLoading());
    }

    /**
     * Only the owner reaches this dialog. The positive button opens the lover's profile and the
     * negative one starts the unbind flow.
     */
    private void showLoverDialog() {
        if (lover == null) {
            return;
        }
        CommonDialogs2.showCommonDialog(this, "提示", String.format("你和%s是平台认证的情侣哦（成为情侣%s天）", lover.loverName, lover.loverTime), "去主页", "解除情侣关系", new CommonDialogs2.DialogActionListener() {

            @Override
            public void positiveClick() {
                launch(getBaseActivity(), loverUid);
            }

            @Override
            public void negativeClick() {
                try {
                    // loverTime is taken as whole days. For example, "10" with an unbindTime of 15
                    // shows the refusal dialog, while "20" asks for confirmation. A non-numeric
                    // value does nothing.
                    int time = Integer.parseInt(lover.loverTime);
                    if (time <= lover.unbindTime) {
                        showCannotUnbindDialog(time);
                    } else {
                        showUnbindConfirm(time);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });

    }

    private void showCannotUnbindDialog(int time) {
        CommonDialogs2.showOneButtonDialog(this,
                "绑定15天内的情侣不允许解除绑定（当前已绑定" + time + "天）",
                "知道啦", null);
    }

    private void showUnbindConfirm(int time) {
        CommonDialogs2.showCommonDialog(this, "提示",
                "人生得一知己不容易，确认要解除情侣关系吗？"
                        + "（当前已绑定" + time + "天）", "确定", "取消", new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void positiveClick() {
                        unbindLover2();
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void unbindLover2() {
        ApiHelper.getApiService().unbindLover("unbindLover", loverUid)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    ToastUtil.show("情侣关系解除成功");
                    loverParent.setVisibility(View.GONE);
                }, throwable -> {
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(exoPlayer!=null){
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        voicePlayer.release();
        if (photoBanner != null) {
            photoBanner.stop();
        }
        OpusAudioRecorder.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyRemarkBean event) {
        if (event != null && StringUtils.isNotEmpty(event.getRemark())) {
            remark = event.getRemark();
            nickNameText.setVisibility(View.VISIBLE);
            nickNameText.setText("（备注名：" + event.getRemark() + "）");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        voicePlayer.stopPlay();
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        resetPlayIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The own profile is reloaded on every resume so edits show up. Other profiles reload only
        // when markNeedRefresh was called, and the flag is then cleared.
        if (UserManager.isCurrentUser(targetUserId) || needRefresh) {
            loadUserProfile();
            needRefresh = false;
        }
        if (UserManager.isCurrentUser(targetUserId)) {
            TaskInfoLoader.loadTaskInfo(new TaskInfoLoader.TaskInfoCallback() {
                @Override
                public void onTaskInfo(NewTaskRe item) {
                    // The reward text for filling in the profile is hidden when the amount is "0".
                    // Otherwise it shows the amount with a unit suffix that depends on the
                    // viewer's sex.
                    if("0".equals(item.fillProfileCanGet)){
                        moneyText.setVisibility(View.GONE);
                    }else{
                        moneyText.setVisibility(View.VISIBLE);
                        String show = UserManager.isFemale() ? item.fillProfileCanGet + "爱心可领取"
                                : item.fillProfileCanGet + "元可领取";
                        moneyText.setText(show);
                    }
                }
            });
        }
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses a fully transparent indicator colour (alpha 00), so the tab strip shows no sliding
        // underline.
        getTabLayout().setSelectedTabSlidingIndicator(new TabSlidingIndicator(0, Color.parseColor("#00FFFFFF")));
    }

    /**
     * Creates the permission checker lazily on first use and keeps it for the life of the page.
     */
    public PermissionChecker getPermissionHelper() {
        if (this.permissionHelper == null) {
            this.permissionHelper = new PermissionChecker(getBaseActivity());
        }
        return this.permissionHelper;
    }

    /**
     * Same visual result as onLikeSuccess, without the toast, the loading dismissal or the home
     * refresh event.
     */
    public void onHelloSend() {
        sayHelloView.setVisibility(View.GONE);
        sayHelloTipView.setVisibility(View.GONE);
        followState = 1;
        zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
    }

    @SuppressLint("CheckResult")
    private void bindUserInfo(User data) {
        if (data != null) {
            profile = data.userProfile;
            approveInfo = data.userApproveInfo;
            baseInfo = data.userBaseInfo;
            if (profile == null) {
                return;
            }

            if (StringUtils.isNotEmpty(profile.matchDeclaration)) {
                signatureText.setText("“" + profile.matchDeclaration + "”");
            }
            if (data.userBaseInfo != null) {
                // The living-room badge appears only when both mode and roomId are present.
                // Without them, the voice and online-status blocks move to 300 dp and 262 dp from
                // the top to fill the space.
                if (StringUtils.isNotEmpty(data.userBaseInfo.mode) && StringUtils.isNotEmpty(data.userBaseInfo.roomId)) {
                    EventLogger.logSimpleClick("p_profile_room");
                    inRoomView.setVisibility(View.VISIBLE);
                    RoomStyleBinder.INSTANCE.setRoomStatusText(roomLivingText, data.userBaseInfo.mode);
                    inRoomView.setBackgroundResource(R.drawable.bg_room_living_lover);
                    Glide.with(this).asGif().load(R.drawable.gif_room_living).into(roomLivingIcon);
                    inRoomView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventLogger.logSimpleClick("c_profile_room");
                            RoomRouter.INSTANCE.gotoDatingRoom(getBaseActivity(), data.userBaseInfo.roomId, data.userBaseInfo.mode, "p_profile_room", "");
                        }
                    });
                } else {
                    inRoomView.setVisibility(View.GONE);
                    FrameLayout.LayoutParams playVoiceParentlp = (FrameLayout.LayoutParams) playVoiceParent.getLayoutParams();
                    playVoiceParentlp.setMargins(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(300), 0, 0);
                    playVoiceParent.setLayoutParams(playVoiceParentlp);
                    if (onlineStatusLayout != null) {
                        FrameLayout.LayoutParams onlineStatusLayoutlp = (FrameLayout.LayoutParams) onlineStatusLayout.getLayoutParams();
                        onlineStatusLayoutlp.setMargins(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(262), 0, 0);
                        onlineStatusLayout.setLayoutParams(onlineStatusLayoutlp);
                    }
                }
                followState = data.userBaseInfo.follow;
                if (!UserManager.isCurrentUser(targetUserId)) {
                    // Visitors log whether the album is empty and lose the add-photos icon. Their
                    // action icon shows chat when already liked, or the like or greet image chosen
                    // by the viewer's sex string ("2" gets the greet image).
                    if (ListUtils.isEmpty(data.photoList)) {
                        EventLogger.logStateEvent("album_entrance_show", "3", "0", "", "", "");
                    } else {
                        EventLogger.logStateEvent("album_entrance_show", "3", "1", "", "", "");
                    }
                    setViewWidth(addPhotosIcon, 0);
                    int resId = !"2".equals(UserManager.getInstance().getSex()) ? R.drawable.bg_profile_zan : R.drawable._bg_say_hellow;
                    tipNameText.setText(profile.userName);
                    BaseActivity activity=getBaseActivity();
                    ImageLoader.loadAvatar(activity, profile.avatarUrl, tipAvatar,profile.sex);
                    zanChatIcon.setImageResource(followState == 1 ? R.drawable.bg_profile_chat : resId);
                    if(followState==1){
                        sayHelloView.setVisibility(View.GONE);
                        sayHelloTipView.setVisibility(View.GONE);
                    }else{
                        // The tip bubble is shown for three seconds and then replaced by the greet
                        // button. When the timer fires, a like that arrived meanwhile cancels the
                        // swap. If the page is not resumed, the swap happens without animation so
                        // nothing runs off-screen.
                        sayHelloTipView.setVisibility(View.VISIBLE);
                        // 3秒后把提示气泡换成打招呼按钮
                        Observable.timer(3000, TimeUnit.MILLISECONDS)
                                .compose(TheadHelper.<Long>applySchedulers())
                                .subscribe(new HnObserver() {
                                    @Override
                                    public void onHnNext(@NonNull Object o) {
                                        if(followState == 1){
                                            return;
                                        }
                                        if(!isResumed()){
                                            sayHelloView.setVisibility(View.VISIBLE);
                                            sayHelloTipView.setVisibility(View.GONE);
                                            return;
                                        }
                                        // Both animations pivot on the bottom-right corner
                                        // (relative 1.0, 1.0). The bubble shrinks into that corner
                                        // over 500 ms. The button then grows out of it while
                                        // fading in. fillAfter keeps the end states.
                                        Animation disAnim=new ScaleAnimation(1,0,1,0 ,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 1.0f);
                                        disAnim.setDuration(500);
                                        disAnim.setFillAfter(true);
                                        sayHelloTipView.startAnimation(disAnim);
                                        disAnim.setAnimationListener(new Animation.AnimationListener(){

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                sayHelloView.setVisibility(View.VISIBLE);
                                                Animation anim=new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 1.0f);
                                                anim.setDuration(500);
                                                anim.setFillAfter(true);

                                                Animation alpAnim = new AlphaAnimation(0,1);
                                                alpAnim.setDuration(500);
                                                alpAnim.setFillAfter(true);

                                                AnimationSet as = new AnimationSet(true);
                                                as.addAnimation(anim);
                                                as.addAnimation(alpAnim);
                                                sayHelloView.startAnimation(as);
                                            }
                                            @Override
                                            public void onAnimationRepeat(Animation animation) {}

                                            @Override
                                            public void onAnimationStart(Animation animation) {}

                                        });

                                    }
                                });
                    }

                    zanChatIcon.setVisibility(View.VISIBLE);
                    // Visitors with no album photos get the lover and guard blocks 310 dp from the
                    // top instead of 230 dp.
                    if(ListUtils.isEmpty(data.photoList)){
                        setViewTopMargin(guardParent, 310);
                        setViewTopMargin(loverParent, 310);
                    }else{
                        setViewTopMargin(guardParent, 230);
                        setViewTopMargin(loverParent, 230);
                    }
                } else {
                    zanChatIcon.setVisibility(View.GONE);
                    sayHelloView.setVisibility(View.GONE);
                    sayHelloTipView.setVisibility(View.GONE);
                    if (ListUtils.isEmpty(data.photoList)) {
                        EventLogger.logStateEvent("album_entrance_show", "2", "0", "", "", "");
                    } else {
                        EventLogger.logStateEvent("album_entrance_show", "2", "1", "", "", "");
                    }
                    // Owners can add photos until they have nine. At nine or more the icon width
                    // becomes 0, otherwise 32 dp.
                    if (data.photoList != null && data.photoList.size() >= 9) {
                        setViewWidth(addPhotosIcon, 0);
                    } else {
                        setViewWidth(addPhotosIcon, 32);
                    }

                    setViewTopMargin(guardParent, 230);
                    setViewTopMargin(loverParent, 230);
                }

                lover = data.userBaseInfo.lover;
                guarder = data.userBaseInfo.guarder;
                // A lover takes precedence over a guard, so only one of the two blocks is shown.
                // The lover's placeholder avatar is chosen from the profile owner's sex.
                if (lover != null && lover.loverUid != null) {
                    loverUid = lover.loverUid;
                    loverParent.setVisibility(View.VISIBLE);

                    int defaultAvatar = !"1".equals(profile.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
                    ImageLoader.loadUrlWithPlaceholder(getBaseActivity(), lover.loverAvatar, loverAvatar, defaultAvatar);
                    if (loverUid == null) {
                        loverParent.setVisibility(View.GONE);
                    }
                    guardParent.setVisibility(View.GONE);
                } else if (guarder != null) {
                    loverParent.setVisibility(View.GONE);
                    String guardUid = guarder.uid;
                    String guardAvatarUrl = guarder.avatar;
                    String guardSex = guarder.sex;
                    guardParent.setVisibility(View.VISIBLE);

                    // The empty-slot image for a guard depends on the profile owner's sex ("2"
                    // uses the women's version). A guard with no uid shows only that placeholder.
                    // A real guard shows the loaded avatar plus the guard frame.
                    int guardDefaultAvatar = R.drawable.bg_default_guard_man;
                    "2".equals(guardSex);
                    if ("2".equals(profile.sex)) {
                        guardDefaultAvatar = R.drawable.bg_defalut_guard_women;
                    }

                    ImageLoader.loadUrlWithPlaceholder(getBaseActivity(), guardAvatarUrl, guardAvatar, R.drawable.avatar_default_all_nv);
                    if (guardUid == null) {
                        guardAvatar.setVisibility(View.GONE);
                        waitingGuardIcon.setImageResource(guardDefaultAvatar);
                    } else {
                        guardAvatar.setVisibility(View.VISIBLE);
                        waitingGuardIcon.setImageResource(R.drawable.bg_guard_person);
                    }
                } else {
                    guardParent.setVisibility(View.GONE);
                    loverParent.setVisibility(View.GONE);
                }
            // The follow button stays visible until the server reports followNew as 1.
            if(data.userBaseInfo.followNew ==1){
                attentionLayout.setVisibility(View.GONE);
            }else{
                attentionLayout.setVisibility(View.VISIBLE);
            }
            }

            // Both lists are cleared in place and the adapter is notified straight away, so the
            // strip never shows stale items while they are rebuilt.
            photoUrls.clear();
            photoBeans.clear();
            if (miniAlbumAdapter != null) {
                miniAlbumAdapter.notifyDataSetChanged();
            }
            String defaultBanner = "https://cdn.example/album/person_album_man.png";
            String defaultMini = "https://cdn.example/album/person_album_man_mini.png";
            if (profile.sex.equals("2")) {
                defaultBanner = "https://cdn.example/album/person_album_woman.png";
                defaultMini = "https://cdn.example/album/person_album_woman_mini.png";
            }
            String  miniUrl= defaultMini;
            // The owner sees their pending avatar first, then the approved one, then a default
            // banner. Visitors only ever see the approved avatar or the default. miniUrl keeps the
            // default thumbnail when no avatar exists.
            if (targetUserId.equals(UserManager.getInstance().getUser().userAccount.uid)) {
                editSignatureIcon.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(profile.noPassAvatarUrl)) {
                    photoUrls.add(profile.noPassAvatarUrl);
                    miniUrl=profile.noPassAvatarUrl;
                } else if (StringUtils.isNotEmpty(profile.passAvatarUrl)) {
                    photoUrls.add(profile.passAvatarUrl);
                    miniUrl=profile.passAvatarUrl;
                } else {
                    photoUrls.add(defaultBanner);
                }
            } else {
                if (StringUtils.isNotEmpty(profile.passAvatarUrl)) {
                    photoUrls.add(profile.passAvatarUrl);
                    miniUrl=profile.passAvatarUrl;
                } else {
                    photoUrls.add(defaultBanner);
                }

            }

            // Index -1 adds the avatar thumbnail as the selected first item, so beans stay aligned
            // with photoUrls. For example, two album photos give beans [avatar, p0, p1] and URLs
            // [avatar, p0, p1]. With no album photos, photoBeans stays empty while photoUrls holds
            // just the avatar.
            if (ListUtils.isNotEmpty(data.photoList)) {
                // 第一项是头像，其后是相册照片
                for (int i = -1; i < data.photoList.size(); i++) {
                    PersonPhotoBean bean = new PersonPhotoBean();
                    bean.isSelected = 0;
                    if (i == -1) {
                        bean.imgUrl = miniUrl;
                        bean.isSelected = 1;
                    } else {
                        bean.guid = data.photoList.get(i).getGuid();
                        bean.imgUrl = data.photoList.get(i).getImgUrl();

                        photoUrls.add(data.photoList.get(i).getImgUrl());
                    }
                    photoBeans.add(bean);
                }
            }
            photoBanner.setImages(photoUrls);
            // The adapter is created once around the shared photoBeans list. Later binds only
            // notify it. Tapping a thumbnail moves the banner to the same index.
            if (miniAlbumAdapter == null) {
                miniAlbumAdapter = new MiniAlbumAdapter(photoBeans);
                miniAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        photoBanner.setCurrentItem(position);
                    }
                });
                albumRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                albumRecycler.setAdapter(miniAlbumAdapter);
            } else {
                miniAlbumAdapter.notifyDataSetChanged();
            }
            nameText.setText("" + profile.userName);
            // An empty remark hides the label. onMessageEvent can later set it without a reload.
            if (StringUtils.isNotEmpty(data.remark)) {
                remark = data.remark;
                nickNameText.setVisibility(View.VISIBLE);
                nickNameText.setText("（备注名：" + data.remark + "）");
            } else {
                nickNameText.setVisibility(View.GONE);
            }
            if (targetUserId.equals(UserManager.getInstance().getUser().userAccount.uid)) {
                reportIcon.setVisibility(View.GONE);
                editAvatarIcon.setVisibility(View.VISIBLE);
                distanceText.setVisibility(View.GONE);
                // The owner hears a pending voice clip (status 2) before an approved one (status
                // 1). Without either, the online-status block is moved to 262 dp when the user is
                // in a room and 300 dp otherwise.
                if (StringUtils.isNotEmpty(profile.noPassVoice) && profile.voiceStatus == 2) {
                    voiceMessage = new ChatMessage();
                    voiceMessage.audioUrl = profile.noPassVoice;
                    playVoiceImage.setVisibility(View.VISIBLE);
                    playVoiceParent.setVisibility(View.VISIBLE);
                    voiceTimeText.setText(profile.noPassVoiceLength + "s");
                } else if (StringUtils.isNotEmpty(profile.voice) && profile.voiceStatus == 1) {
                    voiceMessage = new ChatMessage();
                    voiceMessage.audioUrl = profile.voice;
                    playVoiceImage.setVisibility(View.VISIBLE);
                    playVoiceParent.setVisibility(View.VISIBLE);
                    voiceTimeText.setText(profile.voiceLength + "s");
                }else{
                    int margin = StringUtils.isNotEmpty(data.userBaseInfo.mode) && StringUtils.isNotEmpty(data.userBaseInfo.roomId) ? 262 : 300;
                    if(onlineStatusLayout!=null) {
                        FrameLayout.LayoutParams onlineStatusLayoutlp = (FrameLayout.LayoutParams) onlineStatusLayout.getLayoutParams();
                        onlineStatusLayoutlp.setMargins(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(margin), 0, 0);
                        onlineStatusLayout.setLayoutParams(onlineStatusLayoutlp);
                    }
                }
                // Builds "age岁 | sex | city". For example, age 25, sex "1" and a recognised city C
                // give "25岁 | 男 | C". Any sex other than "1" shows 女. The owner's line prefers the
                // device-located city and omits distance.
                StringBuffer temp=new StringBuffer();
                temp.append(profile.age);
                temp.append("岁");
                if ("1".equals(profile.sex)) {
                    temp.append(" | " + "男");
                } else {
                    temp.append(" | " + "女");
                }
                if (!TextUtils.isEmpty(cityName)) {
                    temp.append(" | ");
                    temp.append(cityName);
                } else {
                    if(UserFormatUtils.isKnownRegion(profile.cityName)){
                        temp.append(" | ");
                        temp.append(profile.cityName);
                    }

                }
                onlineStateText.setText(temp);
            } else {
                // Visitors get the same line plus the server distance when present, and never use
                // the device city.
                StringBuffer temp=new StringBuffer();
                temp.append(profile.age);
                temp.append("岁");
                if ("1".equals(profile.sex)) {
                    temp.append(" | " + "男");
                } else {
                    temp.append(" | " + "女");
                }

                if(UserFormatUtils.isKnownRegion(profile.cityName)){
                    temp.append(" | ");
                    temp.append(profile.cityName);
                }

                if (StringUtils.isNotEmpty(profile.distance)) {
                    temp.append(" | ");
                    temp.append(profile.distance);
                }
                onlineStateText.setText(temp);

                // 引导弹窗
                ApiHelper.getApiService().checkSystemPop("checkSystemPop", "1")
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(response -> {
                            // The system popup check for key "1" opens the avatar guide dialog
                            // only when the server returns true. Failures are ignored.
                            Boolean showFirst = (Boolean) response.get("1");
                            if (showFirst != null && showFirst) {
                                AvatarDialogHelper.showAvatarDialog(this, new PersonProfilerDismissListener(this)).showDialog(getSupportFragmentManager());
                            }
                        }, error -> {
                        });

                // A visitor's voice clip starts downloading and playing as soon as the profile
                // loads, unless UserManager.isFeedLoaded is set.
                if (StringUtils.isNotEmpty(profile.voice)) {
                    voiceMessage = new ChatMessage();
                    voiceMessage.audioUrl = profile.voice;
                    playVoiceImage.setVisibility(View.VISIBLE);
                    playVoiceParent.setVisibility(View.VISIBLE);
                    voiceTimeText.setText(profile.voiceLength + "s");
                    if (!UserManager.getInstance().isFeedLoaded) {
                        prepareVoice(voiceMessage);
                    }
                }else{
                    int margin = StringUtils.isNotEmpty(data.userBaseInfo.mode) && StringUtils.isNotEmpty(data.userBaseInfo.roomId) ? 262 : 300;
                    if(onlineStatusLayout!=null) {
                        FrameLayout.LayoutParams onlineStatusLayoutlp = (FrameLayout.LayoutParams) onlineStatusLayout.getLayoutParams();
                        onlineStatusLayoutlp.setMargins(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(margin), 0, 0);
                        onlineStatusLayout.setLayoutParams(onlineStatusLayoutlp);
                    }
                }
            }
            // An empty lastOnlineTime hides the block. The exact value "在线" also shows the online
            // dot, and any other text is shown without it.
            if(StringUtils.isEmpty(profile.lastOnlineTime)){
                onlineStatusLayout.setVisibility(View.GONE);
            }else{
                if(StringUtils.equals(profile.lastOnlineTime,"在线")){
                    onlineStatusLayout.setVisibility(View.VISIBLE);
                    statusText.setText(profile.lastOnlineTime);
                    statusIcon.setVisibility(View.VISIBLE);
                }else{
                    onlineStatusLayout.setVisibility(View.VISIBLE);
                    statusText.setText(profile.lastOnlineTime);
                    statusIcon.setVisibility(View.GONE);
                }
            }
            // 更新会话列表
            UsersBean usersBean = new UsersBean(data);
            // Updates the IM user cache, calls muteSession with a session for this user and stores
            // the user among recent users, so the chat list can pick up fresh names and avatars. A
            // response without a uid skips all three.
            if (StringUtils.isNotEmpty(usersBean.uid)) {
                ImMessageThread.getInstance().updateUsers(usersBean);
                ImMessageThread.getInstance().muteSession(new Session(usersBean));
                UserManager.getInstance().getRecentUsers().put(usersBean.uid, usersBean);
            }

            ((PersonInformationFragment)getFragment2(0)).bindUser(data,entrySource);

            // After the information tab at index 0 receives the data, the badge row is rebuilt
            // from scratch in a fixed order: new user, real person and real name (only when
            // approval info exists), then level, then medals.
            tagsLayout.removeAllViews();
            UserApproveInfo approveInfo = data.userApproveInfo;
            if (approveInfo != null) {
                if (data.isNewUser == 1) {
                    addNewUserIcon();
                }
                if (approveInfo.realPersonStatus == 1) {
                    addRealPersonIcon();
                }
                if (approveInfo.realStatus == 1) {
                    addRealNameIcon();
                }

            }
            addMakerLevelIcon();
            if (!CollectionUtils.isEmpty(data.medals)) {
                try {
                    // Medal click targets come from a config JSON keyed by medal type. They are
                    // attached only on the viewer's own profile while not in a room. A type
                    // missing from the config gives "" and leaves the medal non-clickable. Bad
                    // config JSON skips all medals.
                    JSONObject json = new JSONObject(UserManager.getInstance().getDataConfig().conf.medals);

                    for (Medal medal : data.medals) {

                        if (StringUtils.equals(UserManager.getInstance().getUid(), targetUserId) && TextUtils.isEmpty(data.userBaseInfo.roomId)) {
                            addMedalIcon(medal.getUrl(), json.isNull(String.valueOf(medal.getType())) ? "" : json.optString(String.valueOf(medal.getType())));
                        } else {
                            addMedalIcon(medal.getUrl(), "");
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // guardStatus 1 hides the guard block even when a guarder was sent.
            if (data.guardStatus == 1) {
                guardParent.setVisibility(View.GONE);
            }
            //视频逻辑
            if (data.videoDesc != null) {
                if (ListUtils.isEmpty(data.videoDesc.videoList)) {
                    videoRecycler.setVisibility(View.GONE);
                } else {
                    // The video list is cleared before the new data is added, so repeated binds do
                    // not accumulate items.
                    videoListAdapter.getData().clear();
                    videoListAdapter.notifyDataSetChanged();
                    videoRecycler.setVisibility(View.VISIBLE);
                    videoListAdapter.addData(data.videoDesc.videoList);
                    videoListAdapter.notifyDataSetChanged();
                }
                // A top video URL starts the inline player. The player is built on first use and
                // reloaded with the new item on every bind.
                if (StringUtils.isNotEmpty(data.videoDesc.top)) {
                    videoPlayerView.setVisibility(View.VISIBLE);
                    initPlayer();
                    videoTopUrl = data.videoDesc.top;
                    MediaItem mediaItem = MediaItem.fromUri(videoTopUrl);
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                    exoPlayer.play();
                } else {
                    videoPlayerView.setVisibility(View.GONE);
                }
            } else {
                videoRecycler.setVisibility(View.GONE);
                videoPlayerView.setVisibility(View.GONE);
            }
            // The top margin of the video depends on album presence, ownership and whether a lover
            // or guard block is visible. For example, a visitor with no album and neither block
            // gets 210 dp. The same visitor with a guard block gets 180 dp. Whenever an album
            // exists, the value is 170 dp without either block and 110 dp with one.
            if(ListUtils.isEmpty(data.photoList)){
                if(StringUtils.equals(targetUserId, UserManager.getInstance().getUid())){
                    if(guardParent.getVisibility()==View.GONE&&loverParent.getVisibility()==View.GONE){
                        setViewTopMargin(videoPlayerView, 170);
                    }else{
                        setViewTopMargin(videoPlayerView, 110);
                    }
                }else{
                    if(guardParent.getVisibility()==View.GONE&&loverParent.getVisibility()==View.GONE){
                        setViewTopMargin(videoPlayerView, 210);
                    }else{
                        setViewTopMargin(videoPlayerView, 180);
                    }
                }
            }else{
                if(guardParent.getVisibility()==View.GONE&&loverParent.getVisibility()==View.GONE){
                    setViewTopMargin(videoPlayerView, 170);
                }else{
                    setViewTopMargin(videoPlayerView, 110);
                }
            }

        }
    }
}
