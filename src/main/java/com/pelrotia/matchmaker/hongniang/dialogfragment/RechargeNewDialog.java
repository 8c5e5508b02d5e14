/*
 * Shows a full-screen recharge dialog that cannot be cancelled with the back key. It lists
 * products from the server, lets the user pick one and pays for it through Alipay or WeChat Pay.
 * show() binds the views, then loadData fills the avatars, the product list and the pay-button
 * visibility. A page view is logged according to rechargeType. The adapter's selection callback
 * stores productId and selectedIndex, which the pay paths and the click tracking read later.
 * Alipay results come back through a listener set on RechargePayManager, and WeChat results come
 * back as a WxChatEvent over EventBus. On success both paths post events, log the payment, dismiss
 * the dialog and call PayCallback.paySuccess.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.PayConfigBean;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.SmallPayStatus;
import com.pelrotia.matchmaker.bean.WxChatPayRespone;
import com.pelrotia.matchmaker.bean.eventbean.FirstRecharge;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.VideoCallEndActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.VoiceChatEndActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.RechargeAdapter2;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.utils.RechargePayManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.util.NetworkUtil;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeNewDialog extends Dialog {
    private RecyclerView recyclerView;
    private RechargeAdapter2 adapter;
    /**
     * Stays null until the adapter reports a selection, and both pay methods refuse to start while
     * it is null.
     */
    private String productId;
    /**
     * Seconds left before the call is hung up. startCountdown decrements it, -100 disables the
     * timer, and the close button passes its current value to PayCallback.close.
     */
    private int countdown;
    private TextView countdownText;
    private Button alipayButton;
    private Button weixinButton;
    private final PayCallback payCallback;
    private CircleImageView leftAvatar;
    private CircleImageView rightAvatar;
    private final Activity activity;
    /**
     * Position of the chosen product in the list. trackHeartEvent reads it to choose between the
     * two event keys.
     */
    private int selectedIndex;
    private final String remoteUid;
    private final String sceneType;
    private final RechargeType rechargeType;
    private String avatarUrl;
    private TextView protocolText;
    /**
     * Shown in place of the countdown text, and only when countdown is -100.
     */
    private String initialTip;
    /**
     * Sent with both the Alipay and the WeChat payment requests.
     */
    private String innerSource;


    public RechargeNewDialog(Activity activity, int countdown, String innerSource, String avatarUrl,
                             String sceneType, String remoteUid, RechargeType rechargeType, PayCallback callback) {
        super(activity, R.style.AppTheme_Light_FullScreenDialogAct);
        // Android only accepts a window feature request before content is added, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_need_recharge_new_layout);
        // With cancelling off, only the close button, the countdown reaching zero or a successful
        // payment dismiss the dialog.
        setCancelable(false);
        this.countdown = countdown;
        this.payCallback = callback;
        this.activity = activity;
        this.avatarUrl = avatarUrl;
        this.sceneType = sceneType;
        this.remoteUid = remoteUid;
        this.rechargeType = rechargeType;
        Window window = getWindow();
        window.setWindowAnimations(R.style.citycard_dialog_style);
        // Registering here lets WeChat pay results reach onMessageEvent. The matching unregister
        // happens in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        this.innerSource = innerSource;
    }

    // A countdown of -100 means no countdown; the tip text is shown instead.
    public RechargeNewDialog(Activity activity, String initTip, String innerSource, String avatarUrl,
                             String sceneType, String remoteUid, RechargeType rechargeType, PayCallback callback) {
        // initialTip is set after delegation, but loadData only reads it from show(), so it is in
        // place by then.
        this(activity, -100, innerSource, avatarUrl, sceneType, remoteUid, rechargeType, callback);
        this.initialTip = initTip;
    }

    /**
     * The current user's avatar goes on the right for female users and on the left otherwise, and
     * the remote avatar takes the other side. This method writes to the views bound in initViews,
     * so it needs show() to have run.
     */
    private void refreshAvatars() {
        if (AppSessionManager.isFemale()) {
            loadRightAvatar(AppSessionManager.getInstance().getPassAvatarUrl());
            if (StringUtils.isNotEmpty(avatarUrl)) {
                loadLeftAvatar(avatarUrl);
            } else {
                // When no remote avatar URL is set, a bundled drawable is used, chosen by the
                // current user's gender.
                if (AppSessionManager.isFemale()) {
                    this.leftAvatar.setImageResource(R.drawable.random_match_avatar_09);
                } else {
                    this.leftAvatar.setImageResource(R.drawable.random_match_avatar_02);
                }
            }
        } else {
            loadLeftAvatar(AppSessionManager.getInstance().getPassAvatarUrl());
            if (StringUtils.isNotEmpty(avatarUrl)) {
                loadRightAvatar(avatarUrl);
            } else {
                if (AppSessionManager.isFemale()) {
                    this.rightAvatar.setImageResource(R.drawable.random_match_avatar_09);
                } else {
                    this.rightAvatar.setImageResource(R.drawable.random_match_avatar_02);
                }
            }

        }
    }

    /**
     * Ticks once a second by posting itself on countdownText. With a start value of 3 it shows 3,
     * 2 and 1, then the fourth call sees 0 and dismisses, about three seconds after it began. The
     * posted callbacks keep running after a manual close.
     */
    private void startCountdown() {
        if (countdown == 0) {
            try {
                // The isShowing check skips the dismiss when the dialog was already closed. Any
                // exception from dismiss is printed rather than thrown out of the timer callback.
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The post-decrement puts the value from before this tick into the text, then lowers
            // the field for the next call.
            String tipText = String.format("余额不足，%s秒后通话将自动挂断", countdown--);
            countdownText.setText(tipText);
            countdownText.postDelayed(this::startCountdown, 1000L);
        }
    }

    /**
     * Picks a pair of event keys for the dialog's rechargeType and logs the tap, with key as the
     * source ("zhifubao" or "weixin"). VideoBeauty passes the same key twice, so the selected item
     * makes no difference for it.
     */
    private void trackTapEvent(String key) {
        switch (rechargeType) {
            case VideoBefor: {
                trackHeartEvent("c_msg_videochat_heart11",
                        "c_msg_videochat_heart12",
                        key);
                break;
            }
            case VideoIng: {
                trackHeartEvent("c_msg_videochat_heart21",
                        "c_msg_videochat_heart22",
                        key);
                break;
            }
            case VideoAfter: {
                trackHeartEvent("c_msg_videochat_heart31",
                        "c_msg_videochat_heart32",
                        key);
                break;
            }
            case VoiceBefor: {
                trackHeartEvent("c_msg_voicechat_heart11",
                        "c_msg_voicechat_heart12",
                        key);
                break;
            }
            case VoiceIng: {
                trackHeartEvent("c_msg_voicechat_heart21",
                        "c_msg_voicechat_heart22",
                        key);
                break;
            }
            case VoiceAfter: {
                trackHeartEvent("c_msg_voicechat_heart31",
                        "c_msg_voicechat_heart32",
                        key);
                break;
            }
            case VideoMatchBefor: {
                trackHeartEvent("c_quickmatch_videochat11",
                        "c_quickmatch_videochat12",
                        key);
                break;
            }
            case VideoMatchIng: {
                trackHeartEvent("c_quickmatch_videochat21",
                        "c_quickmatch_videochat22", key);
                break;
            }
            case VideoMatchAfter: {
                trackHeartEvent("c_quickmatch_videochat31",
                        "c_quickmatch_videochat32", key);
                break;
            }
            case VoiceMatchBefor: {
                trackHeartEvent("c_quickmatch_voicechat11",
                        "c_quickmatch_voicechat12", key);
                break;
            }
            case VoiceMatchIng: {
                trackHeartEvent("c_quickmatch_voicechat21",
                        "c_quickmatch_voicechat22", key);
                break;
            }
            case VoiceMatchAfter: {
                trackHeartEvent("c_quickmatch_voicechat31",
                        "c_quickmatch_voicechat32", key);
                break;
            }
            case VideoBeauty: {
                trackHeartEvent("c_msg_videobeauty",
                        "c_msg_videobeauty", key);
                break;
            }
            default:
                break;
        }
    }

    private void trackHeartEvent(String key1, String key2, String key3) {
        // Index 0, the first product in the list, logs key1. Every other index logs key2, and key3
        // is always the source.
        if (selectedIndex == 0) {
            StatUtil.logClickWithSource(key1, key3);
        } else {
            StatUtil.logClickWithSource(key2, key3);
        }
    }

    /**
     * Fetches the pay-entry switches for the user's guild. A button is shown only when its switch
     * equals 1 and is hidden for any other value.
     */
    private void loadPaySwitches() {
        ApiHelper.getApiService().getRechargeEntry(AppSessionManager.getInstance().getGuildId())
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(payEntrySwitchBean -> {
                    // A null result leaves both buttons as the layout defines them, and so does a
                    // failed request, because the error handler is empty.
                    if (payEntrySwitchBean == null) {
                        return;
                    }
                    if (payEntrySwitchBean.getAlipaySwitch() == 1) {
                        alipayButton.setVisibility(View.VISIBLE);
                    } else {
                        alipayButton.setVisibility(View.GONE);
                    }
                    if (payEntrySwitchBean.getWxSwitch() == 1) {
                        weixinButton.setVisibility(View.VISIBLE);
                    } else {
                        weixinButton.setVisibility(View.GONE);
                    }
                }, e -> {

                });
    }

    /**
     * Starts an Alipay payment for productId. The result arrives asynchronously through the
     * listener installed just below.
     */
    private void payByAlipay() {
        if (productId == null) {
            ToastUtil.show("ProductId为空");
            return;
        }
        // The listener is installed before the request is sent, so the result always finds a
        // handler. clearListener at the end keeps later results from reaching this dialog.
        RechargePayManager.getInstance().setResultListener(new RechargePayManager.PayResultListener() {
            @Override
            public void onPayResult(String status, String message) {
                KeyboardUtils.hideKeyboard(activity);
                // Every result is broadcast as a RechargeEvent with status 0 for "9000" and -1
                // otherwise, tagged with source 0. The WeChat path uses source 1.
                EventBus.getDefault().post(new RechargeEvent(TextUtils.equals(status, "9000") ? 0 : -1, message, 0));

                WxChatEvent.PayResponse response = new WxChatEvent.PayResponse();

                // "9000" is the only status this code treats as success. On success it posts
                // FirstRecharge and SmallPayStatus, logs the payment, dismisses the dialog and
                // notifies the callback.
                if (TextUtils.equals(status, "9000")) {
                    EventBus.getDefault().post(new FirstRecharge());
                    response.status = 0;
                    EventBus.getDefault().post(new SmallPayStatus(0, false));
                    trackPaySuccess();
                    // A failed dismiss is printed so that it does not stop the paySuccess call
                    // that follows.
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != payCallback) {
                        payCallback.paySuccess();
                    }
                } else {
                    response.status = -1;
                    ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
                }
                RechargePayManager.getInstance().clearListener();
            }
        });
        // The local shadows the field. It stays empty unless the host activity is one of the call,
        // chat or love-room screens and the field is non-empty.
        String remoteUid = "";
        if (activity instanceof VideoCallActivity || activity instanceof VoiceChatActivity
                || activity instanceof VideoCallEndActivity || activity instanceof VoiceChatEndActivity
                || activity instanceof ChatActivity || activity instanceof LoveRoomActivity) {
            if (!TextUtils.isEmpty(this.remoteUid)) {
                remoteUid = this.remoteUid;
            }

        } else {
            remoteUid = "";
        }
        // The two empty strings take the middle arguments. The resolved remote uid goes last.
        RechargePayManager.getInstance().requestRechargePayment(activity, productId, innerSource, "", "", remoteUid);
    }

    /**
     * Starts a WeChat payment only when WeChat is installed. The final result arrives later as a
     * WxChatEvent handled in onMessageEvent, not in this method.
     */
    private void payByWeixin() {
        if (productId == null) {
            ToastUtil.show("ProductId为空");
            return;
        }
        if (WeChatShare.getInstance().isWeChatInstalled()) {
            LoadingDialog.showLoading(activity);
            Map<String, String> body = new HashMap<>();
            body.put("product_id", productId);
            Map<String, String> ext = new HashMap<>();
            // The remote uid and a fixed sceneType of "chat" are attached only for call, chat and
            // love-room hosts with a non-empty remoteUid. The sceneType field is not used here.
            if ((activity instanceof VideoCallActivity || activity instanceof VoiceChatActivity
                    || activity instanceof VideoCallEndActivity || activity instanceof VoiceChatEndActivity
                    || activity instanceof ChatActivity || activity instanceof LoveRoomActivity)
                    && !TextUtils.isEmpty(remoteUid)) {
                ext.put("remoteUid", remoteUid);
                ext.put("sceneType", "chat");
            }
            ext.put("inner_source", innerSource);
            // The A/B strategy is copied only when abConfig exists and its "ab_strategy" entry is
            // a non-empty String. Any other type is ignored.
            if (AutoPollingManager.getInstance().abConfig != null) {
                Object abStrategy = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
                if (abStrategy instanceof String) {
                    String ab_strategy = (String) abStrategy;
                    if (StringUtils.isNotEmpty(ab_strategy)) {
                        ext.put("_ab_strategy_", ab_strategy);
                    }
                }
            }
            body.put("ext", new Gson().toJson(ext));
            // The same ext map, serialized to JSON, travels with the recharge request. The
            // server's reply supplies the signed fields for the WeChat PayReq.
            ApiHelper.getRechargeService().majiaDoRecharge(productId,1,1,0,1,
                    NetworkUtil.getDefaultFlag(), new Gson().toJson(ext))
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<WxChatPayRespone>() {
                        @Override
                        public void accept(WxChatPayRespone respone) throws Exception {
                            // The loading spinner shown before the request is closed before the
                            // WeChat app is opened.
                            LoadingDialog.dismissLoading();
                            // 支付请求
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(
                                    GameApplication.getContext(), "YOUR_WECHAT_APP_ID");

                            PayReq req = new PayReq();
                            // 支付APPID
                            req.appId = "YOUR_WECHAT_APP_ID";
                            // 微信支付分配的商户号
                            req.partnerId = respone.partnerId;
                            // 预支付交易会话ID，服务后台生成
                            req.prepayId = respone.prepayId;
                            // 随机字符串，服务后台生成
                            req.nonceStr = respone.noncestr;
                            // 时间戳
                            req.timeStamp = respone.timestamp;
                            // The package value comes from the reply's packages field.
                            req.packageValue = respone.packages;
                            // 签名
                            req.sign = respone.sign;
                            // Any extra data from the server is passed through unchanged inside
                            // the request.
                            req.extData = respone.extraData;
                            // The order id is stored on RechargePayManager after the request is
                            // handed to WeChat.
                            wxapi.sendReq(req);
                            // 账户订单ID
                            RechargePayManager.getInstance().setOrderId(respone.orderId);
                        }
                    }, e -> {
                        // A failed order request shows the failure toast and closes the spinner,
                        // leaving the dialog open for another try.
                        ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
                        LoadingDialog.dismissLoading();
                    });
        } else if (!WeChatShare.getInstance().isWeChatAvailable()) {
            ToastUtil.show("您还没有安装微信", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show("您的微信不是最新版本", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills the avatars, sets the tip text, then starts the product-list and pay-switch requests.
     * The two requests run independently of each other.
     */
    private void loadData() {
        refreshAvatars();
        // The tip replaces the countdown text only in the no-countdown mode, since the countdown
        // would overwrite it each second.
        if (countdown == -100 && initialTip != null) {
            countdownText.setText(initialTip);
        }

        ApiHelper.getApiService().getConfig(sceneType, remoteUid)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(payConfigBean -> {
                    List<PayConfigBean.RechargeListDTO> goodsBeanList = payConfigBean.getRechargeList();
                    // Only the adapter is refreshed here. productId stays as it was until the
                    // adapter reports a selection.
                    adapter.setItems(goodsBeanList);
                }, e -> {

                });
        loadPaySwitches();
    }


    /**
     * Called from show(). It binds the views and wires the close, Alipay, WeChat,
     * product-selection and protocol listeners.
     */
    private void initViews() {
        RecyclerView rv = findViewById(R.id.need_rech_recycle);
        this.recyclerView = rv;
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RechargeAdapter2(activity);
        recyclerView.setAdapter(adapter);
        View closeLayout = findViewById(R.id.need_rech_close);
        countdownText = findViewById(R.id.need_rech_time);
        alipayButton = findViewById(R.id.need_rech_zhifubao);
        weixinButton = findViewById(R.id.need_rech_weixin);
        leftAvatar = findViewById(R.id.pay_su_left);
        rightAvatar = findViewById(R.id.pay_su_rigth);
        protocolText = findViewById(R.id.tv_recharge_protocol);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from tryPass drops the tap. The same guard protects both pay
                // buttons.
                if (FastClickChecker.tryPass()) {
                    return;
                }
                dismiss();
                StatUtil.logSimpleClick("c_msg_videochat_heart_small");
                if (null != payCallback) {
                    // The host gets the seconds left at the moment of closing, or -100 in tip
                    // mode.
                    payCallback.close(countdown);
                }
            }
        });

        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickChecker.tryPass()) {
                    return;
                }
                payByAlipay();
                // Tracking runs after the payment starts and uses the selectedIndex current at the
                // time of the tap.
                trackTapEvent("zhifubao");
            }
        });

        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickChecker.tryPass()) {
                    return;
                }
                payByWeixin();
                trackTapEvent("weixin");
            }
        });
        // Only the countdown mode starts the timer. In tip mode the text stays as loadData set it.
        if (countdown != -100) {
            startCountdown();
        }
        adapter.setOnRechargeSelectListener(new RechargeAdapter2.OnRechargeSelectListener() {
            @Override
            public void onRechargeSelected(String productId, int selectedIndex) {
                // Both fields are updated together, so the pay calls and the tap tracking always
                // refer to the same selection.
                RechargeNewDialog.this.productId = productId;
                RechargeNewDialog.this.selectedIndex = selectedIndex;

            }
        });

        // Opens the recharge protocol page in the in-app web activity.
        protocolText.setOnClickListener(v -> MomoMKWebActivity.start(getContext(), MatchmakerConstants.rechargeUrl));
    }

    /**
     * Logs a success event keyed by rechargeType, using the same key as its source in most cases.
     * VideoBeauty falls to the default branch and logs nothing.
     */
    private void trackPaySuccess() {
        switch (rechargeType) {
            case VideoBefor:
                StatUtil.logClickWithSource("from_videochat", "from_videochat");
                break;
            case VideoIng:
                StatUtil.logClickWithSource("from_videochat_calling", "from_videochat_calling");
                break;
            case VideoAfter:
                StatUtil.logClickWithSource("from_videochat_after", "from_videochat_calling");
                break;
            case VoiceBefor:
                StatUtil.logClickWithSource("c_voicecall_recharge", "c_voicecall_recharge");
                break;
            case VoiceIng:
                StatUtil.logClickWithSource("c_voicecalling_recharge", "c_voicecalling_recharge");
                break;
            case VoiceAfter:
                StatUtil.logClickWithSource("c_voicecalling_after", "c_voicecalling_after");
                break;
            case VideoMatchBefor:
                StatUtil.logClickWithSource("c_quickmatch_follow02",
                        "c_quickmatch_follow02");
                break;
            case VideoMatchIng:
                StatUtil.logClickWithSource("c_match_video_recharge",
                        "c_match_video_recharge");
                break;
            case VideoMatchAfter:
                StatUtil.logClickWithSource("c_match_video_after",
                        "c_match_video_after");
                break;
            case VoiceMatchBefor:
                StatUtil.logClickWithSource("c_quickmatch_follow01",
                        "c_quickmatch_follow01");
                break;
            case VoiceMatchIng:
                StatUtil.logClickWithSource("c_match_voice_recharge",
                        "c_match_voice_recharge");
                break;
            case VoiceMatchAfter:
                StatUtil.logClickWithSource("c_match_voice_after",
                        "c_match_voice_after");
                break;
            default:
                break;
        }
    }

    /**
     * Logs one page key per rechargeType. Each call to show() triggers it once.
     */
    private void trackPageShow() {
        switch (rechargeType) {
            case VideoBefor:
                StatUtil.logSimpleClick("p_msg_videochat");
                break;
            case VideoIng:
                StatUtil.logSimpleClick("p_msg_videochat2");
                break;
            case VideoAfter:
                StatUtil.logSimpleClick("p_msg_videochat3");
                break;
            case VoiceBefor:
                StatUtil.logSimpleClick("p_msg_voicechat");
                break;
            case VoiceIng:
                StatUtil.logSimpleClick("p_msg_voicechat2");
                break;
            case VoiceAfter:
                StatUtil.logSimpleClick("p_msg_voicechat3");
                break;
            case VideoMatchBefor:
                StatUtil.logSimpleClick("p_quickmatch_videochat");
                break;
            case VideoMatchIng:
                StatUtil.logSimpleClick("p_quickmatch_videochat2");
                break;
            case VideoMatchAfter:
                StatUtil.logSimpleClick("p_quickmatch_videochat3");
                break;
            case VoiceMatchBefor:
                StatUtil.logSimpleClick("p_quickmatch_voicechat");
                break;
            case VoiceMatchIng:
                StatUtil.logSimpleClick("p_quickmatch_voicechat2");
                break;
            case VoiceMatchAfter:
                StatUtil.logSimpleClick("p_quickmatch_voicechat3");
                break;
            case VideoBeauty:
                StatUtil.logSimpleClick("p_msg_videobeauty");
                break;
            default:
                break;
        }
    }

    /**
     * Lets the host supply the remote avatar after construction. It redraws both sides, so it
     * needs show() to have bound the views.
     */
    public void setRemoteAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        refreshAvatars();
    }


    /**
     * Pairs with the register in the constructor, so the dialog stops receiving WxChatEvents once
     * it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it dismisses the dialog and shows toasts. The RechargeEvent
     * is posted with source 1 before payResult is checked, so listeners see every WeChat pay
     * response, even a non-final one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxChatEvent wxChatEvent) {
        if (wxChatEvent.payResponse != null) {
            EventBus.getDefault().post(new RechargeEvent(wxChatEvent.payResponse.status, wxChatEvent.payResponse.message, 1));
        }
        // Only a final result that carries a response leads to dismissal or a failure toast.
        // Intermediate events stop after the broadcast above.
        if (wxChatEvent.payResult && wxChatEvent.payResponse != null) {
            KeyboardUtils.hideKeyboard(activity);
            if (wxChatEvent.payResponse.status == 0) {
                // On WeChat success the manager's retry timer is started. The Alipay success path
                // posts FirstRecharge instead.
                RechargePayManager.getInstance().startRetryTimer();
                EventBus.getDefault().post(new SmallPayStatus(0, false));
                trackPaySuccess();
                dismiss();
                if (null != payCallback) {
                    payCallback.paySuccess();
                }
            } else {
                // Any non-zero status counts as a cancelled or failed transaction.
                ToastUtil.show("充值失败，交易取消");
            }
        }
    }

    /**
     * Tells the dialog which call or match context opened it. Only the tracking methods branch on
     * it, and VideoBeauty has no success event.
     */
    public enum RechargeType {
        VideoBefor, VideoIng, VideoAfter, VideoBeauty,
        VoiceBefor, VoiceIng, VoiceAfter,
        VideoMatchBefor, VideoMatchIng, VideoMatchAfter,
        VoiceMatchBefor, VoiceMatchIng, VoiceMatchAfter
    }

    @Override
    public void show() {
        // The dialog is shown before the views are wired. The content view was already set in the
        // constructor, so findViewById works at this point.
        super.show();
        initViews();
        loadData();
        trackPageShow();
    }

    /**
     * Public so the host can replace an avatar directly. The default avatar drawable is passed as
     * the placeholder.
     */
    public void loadLeftAvatar(String avatarUrl) {
        ImageLoader.loadUrlWithPlaceholder(activity, avatarUrl, leftAvatar, R.drawable.avatar_default_all_nv);
    }

    public void loadRightAvatar(String avatarUrl) {
        ImageLoader.loadUrlWithPlaceholder(activity, avatarUrl, rightAvatar, R.drawable.avatar_default_all_nv);
    }

    /**
     * Lets the host react when the user closes the dialog, receiving the remaining countdown or
     * -100. paySuccess is called after either payment path succeeds.
     */
    public interface PayCallback {
        void close(int countdown);

        void paySuccess();
    }
}
