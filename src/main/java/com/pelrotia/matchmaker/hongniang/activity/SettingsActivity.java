/*
 * Builds the settings screen and keeps its rows in step with the server and with the screens it
 * opens. onCreate binds the views and shows the state reported by LocationPermissionHelper. It
 * then requests the user's switch statuses and decides whether the version row is shown and
 * clickable. The two switches get their listeners only after their first setChecked calls. Clicks
 * go through onClick to dialogs, web pages or other activities, and the lover and invite screens
 * report back through onActivityResult. The no-disturb switch and the time picker both post
 * through updateNoDisturbTime, and the update download runs through a bound DownloadServise whose
 * binding is tracked in serviceBound.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.MomoSwitchButton;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.androidservice.DownloadServise;
import com.pelrotia.matchmaker.bean.EmptyBean;
import com.pelrotia.matchmaker.bean.Entrance;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.NotifecationMainDialogFragment;
import com.pelrotia.matchmaker.hongniang.utils.CacheCleaner;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.dialog.RangePickerDialog;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.DownloadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance listens both for clicks on the setting rows and for checked changes of the two
 * switches; each callback tells the views apart by identity or by id.
 */
public class SettingsActivity extends GameBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private MomoSwitchButton voiceSwitch;
    private MomoSwitchButton noDisturbSwitch;

    /**
     * Set to true just before the server response checks the no-disturb switch in code, so
     * onCheckedChanged skips the update request once and resets the flag; a later user toggle
     * finds it false and posts the change.
     */
    private boolean skipNoDisturbUpdate = false;
    private TextView openStatusText;
    private TextView hintText;
    private ImageView rightArrow;
    private CustomSettingItemView cleanCacheItem, noDisturbTimeItem, loverItem;
    private CustomSettingItemView inviteTelephoneItem, beautySetting;
    private RelativeLayout currentVersionLayout, noDisturbLayout;
    private TextView rightVersionText, leftVersionText;
    private ImageView rightVersionArrow;
    private LinearLayout openLine;
    private LinearLayout versionLine;
    /**
     * Last known lover-show status, "1" meaning on; filled from the server in onCreate, passed to
     * LoverSettingActivity, and replaced by the value that screen returns.
     */
    private String loverShowStatus;
    /**
     * Invite switch status, "1" meaning on, set by loadMatchCallSwitch or returned from
     * InviteTelephoneActivity; it and checkFlag are forwarded as extras when that screen opens.
     */
    private String inviteSwitchStatus;
    private String checkFlag;
    /**
     * Kept false, so onCreate hides the test database row and its click case in onClick cannot
     * fire.
     */
    private boolean testDbEnabled = false;
    /**
     * Only checking the voice switch does anything: it asks LocationPermissionHelper to request
     * with permissionRequestCode, and onActivityResult reads the outcome back. Unchecking it by
     * hand sends nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == voiceSwitch) {
            if (isChecked) {
                LocationPermissionHelper.requestPermission(SettingsActivity.this, permissionRequestCode);
            }
        } else if (buttonView == noDisturbSwitch) {
            // The time row and the hint both follow the switch, so they disappear while no-disturb
            // is off.
            noDisturbTimeItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            hintText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            EventLogger.logEvent(isChecked ? "push003" : "push004");

            // Each real toggle posts the time "23~8" together with the new checked state, even if
            // the picker showed another range. The one programmatic check from the server response
            // is skipped here instead.
            if (!skipNoDisturbUpdate) {
                updateNoDisturbTime("23~8");
            } else {
                skipNoDisturbUpdate = false;
            }
        }
    }

    /**
     * Shared by the permission request and onActivityResult; the codes 10001 and 10002 used for
     * the lover and invite screens must stay different from it.
     */
    private final int permissionRequestCode = 17;

    /**
     * Three request codes are handled. The permission code reshapes the push block the way
     * onCreate does. The other two copy a status string from the returned Intent into its field
     * and row label; a null Intent or an empty extra keeps the old status.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == permissionRequestCode) {
            if (LocationPermissionHelper.isEnabled(this)) {
                openLine.setVisibility(View.VISIBLE);
                voiceSwitch.setVisibility(View.GONE);
                voiceSwitch.setChecked(true);
                noDisturbLayout.setVisibility(View.VISIBLE);
                openStatusText.setText("已开启");
                openStatusText.getPaint().setFakeBoldText(true);
                // The arrow, and with it the dialog on the push row in onClick, shows only when
                // isEnabled holds but isFullyEnabled does not.
                if (LocationPermissionHelper.isFullyEnabled(this)) {
                    rightArrow.setVisibility(View.GONE);
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                }
            } else {
                openStatusText.setVisibility(View.GONE);
                voiceSwitch.setVisibility(View.VISIBLE);
                voiceSwitch.setChecked(false);
                noDisturbLayout.setVisibility(View.GONE);
            }
        } else if (requestCode == 10001 && data != null) {
            String backStaus = data.getStringExtra("loverShowStatus");
            if (StringUtils.isNotEmpty(backStaus)) {
                loverShowStatus = backStaus;
                if ("1".equals(loverShowStatus)) {
                    loverItem.setRightText("已开启");
                } else {
                    loverItem.setRightText("已关闭");
                }
            }
        } else if (requestCode == 10002 && data != null) {
            String backStaus = data.getStringExtra("switchStatus");
            if (StringUtils.isNotEmpty(backStaus)) {
                inviteSwitchStatus = backStaus;
                if ("1".equals(inviteSwitchStatus)) {
                    inviteTelephoneItem.setRightText("已开启");
                } else {
                    inviteTelephoneItem.setRightText("已关闭");
                }
            }
        }
    }
    /**
     * Asks the entrance endpoint where to go. A msgSwitch of 0 opens MessagePriceSettingActivity;
     * any other value passes the returned gotoUrl, converted by GotoUrlUtils, to
     * NotifyActionRouter. Errors are dropped, so a failed request opens nothing.
     */
    private void openMessagePriceSetting() {
        ApiHelper.getApiService()
                .entrance()
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe((Entrance entrance) -> {
                    if (entrance.getMsgSwitch()==0) {
                        MessagePriceSettingActivity.start(getBaseActivity());
                    } else {
                        NotifyActionRouter.handleUri(SettingsActivity.this, GotoUrlUtils.toGotoUrl(entrance.getGotoUrl()));

                    }
                }, (Throwable throwable) -> {
                });
    }

    /**
     * Fetches the match-call switch through the generic API. The row becomes visible only when the
     * result is a Map, whose switchStatus and checkFlag values fill the fields used when
     * InviteTelephoneActivity opens. Any other result or an error leaves the row as the layout set
     * it.
     */
    @SuppressLint("CheckResult")
    private void loadMatchCallSwitch() {
        ApiHelper.getApiService()
                .generalApi("getUserMatchCallSwitch")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(obj -> {
                    if (obj instanceof Map) {
                        inviteTelephoneItem.setVisibility(View.VISIBLE);
                        Map<String, String> infos = (Map)obj;
                        inviteSwitchStatus = infos.get("switchStatus");
                        inviteTelephoneItem.setRightText(StringUtils.isEqual("1", inviteSwitchStatus) ? "已开启" : "已关闭");
                        checkFlag = infos.get("checkFlag");
                    }
                }, t -> {

                });
    }
    /**
     * Opens the range picker seeded with the row's current text and does nothing while that text
     * is empty. onCreate sets "23:00~8:00" first, so the row has text on the first tap.
     */
    private void showNoDisturbTimePicker() {
        if (!StringUtils.isEmpty(noDisturbTimeItem.getRightText())) {
            RangePickerDialog timePicker = new RangePickerDialog(this, "选择时段", 3, noDisturbTimeItem.getRightText(), false);
            timePicker.setSelectListener(new RangePickerDialog.RangeSelectListener() {
                @Override
                public void onSelected(String range) {
                    // A range such as "22:00~7:00" splits into "22:00" and "7:00"; dropping the
                    // last three characters of each gives "22~7", the form updateNoDisturbTime
                    // sends and onCreate reads back. A range without exactly one "~" is ignored,
                    // so neither the row nor the server changes.
                    String[] split = range.split("~");
                    if (split.length == 2) {
                        noDisturbTimeItem.setRightText(range);
                        // "HH:00~HH:00" -> "HH~HH"
                        updateNoDisturbTime(split[0].substring(0, split[0].length() - 3) + "~" + split[1].substring(0, split[1].length() - 3));
                    }
                }
            });
            timePicker.activate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_miandarao:
                showNoDisturbTimePicker();
                break;
            case R.id.setting_message_price:
                openMessagePriceSetting();
                break;
            case R.id.setting_quit_login:
                showLogoutDialog();
                break;
            case R.id.setting_clean_cache:
                // A size of zero or less only shows a toast. An exception while measuring is
                // printed and no dialog appears.
                try {
                    double cacheSize = CacheCleaner.getCacheSize(this);
                    if (cacheSize <= 0) {
                        ToastUtil.show("系统很干净，没什么可清除的");
                        return;
                    }
                    showClearCacheDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setting_feed_back:
                String url = MatchmakerConstants.feedbackUrl;
                // The feedback address is URL-encoded into the sourceURL parameter of a goto URI,
                // so NotifyActionRouter opens it as a web page.
                String webUrl = "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(url);
                NotifyActionRouter.handleUri(this, webUrl);
                break;
            case R.id.setting_own_list:
                String ownUrl = MatchmakerConstants.privacyThirdUrl;
                MomoMKWebActivity.start(getBaseActivity(),ownUrl);
                break;
            case R.id.setting_other_list:
                String otherUrl = MatchmakerConstants.privacyOtherUrl;
                MomoMKWebActivity.start(getBaseActivity(),otherUrl);
                break;
            case R.id.setting_private_safety:
                startActivity(new Intent(this, SafetySettingActivity.class));
                break;
            case R.id.setting_private:
                PrivateActivity.launch(getBaseActivity());
                break;
            case R.id.setting_blank:
                BlankActivity.start(getBaseActivity());
                break;
            case R.id.setting_private_lover:
                // When ClickThrottle.tryPass() returns true the tap is dropped, which keeps a
                // quick second tap from opening the screen twice; the same check guards the invite
                // row.
                if (ClickThrottle.tryPass()) return;
                Intent loverIntent = new Intent(SettingsActivity.this, LoverSettingActivity.class);
                loverIntent.putExtra("loverShowStatus", loverShowStatus);
                // Started for a result, so onActivityResult can read loverShowStatus back under
                // 10001.
                startActivityForResult(loverIntent, 10001);
                break;
            case R.id.setting_teenager_mode:
                TeenagerModeActivity.start(getBaseActivity());
                break;
            case R.id.setting_beauty:
                BeforVideoRoomActiviy.launch(getBaseActivity(), 1, null, "", "", false, "");
                break;
            case R.id.rela_push:
                // Opens NotifecationMainDialogFragment with argument 2 only while rightArrow is
                // visible, which ties it to the enabled but not fully enabled state.
                if (rightArrow.getVisibility() == View.VISIBLE) {
                    NotifecationMainDialogFragment dialogFragment = NotifecationMainDialogFragment.newInstance(2);
                    dialogFragment.showDialog(getSupportFragmentManager());
                }
                break;
            // onCreate attaches a click listener to this row only when latestVersionCode is above
            // 1820, so this case runs only then. It needs a network connection and both storage
            // permissions; if either permission is denied, nothing happens.
            case R.id.setting_current_version:
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtil.show("当前网络不可用，请检查");
                } else {
                    new com.tbruyelle.rxpermissions2.RxPermissions(this)
                            .request("android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe((Boolean granted) -> {
                                if (granted) {
                                    // An APK already downloaded for apkDownloadUrl is opened for
                                    // install, but only if its file still exists. With no recorded
                                    // file, a download in progress only shows a toast; otherwise a
                                    // new download starts through the bound service.
                                    String apkFolder = DownloadHelper.findDownloadedFilePath(AppUtils.getAppContext(), AppSessionManager.getInstance().apkDownloadUrl);
                                    if (StringUtils.isNotEmpty(apkFolder)) {
                                        if (new File(apkFolder).exists()) {
                                            AppUtils.openFile(AppUtils.getAppContext(), new File(apkFolder), "application/vnd.android.package-archive");
                                        }
                                    } else {
                                        if (DownloadHelper.isDownloading(SettingsActivity.this, AppSessionManager.getInstance().apkDownloadUrl)) {
                                            ToastUtil.showMessage("新版本已后台下载，请稍后");
                                        } else {
                                            startDownloadUpdate();
                                        }
                                    }
                                }
                            });
                }
                break;

            case R.id.setting_invite_telephone:
                if (ClickThrottle.tryPass()) return;
                Intent inviteIntent = new Intent(SettingsActivity.this, InviteTelephoneActivity.class);
                inviteIntent.putExtra("switchStatus", inviteSwitchStatus);
                inviteIntent.putExtra("checkFlag", checkFlag);
                // Under 10002 onActivityResult reads switchStatus back and updates
                // inviteSwitchStatus and the row text.
                startActivityForResult(inviteIntent, 10002);
                break;
            // 测试入口，默认不显示
            case R.id.csiv_toTestDBPage:
                startActivity(new Intent(this, TestDBActivity.class));
                break;
        }
    }

    /**
     * Asks for confirmation first. Clearing runs on the application context, then the size is
     * measured again so the row shows what is left. A failure while re-measuring is printed and
     * the old text stays.
     */
    private void showClearCacheDialog() {
        CommonDialogs2.showCommonDialog(this,
                "清理缓存",
                "根据缓存文件大小，清理时间最多需要几分钟时间。请耐心等待",
                "清除",
                "取消",
                new CommonDialogs2.DialogActionListener() {

                    @Override
                    public void positiveClick() {
                        CacheCleaner.clearCache(GameApplication.getContext());
                        ToastUtil.showDuration("清理缓存成功", Toast.LENGTH_SHORT);
                        try {
                            cleanCacheItem.setRightText(CacheCleaner.getCacheSizeText(SettingsActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
    }
    /**
     * Confirms before logging out. The server call uses handleNoToast, and both the success and
     * the error path call AppSessionManager.logoutAndReturnToLogin, so the local session ends and
     * the login page returns even when the request fails.
     */
    private void showLogoutDialog() {
        CommonDialogs2.showCommonDialog(this,
                "退出登录",
                "即将返回登录页面",
                "确定",
                "取消",
                new CommonDialogs2.DialogActionListener() {

                    @SuppressLint("CheckResult")
                    @Override
                    public void positiveClick() {
                        LoadingDialog.showLoading(SettingsActivity.this);
                        ApiHelper
                                .getApiService()
                                .logout("0")
                                .compose(ResponseTransformer.handleNoToast())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(new Consumer<EmptyBean>() {
                                    @Override
                                    public void accept(EmptyBean emptyBean) throws Exception {
                                        LoadingDialog.dismissLoading();
                                        AppSessionManager.logoutAndReturnToLogin();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        AppSessionManager.logoutAndReturnToLogin();
                                        LoadingDialog.dismissLoading();
                                    }
                                });
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
    }

    /**
     * Posts the no-disturb state and a time in "HH~HH" form. switchStatus is read from the switch
     * at call time as 1 or 0, so the switch must already hold its new state. The loading dialog is
     * dismissed on both paths, and only an ec of 0 in the JSON reply shows the confirmation toast.
     */
    @SuppressLint("CheckResult")
    private void updateNoDisturbTime(String time) {
        LoadingDialog.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "updateUserSwitchStatus");
        map.put("switchName", "noDisturbSwitch");
        map.put("switchStatus", noDisturbSwitch.isChecked() ? 1 : 0);
        map.put("time", time);
        ApiHelper.getApiService()
                .updateUserSwitchStatus(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe((String result) -> {
                    LoadingDialog.dismissLoading();
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("ec") == 0) {
                        ToastUtil.show("设置完成");
                    }
                }, (Throwable throwable) -> {
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * On binding, registers a progress listener on the download service. A progress of exactly
     * 2.0F unbinds, but only while still bound and while this activity is neither finishing nor
     * destroyed; onDestroy covers the remaining case.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadServise downloadService = ((DownloadServise.DownloadBinder) service).getService();
            downloadService.setProgressListener(new DownloadServise.ProgressListener() {
                @Override
                public void onProgress(float progress) {
                    if (progress == 2.0F) {
                        // 停止服务
                        if (serviceBound && !(getBaseActivity().isFinishing() || getBaseActivity().isDestroyed())) {
                            unbindService(downloadConnection);
                            serviceBound = false;
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * True only when bindService reported success. Whichever of the progress listener or onDestroy
     * unbinds first clears it, so unbindService runs at most once per binding.
     */
    private boolean serviceBound;
    /**
     * Shows the background-download toast, then binds DownloadServise with BIND_AUTO_CREATE,
     * passing apkDownloadUrl as the download_url extra of the binding Intent; the progress reports
     * reach downloadConnection once it is connected.
     */
    public void startDownloadUpdate() {
        ToastUtil.showMessage("新版本已后台下载，请稍后");
        Intent healthServiceIntent = new Intent(SettingsActivity.this, DownloadServise.class);
        healthServiceIntent.putExtra("download_url", AppSessionManager.getInstance().apkDownloadUrl);
        serviceBound = bindService(healthServiceIntent, downloadConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binds the views, fills them from local state, then sends the switch-status request. The
     * order of listener registration below matters, because both switches change state during
     * setup.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_layout);
        setTitle("设置");

        TextView tvver = findViewById(R.id.tv_version);
        TextView tween = findViewById(R.id.tv_one);
        TextView tween2 = findViewById(R.id.tv_two);
        tween.getPaint().setFakeBoldText(true);
        tween2.getPaint().setFakeBoldText(true);
        noDisturbLayout = findViewById(R.id.rela_miandarao);
        hintText = findViewById(R.id.tv_hind);
        noDisturbTimeItem = findViewById(R.id.time_miandarao);
        loverItem = findViewById(R.id.setting_private_lover);
        cleanCacheItem = findViewById(R.id.setting_clean_cache);
        currentVersionLayout = findViewById(R.id.setting_current_version);
        rightVersionText = findViewById(R.id.tv_right_version_text);
        leftVersionText = findViewById(R.id.tv_left_version_text);
        rightVersionArrow = findViewById(R.id.iv_right_version_arrow);
        versionLine =  findViewById(R.id.lv_version_line);
        CustomSettingItemView feedBack = findViewById(R.id.setting_feed_back);
        CustomSettingItemView messagePirce = findViewById(R.id.setting_message_price);
        CustomSettingItemView privateSetting = findViewById(R.id.setting_private);
        privateSetting.setOnClickListener(this);
        inviteTelephoneItem = findViewById(R.id.setting_invite_telephone);
        beautySetting = findViewById(R.id.setting_beauty);

        try {
            // The cache size text is computed right here on this call; an exception is printed and
            // the row keeps its layout text.
            cleanCacheItem.setRightText(CacheCleaner.getCacheSizeText(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        leftVersionText.getPaint().setFakeBoldText(true);
        rightVersionText.getPaint().setFakeBoldText(true);

        voiceSwitch = findViewById(com.pelrotia.xintian.R.id.voice_button);
        openStatusText = findViewById(R.id.tv_open);
        rightArrow = findViewById(R.id.iv_right_arrow111);
        RelativeLayout rlPushSetting = findViewById(R.id.rela_push);
        openLine = findViewById(R.id.line_open);
        noDisturbSwitch = findViewById(R.id.msb_miandarao);
        // Same mapping as the permission branch of onActivityResult: when enabled, the switch is
        // hidden and the enabled label and no-disturb block show; otherwise the switch shows
        // unchecked and the block hides.
        if (LocationPermissionHelper.isEnabled(this)) {
            openLine.setVisibility(View.VISIBLE);
            voiceSwitch.setVisibility(View.GONE);
            voiceSwitch.setChecked(true);
            noDisturbLayout.setVisibility(View.VISIBLE);
            openStatusText.setText("已开启");
            openStatusText.getPaint().setFakeBoldText(true);
            if (LocationPermissionHelper.isFullyEnabled(this)) {
                rightArrow.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
        } else {
            openLine.setVisibility(View.GONE);
            voiceSwitch.setVisibility(View.VISIBLE);
            voiceSwitch.setChecked(false);
            noDisturbLayout.setVisibility(View.GONE);
        }
        // Registered only after the setChecked calls above, so the initial state neither requests
        // the permission nor posts a no-disturb update.
        voiceSwitch.setOnCheckedChangeListener(this);
        noDisturbSwitch.setOnCheckedChangeListener(this);
        noDisturbTimeItem.setOnClickListener(this);
        messagePirce.setOnClickListener(this);


        rlPushSetting.setOnClickListener(this);
        findViewById(R.id.setting_quit_login).setOnClickListener(this);
        findViewById(R.id.setting_quit_login).setOnClickListener(this);
        findViewById(R.id.setting_clean_cache).setOnClickListener(this);
        findViewById(R.id.setting_private_safety).setOnClickListener(this);
        findViewById(R.id.setting_own_list).setOnClickListener(this);
        findViewById(R.id.setting_other_list).setOnClickListener(this);
        findViewById(R.id.setting_blank).setOnClickListener(this);
        findViewById(R.id.setting_teenager_mode).setOnClickListener(this);
        findViewById(R.id.setting_feed_back).setOnClickListener(this);
        loverItem.setOnClickListener(this);
        inviteTelephoneItem.setOnClickListener(this);
        beautySetting.setOnClickListener(this);
        findViewById(R.id.csiv_toTestDBPage).setOnClickListener(this);
        findViewById(R.id.csiv_toTestDBPage).setVisibility(testDbEnabled?View.VISIBLE:View.GONE);

        tvver.setText(String.format("app version %s", AppUtils.getVersionName()));

        // Default range shown until the server reply replaces it. It also keeps
        // showNoDisturbTimePicker from returning early on an empty row.
        noDisturbTimeItem.setRightText("23:00~8:00");

        Map<String, Object> map = new HashMap<>();
        map.put("action", "getUserSwitchStatus");

        // On an ec of 0, reads noDisturbSwitch, noDisturbTime and loverShowStatus from data.
        // Errors are ignored, leaving the default time and an unset loverShowStatus.
        ApiHelper.getApiService()
                .getUserSwitchStatus(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe((String result) -> {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("ec") == 0) {
                        JSONObject data = json.getJSONObject("data");
                        String nodisturb = data.getString("noDisturbSwitch");
                        String time = data.getString("noDisturbTime");
                        loverShowStatus = data.getString("loverShowStatus");
                        if (nodisturb.equals("1")) {
                            // The flag is raised before setChecked because the listener is already
                            // attached by the time this reply arrives; without it the loaded state
                            // would be posted back with the time "23~8".
                            skipNoDisturbUpdate = true;
                            noDisturbSwitch.setChecked(true);
                            if (!StringUtils.isEmpty(time)) {
                                // A stored "23~8" becomes "23:00~8:00" for display, the reverse of
                                // the trimming in showNoDisturbTimePicker; only the first two
                                // parts are used.
                                if (time.split("~").length >= 2) {
                                    noDisturbTimeItem.setRightText(time.split("~")[0] + ":00" + "~" + time.split("~")[1] + ":00");
                                }
                            }
                        } else {
                            noDisturbSwitch.setChecked(false);
                        }
                        if ("1".equals(loverShowStatus)) {
                            loverItem.setRightText("已开启");
                        } else {
                            loverItem.setRightText("已关闭");
                        }
                    }
                }, (Throwable throwable) -> {
                });

        setTitleDividerVisible(false);
        // Picks the row label from AppSessionManager.isPriceSettingHidden; the target screen is
        // still decided by openMessagePriceSetting.
        if(!AppSessionManager.isPriceSettingHidden()) {
            messagePirce.setLeftText("消息、通话价格设置");
        } else {
            messagePirce.setLeftText("消息、通话设置");
        }

        // A versionItemStatus of 1 shows the version row. If latestVersionCode is non-empty and
        // parses to an int above 1820, the arrow, the highlighted upgrade text and the click
        // handler are added. An empty code or a value of 1820 or less shows the up-to-date text
        // with latestVersionName.
        if (AppSessionManager.getInstance().versionItemStatus == 1) {
            currentVersionLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(AppSessionManager.getInstance().latestVersionCode)) {
                int updateVersion = Integer.parseInt(AppSessionManager.getInstance().latestVersionCode);
                if (updateVersion > 1820) {
                    rightVersionArrow.setVisibility(View.VISIBLE);
                    rightVersionText.setText(Html.fromHtml("<font color='#FE377F'>有更新的版本，点击升级</font>　" + AppSessionManager.getInstance().latestVersionName));
                    findViewById(R.id.setting_current_version).setOnClickListener(this);
                } else {
                    rightVersionArrow.setVisibility(View.GONE);
                    rightVersionText.setText("当前已是最新版本　" + AppSessionManager.getInstance().latestVersionName);
                }
            } else {
                rightVersionArrow.setVisibility(View.GONE);
                rightVersionText.setText("当前已是最新版本　" + AppSessionManager.getInstance().latestVersionName);
            }
        } else {
            currentVersionLayout.setVisibility(View.GONE);
        }
        // widgetManager was created with this activity by its field initializer, which runs before
        // onCreate, so it can take the entry layout here.
        widgetManager.setViewEnter((RelativeLayout) findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));
    }
    /**
     * 组件挂件入口widget
     */
    private PermissionWidgetManager widgetManager = new PermissionWidgetManager(this);
    /**
     * Unbinds the download service if the progress listener has not already done so, before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (serviceBound) {
            unbindService(downloadConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
