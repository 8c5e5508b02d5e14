/*
 * Shows the same checkout layout to pay for a family red packet and reports the result through
 * PayRedCallback. The arguments carry the family id, amount, count, message and two type codes;
 * the dialog shows the amount with a fixed label in place of a coin count. The server switches
 * decide which payment rows appear, as in the recharge dialog. Both pay types send the same
 * sendFamilyRedBag body, which differs only in "way". The WeChat response goes to the WeChat SDK
 * and its result returns as a WxChatEvent, while the other response's order string is run through
 * the Alipay SDK in AliPayTask.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.WxChatPayRespone;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.hongniang.bean.PayResult;
import com.pelrotia.matchmaker.hongniang.utils.RechargePayManager;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks like the recharge dialog, except that backing out closes the dialog
 * without calling the callback.
 */
public class PayRedDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView backButton;

    private TextView alipayText;
    private PayRedCallback callback;
    private TextView payButton;

    private BoldTextView titleView;
    private TextView protocolText;
    private TextView wechatText;
    private TextView yuanNumberText;
    private TextView coinNumberText;
    private int payType = 2;
    private RelativeLayout micParent;
    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;
    private String familyId;
    /**
     * Kept as the strings the caller passed in and normalized with StringUtils only when the
     * request body is built.
     */
    private String money;
    private String desc;
    private String num;
    /**
     * Read with getInt and no default, so a missing value is 0.
     */
    private int userType;
    private int startType;


    /**
     * The callback is kept only on the instance and not in the Bundle, so a fragment the system
     * rebuilds has no callback.
     */
    public static PayRedDialog newInstance(String familyId, String money, String num,
                                           String desc, int startType, int userType,
                                           PayRedCallback callback) {
        PayRedDialog payDialog = new PayRedDialog();
        Bundle args = new Bundle();
        args.putString("familyId", familyId);
        args.putString("money", money);
        args.putString("desc", desc);
        args.putString("num", num);
        args.putInt("userType", userType);
        args.putInt("startType", startType);
        payDialog.setCallback(callback);
        payDialog.setArguments(args);
        return payDialog;
    }

    /**
     * Trace: Alipay off and WeChat on gives 1; Alipay on and WeChat off gives 2, because the
     * second check overrides the first; both off gives 0; both on keeps the current choice.
     * Request errors are ignored, leaving the defaults in place.
     */
    private void loadPaySwitches() {
        ApiHelper.getApiService().getRechargeEntry(UserManager.getInstance().getGuildId())
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    if (bean == null) {
                        return;
                    }
                    if (bean.getAlipaySwitch() == 1) {
                        alipayLayout.setVisibility(View.VISIBLE);
                    } else {
                        payType = 1;
                        alipayLayout.setVisibility(View.GONE);
                    }

                    if (bean.getWxSwitch() == 1) {
                        wechatLayout.setVisibility(View.VISIBLE);
                    } else {
                        payType = 2;
                        wechatLayout.setVisibility(View.GONE);
                    }


                    if (bean.getAlipaySwitch() == 0 && bean.getWxSwitch() == 0) {
                        payType = 0;
                    }
                    updatePayTypeUi(payType);
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void startPay(int payType) {
        // The WeChat path runs only when the WeChat app is installed; otherwise a toast explains
        // why nothing started.
        if (payType == 1) {
            //微信支付
            if (WeChatShare.getInstance().isWeChatInstalled()) {
                //支付
                LoadingDialogUtil.showLoading(getActivity());

                // "way" is 2 here and 1 in the Alipay branch; the rest of the body is the same in
                // both branches.
                HashMap<String, Object> payMap = new HashMap<>();
                payMap.put("familyId", familyId);
                // Amount and count go through normalizeNumber before sending, while desc and
                // familyId go as they are.
                payMap.put("money", StringUtils.normalizeNumber(money));
                payMap.put("num", StringUtils.normalizeNumber(num));
                payMap.put("desc", desc);
                payMap.put("startType", startType);
                payMap.put("userType", userType);
                payMap.put("action", "sendFamilyRedBag");
                payMap.put("way", 2);

                ApiHelper.getApiService().sendFamilyRedBag(payMap)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(new Consumer<WxChatPayRespone>() {
                            @Override
                            public void accept(WxChatPayRespone chatPayRespone) throws Exception {
                                // The dismissal happens before WeChat opens. The payment result
                                // arrives later as a WxChatEvent handled in onMessageEvent.
                                LoadingDialogUtil.dismissLoading();
                                String APP_ID = "YOUR_WECHAT_APP_ID";
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(GameApplication.getContext(), APP_ID);
                                PayReq payReq = new PayReq();
                                payReq.appId = APP_ID;
                                payReq.partnerId = chatPayRespone.partnerId;
                                payReq.prepayId = chatPayRespone.prepayId;
                                payReq.nonceStr = chatPayRespone.noncestr;
                                payReq.timeStamp = chatPayRespone.timestamp;
                                payReq.packageValue = chatPayRespone.packages;
                                payReq.sign = chatPayRespone.sign;
                                payReq.extData = chatPayRespone.extraData;
                                wxapi.sendReq(payReq);
                                // The order id is kept on the shared RechargePayManager.
                                RechargePayManager.getInstance().setOrderId(chatPayRespone.orderId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request only hides the loading indicator; there is no
                                // toast and no callback, and the dialog stays open.
                                LoadingDialogUtil.dismissLoading();
                            }
                        });
            } else if (!WeChatShare.getInstance().isWeChatAvailable()) {
                ToastUtil.showWithDuration("您还没有安装微信", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showWithDuration("您的微信不是最新版本", Toast.LENGTH_SHORT);
            }
        } else if (payType == 2) {

            // The Alipay branch shows the loading indicator before its request.
            LoadingDialogUtil.showLoading(getActivity());

            HashMap<String, Object> payMap = new HashMap<>();
            payMap.put("familyId", familyId);
            payMap.put("money", StringUtils.normalizeNumber(money));
            payMap.put("num", StringUtils.normalizeNumber(num));
            payMap.put("desc", desc);
            payMap.put("startType", startType);
            payMap.put("userType", userType);
            payMap.put("action", "sendFamilyRedBag");
            payMap.put("way", 1);

            ApiHelper.getApiService().sendFamilyRedBag(payMap)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<WxChatPayRespone>() {
                        @Override
                        public void accept(WxChatPayRespone chatPayRespone) throws Exception {
                            LoadingDialogUtil.dismissLoading();
                            // The server's ali_pay_message is passed to AliPayTask, which
                            // ErrorHandlers runs as a background task tagged "match_maker".
                            ErrorHandlers.runTask("match_maker", new AliPayTask(PayRedDialog.this.getActivity(), chatPayRespone.ali_pay_message));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LoadingDialogUtil.dismissLoading();
                        }
                    });

        } else {
            ToastUtil.show("请选择支付类型");
        }
    }

    /**
     * Puts the checked background on the selected row; values other than 1 and 2, such as 0, leave
     * both rows unchanged.
     */
    private void updatePayTypeUi(int payType) {
        if (payType == 1) {
            wechatText.setBackgroundResource(R.drawable.ic_wechat_checked);
            alipayText.setBackgroundResource(R.drawable.ic_alipay_check);
        } else if (payType == 2) {
            wechatText.setBackgroundResource(R.drawable.ic_wechat_check);
            alipayText.setBackgroundResource(R.drawable.ic_alipay_checked);
        }
    }

    private void setCallback(PayRedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initData() {
        loadPaySwitches();
    }

    @Override
    public void bindListeners() {
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        micParent.setOnClickListener(this);
        payButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {
        // With no argument, familyId defaults to "201" and the string fields default to empty.
        familyId = getArguments().getString("familyId", "201");
        money = getArguments().getString("money", "");
        desc = getArguments().getString("desc", "");
        num = getArguments().getString("num", "");
        userType = getArguments().getInt("userType");
        startType = getArguments().getInt("startType");

        micParent = view.findViewById(R.id.rl_mic_parent);
        backButton = view.findViewById(com.pelrotia.xintian.R.id.iv_back);

        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        alipayLayout = view.findViewById(R.id.rl_pay_alipay);
        alipayText = view.findViewById(R.id.tv_pay_alipay);
        protocolText = view.findViewById(R.id.tv_recharge_protocol);
        wechatLayout = view.findViewById(R.id.rl_pay_wechat);
        wechatText = view.findViewById(R.id.tv_pay_wechat);
        coinNumberText = view.findViewById(R.id.tv_pay_coin_number);
        payButton = view.findViewById(R.id.tv_go_pay);
        yuanNumberText = view.findViewById(R.id.tv_yuan_number);

        titleView.setText("收银台");

        yuanNumberText.setText("" + money);
        // The second line always shows a fixed family red packet label, whatever the amount.
        coinNumberText.setText("家族红包");

        // Shows the default Alipay selection until the server switches arrive.
        updatePayTypeUi(payType);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_pay_select, null);
    }

    @Override
    public void onClick(View v) {
        // micParent is registered as a click target but has no branch, so a click on it is
        // consumed and does nothing.
        if (v == wechatLayout) {
            payType = 1;
            updatePayTypeUi(1);
        } else if (v == alipayLayout) {
            payType = 2;
            updatePayTypeUi(2);
        } else if (backButton == v) {
            // Unlike the recharge dialog, backing out does not report a cancel status to the
            // caller.
            dismiss();
        } else if (payButton == v) {
            startPay(payType);
        } else if (protocolText == v) {
            MomoMKWebActivity.start(getActivity(), MatchmakerConstants.rechargeUrl);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so only a live dialog receives WxChatEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs a callback and payResult set. It forwards any non-null payResponse, whatever its
     * status, and starts the retry timer only for status 0. It dismisses the dialog even when
     * payResponse is null. Events that fail the outer check are ignored without a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxChatEvent payResponse) {
        if ((this.callback != null) && (payResponse.payResult)) {
            if (payResponse.payResponse != null) {
                this.callback.payCallBack(payResponse.payResponse);
                if (payResponse.payResponse.status == 0) {
                    RechargePayManager.getInstance().startRetryTimer();
                }
            }
            dismiss();
        }
    }


    /**
     * Runs the Alipay payment off the main thread and converts the SDK's result map into a
     * PayResult for onTaskSuccess.
     */
    private class AliPayTask extends ErrorHandlers.BackgroundTask<Object, Object, PayResult> {

        private Activity activity;
        private String payMessage;

        public AliPayTask(Activity activity, String payMessage) {
            this.payMessage = payMessage;
            this.activity = activity;
        }

        @Override
        protected PayResult executeTask(Object... objects) throws Exception {
            // payV2 returns only after the Alipay flow finishes, which is why it runs in
            // executeTask.
            Map<String, String> map = new PayTask(activity).payV2(payMessage, true);
            MDLog.i("match_maker", "aliPay result = " + map.toString());
            //解析支付结果
            return new PayResult(map);
        }


        @Override
        protected void onTaskSuccess(PayResult payResult) {
            // The dialog is closed before the response is built, so it closes for both success and
            // failure.
            String resultStatus = payResult.getResultStatus();
            String resultInfo = payResult.getResult();
            KeyboardUtils.hideKeyboard(PayRedDialog.this.getActivity());
            WxChatEvent.PayResponse payResponse = new WxChatEvent.PayResponse();
            PayRedDialog.this.dismiss();
            //判断支付结果
            //最终支付成功根据支付宝返回为准
            if (TextUtils.equals(resultStatus, "9000")) {
                if (callback != null) {
                    payResponse.status = 0;
                    payResponse.message = "支付成功";
                }
            } else {
                //支付失败
                payResponse.status = -1;
                payResponse.message = "支付失败";
            }
            // Without a callback the result is dropped after the dialog closes.
            if (callback != null) {
                callback.payCallBack(payResponse);
            }
        }
    }


    /**
     * Receives status 0 on success and -1 on failure from AliPayTask, or the payResponse carried
     * by a WeChat WxChatEvent.
     */
    public interface PayRedCallback {
        void payCallBack(WxChatEvent.PayResponse payResponse);
    }
}
