/*
 * Shows a gift panel for sending gifts to one remote user in a room. setup stores the host
 * activity, room, class and pay-source options and loads the gift list, and setUserInfo binds the
 * recipient, reloads the list and checks whether a follow button is needed. The loaded list fills
 * giftItems, which buildPages splits into grids of eight per ViewPager page. Tapping a gift goes
 * through a one-time spending confirmation, then trySendGift compares the displayed balance with
 * the price and either sends, with a repeat send three seconds later, or opens a recharge prompt.
 * hostActivity is assigned only in setup, and the pager adapter and every dialog here use it.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.gift.GiftGridAdapter;
import com.pelrotia.matchmaker.gift.GifPagerAdapter;
import com.pelrotia.matchmaker.bean.GiftGiftRechargeItem;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.FristPayRewardDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.RechargeDialogHelper;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 礼物面板
 */
public class GiftPanelFriendVideoView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds the shown balance; trySendGift parses this text as the balance, and send responses and
     * list loads overwrite it, so it must stay a plain number.
     */
    private TextView goldNumberView;
    private ImageView avatarImage;
    private Context context;
    /**
     * Every page's GiftGridAdapter receives this same list instance with its page index, so
     * reloads clear and refill it in place rather than replacing it.
     */
    private List<GiftItemBean> giftItems;
    // 视图列表
    private List<View> pageViews;
    //总的页数
    private int pageCount;
    //每一页显示的个数
    private int pageSize = 8;
    private int unusedOffset = 0;
    private int unusedInt;
    /**
     * One adapter per ViewPager page, recreated on every buildPages call.
     */
    private GiftGridAdapter[] gridAdapters;
    // viewpager
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private GifPagerAdapter pagerAdapter;
    private LoopCirclePageIndicator pageIndicator;
    private String remoteUserId;
    private TextView userNameView;
    private View rechargeView;
    private TextView atTaView;
    private TextView followTextView;
    private View followIconView;
    private View extAddView;
    private String userName;
    private String avatarUrl;
    private View rootView;
    private View sheetContentLayout;
    private String defaultSceneId = "1001";
    private View gotoProfileView;
    private String roomId;
    private GiftGiftRechargeItem firstRechargeItem;
    private View firstRechargeView;
    private int toRole;
    private String matchMakerId;
    private String class1Id;
    private String profileSource;
    /**
     * Stays 0 until loadGiftList first runs; it is then sent with every gift request and passed to
     * the recharge prompts.
     */
    int category;
    /**
     * Preference key that becomes true once the user confirms the first-send spending dialog,
     * after which gifts are sent without asking.
     */
    private static final String CLICK_SEND_GIFT_KEY = "is_Click_Send_Gift";
    /**
     * Chooses between the two default pay-source ids in showPayDialog and is passed on to the
     * profile card.
     */
    private boolean paySourceVariant;

    public GiftPanelFriendVideoView(Context context) {
        super(context);
        initView(context);
    }

    public GiftPanelFriendVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftPanelFriendVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads one query parameter from a link; when the link contains "sourceURL=", only the text
     * from that marker onward is parsed, so parameters placed before the marker are ignored.
     * Returns an empty string for an empty link or a missing parameter.
     */
    private String getUrlParam(String url, String paramName) {
        if (StringUtils.isEmpty(url)) return "";
        Uri uri;
        String value = "";
        if (url.contains("sourceURL=")) {
            uri = Uri.parse(url.substring(url.indexOf("sourceURL=")));
            value = uri.getQueryParameter(paramName);
        } else {
            uri = Uri.parse(url);
            value = uri.getQueryParameter(paramName);
        }
        if (StringUtils.isNotEmpty(value)) return value;

        return "";
    }

    /**
     * The gift from the latest accepted tap; the repeat timer sends whichever gift this holds when
     * it fires.
     */
    private GiftItemBean lastGiftItem;
    /**
     * timerDisposable is the pending three-second repeat; sendDisposable holds only the most
     * recent send request, since each call overwrites it.
     */
    private Disposable timerDisposable, sendDisposable;

    AppCompatActivity hostActivity;

    /**
     * @description 获取礼物列表
     */
    @SuppressLint("CheckResult")
    final void loadGiftList() {
        // Fixed before the request so later send requests and recharge prompts carry this
        // category.
        category = 11017;
        // Load errors are ignored, so the current pages and balance stay as they are.
        ApiHelper.getGiftV2Service().getGiftList(category)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                            // Request type 2 is what lets onGiftListLoaded update the balance.
                            onGiftListLoaded(bean, 2);
                        },
                        throwable -> {
                        });
    }

    private long lastClickTime;

    /**
     * @param item 要送的礼物
     */
    @SuppressLint("CheckResult")
    private void trySendGift(GiftItemBean item) {
        // Taps less than 100 ms after the previous accepted tap are dropped and do not reset the
        // timestamp.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 100) {
            return;
        }
        lastClickTime = time;
        String balanceStr = goldNumberView.getText().toString();
        float balance = 0f;
        // Unparsable text leaves the balance at 0, so any gift with a positive price opens the pay
        // dialog; for example "12.5" against a price of "10" sends, while "9" does not.
        try {
            balance = Float.parseFloat(balanceStr);
        } catch (NumberFormatException e) {
        }

        if (balance >= StringUtils.toFloat(item.price)) {
            // 点击后立即发送，3秒后再补发一次上一份礼物
            if (lastGiftItem != null && lastGiftItem != item && !isSendDone) {
                // A different gift tapped while the previous repeat is still pending gets that
                // repeat sent now, because disposeTimer below cancels it; e.g. tap A, then B one
                // second later: A's repeat goes out now, B is sent, and B repeats at three
                // seconds.
                requestSendGift(lastGiftItem, "getLastRepeat");
            }

            // Disposing stops onComplete from running, so isSendDone stays false until the new
            // timer finishes.
            disposeTimer();
            lastGiftItem = item;

            requestSendGift(item, "sendGift");

            Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // onSubscribe runs during subscribe, so isSendDone is false for as
                            // long as this timer is pending.
                            timerDisposable = d;
                            isSendDone = false;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            // Tapping the same gift again restarts the timer, so only one repeat
                            // follows the last tap in a burst.
                            requestSendGift(lastGiftItem, "getLastRepeat");
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            disposeTimer();
                        }

                        @Override
                        public void onComplete() {
                            // Marks the cycle done so the next tap on a different gift sends no
                            // extra repeat.
                            disposeTimer();
                            isSendDone = true;
                        }
                    });
        } else {
            // 余额不足
            showPayDialog(item.price, "");
        }
    }

    boolean isSendDone = false;

    @SuppressLint("CheckResult")
    private void requestSendGift(GiftItemBean item, String giftApi) {

        // generate_id is a fresh random value from 0 to 999999999 on each request, including
        // repeats.
        Random ran = new Random();
        Integer sceneType = 1;
        // These entries are serialised with Gson into the single "ext" form field below.
        HashMap<String, Object> param = new HashMap<>();
        param.put("sceneType", sceneType);
        param.put("to_role", toRole);
        // Lets ActivityNameHelper add its entries to the ext map.
        ActivityNameHelper.collectActivityNames(param);

        // 随机数
        param.put("generate_id", ran.nextInt(1000000000));
        //实验id 空时不传
        if (AutoPollingManager.getInstance().abConfig != null) {
            // The strategy is sent only when it is a non-empty String; other values are skipped.
            Object abConfig = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if (abConfig != null && abConfig instanceof String) {
                String abStrategy = (String) abConfig;
                if (StringUtils.isNotEmpty(abStrategy)) {
                    param.put("_ab_strategy_", abStrategy);
                }
            }
        }
        if (StringUtils.isNotEmpty(class1Id)) {
            param.put("class1", class1Id);
        }

        // Top-level request fields; "num" reuses sceneType, so each request sends one gift.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("remote_id", remoteUserId);
        parameters.put("category", category);
        parameters.put("is_package", item.is_package);
        parameters.put("gift_id", item.id);
        parameters.put("scene_id", roomId);
        parameters.put("ext", new Gson().toJson(param));
        parameters.put("num", sceneType);

        // giftApi names the endpoint: "sendGift" for the tap itself and "getLastRepeat" for
        // repeats.
        sendDisposable = ApiHelper.getGiftService().getLastRepeat(giftApi, parameters).compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                            if (bean.getCode() == 0) {
                                GiftSendResponse data = bean.getData();
                                // Only the direct send updates the shown balance; repeat responses
                                // leave it unchanged.
                                if (!giftApi.equals("getLastRepeat")) {
                                    String cnt = data.balance;
                                    goldNumberView.setText(cnt + "");
                                }
                            } else if (bean.getCode() == 508) {
                                // A 508 code is handled the same way as a low balance, by opening
                                // the pay dialog for this gift's price.
                                showPayDialog(item.price, "");
                            } else {
                                ToastUtil.show(bean.getMsg());
                            }
                        }, throwable -> {
                            // Any transport failure shows a generic network-error toast and leaves
                            // the balance unchanged.
                            ToastUtil.show("网络错误，请稍后重试");
                        }
                );
    }

    @SuppressLint("CheckResult")
    private void getRelationShip() {
        // The response is a raw JSON string; the follow controls change only when its "ec" is 0,
        // and errors leave them hidden as setUserInfo set them.
        ApiHelper.getApiService().judgeIsFriend("judgeIsFriend", remoteUserId)
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    JSONObject data = new JSONObject(bean);
                    if (data.optInt("ec") == 0) {
                        data = data.optJSONObject("data");
                        boolean isFriend = data.optBoolean("isFriend");
                        matchMakerId = data.optString("isMatchMaker");
                        // The follow controls appear only when the two users are not friends and
                        // the recipient is not the logged-in user.
                        if (!isFriend && !StringUtils.isEqual(remoteUserId, AppSessionManager.getInstance().getUid())) {
                            followTextView.setVisibility(View.VISIBLE);
                            followIconView.setVisibility(View.VISIBLE);
                        } else {
                            followTextView.setVisibility(View.GONE);
                            followIconView.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void followUser() {
        // The loading dialog is dismissed on both the success and the error path.
        LoadingDialog.showLoading(hostActivity);
        Map<String, Object> params = new HashMap<>();
        params.put("action", "userFollow");
        params.put("fromUid", AppSessionManager.getInstance().getUid());
        params.put("toUid", remoteUserId);
        ApiHelper.getApiService().generalApi(params).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(
                        object -> {
                            LoadingDialog.dismissLoading();
                            if (object instanceof Map) {
                                Map map = (Map) object;
                                boolean isFriend = (Boolean) map.get("isFriend");
                                // Any map response hides the follow controls; the toast then
                                // depends on isFriend and, for one-way follows, on the current
                                // user's gender.
                                followTextView.setVisibility(GONE);
                                followIconView.setVisibility(GONE);
                                if (isFriend) {
                                    ToastUtil.show("你们互相关注了对方");
                                } else {
                                    ToastUtil.show(AppSessionManager.getInstance().isMale() ?
                                            "关注对方成功" :
                                            "关注对方成功，互相关注后无法获得收益");
                                }
                            }
                        }, throwable -> {

                            // An ApiException with code 10531 opens RealPeopleGuideHelper's auth
                            // dialog instead of a toast.
                            if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 10531) {
                                RealPeopleGuideHelper.showAuthDialog(hostActivity, 6, false);
                            }
                            LoadingDialog.dismissLoading();
                        });
    }

    /**
     * Loads recharge settings; a configured goto_url leads to a reward dialog and a stat event
     * built from that URL's banner_type and type, and otherwise, or on error,
     * RechargeDialogHelper's plain prompt is used.
     */
    private void showRechargeDialog(String price, String sourceId) {
        ApiHelper.getApiService().rechargeSetting(15)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(rechargeBean -> {
                            if (rechargeBean.rechargeConf != null && !StringUtils.isEmpty(rechargeBean.rechargeConf.goto_url)) {
                                String promptString = "";
                                // With a price of "52" the prompt reads "当前余额不足52爱心，是否立即充值"; an
                                // empty price gives the shorter wording.
                                if (StringUtils.isEmpty(price)) {
                                    promptString = "当前余额不足，是否立即充值";
                                } else {
                                    promptString = "当前余额不足" + price + "爱心，是否立即充值";
                                }
                                StatUtil.logStateEvent("first_charge_pecialpackage_source_show", getUrlParam(rechargeBean.rechargeConf.goto_url, "banner_type"), getUrlParam(rechargeBean.rechargeConf.goto_url, "type"), "", "", "giftfriend");
                                CommonDialogs2.showRechargeRewardDialog(hostActivity, promptString, rechargeBean.rechargeConf.mainText, rechargeBean.rechargeConf.deputyText,
                                        new GiftPanelRechargeCallback(this, rechargeBean, sourceId));
                            } else {
                                RechargeDialogHelper.showRechargePrompt(hostActivity, "", price, category, sourceId,
                                        new GiftPanelDismissListener(this));
                            }
                        }, throwable -> {
                            RechargeDialogHelper.showRechargePrompt(hostActivity, "", price, category, sourceId,
                                    new GiftPanelDismissListener(this));
                        }
                );
    }

    /**
     * 获取礼物列表的结果回调
     */
    private void onGiftListLoaded(GiftListResponse result, int requestType) {
        // The balance changes only for request type 2 with a non-empty custom list; an empty list
        // keeps the old balance.
        if (requestType == 2 && result != null && ListUtils.isNotEmpty(result.list.custom)) {
            goldNumberView.setText(StringUtils.format(result.balance + ""));
        }

        // Clears and refills in place because the grid adapters hold this list; a null result
        // leaves zero gifts.
        giftItems.clear();
        if (result != null) {
            giftItems.addAll(result.list.custom);
        }
        // Pages are rebuilt on every load, replacing all adapters and the pager adapter.
        buildPages();
    }

    public void reloadGifts() {
        loadGiftList();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this layout, so the found views are children of the panel.
        View view = View.inflate(context, R.layout.view_gift_panel, this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_gif);
        sheetContentLayout = view.findViewById(R.id.sheetContentLayout);
        pageIndicator = (LoopCirclePageIndicator) view.findViewById(R.id.indicator);
        gotoProfileView = view.findViewById(R.id.tv_goto_profile);
        atTaView = (TextView) view.findViewById(R.id.tv_one);
        followTextView = view.findViewById(R.id.tv_two);
        followIconView = view.findViewById(R.id.iv_two);
        extAddView = view.findViewById(R.id.lin_ext_add);
        rootView = view.findViewById(R.id.gfit_root_view);
        rechargeView = view.findViewById(R.id.tv_chongzhi);
        firstRechargeView = view.findViewById(R.id.tv_first_recharge_gift);
        avatarImage = (ImageView) view.findViewById(R.id.iv_send_avatar);
        userNameView = (TextView) view.findViewById(R.id.tv_gift_user_name);
        goldNumberView = (TextView) view.findViewById(R.id.tv_gold_number);
        // Tapping the outer root hides the panel; see onClick.
        rootView.setOnClickListener(this);
        firstRechargeView.setOnClickListener(this);
        atTaView.setOnClickListener(this);
        followTextView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        gotoProfileView.setOnClickListener(this);
        // Given its own listener so taps on the sheet are handled by the empty onClick branch
        // instead of hiding the panel.
        sheetContentLayout.setOnClickListener(this);
        giftItems = new ArrayList<>();
        // On detach the repeat timer and the latest send are cancelled, so no repeat fires after
        // the panel leaves the window.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                disposeTimer();
                if (sendDisposable != null && !sendDisposable.isDisposed()) {
                    sendDisposable.dispose();
                }
            }
        });
        atTaView.setText("@ TA");
    }

    private void buildPages() {
        //总的页数=总数/每页数量，并取整
        pageCount = (int) (giftItems.size() / pageSize + 1);

        // Exact multiples drop the extra page; 17 gifts give 3 pages, 16 give 2, and 0 gives no
        // pages.
        if (giftItems.size() % pageSize == 0) {
            pageCount = (int) (giftItems.size() / pageSize);
        }

        gridAdapters = new GiftGridAdapter[pageCount];

        inflater = LayoutInflater.from(context);
        pageViews = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.bottom_vp_gridview,
                    viewPager, false);

            // Each adapter gets the whole list plus its page index.
            final GiftGridAdapter adapter = new GiftGridAdapter(context, giftItems, i);

            adapter.setOnGiftClickListener(new GiftGridAdapter.OnGiftClickListener() {
                @Override
                public void onGiftClick(GiftItemBean item) {
                    // 首次送礼先弹出消费确认
                    if (!SharedPreferencesUtil.getAdBoolean(context, CLICK_SEND_GIFT_KEY, false)) {
                        // The confirmation flag is saved only on confirm, so cancelling shows this
                        // dialog again on the next tap.
                        CommonDialogs2.showConfirmCancelDialog(hostActivity, "消费提醒", String.format("本次消费你需要支付%s爱心,确认支付吗？", item.price),
                                new CommonDialogs2.DialogActionListener() {
                                    @Override
                                    public void positiveClick() {
                                        SharedPreferencesUtil.saveAdBoolean(context, CLICK_SEND_GIFT_KEY, true);
                                        trySendGift(item);
                                    }

                                    @Override
                                    public void negativeClick() {

                                    }
                                }
                        );
                    } else {
                        trySendGift(item);
                    }
                }
            });
            //绑定适配器
            gridView.setAdapter(adapter);
            gridAdapters[i] = adapter;
            pageViews.add(gridView);
        }


        // Keeps every page in memory so grids are not recreated while swiping.
        viewPager.setOffscreenPageLimit(pageCount);
        pagerAdapter = new GifPagerAdapter(pageViews, hostActivity);
        viewPager.setAdapter(pagerAdapter);

        // With eight or fewer gifts the indicator is not touched and keeps its previous
        // visibility.
        if (giftItems.size() > 8) {
            updatePageIndicator();
        }
    }


    /***
     * 处理指示器的显示
     */
    public void updatePageIndicator() {
        // The indicator is bound and shown only when there is more than one page.
        if (pageCount > 1) {
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setVisibility(VISIBLE);
        } else {
            pageIndicator.setVisibility(GONE);
        }
    }

    public void setUserInfo(String id, String avatar, String name, int role) {
        StatUtil.logSimpleClick("fjxq008");
        // Jumps back to the first page without animation before the new recipient's list loads.
        viewPager.setCurrentItem(0, false);
        this.remoteUserId = id;
        this.avatarUrl = avatar;
        this.userName = name;
        this.toRole = role;
        ImageLoader.loadWithPlaceholder(context, avatar, avatarImage, R.drawable.avatar_bg_zhongxing);
        userNameView.setText(this.userName + "");
        loadGiftList();
        // The follow controls start hidden; getRelationShip shows them when the users are not
        // friends.
        extAddView.setVisibility(View.VISIBLE);
        followTextView.setVisibility(View.GONE);
        followIconView.setVisibility(View.GONE);

        getRelationShip();
    }

    public  void showPayDialog(String price, String paySource) {
        // A non-empty paySource overrides the default; with paySourceVariant true and an empty
        // paySource the id is "paysource008".
        String payId = paySourceVariant ? "paysource008" : "paysource007";
        if (StringUtils.isNotEmpty(paySource)){
            payId = paySource;
        }
        showRechargeDialog(price, payId);
    }

    /**
     * isSendDone is not changed here, so a cancelled cycle still counts as unfinished.
     */
    public void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public void refreshGifts() {
        loadGiftList();
    }

    /**
     * Must run before user interaction, since it supplies the activity and room used by the pager
     * adapter, dialogs, send requests and events.
     */
    public void setup(AppCompatActivity activity, String profileSource, String
            roomId, String class1Id, boolean paySourceVariant) {
        this.hostActivity = activity;
        this.profileSource = profileSource;
        this.roomId = roomId;
        this.class1Id = class1Id;
        this.paySourceVariant = paySourceVariant;
        refreshGifts();
    }

    @Override
    public void onClick(View v) {
        if (v == rechargeView) {
            // The fee-display call only logs its result; the recharge dialog opens regardless of
            // it.
            Observable<String> observable = ApiHelper.getApiService().feeDisplay("w");
            observable.compose(TheadHelper.applySchedulers()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    MDLog.d("chongzhi", s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MDLog.d("chongzhi", throwable.toString());
                }
            });
            RechargeDialogFragment.showWithListener(new RechargeDialogFragment.PayCallback() {
                @Override
                public void payCallBack(WxChatEvent.PayResponse payResponse) {

                }
            }, "", "paysource009", hostActivity, category, new DismissListener() {
                @Override
                public void onDismiss() {
                    // Reloading after the recharge dialog closes refreshes the shown balance.
                    loadGiftList();
                }
            });
        } else if (v == rootView) {
            setVisibility(GONE);
        } else if (v == sheetContentLayout) {

        } else if (v == firstRechargeView) {
            // Without a first-recharge item from setFirstRechargeItem, or without a host activity,
            // the tap does nothing.
            if (firstRechargeItem == null || hostActivity == null) {
                return;
            }
            StatUtil.logSimpleClick("c_giftboard_room");
            FristPayRewardDialogFragment dialogFragment = FristPayRewardDialogFragment.newProductInstance(firstRechargeItem.product_id, firstRechargeItem.price, firstRechargeItem.coin);
            dialogFragment.showDialog(hostActivity.getSupportFragmentManager());

        } else if (v == gotoProfileView) {//个人资料
            // Returns early when FastClickChecker.tryPass() is true.
            if (FastClickChecker.tryPass()) return;
            StatUtil.logSimpleClick("c_sp019");
            // No dialog is shown on a finishing or destroyed activity.
            if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            ProfileCardDialog infoDialog = ProfileCardDialog.newFriendRoomInstance(roomId,  remoteUserId,  profileSource, paySourceVariant);
            infoDialog.showDialog(hostActivity.getSupportFragmentManager());
        } else if (v == atTaView) {
            // Posts a room message event with the recipient's name, uid and the room id, then
            // hides the panel.
            RoomMessageEvent event = new RoomMessageEvent();
            event.setEventid("10000000");
            event.setName(userName);
            event.setRoomid(roomId);
            event.setUid(remoteUserId);
            EventBus.getDefault().post(event);
            setVisibility(GONE);
        } else if (v == followTextView) {//关注
            if (FastClickChecker.tryPass()) return;
            followUser();
        }
    }

    public void setFirstRechargeItem(GiftGiftRechargeItem item) {
        firstRechargeItem = item;
    }

    /**
     * Hiding the first-recharge entry also reloads the gift list.
     */
    public void setFirstRechargeVisility(int bol) {
        firstRechargeView.setVisibility(bol);
        if (bol == GONE) {
            reloadGifts();
        }
    }
}
