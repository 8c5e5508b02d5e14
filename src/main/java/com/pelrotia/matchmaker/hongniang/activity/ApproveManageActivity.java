/*
 * Presents the user's verification page: phone binding, real-person verification, real-name
 * verification and an optional Alipay binding, plus a summary icon. Status comes from
 * getUserApprove and is stored in renzhengInfo. renderRenzhengStatus turns it into icons, masked
 * texts and arrows, and the click handlers use it to decide which verification activity to start.
 * Status is reloaded after a child activity returns RESULT_OK, after an Alipay or WeChat bind
 * succeeds, on a new intent, and on each resume after a pause. WeChat bind results arrive through
 * EventBus between onCreate and onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.TextUtil;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.RenzhengBean;
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity;
import com.pelrotia.matchmaker.hongniang.GlobalState;
import com.pelrotia.matchmaker.hongniang.utils.AlipayBindHelper;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.utils.TaskInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveManageActivity extends HnBaseActivity implements View.OnClickListener {

    /**
     * Set in onPause and never cleared, so the first onResume skips a reload because onCreate
     * already started one, while every resume after a pause reloads.
     */
    private boolean paused = false;

    private IWXAPI wxApi;
    private CustomSettingItemView alipayItem;
    private CustomSettingItemView bindMobileItem;
    private ImageView renzhengIcon;
    private CustomSettingItemView realPersonItem;
    private CustomSettingItemView realNameItem;
    private TextView renzhengText;
    /**
     * Read from the launch intent in onCreate and passed on to RealPersonAuthActivity only when it
     * is non-empty.
     */
    private String innerSource;
    /**
     * Latest status from the server, null until a load succeeds; click handlers do nothing for the
     * verification items while it is null.
     */
    private RenzhengBean renzhengInfo;


    /**
     * Loads the task list asynchronously and relabels only the items with task id 120 (real
     * person) and 105 (real name). Status 1 sets the plain label. Any other status sets the same
     * text as a SpannableString with a 30px AbsoluteSizeSpan and a #ff377f colour span, both
     * starting at index 4. Other task ids are skipped.
     */
    private void updateTaskLabels(RenzhengBean info) {
        TaskInfoLoader.loadTaskInfo(newTaskRe -> {
            for (NewTaskRe.TaskItem item : newTaskRe.infos) {
                if (item.id == 120) {
                    if (item.status == 1) {
                        realPersonItem.setLeftText("真人认证");
                    } else {
                        SpannableString spannableString = new SpannableString("真人认证");
                        spannableString.setSpan(new AbsoluteSizeSpan(30), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff377f")), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        realPersonItem.setLeftText(spannableString);
                    }
                } else if (item.id == 105) {
                    if (item.status == 1) {
                        realNameItem.setLeftText("实名认证");
                    } else {
                        SpannableString spannableString = new SpannableString("实名认证");
                        spannableString.setSpan(new AbsoluteSizeSpan(30), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff377f")), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        realNameItem.setLeftText(spannableString);
                    }
                }
            }
        });
    }

    /**
     * ResponseTransformer.handleResult unwraps the body before it reaches the consumer. The result
     * is stored even when it is null, but only a non-null result is rendered. On error only the
     * loading state is cleared, so the previous screen content stays.
     */
    @SuppressLint("CheckResult")
    private void loadRenzhengInfo() {
        cancelLoading();
        ApiHelper.getApiService().getUserApprove("getUserApprove")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(info -> {
                    dismissLoading();
                    renzhengInfo = info;
                    if (info != null) {
                        renderRenzhengStatus(info);
                    }
                }, e -> dismissLoading());
    }

    /**
     * Calls equals on source, so source must not be null. Null entries in the list simply do not
     * match.
     */
    private boolean containsString(List<String> strings, String source) {
        for (String str : strings) {
            if (source.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every item routes clicks to this activity's onClick.
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        bindMobileItem = (CustomSettingItemView) findViewById(R.id.csiv_bind_mobile);
        realPersonItem = (CustomSettingItemView) findViewById(R.id.csiv_real_person_renzheng);
        realNameItem = (CustomSettingItemView) findViewById(R.id.csiv_shiming_renzheng);
        alipayItem = (CustomSettingItemView) findViewById(R.id.csiv_bind_alipay);
        renzhengIcon = (ImageView) findViewById(R.id.iv_renzheng);
        renzhengText = (TextView) findViewById(R.id.tv_renzheng);
        renzhengIcon.setOnClickListener(this);
        bindMobileItem.setOnClickListener(this);
        realPersonItem.setOnClickListener(this);
        realNameItem.setOnClickListener(this);
        alipayItem.setOnClickListener(this);
        // The certify_video value is cached in preferences. When it is empty it is fetched from
        // the version config, and an empty string is stored when the response lacks it or the
        // request fails, so a later visit fetches again.
        String certify_video = SharedPreferencesUtil.getAdString(this, "MatchMakerConfig.startCommon.certify_video", "");
        if (TextUtil.isEmpty(certify_video)) {
            ApiHelper.getApiService().getUpdataVersion(true)
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                        if (response != null && TextUtil.isNotEmpty(response.certify_video)) {
                            SharedPreferencesUtil.saveAdString(ApproveManageActivity.this, "MatchMakerConfig.startCommon.certify_video",
                                    response.certify_video);
                        } else {
                            SharedPreferencesUtil.saveAdString(ApproveManageActivity.this, "MatchMakerConfig.startCommon.certify_video", "");
                        }
                    }, e -> SharedPreferencesUtil.saveAdString(ApproveManageActivity.this, "MatchMakerConfig.startCommon.certify_video", ""));
        }
    }

    /**
     * Only errorCode 0 reloads the status so the Alipay item can update. Both branches show the
     * message returned by the helper.
     */
    private void startAlipayBind() {
        AlipayBindHelper.startAlipayBind(ApproveManageActivity.this, new AlipayBindHelper.BindCallback() {
            @Override
            public void onResult(int errorCode, String msg) {
                if (errorCode == 0) {
                    ToastUtil.show(msg);
                    loadRenzhengInfo();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The extra is omitted for a null or empty source, so getStringExtra later returns null in
     * both cases.
     */
    public static void start(Context context, String innerSource) {
        Intent intent = new Intent(context, ApproveManageActivity.class);
        if (TextUtil.isNotEmpty(innerSource)) {
            intent.putExtra("innerSource", innerSource);
        }
        context.startActivity(intent);
    }

    /**
     * Reloads the status. Also used after child activities return and on a new intent.
     */
    @Override
    protected void onRetry() {
        loadRenzhengInfo();
    }

    /**
     * Same result handling as the accost dialog, except that success does not finish. It reloads
     * the status instead, and that load clears the loading state when it completes. Denial and
     * cancel only show a toast, and any other errCode is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void handleWechatLoginResult(SendAuth.Resp resp) {
        int type = resp.errCode;
        String code = resp.code;
        switch (type) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://-4  拒绝授权
                ToastUtil.show("拒绝绑定", Toast.LENGTH_SHORT);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://-2   用户取消
                ToastUtil.show("取消绑定", Toast.LENGTH_SHORT);
                break;
            case BaseResp.ErrCode.ERR_OK: //0
                LoadingDialog.showLoading(this);
                ApiHelper.getApiService().bindWechat(code)
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(new io.reactivex.functions.Consumer<BaseResponse<Object>>() {
                            @Override
                            public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                                Object data = objectBaseResponse.getData();
                                if (objectBaseResponse.getCode() == 0 && data instanceof Boolean && (Boolean) data) {
                                    ToastUtil.show("绑定成功");
                                    loadRenzhengInfo();
                                } else {
                                    ToastUtil.show(objectBaseResponse.getMsg());
                                    dismissLoading();
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.show("绑定失败");
                                dismissLoading();
                            }
                        });
                break;
        }
    }

    public void registerWechat() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(AppUtils.getContext(), "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * RESULT_OK from real-name, real-person or avatar requests reloads the status. Cancelling
     * real-person auth closes this page as well, and any other cancelled request is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REAL_NAME:
                case REQUEST_REAL_PERSON_AUTH:
                case REQUEST_USER_AVATAR:
                    onRetry();
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_REAL_PERSON_AUTH:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request codes that tell onActivityResult which child activity returned. The permission
     * callback also reuses REQUEST_REAL_PERSON_AUTH.
     */
    public static final int REQUEST_REAL_NAME = 300;
    public static final int REQUEST_REAL_PERSON_AUTH = 301;
    public static final int REQUEST_USER_AVATAR = 302;

    /**
     * Tapping the phone item only shows a toast when a phone is already bound, and does nothing
     * otherwise.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.csiv_bind_mobile:
                if (renzhengInfo != null && renzhengInfo.getMobileStatus() == 1) {
                    ToastUtil.show("暂不支持解绑");
                }
                break;
            case R.id.csiv_real_person_renzheng:
                // Real-person verification is blocked during a call. When ClickThrottle.tryPass
                // returns true the tap is dropped. Status 1 cannot be undone, 0 or 2 opens
                // RealPersonAuthActivity, 3 opens UserAvatarActivity, and any other status does
                // nothing.
                if (GlobalState.isInCall) {
                    ToastUtil.show("正在通话中，无法进入");
                    return;
                }
                if (ClickThrottle.tryPass()) {
                    return;
                }
                if (renzhengInfo != null) {
                    if (renzhengInfo.getRealPersonStatus() == 1) {
                        ToastUtil.show("暂不支持解绑");
                    } else if (renzhengInfo.getRealPersonStatus() == 2 || renzhengInfo.getRealPersonStatus() == 0) {
                        Intent intent = new Intent(this, RealPersonAuthActivity.class);
                        if (TextUtil.isNotEmpty(innerSource)) {
                            intent.putExtra("innerSource", innerSource);
                        }
                        startActivityForResult(intent, REQUEST_REAL_PERSON_AUTH);
                    } else if (renzhengInfo.getRealPersonStatus() == 3) {
                        Intent intent = new Intent(getBaseActivity(), UserAvatarActivity.class);
                        intent.putExtra("inner_source", "realPerson");
                        startActivityForResult(intent, REQUEST_USER_AVATAR);
                    }
                }
                break;
            case R.id.csiv_shiming_renzheng:
                // Real-name verification: status 1 cannot be undone, 0 or 2 opens RealNameActivity
                // with a fixed innerSource of tabMe, and other statuses do nothing.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                if (renzhengInfo != null) {
                    if (renzhengInfo.getRealStatus() == 1) {
                        ToastUtil.show("暂不支持解绑");
                    } else if (renzhengInfo.getRealStatus() == 0 || renzhengInfo.getRealStatus() == 2) {
                        Intent intent = new Intent(this, RealNameActivity.class);
                        intent.putExtra("innerSource", "tabMe");
                        startActivityForResult(intent, REQUEST_REAL_NAME);
                    }
                }
                break;
            case R.id.csiv_bind_alipay:
                // The bind flow starts only when the item already shows text, the status is loaded
                // and Alipay is not bound (aliStatus other than 1). Every other case shows the
                // "unbinding not supported" toast.
                if (alipayItem.getRightText().isEmpty() || renzhengInfo == null || renzhengInfo.getAliStatus() == 1) {
                    ToastUtil.show("暂不支持解绑");
                } else {
                    startAlipayBind();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The status load starts before EventBus registration, and innerSource is read last because it
     * is used only on later clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higame_activity_account_manage_layout);
        setTitle("我的认证");
        initViews();
        loadRenzhengInfo();
        registerWechat();
        EventBus.getDefault().register(this);
        innerSource = getIntent().getStringExtra("innerSource");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRetry();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Reacts to every request code. If camera or either storage permission is in the denied list,
     * it asks the user to enable them in settings. Otherwise, including when nothing was denied,
     * it opens RealPersonActivity under REQUEST_REAL_PERSON_AUTH.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> deniedStrings = LocationPermissionHelper.getInstance().getDeniedPermissions(permissions, grantResults);
        if (deniedStrings != null && deniedStrings.size() > 0
                && (containsString(deniedStrings, Manifest.permission.CAMERA) || containsString(deniedStrings, Manifest.permission.READ_EXTERNAL_STORAGE) || containsString(deniedStrings, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            // 拒绝权限
            MDLog.i("robin-->", "denied");
            ToastUtil.show("请前往设置打开相机和存储权限");
        } else {
            // 允许权限
            MDLog.i("robin-->", "granted");
            startActivityForResult(new Intent(this, RealPersonActivity.class), REQUEST_REAL_PERSON_AUTH);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            loadRenzhengInfo();
        }
    }

    /**
     * The icon follows a priority order: real name beats real person, which beats phone, which
     * beats the default icon. For example, a user with only a bound phone gets ic_renzheng_mobile.
     */
    public void renderRenzhengStatus(RenzhengBean info) {
        if (info != null) {
            boolean ifBindMobile = info.getMobileStatus() == 1;
            boolean ifBindAlipay = info.getAliStatus() == 1;
            boolean ifRealPersonIng = info.getRealPersonStatus() == 1;
            boolean ifRealName = info.getRealStatus() == 1;
            if (ifRealName) {
                renzhengIcon.setImageResource(R.drawable.ic_renzheng_shiming);
            } else {
                if (ifRealPersonIng) {
                    renzhengIcon.setImageResource(R.drawable.ic_renzheng_shiping);
                } else {
                    if (ifBindMobile) {
                        renzhengIcon.setImageResource(R.drawable.ic_renzheng_mobile);
                    } else {
                        renzhengIcon.setImageResource(R.drawable.hongniang_ic_renzheng);
                    }
                }
            }
            // A bound number with at least 11 characters is shown as its first 3 characters, four
            // asterisks, then characters 7 to 10, so 13812345678 becomes 138****5678. Any
            // characters after the eleventh are dropped. Shorter or blank values are shown as they
            // are, and an unbound phone shows the bind prompt.
            bindMobileItem.setRightText(ifBindMobile ? TextUtil.isNotBlank(info.getMobile()) && info.getMobile().length() >= 11 ? info.getMobile().replace(info.getMobile(), info.getMobile().substring(0, 3) + "****" + info.getMobile().substring(7, 11)) : info.getMobile() : "去绑定");

            // Status 1 is verified with no arrow, 3 shows pending, and every other value offers
            // verification with an arrow.
            if (info.getRealPersonStatus() == 1) {
                realPersonItem.setRightText("已认证");
                realPersonItem.setShowRightArrow(false);
            } else if (info.getRealPersonStatus() == 3) {
                realPersonItem.setRightText("待认证");
                realPersonItem.setShowRightArrow(true);
            } else {
                realPersonItem.setRightText("去认证");
                realPersonItem.setShowRightArrow(true);
            }
            // The default verified text is kept when the name is blank or a single character. A
            // two-character name keeps only its last character after one asterisk (AB becomes *B).
            // Longer names keep the first and last characters, with one asterisk per hidden
            // character, so ABCD becomes A**D.
            String realName = "已认证";
            if (ifRealName && TextUtil.isNotBlank(info.getRealName())) {
                if (info.getRealName().length() == 2) {
                    realName = "*" + info.getRealName().substring(1);
                } else if (info.getRealName().length() >= 3) {
                    StringBuffer realNameBuffer = new StringBuffer();
                    for (int i = 0; i < info.getRealName().length() - 2; i++) {
                        realNameBuffer.append("*");
                    }
                    realName = info.getRealName().substring(0, 1) + realNameBuffer + info.getRealName().substring(info.getRealName().length() - 1);
                }
            }
            realNameItem.setRightText(!ifRealName ? "去认证" : realName);
            // Arrows appear only on items the user can still act on, that is, those not yet bound
            // or verified.
            alipayItem.setRightText(ifBindAlipay ? info.getAliName() : "去绑定");

            bindMobileItem.setShowRightArrow(!ifBindMobile);
            realNameItem.setShowRightArrow(!ifRealName);
            alipayItem.setShowRightArrow(!ifBindAlipay);
            // The Alipay item is visible only for accounts with oldAccountBalance 1, signStatus 0
            // and no Alipay binding yet. In every other case it is removed from the layout.
            if (info.getOldAccountBalance() == 1 && info.getSignStatus() == 0 && !ifBindAlipay) {
                alipayItem.setVisibility(View.VISIBLE);
            } else {
                alipayItem.setVisibility(View.GONE);
            }
            updateTaskLabels(info);
        }
    }

}
