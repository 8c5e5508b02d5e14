/*
 * A bottom panel for a family group chat that shows the user's gold balance, a grid of purchasable
 * gifts and a second "package" grid of owned items, and sends a chosen gift to one bound
 * recipient. A gift-list request fills two shared lists, customGifts and packageGifts. Those lists
 * are split into ViewPager pages of eight GridView cells each. A tap goes through onGiftClick's
 * debounce and balance check into sendGift, which posts the send and starts a three-second window
 * that later reports the last repeated gift. bindRecipient must set remoteId before sends go
 * through, and setActivity supplies the activity used by pager adapters and recharge dialogs.
 * Detaching the view cancels the pending timer and the latest send request.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.adapter.GiftGridAdapter;
import com.pelrotia.matchmaker.adapter.GiftPagerAdapter;
import com.pelrotia.matchmaker.adapter.PackGridAdapter;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.router.handler.GotoHelper;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.GiftCache;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.UrlUtils;
import com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class FamilyGiftPanel extends LinearLayout implements View.OnClickListener {
    private BaseActivity activity;
    private String remoteId;
    private String avatarUrl;
    private String source;
    private LoopCirclePageIndicator packIndicator;
    private TextView goldNumber;
    private View rechargeView;
    private View packsackPanel;
    private View tabOne;
    private View tabOneIndicator;
    private TextView sentText;
    private View emptyView;
    private ViewPager giftPager;
    private ViewPager packPager;
    private ImageView avatarView;
    private ImageView selectIcon;
    private View backView;
    private TextView nameView;
    private View sheetContent;
    /**
     * Number of package pages, worked out from packageGifts the same way as giftPageCount; it is 0
     * when the package list is empty.
     */
    private int packPageCount;
    private LoopCirclePageIndicator giftIndicator;
    private Context context;
    private LayoutInflater inflater;
    private TextView firstRechargeView;
    private List<View> giftPageViews;
    private int giftPageCount;
    private GiftPagerAdapter giftPagerAdapter;
    private InputPanelListener.Callback inputListener;
    private RelativeLayout sendParent;
    /**
     * Cells per grid page for both pagers; every page count below is the ceiling of the list size
     * divided by this.
     */
    private static final int PAGE_SIZE = 8;
    private GiftGridAdapter[] giftAdapters;
    /**
     * customGifts and packageGifts are created once and then cleared and refilled in place, and
     * the same list instance is handed to every page adapter.
     */
    private List<GiftItemBean> customGifts;
    private List<GiftItemBean> packageGifts;
    /**
     * Gift most recently sent with "sendGift"; it is reported again as "getLastRepeat" when its
     * timer fires or when a different gift is chosen inside the window.
     */
    private  GiftItemBean pendingGift;
    private String nickname;
    private String sceneId;

    private  String recipientRole;
    /**
     * Pager position recorded after a package gift is sent, so the rebuilt package pager can
     * reopen on the same page.
     */
    private int pendingPackPage = 0;
    /**
     * 0 while the gift grid is shown, 1 while the package view is shown; updateGiftIndicator reads
     * it to keep the gift indicator hidden in package mode.
     */
    private int panelMode = 0;
    /**
     * Holds only the latest send request, which is the one disposed on detach.
     */
    private Disposable sendDisposable;
    private Disposable timerDisposable;

    public FamilyGiftPanel(Context context) {
        super(context);
        initView(context);
    }

    public FamilyGiftPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FamilyGiftPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With more than one page the indicator is always bound, but it is only made visible in gift
     * mode, so a list refresh during package mode doesn't show it over the package view.
     */
    public void updateGiftIndicator() {
        if (this.giftPageCount > 1) {
            this.giftIndicator.setViewPager(this.giftPager);
            if (this.panelMode == 0) {
                this.giftIndicator.setVisibility(VISIBLE);
            }
        } else {
            this.giftIndicator.setVisibility(GONE);
        }
    }

    /**
     * Visibility follows packPager rather than the page count; the only caller runs it for more
     * than PAGE_SIZE items, so there are at least two pages by then.
     */
    public void updatePackIndicator() {
        if (this.packPageCount > 1) {
            this.packIndicator.setViewPager(this.packPager);
        }
        if (this.packPager.getVisibility() == VISIBLE) {
            this.packIndicator.setVisibility(VISIBLE);
        } else {
            this.packIndicator.setVisibility(GONE);
        }
    }

    /**
     * Uses mode 1, so a cached list rebuilds the pages but never touches the displayed balance.
     */
    private void loadGifts() {
        GiftListResponse response = GiftCache.getCached();
        this.applyGiftList(response, 1);
    }

    /**
     * Switches to package mode and hides every gift-mode view; with no package items only the
     * empty view is shown and the pager and indicator stay hidden.
     */
    private void showPackPanel() {

        this.panelMode = 1;
        Analytics.logPageEvent("p_package", "5");
        this.backView.setVisibility(VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_right_to_left);
        this.backView.startAnimation(slideIn);
        this.packsackPanel.setVisibility(GONE);
        this.tabOne.setVisibility(GONE);
        this.tabOneIndicator.setVisibility(GONE);
        this.giftPager.setVisibility(GONE);
        this.giftIndicator.setVisibility(GONE);
        if (this.packageGifts.isEmpty()) {
            this.emptyView.setVisibility(VISIBLE);
            return;
        }
        if (this.packPageCount > 1) {
            this.packIndicator.setVisibility(VISIBLE);
        }
        this.packPager.setVisibility(VISIBLE);
    }

    /**
     * Restores gift mode and shows the gift indicator no matter how many gift pages there are.
     */
    private void hidePackPanel() {
        this.panelMode = 0;
        this.backView.clearAnimation();
        this.backView.setVisibility(GONE);
        this.packsackPanel.setVisibility(VISIBLE);
        this.tabOne.setVisibility(VISIBLE);
        this.tabOneIndicator.setVisibility(VISIBLE);
        this.giftPager.setVisibility(VISIBLE);
        this.giftIndicator.setVisibility(VISIBLE);
        this.emptyView.setVisibility(GONE);
        this.packPager.setVisibility(GONE);
        this.packIndicator.setVisibility(GONE);
    }

    /**
     * Mode 2 marks a network result, and the balance is updated only when its custom list is
     * non-empty; a null response leaves both lists empty before the pages are rebuilt.
     */
    private void applyGiftList(GiftListResponse response, int mode) {
        if (mode == 2 && response != null && CollectionUtils.isNotEmpty(response.list.custom)) {
            this.goldNumber.setText(StringUtils.formatNumber(response.balance + ""));
        }
        this.customGifts.clear();
        this.packageGifts.clear();
        if (response != null) {
            this.customGifts.addAll(response.list.custom);
            if (response.list.official_package != null && !response.list.official_package.isEmpty()) {
                this.packageGifts.addAll(response.list.official_package);
            }
        }
        this.setupGiftPages();
    }

    /**
     * Example: sending A at 0 s and then B at 1 s reports A's repeat at once, cancels A's timer
     * and reports B at 4 s. Tapping A again at 1 s skips the early report and restarts the timer,
     * so one report follows 3 s after the last tap.
     */
    private void sendGift(GiftItemBean gift) {
        // A different gift was chosen before the previous repeat window ended: close that one first.
        if (this.pendingGift != null && this.pendingGift != gift && !this.timerFinished) {
            this.requestSendGift(this.pendingGift, "getLastRepeat");
        }
        // The old timer must be cancelled before pendingGift changes, since its onNext reads
        // pendingGift at fire time and would otherwise report the new gift too.
        this.disposeTimer();
        this.pendingGift = gift;
        this.requestSendGift(gift, "sendGift");
        // After 3 seconds without another send, report the last repeated gift.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            public void onSubscribe(@NonNull Disposable d) {
                // Keeps the handle so a later send or a detach can cancel this window, and marks
                // the window as open.
                FamilyGiftPanel.this.timerDisposable = d;
                FamilyGiftPanel.this.timerFinished = false;
            }

            public void onNext(@NonNull Long aLong) {
                FamilyGiftPanel.this.requestSendGift(FamilyGiftPanel.this.pendingGift, "getLastRepeat");
            }

            public void onError(@NonNull Throwable e) {
                FamilyGiftPanel.this.disposeTimer();
            }

            // The timer emits once and then completes, so the flag turns true only after the
            // repeat report has been sent.
            public void onComplete() {
                FamilyGiftPanel.this.disposeTimer();
                FamilyGiftPanel.this.timerFinished = true;
            }
        });
    }

    /**
     * Starts false, but the first send still skips the early report because pendingGift is null
     * then; disposeTimer doesn't change this flag.
     */
    boolean timerFinished = false;

    /**
     * resetPage is true only for a package-only refresh after a package send; a full rebuild
     * passes false, and with an empty list that builds a pager with zero pages instead of showing
     * the empty view.
     */
    private void setupPackPages(boolean resetPage) {
        if (resetPage && this.packageGifts.isEmpty()) {
            this.emptyView.setVisibility(VISIBLE);
            this.packIndicator.setVisibility(GONE);
            this.packPager.setVisibility(GONE);
            return;
        }
        // Example: 17 items give 17 / 8 + 1 = 3 pages; 16 items give 2 because the remainder is 0;
        // 0 items give 0.
        this.packPageCount = this.packageGifts.size() / PAGE_SIZE + 1;
        if (this.packageGifts.size() % PAGE_SIZE == 0) {
            this.packPageCount = this.packageGifts.size() / PAGE_SIZE;
        }
        PackGridAdapter[] packAdapters = new PackGridAdapter[this.packPageCount];
        LayoutInflater packInflater = LayoutInflater.from(this.getContext());
        List<View> packPageViews = new ArrayList();
        for (int pageIndex = 0; pageIndex < this.packPageCount; ++pageIndex) {
            GridView gridView = (GridView) packInflater.inflate(R.layout.bottom_vp_gridview, this.packPager, false);
            PackGridAdapter adapter = new PackGridAdapter(this.getContext(), this.packageGifts, pageIndex);
            // Items that carry a goto action navigate and close the panel instead of sending.
            // Items whose is_package is 1 go through the normal click path, and any other item
            // does nothing.
            adapter.setOnItemClickListener(item -> {
                if (StringUtils.isNotEmpty(item.gotoAction)) {
                    GotoHelper.handleGoto(this.getContext(), UrlUtils.normalize(item.gotoAction));
                    if (this.inputListener != null) {
                        this.inputListener.hidePanel();
                    }
                } else if (item.is_package == 1) {
                    this.onGiftClick(item);
                }

            });
            gridView.setAdapter(adapter);
            packAdapters[pageIndex] = adapter;
            packPageViews.add(gridView);
        }
        // Every page is kept alive, so no grid is recreated while swiping.
        this.packPager.setOffscreenPageLimit(this.packPageCount);
        GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(packPageViews, this.activity);
        this.packPager.setAdapter(pagerAdapter);
        // Returns to the page recorded after the last package send; page 0 needs no call.
        if (resetPage && this.pendingPackPage > 0) {
            this.packPager.setCurrentItem(this.pendingPackPage);
        }
        // The indicator is set up only when the items span more than one page.
        if (this.packageGifts.size() > PAGE_SIZE) {
            this.updatePackIndicator();
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Views and listeners are bound before the lists are created and the first request starts,
        // so the response handler finds everything in place.
        View view = inflate(context, R.layout.view_gift_family_chat_panel, this);
        this.giftPager = view.findViewById(R.id.viewpager_gif);
        this.packPager = view.findViewById(R.id.viewpager_gif_packsack);
        this.emptyView = view.findViewById(R.id.rela_empty);
        this.packsackPanel = view.findViewById(R.id.lin_packsack);
        this.backView = view.findViewById(R.id.lin_back);
        this.tabOne = view.findViewById(R.id.tv_tab_one);
        this.tabOneIndicator = view.findViewById(R.id.tab_one_ed);
        this.sheetContent = view.findViewById(R.id.sheetContentLayout);
        this.firstRechargeView = view.findViewById(R.id.tv_first_recharge_gift);
        this.giftIndicator = view.findViewById(R.id.indicator);
        this.packIndicator = view.findViewById(R.id.indicator_packsack);
        this.rechargeView = view.findViewById(R.id.tv_chongzhi);
        this.avatarView = view.findViewById(R.id.iv_send_avatar);
        this.selectIcon = view.findViewById(R.id.iv_select);
        this.nameView = view.findViewById(R.id.tv_gift_user_name);
        this.sentText = view.findViewById(R.id.tv_sent_text);
        this.sendParent = view.findViewById(R.id.rl_send_parent);
        this.goldNumber = view.findViewById(R.id.tv_gold_number);
        this.rechargeView.setOnClickListener(this);
        this.sheetContent.setOnClickListener(this);
        this.sendParent.setOnClickListener(this);
        this.firstRechargeView.setOnClickListener(this);
        this.packsackPanel.setOnClickListener(this);
        this.backView.setOnClickListener(this);

        customGifts=new ArrayList<>();
        packageGifts=new ArrayList<>();
        refreshGifts();
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancels the repeat window and any send in flight, so no callback reaches this
                // view after it has left the window.
                disposeTimer();
                if (sendDisposable != null && !sendDisposable.isDisposed()) {
                    sendDisposable.dispose();
                }
            }
        });
    }

    /**
     * Rebuilds the gift pages and then the package pages with resetPage false, so both pagers
     * match every full list refresh.
     */
    private void setupGiftPages() {
        this.giftPageCount = customGifts.size() / PAGE_SIZE + 1;
        if (customGifts.size() % PAGE_SIZE == 0) {
            this.giftPageCount = this.customGifts.size() / PAGE_SIZE;
        }
        this.giftAdapters = new GiftGridAdapter[this.giftPageCount];
        this.inflater = LayoutInflater.from(this.context);
        giftPageViews = new ArrayList();
        for (int pageIndex = 0; pageIndex < this.giftPageCount; ++pageIndex) {
            GridView gridView = (GridView) this.inflater.inflate(R.layout.bottom_vp_gridview, this.giftPager, false);
            GiftGridAdapter adapter = new GiftGridAdapter(this.context, customGifts, pageIndex);
            adapter.setOnItemClickListener(item -> this.onGiftClick(item));
            gridView.setAdapter(adapter);
            this.giftAdapters[pageIndex] = adapter;
            giftPageViews.add(gridView);
        }
        this.giftPager.setOffscreenPageLimit(this.giftPageCount);
        this.giftPagerAdapter = new GiftPagerAdapter(this.giftPageViews, this.activity);
        this.giftPager.setAdapter(this.giftPagerAdapter);
        if (this.customGifts.size() > PAGE_SIZE) {
            this.updateGiftIndicator();
        }
        this.setupPackPages(false);
    }

    /**
     * Refreshes only the balance and the package list; the purchasable gifts stay as they were.
     */
    private void applyPackageList(GiftListResponse response) {
        this.goldNumber.setText(StringUtils.formatNumber(response.balance + ""));
        this.packageGifts.clear();
        if (response != null && response.list.official_package != null) {
            this.packageGifts.addAll(response.list.official_package);
        }
        this.setupPackPages(true);
    }

    /**
     * The same category is used when sending. packageOnly picks which list is replaced, and
     * failures are ignored, so the current pages stay on screen.
     */
    @SuppressLint("CheckResult")
    private void requestGiftList(boolean packageOnly) {
        int category = 11016;
        ApiHelper.getGiftService().getGiftList(category).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(response -> {
            if (packageOnly) {
                this.applyPackageList(response);
            } else {
                this.applyGiftList(response, 2);
            }
        }, throwable -> {
        });
    }

    /**
     * A tap within 100 ms of the last accepted tap is dropped.
     */
    private long lastClickTime;

    @SuppressLint("CheckResult")
    private void onGiftClick(GiftItemBean gift) {
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime < 100L) {
            return;
        }
        this.lastClickTime = now;
        String goldText = this.goldNumber.getText().toString();
        float gold = 0.0f;
        try {
            gold = Float.parseFloat(goldText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (gift.is_package == 1) {
            this.sendGift(gift);
            return;
        }
        float price = StringUtils.toFloat(gift.price);
        if (gold >= price) {
            this.sendGift(gift);
        } else {
            this.showRechargeDialog(gift.price);
        }
    }

    @SuppressLint("CheckResult")
    private void requestSendGift(GiftItemBean gift, String method) {
        if (StringUtils.isEmpty(this.remoteId)) {
            if (StringUtils.isEqual("sendGift", method)) {
                ToastUtil.show("请先选择收礼人");
            }
            return;
        }
        // generate_id is a fresh random value from 0 up to 999999999 on every call. It goes inside
        // the JSON "ext" string together with the scene type, the recipient role and the optional
        // strategy value from ConfigManager.
        Random random = new Random();
        HashMap<String, Object> internalParams = new HashMap();
        internalParams.put("sceneType", 2);
        internalParams.put("to_role", recipientRole);
        if (ConfigManager.getInstance().configMap != null) {
            Object strategy = ConfigManager.getInstance().configMap.get("ab_strategy");
            if (strategy instanceof String && StringUtils.isNotEmpty((String) strategy)) {
                internalParams.put("_ab_strategy_", strategy);
            }
        }
        internalParams.put("generate_id", random.nextInt(1000000000));
        HashMap<String, Object> sendParams = new HashMap();
        sendParams.put("remote_id", this.remoteId);
        sendParams.put("category", 11016);
        sendParams.put("gift_id", gift.id);
        sendParams.put("scene_id", this.sceneId);
        sendParams.put("is_package", gift.is_package);
        sendParams.put("ext", new Gson().toJson(internalParams));
        sendParams.put("num", 1);
        // Only a successful "sendGift" updates the balance, refreshes the package list for package
        // items and notifies the listener; repeat reports change nothing on success. Code 508
        // opens the recharge dialog and any other code shows the server message.
        sendDisposable= ApiHelper.getGiftService().getLastRepeat(method, sendParams).compose(TheadHelper.applySchedulers()).subscribe(response -> {
            if (response.getCode() == 0) {
                GiftSendResponse sendResponse = response.getData();
                if (!method.equals("getLastRepeat")) {
                    String balance = sendResponse.balance;
                    this.goldNumber.setText(balance + "");
                    if (gift.is_package == 1) {
                        // Saved before requestGiftList(true) rebuilds the package pager, which
                        // would otherwise reopen on page 0.
                        this.pendingPackPage = this.packPager.getCurrentItem();
                        this.requestGiftList(true);
                    }
                    if (this.inputListener != null) {
                        this.inputListener.onGiftSent(gift.img, gift.present, gift.name, gift.pricelabel, gift.id, this.remoteId, this.avatarUrl, this.source);
                    }
                }
            } else if (response.getCode() == 508) {
                this.showRechargeDialog(gift.price);
            } else {
                ToastUtil.show(response.getMsg());
            }
        }, throwable -> ToastUtil.show("网络错误，请稍后重试"));
    }

    /**
     * Passes "2" as the resource id, which is also stored as the source sent with onGiftSent.
     */
    public void bindRecipient(String gid, String remoteId, String avatarUrl, String name, String role) {
        this.bindRecipientDetails(gid, remoteId, avatarUrl, name, "2", role);
    }

    /**
     * Resets the gift pager to its first page and loads the avatar. An empty remoteId switches the
     * header to the "choose a recipient" state. Every call ends with a full list refresh.
     */
    public void bindRecipientDetails(String gid, String remoteId, String avatarUrl, String name, String resId, String role) {
        this.giftPager.setCurrentItem(0, false);
        this.remoteId = remoteId;
        this.avatarUrl = avatarUrl;
        this.source = resId;
        this.sceneId = gid;
        this.nickname = name;
        this.recipientRole = role;
        ImageLoader.loadAvatar(this.context, avatarUrl, this.avatarView, resId);
        if (StringUtils.isEmpty(remoteId)) {
            this.sentText.setText("选择收礼对象");
            this.nameView.setVisibility(View.GONE);
            this.avatarView.setVisibility(View.GONE);
            this.selectIcon.setVisibility(View.VISIBLE);
        } else {
            this.nameView.setVisibility(View.VISIBLE);
            this.avatarView.setVisibility(View.VISIBLE);
            this.selectIcon.setVisibility(View.GONE);
            this.sentText.setText("送给 ");
            this.nameView.setText(this.nickname + "");
        }
        this.requestGiftList(false);
    }

    /**
     * Refreshes the list each time the panel opens, and always reopens in gift mode.
     */
    public void show() {
        this.requestGiftList(false);
        this.setVisibility(View.VISIBLE);
        this.hidePackPanel();
    }

    /**
     * tag carries the gift's price string. Closing the dialog refetches the list so the shown
     * balance reflects any top-up.
     */
    public void showRechargeDialog(String tag) {
        PayHelper.showRechargeDialog(this.activity, tag, 100, "paysource009", new DismissCallback() {
            @Override
            public void onDismiss() {
                FamilyGiftPanel.this.requestGiftList(false);
            }
        });
    }

    /**
     * Cancels only; timerFinished keeps its value, and the next sendGift sets it again through
     * onSubscribe.
     */
    public void disposeTimer() {
        if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            this.timerDisposable.dispose();
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void refreshGifts() {
        this.requestGiftList(false);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * For recharge, the fee display request's result is only logged. The pay result callback is
     * empty, so the balance is refreshed by the dialog's dismiss callback instead.
     */
    public void onClick(View view) {
        if (view == this.rechargeView) {
            Analytics.logEvent("familygroup_recharge");
            ApiHelper.getApiService().feeDisplay("w").compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<String>() {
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

            RechargeDialogFragment.showDialog(new RechargeDialogFragment.OnPayListener() {
                @Override
                public void onPayResult(WxChatEvent.PayResponse payResponse) {

                }
            }, "paysource009", this.activity, new DismissCallback() {
                @Override
                public void onDismiss() {
                    FamilyGiftPanel.this.requestGiftList(false);

                }
            });
        } else if (view == this.sendParent) {
            if (this.inputListener != null) {
                this.inputListener.onSendTargetClick();
            }
        } else if (view == this.firstRechargeView) {
            if (this.inputListener != null) {
                this.inputListener.onFirstRechargeClick();
            }
        } else if (view == this.packsackPanel) {
            this.showPackPanel();
        } else if (view == this.backView) {
            this.hidePackPanel();
        }
    }

    /**
     * Hiding the first-recharge entry also reloads the list, which brings the balance up to date.
     */
    public void setFirstRechargeVisibility(int visibility) {
        this.firstRechargeView.setVisibility(visibility);
        if (visibility == GONE) {
            this.reload();
        }
    }

    public void setOnInputClick(InputPanelListener.Callback callback) {
        this.inputListener = callback;
    }

    public void reload() {
        this.requestGiftList(false);
    }
}
