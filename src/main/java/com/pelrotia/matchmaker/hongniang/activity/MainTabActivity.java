package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.galravan.photon.im.HostAddress;
import com.galravan.photon.im.ImConfig;
import com.talvetra.baseroom.utils.NumberParser;
import com.talvetra.framework.base.BaseTabGroupActivity;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GreetReCommendResponse;
import com.pelrotia.matchmaker.bean.TeenagerCheckEvent;
import com.pelrotia.matchmaker.bean.UpDataVersionResponse;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CompleteProfileDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.HelloDialogNewFragment;
import com.pelrotia.matchmaker.hongniang.fragment.MineFragment;
import com.pelrotia.matchmaker.hongniang.fragment.RoomCenterFragment;
import com.pelrotia.matchmaker.hongniang.fragment.allmsg.AllMsgFragment;
import com.pelrotia.matchmaker.hongniang.fragment.homeFragment.HomeFragment;
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.CpuAbiUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Main screen after login: four tabs (home, rooms, messages, me) in the framework's tab host
 * (tab views inside R.id.tabwidget, fragments in R.id.tabcontent). Started by UserManager with
 * EXTRA_TAB_INDEX / EXTRA_TAB_INDEX_INDEX, and by "goto://MainTab_Page_Protocol?pos=N&index=".
 */
public class MainTabActivity extends BaseTabGroupActivity {
    public static final String EXTRA_TAB_INDEX = "EXTRA_TAB_INDEX";
    public static final String EXTRA_TAB_INDEX_INDEX = "EXTRA_TAB_INDEX_INDEX";
    public static final String EXTRA_SHOW_FEED_MENU = "EXTRA_SHOW_FEED_MENU";
    public static final String EXTRA_SHOW_SHOW_FRIEND = "EXTRA_SHOW_SHOW_FRIEND";
    public static final String EXTRA_WAITING_ANIM = "EXTRA_WAITING_ANIM";

    public static final int TAB_HOME = 0;
    public static final int TAB_ROOM = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MINE = 3;

    /** Tab asked for by the last intent; a tab resets it to -1 once it is shown. */
    public int selectedTabIndex = -1;
    /** Tab the home page asked to switch to; reset by the home page when it resumes. */
    public int pendingTabIndex = -1;
    /** -1 until the message tab has been entered once. */
    public int messageTabState = -1;

    /** Sub-tab index passed with the last intent (e.g. the room list to open). */
    public String tabSubIndex;
    public boolean showFeedMenu;
    public boolean showFriend;

    private BaseDialogFragment showingDialog;
    private ArrayList<GreetReCommendResponse.InfosBean> pendingRecommend;
    private boolean pendingRecommendIsSystem;

    @Override
    protected TabInfo[] createTabs() {
        return new TabInfo[]{
                new TabInfo(HomeFragment.class, R.id.maintab_layout_home, true),
                new TabInfo(RoomCenterFragment.class, R.id.maintab_layout_room),
                new TabInfo(AllMsgFragment.class, R.id.maintab_layout_message),
                new TabInfo(MineFragment.class, R.id.maintab_layout_mine)
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        readExtras(getIntent());
        selectTab(selectedTabIndex >= 0 ? selectedTabIndex : TAB_HOME);
        UserManager.reportPermissionStatus(this);
        loginIm();
        loadVersion();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The server's teenager-mode check (IM event 3082) locks the app: popType 1 usage time, 2 night hours. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeenagerCheck(TeenagerCheckEvent event) {
        TeenagerModeCheckActivity.start(this, NumberParser.parseIntOrZero(event.popType));
    }

    /**
     * What the settings' version row shows: whether it shows at all (versionDisplay), the newest build on offer and
     * its package, beside this build's own version name.
     */
    @SuppressLint("CheckResult")
    private void loadVersion() {
        ApiHelper.getApiService().getUpdataVersion(true)
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    AppSessionManager session = AppSessionManager.getInstance();
                    session.versionItemStatus = response.versionDisplay;
                    session.latestVersionName = AppUtils.getVersionName();
                    UpDataVersionResponse.updateTip tip = response.upgrade == null ? null : response.upgrade.update_tip;
                    session.latestVersionCode = tip == null ? null : tip.latest_vid;
                    session.apkDownloadUrl = tip == null ? null : CpuAbiUtils.isArm64() ? tip.download_url_high : tip.download_url;
                }, Throwable::printStackTrace);
    }

    /** Logs in to IM with the token of getImLogin; a host and port in the answer replace the IM hosts. */
    @SuppressLint("CheckResult")
    private void loginIm() {
        ApiHelper.getApiService().getImLogin(true)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    if (StringUtils.isNotEmpty(bean.getImHost())) {
                        ImConfig.getInstance().hostList = new LinkedList<>(Collections.singletonList(
                                new HostAddress(bean.getImHost(), NumberParser.parseIntOrZero(bean.getImPort()))));
                    }
                    ImConnectionManager.getInstance().loginIm(bean.getToken());
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
        if (selectedTabIndex >= 0) {
            selectTab(selectedTabIndex);
        }
    }

    private void readExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        selectedTabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, selectedTabIndex);
        tabSubIndex = intent.getStringExtra(EXTRA_TAB_INDEX_INDEX);
        showFeedMenu = intent.getBooleanExtra(EXTRA_SHOW_FEED_MENU, false);
        showFriend = intent.getBooleanExtra(EXTRA_SHOW_SHOW_FRIEND, false);
    }

    @Override
    protected void onTabSelected(int currentIndex, BaseTabOptionFragment currentFragment) {
        super.onTabSelected(currentIndex, currentFragment);
        AppSessionManager.activeTabIndex = currentIndex;
        AppSessionManager.getInstance().mainTab = currentFragment != null ? currentFragment.getClass().getSimpleName() : "";
    }

    /** Screens that a tab page opened through this activity (e.g. the home filter) answer the tab shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getCurrentTabFragment() != null) {
            getCurrentTabFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A click on the tab already shown refreshes its list (the tab pages' refresh entries). */
    @Override
    protected void onTabClicked(int currentIndex) {
        super.onTabClicked(currentIndex);
        if (currentIndex != getCurrentTabIndex()) {
            return;
        }
        if (getCurrentTabFragment() instanceof HomeFragment) {
            ((HomeFragment) getCurrentTabFragment()).refreshHomeList();
        } else if (getCurrentTabFragment() instanceof RoomCenterFragment) {
            ((RoomCenterFragment) getCurrentTabFragment()).setTabRefreshClick();
        }
    }

    @Override
    public void onBackPressed() {
        // The main screen is the root: back sends the app to the background instead of closing it.
        moveTaskToBack(true);
    }

    /**
     * Shows the greeting recommendation list; while another popup is open it is kept and shown
     * when that popup closes.
     */
    public void showGreetRecommendDialog(boolean isSystem, ArrayList<GreetReCommendResponse.InfosBean> infos) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (showingDialog != null) {
            pendingRecommend = infos;
            pendingRecommendIsSystem = isSystem;
            return;
        }
        HelloDialogNewFragment dialog = HelloDialogNewFragment.newInstance(isSystem, infos);
        showingDialog = dialog;
        dialog.setDismissListener(new MainTabDismissListener(this));
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Shows the held-back greeting recommendation, if any.
     */
    public void showPendingRecommend() {
        showingDialog = null;
        if (pendingRecommend != null) {
            ArrayList<GreetReCommendResponse.InfosBean> infos = pendingRecommend;
            pendingRecommend = null;
            showGreetRecommendDialog(pendingRecommendIsSystem, infos);
        }
    }

    /**
     * Asks whether the complete-profile popup (system pop "2") is due and shows it.
     */
    @SuppressLint("CheckResult")
    public void showCompleteProfileDialog() {
        ApiHelper.getApiService().checkSystemPop("checkSystemPop", "2")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    Object show = response.get("2");
                    if ("true".equals(String.valueOf(show)) && showingDialog == null && !isFinishing() && !isDestroyed()) {
                        CompleteProfileDialogFragment dialog = CompleteProfileDialogFragment.newInstance();
                        showingDialog = dialog;
                        dialog.setDismissListener(new MainTabPopupDismissListener(this));
                        dialog.showDialog(getSupportFragmentManager());
                    }
                }, error -> {
                });
    }
}
