/*
 * Shows a checkout dialog for a recharge product and reports the payment outcome to the caller
 * through PayCallback. The product id, price, coin amount and tracking tags come from the fragment
 * arguments, and the dialog shows the price and coin count. Once the views are bound, a server
 * query hides any disabled payment row and may force payType to the remaining choice. The WeChat
 * path (payType 1) gets a prepay order from the server and hands it to the WeChat SDK; its result
 * comes back later as a WxChatEvent on the EventBus, which the dialog subscribes to between
 * onCreate and onDestroy. The payType 2 path hands off to RechargePayManager and receives its
 * result through a listener.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.WxChatPayRespone;
import com.pelrotia.matchmaker.bean.eventbean.FirstRecharge;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.utils.RechargePayManager;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks: the two payment rows change the selection, the back icon cancels, the
 * pay button starts payment, and the protocol text opens a web page.
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Read in initViews; it is "201" when the argument is absent.
     */
    private String productId;

    private RelativeLayout alipayLayout;
    private ImageView backButton;
    private RelativeLayout micParent;
    private RelativeLayout wechatLayout;

    private TextView alipayText;
    private TextView coinNumberText;
    private String coin;
    private PayCallback callback;
    private TextView payButton;
    private String price;
    private TextView protocolText;

    private String remoteUid;
    private BoldTextView titleView;
    private TextView wechatText;
    private TextView yuanNumberText;
    /**
     * 1 is the WeChat row, 2 is the Alipay row, and 0 means the server enabled neither. The
     * default of 2 matches the row initViews draws as selected.
     */
    private int payType = 2;
    private boolean unusedFlag;
    /**
     * Sent to the server under the "inner_source" key, not under its own name.
     */
    private String buttonId ="";
    private String innerSource ="";
    private boolean paused;

    private boolean coinHidden;

    private String bannerType="";
    private String bannerTypeSecondary ="";


    /**
     * The string arguments go into a Bundle so they are restored if the fragment is recreated. The
     * callback is only set on the instance, so a dialog the system rebuilds from its arguments has
     * a null callback. bannerType and bannerTypeSecondary are stored under "bannerType" and
     * "banner_type", and initViews must read them back with the same keys.
     */
    public static PayDialog newInstance(String productId, String remoteUid, String price, String coin
            ,String secondButtonId,String innerSource,String bannerTypeSecondary,String bannerType, PayCallback callback) {
        PayDialog payDialog = new PayDialog();

        Bundle args = new Bundle();
        args.putString("productId",productId);
        args.putString("remoteUid",remoteUid);
        args.putString("price",price);
        args.putString("coin",coin);
        args.putString("buttonId",secondButtonId);
        args.putString("innerSource",innerSource);
        args.putString("bannerType",bannerType);
        args.putString("banner_type",bannerTypeSecondary);
        payDialog.setCallback(callback);
        payDialog.setArguments(args);
        return payDialog;
    }

    /**
     * Asks the server which payment rows to show and adjusts the selection to match. Example:
     * Alipay off and WeChat on gives 1; Alipay on and WeChat off gives 2; both off gives 0. With
     * both on, payType keeps its current value.
     */
    private void loadPaySwitches(){
        ApiHelper.getApiService().getRechargeEntry(UserManager.getInstance().getGuildId())
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    if( bean == null){
                        return;
                    }
                    if(bean.getAlipaySwitch() == 1){
                        alipayLayout.setVisibility(View.VISIBLE);
                    }else{
                        payType = 1;
                        alipayLayout.setVisibility(View.GONE);
                    }

                    if(bean.getWxSwitch() == 1){
                        wechatLayout.setVisibility(View.VISIBLE);
                    }else{
                        // This runs after the Alipay check, so when WeChat is off it overrides the
                        // 1 set above.
                        payType = 2;
                        wechatLayout.setVisibility(View.GONE);
                    }


                    if(bean.getAlipaySwitch() == 0 && bean.getWxSwitch() == 0){
                        payType = 0;
                    }
                    // With payType 0, updatePayTypeUi leaves the backgrounds unchanged. A request
                    // error is ignored, leaving both rows visible and the selection unchanged.
                    updatePayTypeUi(payType);
                },throwable -> {});
    }

    @SuppressLint("CheckResult")
    private void startPay(int payType) {
        // The WeChat path runs only when the WeChat app is installed; otherwise one of two toasts
        // explains why the payment was not started.
        if(payType == 1){
            //微信支付
            if (WeChatShare.getInstance().isWeChatInstalled()) {
                //支付
                LoadingDialogUtil.showLoading(getActivity());

                HashMap<String,Object> payMap = new HashMap<>();
                if (this.buttonId == null){
                    this.buttonId = "";
                }
                if (this.innerSource == null){
                    this.innerSource = "";
                }
                //内部按钮
                payMap.put("inner_source",this.buttonId);


                // Optional tags are added only when non-empty, so the server receives no blank
                // keys.
                if(!TextUtils.isEmpty(this.bannerType)){
                    payMap.put("bannerType",this.bannerType);
                }

                // A remote user id also marks the request as coming from the chat scene.
                if (!TextUtils.isEmpty(this.remoteUid)){
                    payMap.put("remoteUid",this.remoteUid);
                    payMap.put("sceneType", "chat");
                }

                if(!TextUtils.isEmpty(this.bannerTypeSecondary)){
                    payMap.put("banner_type",this.bannerTypeSecondary);
                }

                // The A/B strategy comes from the shared AutoPollingManager config. It is sent
                // only when that entry is a valid string, so a missing config or a non-string
                // value is skipped.
                if(AutoPollingManager.getInstance().abConfig!=null){
                    Object o=AutoPollingManager.getInstance().abConfig.get("ab_strategy");
                    if(o!=null&&o instanceof String){
                        String st=(String)o;
                        if(StringUtils.isValid(st)){
                            payMap.put("_ab_strategy_",st);
                        }
                    }
                }

                // The extra fields travel as one JSON string in the last argument, next to the
                // product id and the fixed flag arguments.
                String jsonStr = new Gson().toJson(payMap);
                ApiHelper.getRechargeService()
                        .majiaDoRecharge(productId,1,1,0,1, AppConfig2.getDefaultFlag(),jsonStr)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(new Consumer<WxChatPayRespone>() {
                            @Override
                            public void accept(WxChatPayRespone chatPayRespone) throws Exception {
                                // The loading indicator is dismissed before WeChat opens. This
                                // handler only launches payment; the outcome arrives later in
                                // onMessageEvent.
                                LoadingDialogUtil.dismissLoading();
                                String APP_ID = "YOUR_WECHAT_APP_ID";
                                // The PayReq fields are copied from the server's prepay response;
                                // only the app id is set on the client.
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
                                // The order id is kept on the shared RechargePayManager singleton
                                // after the request is handed to WeChat.
                                RechargePayManager.getInstance().setOrderId(chatPayRespone.orderId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a failed order request the user gets a failure toast and the
                                // callback is not called, so the dialog stays open for another
                                // try.
                                ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
                                LoadingDialogUtil.dismissLoading();
                            }
                        });
            } else if (!WeChatShare.getInstance().isWeChatAvailable()) {
                ToastUtil.showWithDuration("您还没有安装微信", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showWithDuration("您的微信不是最新版本", Toast.LENGTH_SHORT);
            }
        }else if(payType == 2){
            // The listener is registered before the request starts, so a result cannot arrive
            // without someone to receive it.
            RechargePayManager.getInstance().setResultListener(new RechargePayManager.PayResultListener() {
                @Override
                public void onPayResult(String resultStatus, String result) {
                    KeyboardUtils.hideKeyboard(PayDialog.this.getActivity());
                    WxChatEvent.PayResponse payResponse = new WxChatEvent.PayResponse();
                    // The code treats status "9000" as success. It posts FirstRecharge, closes the
                    // dialog and passes status 0 to the callback. Any other status only shows a
                    // toast and leaves the dialog open.
                    if(TextUtils.equals(resultStatus,"9000")){
                        EventBus.getDefault().post(new FirstRecharge());
                        PayDialog.this.dismiss();
                        ToastUtil.show("充值成功");
                        if(PayDialog.this.callback!=null){
                            payResponse.status=0;
                            PayDialog.this.callback.payCallBack(payResponse);
                        }
                    }else{
                        //支付失败
                        ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
                    }
                    // Clearing the listener after the first result stops the singleton manager
                    // from keeping a reference to this dialog.
                    RechargePayManager.getInstance().clearListener();
                }
            });
            RechargePayManager.getInstance().requestRechargePayment(getActivity(),productId,buttonId,bannerType,bannerTypeSecondary,remoteUid);
        }else{
            ToastUtil.show("请选择支付类型");
        }
    }

    /**
     * Puts the checked background on the selected row and the unchecked one on the other. Values
     * other than 1 and 2 change nothing.
     */
    private void updatePayTypeUi(int payType){
        if(payType == 1){
            wechatText.setBackgroundResource(R.drawable.ic_wechat_checked);
            alipayText.setBackgroundResource(R.drawable.ic_alipay_check);
        }else if(payType == 2){
            wechatText.setBackgroundResource(R.drawable.ic_wechat_check);
            alipayText.setBackgroundResource(R.drawable.ic_alipay_checked);
        }
    }

    private void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * The subscriber in loadPaySwitches touches the layout views, so the views must already be
     * bound by initViews.
     */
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
        // Missing string arguments fall back to these defaults, so later code does not see null
        // for them.
        productId = getArguments().getString("productId","201");
        remoteUid = getArguments().getString("remoteUid","");
        price = getArguments().getString("price","");
        coin = getArguments().getString("coin","");
        buttonId = getArguments().getString("buttonId","");
        innerSource= getArguments().getString("innerSource","");
        bannerType= getArguments().getString("bannerType","");
        bannerTypeSecondary= getArguments().getString("banner_type","");

        micParent = view.findViewById(R.id.rl_mic_parent);
        // The back icon and title come from another module's R class, so the layout must contain
        // those ids.
        backButton = view.findViewById(com.pelrotia.xintian.R.id.iv_back);

        titleView = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        protocolText = view.findViewById(R.id.tv_recharge_protocol);
        alipayLayout = view.findViewById(R.id.rl_pay_alipay);
        alipayText = view.findViewById(R.id.tv_pay_alipay);
        wechatLayout = view.findViewById(R.id.rl_pay_wechat);
        wechatText = view.findViewById(R.id.tv_pay_wechat);
        coinNumberText = view.findViewById(R.id.tv_pay_coin_number);
        payButton = view.findViewById(R.id.tv_go_pay);
        yuanNumberText = view.findViewById(R.id.tv_yuan_number);

        titleView.setText("收银台");

        yuanNumberText.setText(""+price);
        coinNumberText.setText(coin+"爱心");
        // The coin line is hidden when coin is empty or zero, e.g. "0", so only the price shows.
        if(StringUtils.isEmptyOrZero(coin)){
            coinNumberText.setVisibility(View.GONE);
            coinHidden = true;
        }

        // Draws the default Alipay selection until loadPaySwitches may change it.
        updatePayTypeUi(payType);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_pay_select,null);
    }

    /**
     * micParent has this listener but no branch here, so a click on it is consumed and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if( v== wechatLayout){
            payType = 1;
            updatePayTypeUi(1);
        }else if (v == alipayLayout) {
            payType = 2;
            updatePayTypeUi(2);
        } else if (backButton == v) {
            // Cancelling tells the caller status -1 before dismissing, but only if a callback is
            // set.
            if(callback != null){
                WxChatEvent.PayResponse payResponse = new WxChatEvent.PayResponse();
                payResponse.status = -1;
                payResponse.message = "已取消";
                callback.payCallBack(payResponse);
            }
            dismiss();
        } else if(payButton == v){
            startPay(payType);
        } else if(protocolText == v){
           MomoMKWebActivity.start(getActivity(), MatchmakerConstants.rechargeUrl);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy so the bus does not keep delivering
        // to a destroyed dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for every WxChatEvent posted while this dialog is registered. It
     * succeeds only when a callback exists, payResult is true and the status is 0. Success
     * notifies the caller, posts FirstRecharge, starts the manager's retry timer and dismisses the
     * dialog. Any other event, including one that arrives with no callback set, shows the failure
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxChatEvent payResponse) {
        if ((this.callback != null) && (payResponse.payResult) && (payResponse.payResponse != null) && payResponse.payResponse.status == 0) {
            this.callback.payCallBack(payResponse.payResponse);
            ToastUtil.show("充值成功");
            EventBus.getDefault().post(new FirstRecharge());
            RechargePayManager.getInstance().startRetryTimer();
            dismiss();
        }else {
            ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
        }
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
     * Receives status 0 on a successful payment and -1 with a message when the user backs out.
     */
    public interface PayCallback {
        void payCallBack(WxChatEvent.PayResponse payResponse);
    }
}
