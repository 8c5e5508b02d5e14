/*
 * Builds and refreshes the "mine" tab: a RecyclerView of MineListBean rows assembled from the
 * cached User, AB switches and constants, with a profile header first and settings near the end.
 * Row lists and profile updates reach the adapter through MineHandler messages, so broadcasts and
 * load steps all change the adapter on the handler's looper. loadData builds and posts the list,
 * posts the current user, then checks for an app update and loads task info, while onShow
 * re-fetches the profile and the receiver rebuilds the header when a profileChanged event arrives.
 * The version row is kept in updateItem and only appended once the update check reports an update,
 * after which the adapter's goto listener installs or downloads the APK through a bound
 * DownloadServise.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.androidservice.DownloadServise;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.UpDataVersionResponse;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.eventbean.UpdataTask;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.adapter.MineAdapter;
import com.pelrotia.matchmaker.hongniang.GlobalEventSender;
import com.pelrotia.matchmaker.hongniang.bean.MineDetailBean;
import com.pelrotia.matchmaker.hongniang.bean.MineListBean;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.utils.TaskInfoLoader;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.util.SwitchEnum;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.CpuAbiUtils;
import com.pelrotia.matchmaker.util.DownloadHelper;
import com.pelrotia.matchmaker.util.AbTestManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseTabOptionFragment implements View.OnClickListener {

    /**
     * Message codes for MineHandler, each with its payload in msg.obj: a row list for SET_LIST and
     * SET_ADAPTER_LIST, a User for UPDATE_USER and a MineDetailBean for UPDATE_DETAIL. Only
     * SET_LIST also replaces the items field.
     */
    private static final int MSG_SET_LIST = 1;
    private static final int MSG_UPDATE_USER = 2;
    private static final int MSG_SET_ADAPTER_LIST = 3;
    private static final int MSG_UPDATE_DETAIL = 4;

    /**
     * APK URL chosen by checkAppUpdate for this device's ABI; the goto listener in initView gets
     * its own downloadUrl argument instead of reading this field.
     */
    private String downloadUrl;
    private MineAdapter adapter;
    /**
     * Created when the fragment instance is constructed, so messages are handled on the looper of
     * the constructing thread; the handler reaches the fragment only through a weak reference.
     */
    private final MineHandler handler = new MineHandler(this);
    /**
     * The list last passed in MSG_SET_LIST; checkAppUpdate appends the version row to it.
     */
    private List<MineListBean> items;
    private boolean paused = false;
    private View appBarView;
    private TextView titleView;
    /**
     * Version-update row from the most recent buildMineList call. It is not in the built list
     * itself, and both the update check and the download progress listener change its fields.
     */
    private MineListBean updateItem;

    private LocalBroadcastManager broadcastManager;

    /**
     * True while downloadConnection is bound by downloadApk; the progress listener checks and
     * clears it so unbindService runs at most once per bind.
     */
    private boolean bound = false;

    // 监听我的资料更新后刷新
    private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        // Reacts only to the wx_action_broadcast local action whose key_global_event extra is
        // profileChanged. It re-reads the cached user and posts MSG_UPDATE_USER instead of
        // touching the adapter directly, and does nothing when no user is cached.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_action_broadcast")) {
                String eventName = intent.getStringExtra("key_global_event");
                if ("profileChanged".equals(eventName)) {
                    User user = UserManager.getInstance().getUser();
                    if (user != null) {
                        Message msg = handler.obtainMessage(MSG_UPDATE_USER);
                        msg.obj = user;
                        msg.sendToTarget();
                    }
                }
            }
        }
    };

    private ServiceConnection downloadConnection = new ServiceConnection() {
        // Once the download service connects, a progress listener is attached that relabels the
        // version row near completion and unbinds when the reported value equals 2.0f.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DownloadServise.DownloadBinder binder = (DownloadServise.DownloadBinder) iBinder;
            DownloadServise downloadService = binder.getService();
            downloadService.setProgressListener(new DownloadServise.ProgressListener() {
                @Override
                public void onProgress(float percent) {
                    // percent is scaled by 100 before comparing, so any value above 0.97 (e.g.
                    // 0.98 gives 98 > 97) switches the version row title to the install label.
                    // Only the bean changes here; no notifyDataSetChanged is issued.
                    if (updateItem != null && percent * 100.0f > 97.0f) {
                        updateItem.title = "安装新版本";
                    }
                    // bound guards the unbind, so a second report of 2.0f after the first unbind
                    // returns early.
                    if (percent == 2.0f) {
                        if (!bound) {
                            return;
                        }
                        MineListBean item = updateItem;
                        getActivity().unbindService(downloadConnection);
                        bound = false;
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Applies list and header changes to the adapter on its looper. Every case dereferences
     * fragmentRef.get() and its adapter, so messages expect the fragment to still be reachable and
     * initView to have created the adapter.
     */
    private class MineHandler extends Handler {
        WeakReference<MineFragment> fragmentRef;

        public MineHandler(MineFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_LIST:
                    // Stores the list as the fragment's items as well as the adapter's, which is
                    // what lets checkAppUpdate append to it later.
                    List<MineListBean> items1 = (List<MineListBean>) msg.obj;
                    fragmentRef.get().items = items1;
                    fragmentRef.get().adapter.setItems(items1);
                    fragmentRef.get().adapter.notifyDataSetChanged();
                    break;
                case MSG_UPDATE_USER:
                    User user = (User) msg.obj;
                    // Replaces the placeholder header (type 1001, always the first row from
                    // buildMineList) with one that carries the user, so the header must stay at
                    // index 0.
                    MineListBean listBean = new MineListBean();
                    listBean.user = user;
                    listBean.type = 1001;
                    // After the header, the invite-code and redman rows are rebuilt and refreshed
                    // in place, and the customer-service and mentor rows are inserted before the
                    // settings row. Any of these builders returns null when the user lacks the
                    // data it needs, and that null is passed on as is.
                    fragmentRef.get().adapter.replaceFirstItem(listBean);
                    // 刷新邀请码
                    fragmentRef.get().adapter.refreshItem(fragmentRef.get().buildInviteCodeItem());
                    fragmentRef.get().adapter.refreshItem(fragmentRef.get().buildRedmanItem());
                    fragmentRef.get().adapter.addBeforeSettings(fragmentRef.get().buildCustomerServiceItem());
                    fragmentRef.get().adapter.addBeforeSettings(fragmentRef.get().buildMentorItem());
                    fragmentRef.get().adapter.notifyDataSetChanged();
                    break;
                case MSG_SET_ADAPTER_LIST:
                    List<MineListBean> items2 = (List<MineListBean>) msg.obj;
                    // Unlike MSG_SET_LIST, this leaves the items field untouched, so a later
                    // update check appends to the older list.
                    fragmentRef.get().adapter.setItems(items2);
                    fragmentRef.get().adapter.notifyDataSetChanged();
                    break;
                case MSG_UPDATE_DETAIL:
                    MineDetailBean detailBean = (MineDetailBean) msg.obj;
                    fragmentRef.get().adapter.updateDetailValues(detailBean);
                    fragmentRef.get().adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Favourite-plan row: null unless the user has a favouritePlan with a non-empty gotoUrl. The
     * link goes through GotoUrlUtils.toGotoUrl and the plan's levelIcon becomes the row content.
     */
    private MineListBean buildRedmanItem() {
        User user = UserManager.getInstance().getUser();
        if (user == null || user.favouritePlan == null || !StringUtils.isNotEmpty(user.favouritePlan.gotoUrl)) {
            return null;
        }
        MineListBean item = new MineListBean();
        item.gotoStr = GotoUrlUtils.toGotoUrl(UserManager.getInstance().getUser().favouritePlan.gotoUrl);
        item.id = 100016;
        item.icon = R.drawable.icon_mine_redman;
        item.title = getString(R.string.mine_redman);
        item.type = 1002;
        item.content = UserManager.getInstance().getUser().favouritePlan.levelIcon;
        return item;
    }

    /**
     * Task-center row that needs a user with profile, base info and a non-blank sex. Sex "1" picks
     * the earn-love title and any other value picks the red-envelope title. The row opens
     * taskCenterUrl through the WebView goto scheme.
     */
    private MineListBean buildTaskItem() {
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().userProfile == null || UserManager.getInstance().getUser().userBaseInfo == null || !StringUtils.isNotBlank(UserManager.getInstance().getUser().userProfile.sex)) {
            return null;
        }
        MineListBean taskCenter = new MineListBean();
        taskCenter.icon = R.drawable.icon_jjr;
        taskCenter.title = UserManager.getInstance().getUser().userProfile.sex.equals("1") ? "做任务赚爱心" : "做任务领红包";
        taskCenter.content = "";
        taskCenter.rightIcon = "red";
        taskCenter.gotoStr = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.taskCenterUrl);
        taskCenter.type = 1002;
        return taskCenter;
    }

    /**
     * Video-upload row, shown only when selfVideoDescSwitch is exactly 1. Its content is the
     * plan's levelIcon when a favouritePlan exists and stays unset otherwise.
     */
    private MineListBean buildVideoUploadItem() {
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().selfVideoDescSwitch != 1) {
            return null;
        }
        MineListBean item = new MineListBean();
        item.id = 100018;
        item.icon = R.drawable.icon_mine_upload_video;
        item.title = getString(R.string.video_setting);
        item.type = 1002;
        if (UserManager.getInstance().getUser().favouritePlan != null) {
            item.content = UserManager.getInstance().getUser().favouritePlan.levelIcon;
        }
        return item;
    }

    /**
     * Called from onCreate; requireNonNull throws if the fragment has no context yet.
     * broadcastManager is assigned only here, and unregisterProfileReceiver depends on it.
     */
    private void registerProfileReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_action_broadcast");
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext()));
        broadcastManager.registerReceiver(profileReceiver, intentFilter);
    }

    private void unregisterProfileReceiver() {
        broadcastManager.unregisterReceiver(profileReceiver);
    }

    // 检查更新
    @SuppressLint("CheckResult")
    private void checkAppUpdate() {
        // Asks the server for version info. A null result, an is_update of false, or any error
        // (the error consumer is empty) leaves the list unchanged.
        ApiHelper.getApiService().getSettingVersion(true)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(upgrade -> {
                if (upgrade == null) {
                    return;
                }
                boolean is_update = upgrade.is_update;
                UpDataVersionResponse.updateTip update_tip = upgrade.update_tip;
                if (!is_update) {
                    return;
                }

                // 64-bit ARM devices get download_url_high and all others get download_url.
                if (CpuAbiUtils.isArm64()) {
                    downloadUrl = update_tip.download_url_high;
                } else {
                    downloadUrl = update_tip.download_url;
                }
                // updateItem must already exist; loadData builds it through buildMineList before
                // this request starts.
                updateItem.gotoStr = downloadUrl;

                // 本地是否已经下载了安装包
                String path = DownloadHelper.findDownloadedFilePath(AppEnv.getContext(), downloadUrl);
                // If a previously downloaded package is still on disk, the row is relabelled to
                // install instead of update. A path whose file is gone keeps the update title.
                if (StringUtils.isNotEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        updateItem.title = "安装新版本";
                    }
                }

                // Appended to the list from the last MSG_SET_LIST. loadData posts that message
                // before starting this request, and the version row is added only here, never by
                // buildMineList.
                items.add(updateItem);
                adapter.notifyDataSetChanged();
        }, throwable -> {
            });
    }

    /**
     * Broker row that needs profile and base info. Unlike the other builders, it links straight to
     * userBaseInfo.guildUrl without passing it through toGotoUrl.
     */
    private MineListBean buildGuildItem() {
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().userProfile == null || UserManager.getInstance().getUser().userBaseInfo == null) {
            return null;
        }
        MineListBean taskCenter = new MineListBean();
        taskCenter.icon = R.drawable.hongninag_ic_mine_task_center;
        taskCenter.title = "经纪人";
        taskCenter.content = "";
        taskCenter.gotoStr = UserManager.getInstance().getUser().userBaseInfo.guildUrl;
        taskCenter.type = 1002;
        return taskCenter;
    }

    /**
     * Assembles rows in display order: profile header placeholder, optional plan and video rows,
     * AB-gated invite row 100012, certification, medals, the iconBorderUrl row, AB-gated invite
     * row 100011, optional broker and invite-code rows, settings, then contact. Every call also
     * replaces updateItem.
     */
    private List<MineListBean> buildMineList() {
        List<MineListBean> listBeans = new ArrayList<>();

        /**
         * 段落: 我的资料
         */
        MineListBean profile = new MineListBean();
        // Header placeholder with no user attached; MSG_UPDATE_USER swaps in a populated one at
        // index 0.
        profile.type = 1001;
        listBeans.add(profile);

        MineListBean redman = buildRedmanItem();
        if (redman != null) {
            listBeans.add(redman);
        }

        MineListBean videoUploadItem = buildVideoUploadItem();
        if (videoUploadItem != null) {
            listBeans.add(videoUploadItem);
        }

        MineListBean friendItem2 = null;
        // Two independent AB switches. MainTabInviteFriendAB adds the inviteNewsUrl row here, and
        // MineInviteFriendAB later adds a row whose URL comes from the EarnCashOnlineUrlValue AB
        // value, so both rows can appear together.
        boolean isFriendItem2 = AbTestManager.INSTANCE.isSwitchEnabled(SwitchEnum.MainTabInviteFriendAB);
        if (isFriendItem2) {
            friendItem2 = new MineListBean();
            friendItem2.gotoStr = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.inviteNewsUrl);
            friendItem2.icon = R.drawable.hongninag_ic_mine_red_paper;
            friendItem2.title = "邀好友赚现金";
            friendItem2.id = 100012;
            friendItem2.type = 1002;
            listBeans.add(friendItem2);
        }

        /**
         * 段落: 我的认证
         */
        MineListBean approve = new MineListBean();
        approve.gotoStr = "goto://Account_Manage_Page_Protocol?innerSource=tabMe";
        approve.icon = R.drawable.hongninag_ic_mine_approve;
        approve.title = getString(R.string.mine_approve);
        approve.type = 1002;
        listBeans.add(approve);

        // 段落: 我的等级勋章
        listBeans.add(buildGradeItem());

        MineListBean selfDom = new MineListBean();
        selfDom.gotoStr = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.iconBorderUrl);
        selfDom.icon = R.drawable.hongninag_ic_mine_self_dom;
        selfDom.title = getString(R.string.mine_self_dom);
        selfDom.type = 1002;
        listBeans.add(selfDom);

        if (AbTestManager.INSTANCE.isSwitchEnabled(SwitchEnum.MineInviteFriendAB)) {
            MineListBean friendItem = new MineListBean();
            friendItem.gotoStr = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(AbTestManager.INSTANCE.getAbValue(SwitchEnum.EarnCashOnlineUrlValue));
            friendItem.icon = R.drawable.hongninag_ic_earn_cash;
            friendItem.title = "邀请好友赚现金";
            friendItem.id = 100011;
            friendItem.type = 1002;
            listBeans.add(friendItem);
        }

        MineListBean guild = buildGuildItem();
        if (guild != null) {
            listBeans.add(guild);
        }

        MineListBean invite = buildInviteCodeItem();
        if (invite != null) {
            listBeans.add(invite);
        }

        /**
         * 段落: 其他设置
         */
        MineListBean settings = new MineListBean();
        settings.content = "";
        settings.gotoStr = "goto://Setting_Page_Protocol";
        settings.icon = R.drawable.hongninag_ic_mine_setting;
        settings.title = "设置";
        settings.type = 1002;
        listBeans.add(settings);

        MineListBean version = new MineListBean();
        // The version row is built and remembered but not added; checkAppUpdate appends it only
        // when an update exists.
        updateItem = version;
        version.content = "";
        // This gotoStr and the contact row's are plain keys rather than goto URLs; checkAppUpdate
        // overwrites this one with the download URL.
        version.gotoStr = "updateVersion";
        version.icon = R.drawable.hongninag_ic_mine_update;
        version.title = "版本更新";
        version.type = 1002;

        MineListBean connect = new MineListBean();
        connect.content = "工作日10:00~19:00回复";
        connect.gotoStr = "connectOfficial";
        connect.icon = R.drawable.hongninag_ic_mine_update;
        connect.title = "联系官方咨询";
        connect.type = 1002;
        listBeans.add(connect);

        return listBeans;
    }

    /**
     * Customer-service row with no gotoStr. A status of zero or below hides it, 2 gives the
     * dedicated-service title, and any other positive value gives the general contact title.
     */
    private MineListBean buildCustomerServiceItem() {
        if (UserManager.getInstance().getUser() == null
                || UserManager.getInstance().getUser().userBaseInfo == null
                || UserManager.getInstance().getUser().userBaseInfo.customerServiceStatus <= 0) {
            return null;
        }
        MineListBean item = new MineListBean();
        item.title = UserManager.getInstance().getUser().userBaseInfo.customerServiceStatus == 2 ? "专属客服" : "联系客服";
        item.icon = R.drawable.hongninag_ic_mine_custom_data;
        item.type = 1002;
        item.id = 100015;
        return item;
    }

    /**
     * Medals row, always returned. The try block covers a missing user or gotoUrl and leaves
     * gotoStr unset in that case. When medals exist, the list is serialized to JSON with Gson as
     * the row content.
     */
    private MineListBean buildGradeItem() {
        MineListBean grade = new MineListBean();
        try {
            grade.gotoStr = GotoUrlUtils.toGotoUrl(UserManager.getInstance().getUser().gotoUrl.medal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        grade.icon = R.drawable.hongninag_ic_mine_grade;
        grade.title = getString(R.string.mine_grade);
        grade.id = 100013;
        grade.type = 1002;
        if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().medals != null) {
            grade.content = new Gson().toJson(UserManager.getInstance().getUser().medals);
        }
        return grade;
    }

    /**
     * Invite-code row that needs a non-empty codeGotoStr and annualCode exactly 1. Otherwise it
     * returns null, which MSG_UPDATE_USER passes to refreshItem unchanged.
     */
    private MineListBean buildInviteCodeItem() {
        if (UserManager.getInstance().getUser() == null || !StringUtils.isNotEmpty(UserManager.getInstance().getUser().codeGotoStr) || UserManager.getInstance().getUser().annualCode != 1) {
            return null;
        }
        MineListBean invite = new MineListBean();
        invite.content = "";
        invite.id = 100014;
        invite.gotoStr = GotoUrlUtils.toGotoUrl(UserManager.getInstance().getUser().codeGotoStr);
        invite.icon = R.drawable.hongninag_ic_mine_invite;
        invite.title = "填写邀请码";
        invite.type = 1002;
        return invite;
    }

    /**
     * Mentor row: partnerManageStatus 0 hides it, 1 gives the mentor-plan title, and any other
     * value gives the manage-mentor title. partnerManageTip is shown as the content.
     */
    private MineListBean buildMentorItem() {
        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().partnerManageStatus == 0) {
            return null;
        }
        MineListBean mentor = new MineListBean();
        mentor.gotoStr = GotoUrlUtils.toGotoUrl(UserManager.getInstance().getUser().partnerManageGoto);
        mentor.id = 100017;
        mentor.icon = R.drawable.icon_mine_mentor;
        if (UserManager.getInstance().getUser().partnerManageStatus == 1) {
            mentor.title = getString(R.string.mine_mentor_plan);
        } else {
            mentor.title = getString(R.string.mine_manage_mentor);
        }
        mentor.type = 1002;
        mentor.content = UserManager.getInstance().getUser().partnerManageTip;
        return mentor;
    }

    // 更新一个用户资料
    @SuppressLint("CheckResult")
    public static void refreshUserProfile(boolean sendGlobalEvent){
        // 刷新一下我的资料
        HashMap<String, Object> map = new HashMap<>();
        // Static, so it can run without a fragment instance. It fetches the profile through
        // updateProfile with action getUserProfile, copies the guild id into
        // AutoPollingManager.extraState, and saves the user. When sendGlobalEvent is true, it then
        // fires profileChanged, the event name this fragment's receiver listens for. Errors are
        // ignored.
        map.put("action", "getUserProfile");
        ApiHelper.getApiService().updateProfile(map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(user -> {
                    if (user != null && user.userBaseInfo != null) {
                        AutoPollingManager.getInstance().extraState = user.userBaseInfo.guildId;
                    }
                    // saveUser runs even when the user is null or lacks base info; only the
                    // extraState update is skipped.
                    UserManager.saveUser(user);
                    if (sendGlobalEvent) {
                        GlobalEventSender.sendGlobalEvent(AppEnv.getContext(), "profileChanged", null);
                    }
                }, throwable -> {});
    }

    /**
     * Loads task info asynchronously. The result is dropped until initView has created the
     * adapter. Once the adapter exists, the same task, possibly null, is both posted as an
     * UpdataTask on the default EventBus and handed to the adapter.
     */
    public void refreshTasks() {
        TaskInfoLoader.loadTaskInfo(new TaskInfoLoader.TaskInfoCallback() {
            @Override
            public void onTaskInfo(@Nullable NewTaskRe task) {
                if (adapter != null) {
                    UpdataTask updataTask = new UpdataTask();
                    updataTask.setNewTaskRe(task);
                    EventBus.getDefault().post(updataTask);
                    adapter.setTaskInfo(task);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onShow() {
        // Runs each time the tab is shown. It refreshes the profile with the global event on,
        // resets MainTabActivity.selectedTabIndex to -1, sends a room state, then rebuilds the
        // list to check whether an invite row has become new.
        super.onShow();
        refreshUserProfile(true);

        ((MainTabActivity) Objects.requireNonNull(getActivity())).selectedTabIndex = -1;

        AutoPollingManager.getInstance().sendRoomState("", "", "9");
        List<MineListBean> items1 = buildMineList();
        // 邀请好友赚现金
        MineListBean friendItem = new MineListBean();
        friendItem.gotoStr = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.newWalletUrl);
        friendItem.icon = R.drawable.hongninag_ic_earn_cash;
        friendItem.title = "邀请好友赚现金";
        friendItem.id = 100011;
        friendItem.type = 1002;
        // The rebuilt list replaces the adapter's only when the adapter already has rows, the
        // counts differ, and this invite row is in the new list but not the old. contains uses
        // MineListBean.equals, so which fields must match depends on that class. Example: with 10
        // rows shown, 11 built and a match only in the new list, MSG_SET_LIST is posted.
        if (adapter != null && ListUtils.isNotEmpty(adapter.getItems()) && items1.size() != adapter.getItemCount()) {
            if (items1.contains(friendItem)) {
                if (!adapter.getItems().contains(friendItem)) {
                    Message msg = handler.obtainMessage(MSG_SET_LIST);
                    msg.obj = items1;
                    msg.sendToTarget();
                }
            }
        }
        MineListBean friendItem1 = new MineListBean();
        friendItem1.gotoStr = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.inviteNewsUrl);
        friendItem1.icon = R.drawable.hongninag_ic_mine_red_paper;
        friendItem1.title = "邀好友赚现金";
        friendItem1.id = 100012;
        friendItem1.type = 1002;
        // Same test for the inviteNewsUrl row (id 100012). If both tests pass, MSG_SET_LIST is
        // posted twice with the same list.
        if (adapter != null && ListUtils.isNotEmpty(adapter.getItems()) && items1.size() != adapter.getItemCount()) {
            if (items1.contains(friendItem1)) {
                if (!adapter.getItems().contains(friendItem1)) {
                    Message msg = handler.obtainMessage(MSG_SET_LIST);
                    msg.obj = items1;
                    msg.sendToTarget();
                }
            }
        }

        refreshTasks();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_mine);
        appBarView = view.findViewById(R.id.appbar_id_for_mine);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MineAdapter(this);
        recyclerView.setAdapter(adapter);
        // Receives a download URL from the adapter. Without network it shows a toast and stops.
        // Otherwise it requests storage permissions and, if they are granted, installs an existing
        // downloaded APK, shows a toast if a download is already running, or starts one. A denied
        // permission does nothing.
        adapter.setGotoListener(downloadUrl -> {

            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtil.showToast("当前网络不可用，请检查");
                return;
            }
            // 检查权限
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    // 本地是否已经下载了安装包
                    String path = DownloadHelper.findDownloadedFilePath(AppEnv.getContext(), downloadUrl);
                    // A non-empty path whose file no longer exists neither installs nor downloads
                    // again.
                    if (StringUtils.isNotEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            // 跳转安装
                            AppEnv.installApk(AppEnv.getContext(), file, "application/vnd.android.package-archive");
                        }
                    } else {
                        if (DownloadHelper.isDownloading(getActivity(), downloadUrl)) {
                            ToastUtil.showMessage("新版本已后台下载，请稍后");
                            return;
                        }
                        downloadApk(downloadUrl);
                    }
                }
            });
        });

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            // 标题初始
            titleView = view.findViewById(com.pelrotia.xintian.R.id.toolbar_title);
            // The title gets the user name only when a user and profile exist. Without a user,
            // titleView stays null, which the scroll listener checks for.
            if (user.userProfile != null) {
                titleView.setText(user.userProfile.userName);
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The threshold is 44dp converted to pixels. scrollOffset adds up every dy since the
            // listener was added, so it follows the total vertical scroll.
            final int threshold = DisplayUtils.dpToPx(44.0f);
            int scrollOffset = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;

                // Below the threshold, the app bar's white background and the title fade in
                // linearly. With a 132px threshold and an offset of 66, alp is 0.5 and the
                // background alpha is (int)(0.5*255) = 127. At or past the threshold, both are
                // fully opaque.
                if (scrollOffset < threshold) {
                    // 透明度
                    float alp = (float) scrollOffset * 1.0f / (float) threshold;
                    appBarView.setBackgroundColor(Color.argb((int) (alp * 255), 255, 255, 255));
                    if (titleView != null) {
                        titleView.setAlpha(alp);
                    }
                } else {
                    appBarView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    if (titleView != null) {
                        titleView.setAlpha(1.0f);
                    }
                }

            }
        });

        ((MainTabActivity)getActivity()).showCompleteProfileDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so profile events reach the list
        // for the fragment's whole lifetime.
        registerProfileReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterProfileReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a toast, then binds DownloadServise with the URL as the download_url extra.
     * BIND_AUTO_CREATE creates the service if needed, and bound records whether binding succeeded,
     * for the progress listener.
     */
    public void downloadApk(String downloadUrl) {
        ToastUtil.showMessage("新版本已后台下载，请稍后");
        Intent intent = new Intent(getActivity(), DownloadServise.class);
        intent.putExtra("download_url", downloadUrl);
        bound = getActivity().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void loadData() {
        // 构建数据列表
        List<MineListBean> mineListBeans = buildMineList();
        // The list is posted before the user message, so the header placeholder already exists
        // when MSG_UPDATE_USER replaces the first row; the handler runs both in posting order. The
        // update check starts only after this, so items is normally set when its result arrives.
        Message msg = handler.obtainMessage(MSG_SET_LIST);
        msg.obj = mineListBeans;
        msg.sendToTarget();

        // 更新我的资料
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            Message msg2 = handler.obtainMessage(MSG_UPDATE_USER);
            msg2.obj = user;
            msg2.sendToTarget();
        }

        // 检测版本更新
        checkAppUpdate();

        // 更新 新版任务
        refreshTasks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.higame_layout_fragment_mine;
    }
}
