/*
 * Bottom-sheet dialog for buying the in-app "爱心" currency with WeChat or Alipay. It slides in from
 * below when created and slides out before dismissing. Once the views are bound, initData and
 * onResume load the price items, the balance, the promo banner and which pay methods are switched
 * on. The user picks an item (productId) and a method (payType); "go pay" then routes to one of
 * two payment flows. Results reach the caller's PayCallback and are also re-posted on EventBus as
 * RechargeEvent. The fragment registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.bean.Item;
import com.pelrotia.matchmaker.bean.RechargeBean;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.WxChatPayRespone;
import com.pelrotia.matchmaker.bean.eventbean.FirstRecharge;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.gift.PayEntrySwitchBean;
import com.pelrotia.matchmaker.hongniang.adapter.RechargeAdapter;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.utils.RechargePayManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.innergoto.constant.ListUtils;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the recharge panel; the views, items, productId and payType fields are shared between the
 * network callbacks and the click handlers, all of which run on the main thread.
 */
public class RechargeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Held only in a field, not in the arguments bundle, so a fragment rebuilt from its arguments
     * has a null callback; every use below checks for null.
     */
    private PayCallback payCallback;
    /**
     * Set while the exit animation runs so that repeated back presses or outside taps do not start
     * it again.
     */
    private boolean dismissing;

    private RelativeLayout micParent;
    private TextView coinNumberView;
    private RecyclerView rechargeList;
    private TextView wechatText;
    private RelativeLayout wechatLayout;
    private TextView alipayText;
    private RelativeLayout alipayLayout;
    private TextView goPayView;
    private TextView protocolView;
    private LogBannerRoom bannerView;

    /**
     * Shares the same list instance as items, so changes to items show up after
     * notifyDataSetChanged.
     */
    private RechargeAdapter adapter;
    /**
     * Created in initData and refilled in place by loadRechargePanel; it is never replaced.
     */
    private ArrayList<Item> items;
    /**
     * Product id of the selected item; set by selectDefaultItem or by a tap, and required by
     * startPay.
     */
    private String productId;
    private String remoteUid;
    private int categoryId;

    /**
     * Raw source code passed in by the caller; onCreate maps it to payScene.
     */
    private String innerSource;
    /**
     * Scene name sent with the order; stays null when innerSource is empty until startPay turns it
     * into "".
     */
    private String payScene;

    /**
     * Pay type codes: 1 is WeChat and 2 is Alipay, as the startPay doc says; 0 is used when
     * neither is offered.
     */
    private final int payTypeOne = 1;
    private final int payTypeTwo = 2;

    /**
     * Starts as Alipay, but initData switches it to WeChat and loadPayEntry may override it later.
     */
    private int payType = payTypeTwo;

    /**
     * Root view kept so that the exit animation can run on it; dismissWithAnimation does nothing
     * while it is null.
     */
    private View contentView;


    /**
     * 支付类型：1、微信，2、支付宝
     */
    @SuppressLint("CheckResult")
    private void startPay(int payType) {
        // A missing product stops the flow before any payment method is tried.
        if (StringUtils.isEmpty(productId)) {
            ToastUtil.show("请选择充值档位");
            return;
        }
        // Makes sure payScene is not null, since both flows send it as a request value.
        if (StringUtils.isEmpty(payScene)) {
            payScene = "";
        }
        // Any other code, in practice the 0 set by loadPayEntry when both methods are switched
        // off, ends in the "choose a pay type" toast.
        if (payType == payTypeOne) {
            payWithWechat();
        } else if (payType == payTypeTwo) {
            payWithAlipay();
        } else {
            ToastUtil.show("请选择支付类型");
        }
    }

    /**
     * Stores the type and swaps the checked and unchecked backgrounds of the two labels. For a
     * type other than 1 or 2 only the field changes and both labels keep their current look.
     */
    private void selectPayType(int type) {
        this.payType = type;
        if (type == payTypeOne) {
            wechatText.setBackgroundResource(R.drawable.ic_wechat_checked);
            alipayText.setBackgroundResource(R.drawable.ic_alipay_check);
        } else if (type == payTypeTwo) {
            wechatText.setBackgroundResource(R.drawable.ic_wechat_check);
            alipayText.setBackgroundResource(R.drawable.ic_alipay_checked);
        }
    }

    /**
     * Private because the callback is attached only by the newInstance factories.
     */
    private void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    /**
     * Convenience entry point that passes a dismiss listener that does nothing.
     */
    public static void showRechargeDialog (PayCallback callback, String remoteUid, String innerSource, FragmentActivity activity, int categoryId) {
        showWithListener(callback, remoteUid, innerSource, activity, categoryId, new DismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * If a web pay page has been saved in GiftPrefs under "pay_h5PayGoto", the user is routed to
     * that page instead of the dialog. In that branch no fragment is made, so neither the callback
     * nor the dismiss listener is attached.
     */
    public static void showWithListener (PayCallback callback, String remoteUid, String innerSource, FragmentActivity activity, int categoryId, DismissListener dismissListener) {
        String h5PayGoto = GiftPrefs.getString(AppEnv.getContext(), "pay_h5PayGoto", "");
        if (StringUtils.isNotEmpty(h5PayGoto)) {
            String s = h5PayGoto;
            NotifyActionRouter.handleUri(activity, "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(s));
        } else {
            // The web page URL is encoded before it is added as the sourceURL query value, so its
            // own query characters do not break the goto URI.
            BaseDialogFragment fragment = newInstanceWithSource(callback, remoteUid, innerSource, categoryId);
            fragment.setDismissListener(dismissListener);
            fragment.showDialog(activity.getSupportFragmentManager());
        }
    }

    /**
     * Slides the content down by its own height over 300 ms and calls dismiss only when the
     * animation ends, so the sheet is not cut off mid-slide.
     */
    private void dismissWithAnimation() {
        if (contentView == null || dismissing) {
            return;
        }
        // The Y value goes from 0 to 1.0 of the view's own height, which moves the sheet fully
        // below its resting place.
        Animation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(300);
        // Fill-after keeps the view at its slid-out position until dismiss runs, so it does not
        // snap back for a frame.
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setFillEnabled(true);
        contentView.startAnimation(mHiddenAction);
        // dismissing becomes true only when the animation actually starts and is reset after
        // dismiss.
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dismissing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
                dismissing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same as newInstanceWithSource with an empty innerSource, which makes onCreate skip the scene
     * mapping and the click log.
     */
    public static RechargeDialogFragment newInstance(PayCallback callback, String remoteUid, int categoryId) {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("innerSource", "");
        bundle.putString("remoteUid", remoteUid);
        bundle.putInt("categoryId", categoryId);
        fragment.setPayCallback(callback);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments travel in the bundle and are read back in onCreate.
     */
    public static RechargeDialogFragment newInstanceWithSource(PayCallback callback, String remoteUid, String innerSource, int categoryId) {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("innerSource", innerSource);
        bundle.putString("remoteUid", remoteUid);
        bundle.putInt("categoryId", categoryId);
        fragment.setPayCallback(callback);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the sheet and starts the slide-in animation; the back key is sent to the animated
     * dismiss instead of the default dismiss.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; the base class decides how it is attached.
        contentView = inflater.inflate(R.layout.dialog_recharge_coin, null);
        // The mirror of the exit animation: the view starts one own-height below and slides up to
        // 0.
        Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        mShowAction.setFillAfter(true);
        mShowAction.setFillEnabled(true);
        contentView.startAnimation(mShowAction);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //点击返回键消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The back key is consumed on both its down and up events; the dismissing flag
                // keeps the second event from restarting the slide.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissWithAnimation();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return contentView;
    }

    /**
     * Fetches the banner config for code 11. An empty or missing list hides the banner, and a
     * later non-empty result shows it again; errors are only printed.
     */
    private void loadBanner() {
        ApiHelper.getApiService().getChargeBannerInfo(11)
                .compose(ResponseTransformer.<ChargeBannerBean>handleResult())
                .compose(TheadHelper.<ChargeBannerBean>applySchedulers())
                .subscribe(banner -> {
                    if (bannerView == null) {
                        return;
                    }
                    // A null response and an empty list are handled the same way.
                    if (banner == null || ListUtils.isEmpty(banner.getBannerConf())) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        // Restores a banner that an earlier empty result had hidden.
                        if (bannerView.getVisibility() == View.GONE) {
                            bannerView.setVisibility(View.VISIBLE);
                        }
                        bannerView.setBannerListInfo(banner.getBannerConf());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Loads the balance and the items for categoryId and refills the list in place; it runs from
     * initData and again on every onResume.
     */
    @SuppressLint("CheckResult")
    private void loadRechargePanel() {
        ApiHelper.getApiService().getRechargePanel(categoryId)
                .compose(ResponseTransformer.<RechargeBean>handleResult())
                .compose(TheadHelper.<RechargeBean>applySchedulers())
                .subscribe(rechargeBean -> {
                    coinNumberView.setText("余额：" + rechargeBean.getBalance() + "爱心");
                    // Cleared before refilling, so repeated loads do not duplicate items.
                    items.clear();
                    // Runs on the response items before they are added, so the default selection
                    // is already marked when the adapter redraws.
                    selectDefaultItem(rechargeBean);
                    boolean isFirstDefault= false;
                    // Checks whether any item is both the default and a first-charge item. For
                    // example, items with default/first flags (1,0) and (0,1) give false, so a
                    // FirstRecharge event is posted.
                    for (int i = 0; i < rechargeBean.getItems().size(); i++) {
                        if (rechargeBean.getItems().get(i).is_default() == 1 && rechargeBean.getItems().get(i).getFirst_charge() == 1) {
                            isFirstDefault = true;
                        }
                    }
                    if (!isFirstDefault) {
                        EventBus.getDefault().post(new FirstRecharge());
                    }
                    // Assumes getItems is not null here, unlike selectDefaultItem, which checks
                    // it.
                    items.addAll(rechargeBean.getItems());
                    adapter.notifyDataSetChanged();
                    // Scrolls back to the top so the list starts at the first item after a reload.
                    if (!items.isEmpty()) {
                        rechargeList.smoothScrollToPosition(0);
                    }
                }, throwable -> {

                });
    }

    /**
     * Reads the per-guild switches and shows only the enabled methods. For example, alipay 0 and
     * wx 1 hides Alipay and forces payType to 1; with both at 1 the current payType is kept (1
     * after initData, unless the user changed it).
     */
    private void loadPayEntry() {
        ApiHelper.getApiService().getRechargeEntry(UserManager.getInstance().getGuildId())
                .compose(ResponseTransformer.<PayEntrySwitchBean>handleResult())
                .compose(TheadHelper.<PayEntrySwitchBean>applySchedulers())
                .subscribe(result -> {
                    if (result == null) {
                        return;
                    }
                    // A switched-off Alipay makes WeChat the chosen type.
                    if (result.getAlipaySwitch() == 1) {
                        alipayLayout.setVisibility(View.VISIBLE);
                    } else {
                        // This may be overwritten below if WeChat is also switched off.
                        payType = payTypeOne;
                        alipayLayout.setVisibility(View.GONE);
                    }
                    if (result.getWxSwitch() == 1) {
                        wechatLayout.setVisibility(View.VISIBLE);
                    } else {
                        // When both switches are 0, this value is replaced by 0 in the next check.
                        payType = payTypeTwo;
                        wechatLayout.setVisibility(View.GONE);
                    }

                    // With both methods off, type 0 hides both rows, and startPay then answers
                    // with the "choose a pay type" toast.
                    if (result.getAlipaySwitch() == 0 && result.getWxSwitch() == 0) {
                        payType = 0;
                    }

                    // Applies the final type to the label backgrounds; this response arrives after
                    // initData's own selectPayType call and overrides it.
                    selectPayType(payType);
                }, throwable -> {

                });
    }

    /**
     * The result listener is set on the shared RechargePayManager before the request is made, so
     * the result of this request reaches this fragment.
     */
    private void payWithAlipay() {
        // A resultStatus of "9000" counts as success; every other value counts as failure.
        RechargePayManager.getInstance().setResultListener(new RechargePayManager.PayResultListener() {
            @Override
            public void onPayResult(String resultStatus, String msg) {
                KeyboardUtils.hideKeyboard(getActivity());
                // The outcome is posted for other subscribers with status 0 or -1 and a last
                // argument of 0, whether or not a callback is set.
                EventBus.getDefault().post(new RechargeEvent(TextUtils.equals(resultStatus, "9000") ? 0 : -1, msg, 0));
                WxChatEvent.PayResponse result = new WxChatEvent.PayResponse();
                // On success, FirstRecharge is posted and the banner is reloaded; the toast shows
                // only when a callback is attached.
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new FirstRecharge());
                    if (payCallback != null) {
                        result.status = 0;
                        ToastUtil.show("充值成功");
                    }
                    loadBanner();
                } else {
                    result.status = -1;
                    ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
                }
                // The callback receives a fresh PayResponse whose status is set as above.
                if (payCallback != null) {
                    payCallback.payCallBack(result);
                }
                // Clears the listener after one result so that later payments do not call into
                // this fragment.
                RechargePayManager.getInstance().clearListener();
            }
        });

        // Passes productId and payScene; startPay has already checked productId and made payScene
        // non-null.
        RechargePayManager.getInstance().requestRechargePayment(getActivity(), productId, payScene, "", "", remoteUid);
    }

    /**
     * Creates an order on the server and passes the returned signing fields to the WeChat SDK. The
     * pay outcome is handled later in onMessageEvent, not here.
     */
    @SuppressLint("CheckResult")
    private void payWithWechat() {
        // If WeChat is not installed, isWeChatAvailable picks the toast: false means not
        // installed, true means the version is too old.
        if (WeChatShare.getInstance().isWeChatInstalled()) {
            LoadingDialog.showLoading(getActivity());
            // Extra data sent as JSON. For example, payScene "c_chat_msg_recharge" with remoteUid
            // "42" gives inner_source, sceneType "chat" and remoteUid "42" (HashMap key order may
            // vary).
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("inner_source", payScene);
            // The chat scene fields are added only when a remote user is known.
            if (StringUtils.isNotEmpty(remoteUid)) {
                hashMap.put("sceneType", "chat");
                hashMap.put("remoteUid", remoteUid);
            }
            // The A/B strategy is added only when it is a non-empty String; other types are
            // skipped.
            if (AutoPollingManager.getInstance().abConfig != null) {
                Object abStrategy = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
                if (abStrategy instanceof String) {
                    String abStrategyString = (String)abStrategy;
                    if (StringUtils.isNotEmpty(abStrategyString)) {
                        hashMap.put("_ab_strategy_", abStrategyString);
                    }
                }
            }
            // The loading dialog is closed in both the success path and the error path.
            ApiHelper.getRechargeService().majiaDoRecharge(productId, 1, 1, 0, 1,
                    AppConfig2.getDefaultFlag(), new Gson().toJson(hashMap))
                    .compose(ResponseTransformer.<WxChatPayRespone>handleResult())
                    .compose(TheadHelper.<WxChatPayRespone>applySchedulers())
                    .subscribe(new Consumer<WxChatPayRespone>() {
                        @Override
                        public void accept(WxChatPayRespone wxResponse) throws Exception {
                            LoadingDialog.dismissLoading();
                            // The app id is set both when the API object is created and in the
                            // request itself.
                            IWXAPI api = WXAPIFactory.createWXAPI(GameApplication.getContext(), "YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();

                            request.appId = "YOUR_WECHAT_APP_ID";
                            request.partnerId = wxResponse.partnerId;
                            request.prepayId = wxResponse.prepayId;
                            request.nonceStr = wxResponse.noncestr;
                            request.timeStamp = wxResponse.timestamp;
                            request.packageValue = wxResponse.packages;
                            request.sign = wxResponse.sign;
                            request.extData = wxResponse.extraData;
                            api.sendReq(request);
                            // The order id is stored on the shared manager so that its later
                            // steps, such as startRetryTimer, can use it.
                            RechargePayManager.getInstance().setOrderId(wxResponse.orderId);
                        }
                    }, throwable -> {
                        // Any failure in ordering or parsing shows the same account-error toast as
                        // a failed Alipay payment.
                        ToastUtil.show("充值失败，爱心账户异常，请联系客服处理");
                        LoadingDialog.dismissLoading();
                    });

        } else if (!WeChatShare.getInstance().isWeChatAvailable()) {
            // Duration 0 is passed straight to ToastUtil.
            ToastUtil.showWithDuration("您还没有安装微信", 0);
        } else {
            ToastUtil.showWithDuration("您的微信不是最新版本", 0);
        }

    }

    /**
     * Marks the first item with isDefault 1 as selected and stores its productId; if none has it,
     * the first item is used. An empty or null list returns early and leaves productId unchanged.
     */
    private void selectDefaultItem(RechargeBean rechargeBean) {
        if (rechargeBean == null || rechargeBean.getItems() == null || rechargeBean.getItems().isEmpty()) {
            return;
        }
        // Reset so that a productId left from an earlier load cannot stand in for the fallback
        // check below.
        productId = "";
        for (int i = 0; i < rechargeBean.getItems().size(); i++) {
            if (rechargeBean.getItems().get(i).isDefault() == 1) {
                rechargeBean.getItems().get(i).setSelect(true);
                productId = rechargeBean.getItems().get(i).getProductId();
                break;
            }
        }
        // Also covers a default item whose own productId is empty, which falls back to item 0.
        if (StringUtils.isEmpty(productId)) {
            rechargeBean.getItems().get(0).setSelect(true);
            productId = rechargeBean.getItems().get(0).getProductId();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rechargeList.setLayoutManager(layoutManager);
        // The list must exist before loadRechargePanel, whose callback fills it.
        items = new ArrayList<>();
        adapter = new RechargeAdapter(items);
        rechargeList.setAdapter(adapter);
        // A tap clears every selection, marks the tapped item and stores its productId, so exactly
        // one item stays selected.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(false);
                }
                items.get(position).setSelect(true);
                productId = items.get(position).getProductId();
                RechargeDialogFragment.this.adapter.notifyDataSetChanged();
            }
        });

        // Both loads are asynchronous; their results land after this method returns.
        loadRechargePanel();

        loadPayEntry();
        // Shows WeChat as selected at once; the pay-entry response may change this afterwards.
        selectPayType(payTypeOne);
    }

    /**
     * All clickable views share one onClick, which tells them apart by identity.
     */
    @Override
    public void bindListeners() {
        micParent.setOnClickListener(this);
        goPayView.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {
        micParent = view.findViewById(R.id.rl_mic_parent);
        coinNumberView = view.findViewById(R.id.tv_pay_coin_number);
        rechargeList = view.findViewById(R.id.recyclerview_rechange);
        alipayLayout = view.findViewById(R.id.rl_pay_alipay);
        wechatLayout = view.findViewById(R.id.rl_pay_wechat);
        wechatText = view.findViewById(R.id.tv_pay_wechat);
        alipayText = view.findViewById(R.id.tv_pay_alipay_for);
        goPayView = view.findViewById(R.id.tv_go_pay);
        protocolView = view.findViewById(R.id.tv_recharge_protocol);
        bannerView = view.findViewById(R.id.recharge_banner);
    }


    /**
     * Dispatches by view. The pay button goes through ClickThrottle, and a true result from
     * tryPass drops the click, which stops quick double orders.
     */
    @Override
    public void onClick(View view) {
        if (view == wechatLayout) {
            selectPayType(payTypeOne);
        } else if (view == alipayLayout) {
            selectPayType(payTypeTwo);
        } else if (goPayView == view) {
            if (ClickThrottle.tryPass()) {
                return;
            }
            startPay(payType);
        } else if (micParent == view) {
            dismissWithAnimation();
        } else if (protocolView == view) {
            MomoMKWebActivity.start(getActivity(), MatchmakerConstants.rechargeUrl);
        }
    }


    /**
     * Receives the final PayResponse from either payment flow.
     */
    public interface PayCallback {
        void payCallBack(WxChatEvent.PayResponse response);
    }

    /**
     * Reads the arguments and maps innerSource to a payScene, then logs the click. Registering on
     * EventBus here is paired with unregistering in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        innerSource = getArguments().getString("innerSource");
        remoteUid = getArguments().getString("remoteUid");
        categoryId = getArguments().getInt("categoryId", 0);
        // An empty source skips both the mapping and the log, which leaves payScene null.
        if (StringUtils.isNotEmpty(innerSource)) {
            switch (innerSource) {
                case "paysource001":
                    payScene = "c_chat_dashan_recharge";
                    break;
                case "paysource002":
                    payScene = "c_chat_msg_recharge";
                    break;
                case "paysource003":
                    payScene = "c_voicecall_recharge";
                    break;
                case "paysource004":
                    payScene = "c_voicecalling_recharge";
                    break;
                case "paysource005":
                    payScene = "c_friend_recharge";
                    break;
                case "paysource006":
                    payScene = "c_room_onmic_recharge";
                    break;
                case "paysource007":
                    payScene = "c_room_marry_recharge";
                    break;
                case "paysource008":
                    payScene = "c_room_friend_recharge";
                    break;
                case "paysource009":
                    payScene = "c_room_family_recharge";
                    break;
                case "paysource010":
                    payScene = "c_voicecalling_gift_recharge";
                    break;
                case "paysource011":
                    payScene = "c_chat_gift_recharge";
                    break;
                case "paysource012":
                    payScene = "c_group_join_recharge";
                    break;
                case "paysource013":
                    payScene = "giftwall_deposit_click";
                    break;
                default:
                    // Unknown codes are passed through unchanged as the scene name.
                    payScene = innerSource;	// 确保非空
                    break;
            }
            // Logs the mapped scene together with the raw source code.
            EventLogger.logClickWithSource(payScene, innerSource);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles WeChat pay results that arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxChatEvent event) {
        // Posts a RechargeEvent with source 1 when a response is present, before the callback
        // check below.
        if (event.payResponse != null) {
            EventBus.getDefault().post(new RechargeEvent(event.payResponse.status, event.payResponse.message, 1));
        }
        // The caller is notified only when payResult is true and a response exists; for other
        // events only the RechargeEvent above is posted.
        if (payCallback != null && event.payResult && event.payResponse != null) {
            KeyboardUtils.hideKeyboard(getActivity());
            payCallback.payCallBack(event.payResponse);

            // Status 0 starts the manager's retry timer; any other status shows the "transaction
            // cancelled" toast.
            if (event.payResponse.status == 0) {
                RechargePayManager.getInstance().startRetryTimer();
            } else {
                ToastUtil.show("充值失败，交易取消");
            }
            // Reloads the banner after a result, whether it succeeded or failed.
            loadBanner();
        }
    }

    /**
     * Runs after initData on first display and again each time the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetching the panel here refreshes the balance and items whenever the fragment resumes.
        loadRechargePanel();
        loadBanner();
    }
}
