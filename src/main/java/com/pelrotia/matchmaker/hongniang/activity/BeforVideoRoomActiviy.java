/*
 * Shows a camera preview before a video call starts, where the user can tune beauty filters and
 * then start either a quick match or a direct call to one user. launch asks for camera and
 * microphone permissions and opens the screen with extras that readIntentExtras reads back.
 * onResume makes sure a loadable resource is present, then loadBeautyEffect fetches saved beauty
 * settings once, caches them in beautyBean, and setupLiveEngine builds a push engine. The surface
 * callbacks and setupLiveEngine share surfaceReady and surfaceSize, so preview starts from
 * whichever side is ready second. Leaving through the close or start button uploads the beauty
 * settings, and onStop stops and releases the engine.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talvetra.framework.utils.StatusBarUtil;
import com.talvetra.momomediaext.MMLiveEngine;
import com.talvetra.momomediaext.MomoMediaConstants;
import com.talvetra.momomediaext.utils.EngineConfig;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BeautyResponseBean;
import com.pelrotia.matchmaker.bean.CallInfo;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.common.device.PermissionChecker;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyPopup;
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.MMLiveEngineAdapter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyUpdateStore;
import com.pelrotia.matchmaker.hongniang.utils.DynamicSoLoader;
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.MatchLogger;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class BeforVideoRoomActiviy extends GameBaseActivity implements View.OnClickListener {
    private Toolbar toolbar2;
    private MMLiveEngine liveEngine;
    private MMLiveEngineAdapter beautyController;
    private ImageView closeButton;
    private View realRoomButton;
    private LinearLayout beautyButton;
    private TextView titleText;
    private TextView priceText;
    private SurfaceView surfaceView;
    private BeautyPopup beautyDialog;
    /**
     * Server response from the first successful getMirrorEffect call; once set, later resumes
     * rebuild the engine from it without another request.
     */
    private BeautyResponseBean beautyBean;
    private CallInfo.Audio audioInfo;
    /**
     * Chooses quick match over a direct call in enterVideoCall, and changes the title, price text
     * and recharge pay type.
     */
    private boolean isMatch = false;
    /**
     * Width and height from the last surfaceChanged; width 0 means no size has been reported yet,
     * so setupLiveEngine skips setPreviewSize.
     */
    private int[] surfaceSize = new int[]{0, 0};
    /**
     * Set by surfaceCreated and cleared in onStop; setupLiveEngine only starts preview itself when
     * this is true.
     */
    private boolean surfaceReady = false;
    private int callType;
    private String remoteUid;
    private String remoteSex;
    private String fromSource;
    /**
     * Set only when a recharge callback reports status 0; from then on a tap on the start button
     * skips the balance check.
     */
    private boolean paid = false;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatUtil.logSimpleClick("cr002");
        // Below API 21 the window is made fullscreen by flag; on 21 and above setupStatusBar lays
        // content out under the status bar instead.
        if (Build.VERSION.SDK_INT < 21) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
        // initViews must run before readIntentExtras, which writes into priceText, titleText and
        // realRoomButton; reordering would hit null views.
        setContentView(R.layout.activity_befor_vedio_room);
        initViews();
        bindClickListeners();
        readIntentExtras();
    }

    @SuppressLint("CheckResult")
    private void enterVideoCall() {
        StatUtil.logSimpleClick("c_msg_videochat_f");
        // Quick match is started with mode 2 and needs no remoteUid; otherwise the call goes to
        // remoteUid with the from value passed on.
        if (isMatch) {
            QuickMatchHelper.INSTANCE.startQuickMatch(2,
                    getBaseActivity(),
                    getSupportFragmentManager());
        } else {
            VideoCallActivity.startCall(getBaseActivity(), remoteUid, 0, fromSource);
        }

        // The upload is asynchronous and keeps running after finish; its result is not used.
        uploadBeautyEffect();
        finish();
    }

    private void setupLiveEngine(BeautyResponseBean response) {
        // Server settings are used only when both beauty and filter strings are non-empty; if
        // either is empty, the locally stored preferences are restored instead.
        if (!TextUtils.isEmpty(response.getBeautyEffect().getBeautyString())
                && !TextUtils.isEmpty(response.getBeautyEffect().getFilterString())) {
            BeautyFilterManager.INSTANCE.applySavedConfig(response.getBeautyEffect().getBeautyString()
                    , response.getBeautyEffect().getFilterString());
        } else {
            BeautyFilterManager.INSTANCE.restoreFromPreferences(getApplicationContext());
        }

        MMLiveEngine.initLogConfig(response.getAgoraLog().getAppKey(), response.getAgoraLog().getAppSecret(),
                AppEnv.getAppVersionName(), response.getAgoraLog().getUid(), response.getAgoraLog().getInnerVersion(),
                null);

        // Key and uid come from the agoraLog part of the same response used for log setup.
        EngineConfig config = new EngineConfig();
        config.appKey = response.getAgoraLog().getAppKey();
        config.roleType = String.valueOf(16);
        config.sceneType = String.valueOf(16);
        config.uid = response.getAgoraLog().getUid();
        liveEngine = new com.talvetra.momomediaext.MMLiveEngine(config,
                MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH, this);
        liveEngine.setAuthKey("YOUR_MEDIA_ENGINE_KEY");
        liveEngine.setBeautyType(MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_ENGINE);

        // The encode size is fixed at 720x1280 whatever the surface is; the preview size is set
        // separately from surfaceSize.
        int videoWidth = 720;
        int videoHeight = 1280;

        liveEngine.setEncodeSize(videoWidth, videoHeight);
        // If the surface is not created yet, the surfaceCreated callback starts preview later
        // because liveEngine is no longer null by then.
        if (surfaceReady) {
            if (surfaceSize[0] > 0) {
                liveEngine.setPreviewSize(surfaceSize[0], surfaceSize[1]);
            }
            liveEngine.startPreview(surfaceView);
            BeautyFilterManager.INSTANCE.applyToLiveEngine(liveEngine);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        callType = intent.getIntExtra("type", 0);
        audioInfo = (CallInfo.Audio) intent.getSerializableExtra("audio");
        remoteUid = intent.getStringExtra("remoteUid");
        remoteSex = intent.getStringExtra("remoteSex");
        fromSource = intent.getStringExtra("from");
        isMatch = intent.getBooleanExtra("isMatch", false);
        // Type 1 hides both the price and the start button. Otherwise earnings text appears only
        // when remoteSex is "1" and the current user is not female; a null audioInfo or empty
        // price gives the generic text.
        if (callType == 1) {
            priceText.setVisibility(View.GONE);
            realRoomButton.setVisibility(View.GONE);
        } else if (StringUtils.equals(remoteSex, "1") && !UserManager.isFemale()) {
            if (audioInfo == null || StringUtils.isEmpty(audioInfo.price)) {
                priceText.setText("通话完成后将获得收益");
            } else {
                priceText.setText("完成通话将获得：￥" + audioInfo.price + "元/分钟");
            }
        } else {
            priceText.setVisibility(View.GONE);
        }

        // This block runs after the one above and can override it. Example: isMatch true, callType
        // 1, a non-female user: the price becomes visible again, though the start button stays
        // hidden.
        if (isMatch) {
            titleText.setText("发起视频速配");
            if (!UserManager.isFemale()) {
                if (audioInfo == null || StringUtils.isEmpty(audioInfo.price)) {
                    priceText.setText("通话完成后将获得收益");
                } else {
                    priceText.setText("完成通话将获得：￥" + audioInfo.price + "元/分钟");
                }
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }
        } else {
            titleText.setText("发起视频聊天");
        }
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        realRoomButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
    }

    private void initViews() {
        toolbar2 = findViewById(R.id.toolbar_id);
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) toolbar2.getLayoutParams();
        // The toolbar is pushed down by the status bar height because setupStatusBar lets content
        // draw under the status bar.
        mLayoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        toolbar2.setLayoutParams(mLayoutParams);
        toolbar2.setNavigationIcon(null);
        // This id is looked up from a different R class than the other views.
        surfaceView = findViewById(com.pelrotia.xintian.R.id.surfaceView);
        closeButton = findViewById(R.id.iv_creat_room_close);
        realRoomButton = findViewById(R.id.tv_create_real_room);
        titleText = findViewById(R.id.tv_goto_videocall);
        priceText = findViewById(R.id.tv_money);
        beautyButton = findViewById(R.id.lin_beauty);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The engine may not exist yet when the surface appears, since it is built only
                // after the beauty settings arrive.
                if (liveEngine != null) {
                    liveEngine.startPreview(surfaceView);
                    BeautyFilterManager.INSTANCE.applyToLiveEngine(liveEngine);
                }
                surfaceReady = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (liveEngine != null) {
                    liveEngine.setPreviewSize(width, height);
                }
                // Stored even without an engine so setupLiveEngine can apply the size once it
                // creates one.
                surfaceSize[0] = width;
                surfaceSize[1] = height;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadBeautyEffect() {
        // The loading dialog is shown only on the network path; the cached path rebuilds the
        // engine directly.
        if (beautyBean == null) {
            LoadingDialogUtil.show(this);
            ApiHelper.getApiService().getMirrorEffect("getMirrorEffect")
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                        // The engine is built before the response is cached, so beautyBean stays
                        // null if setup does not complete.
                        setupLiveEngine(response);
                        this.beautyBean = response;
                        LoadingDialogUtil.dismiss();
                    }, (error) -> {
                        // On failure the screen closes, since there is no engine to preview with.
                        MatchLogger.INSTANCE.logImCost("---------->"
                                , "beforVideo fail " + error.getMessage(), "imCost", true);
                        ToastUtil.showToast("网络错误，无法启动摄像");
                        finish();
                        LoadingDialogUtil.dismiss();
                    });
        } else {
            setupLiveEngine(beautyBean);
        }
    }

    public static void launch(
            AppCompatActivity baseActivity, int type, CallInfo.Audio info, String remoteUid, String remoteSex, boolean isMatch,
            String from
    ) {
        // When UserManager.isNewUserGuideShown is set, a toast is shown and nothing else happens:
        // no permission request and no screen.
        if (UserManager.isNewUserGuideShown) {
            ToastUtil.showToast("正在通话中，无法进入");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(baseActivity);
        // The explanation event is posted only when at least one of the two permissions is
        // missing.
        if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) ||
                !rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_AUDIO_CAMERA));
        }

        // With RxPermissions, a request for several permissions emits a single true only when
        // every one of them is granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    // This is posted for both results, so any explanation shown earlier is
                    // dismissed either way.
                    EventBus.getDefault().post(new ShowPermissionDesc(false));
                    if (granted) {
                        Intent intent = new Intent(baseActivity, BeforVideoRoomActiviy.class);
                        intent.putExtra("type", type);
                        intent.putExtra("audio", info);
                        intent.putExtra("remoteUid", remoteUid);
                        intent.putExtra("remoteSex", remoteSex);
                        intent.putExtra("isMatch", isMatch);
                        intent.putExtra("from", from);
                        baseActivity.startActivity(intent);
                    } else {
                        ToastUtil.showToast("请打开相机、录音权限");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void uploadBeautyEffect() {
        HashMap params = new HashMap<>();
        params.put("action", "updateMirrorEffect");
        // beautyDialog is null if the beauty panel was never opened; then only the action is sent.
        // Otherwise the panel's data is sent and also saved in BeautyFilterManager.
        if (beautyDialog != null) {
            params.put("beautyEffectParam", BeautyUpdateStore.INSTANCE.toJson(beautyDialog.getBeautyData()));
            BeautyFilterManager.INSTANCE.applySavedConfig(
                    BeautyUpdateStore.INSTANCE.beautyToJson(beautyDialog.getBeautyData())
                    , BeautyUpdateStore.INSTANCE.filterToJson(beautyDialog.getBeautyData()));
        }
        // Both the response and any error are ignored, so a failed upload does not stop the screen
        // from closing.
        ApiHelper.getApiService().updateMirrorEffect(params)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                }, (error) -> {
                });
    }

    @Override
    protected void setupStatusBar() {
        // Content is laid out fullscreen; the status bar gets a solid color only on API 21–22 when
        // the ROM is not flagged as special, otherwise it is transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && !PermissionChecker.isSpecialRom()) {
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
    public void onClick(View v) {
        if (v == realRoomButton) {
            // After a successful recharge the user has to tap again; the payment callback sets
            // paid but does not itself start the call.
            if (paid) {
                enterVideoCall();
                return;
            }
            // Only a balanceEnough value of "0" leads to the recharge prompt; a null audioInfo or
            // any other value goes straight to enterVideoCall.
            if (audioInfo != null && StringUtils.equals(audioInfo.balanceEnough, "0")) {
                CommonDialogs2.showConfirmDialog(getBaseActivity(),
                        "你的爱心余额不足",
                        "发起视频聊天需支付" + audioInfo.price + "爱心/分钟，马上充值或免费赚爱心,和对方进入1对1私密聊天吧!",
                        "立即充值",
                        "",
                        new CommonDialogs2.DialogActionListener() {
                            @Override
                            public void positiveClick() {
                                // The pay type sent to the recharge dialog depends on whether this
                                // is a quick match or a direct call.
                                int payType;
                                if (isMatch) {
                                    payType = 11032;
                                } else {
                                    payType = 11030;
                                }
                                RechargeDialogFragment.showRechargeDialog(new RechargeDialogFragment.PayCallback() {
                                            @Override
                                            public void payCallBack(WxChatEvent.PayResponse payResponse) {
                                                if (payResponse.status == 0) {
                                                    paid = true;
                                                }
                                            }
                                        },
                                        "",
                                        "from_videochat",
                                        getBaseActivity(),
                                        payType);
                            }

                            @Override
                            public void negativeClick() {

                            }
                        });
            } else {
                enterVideoCall();
            }

        } else if (v == closeButton) {
            uploadBeautyEffect();
            finish();

        } else if (v == beautyButton) {
            // Each tap creates a new popup and adapter around the current engine;
            // uploadBeautyEffect reads only the latest popup's data.
            beautyDialog = new BeautyPopup(this);
            beautyController = new MMLiveEngineAdapter(liveEngine);
            beautyDialog.setListener(beautyController);

            beautyDialog.onResetComplete();
            beautyDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading starts from the true return when the resource is already present, and from
        // onSuccess when it has to be obtained first.
        boolean loaded = DynamicSoLoader.ensureResource(getBaseActivity(), null, new DynamicSoLoader.ResourceCallback() {
            @Override
            public void onSuccess() {
                loadBeautyEffect();
            }
        });
        if (loaded) {
            loadBeautyEffect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared because the surface is recreated on return, and surfaceCreated sets it again;
        // this keeps setupLiveEngine from previewing early.
        this.surfaceReady = false;
        if (beautyController != null) {
            // The adapter drops its engine reference before the engine is released below; the next
            // onResume builds a new engine through loadBeautyEffect.
            beautyController.clearEngine();
        }
        if (null != liveEngine) {
            liveEngine.stopPreview();
            liveEngine.release();
        }
    }
}
