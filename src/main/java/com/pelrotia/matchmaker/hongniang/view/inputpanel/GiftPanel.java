/*
 * Shows a bottom gift panel: it loads gift categories for one gift category id, builds a tab strip
 * and one pager page per category, tracks the chosen gift and a repeat count, and sends gifts to
 * one receiver. setupPanel must run before show, hide or any page change, because it creates the
 * repeat picker those paths use; bindReceiver or setReceiver supply the receiver and trigger a
 * full reload. The balance lives only as text in the gold label, and trySendGift and openRecharge
 * parse it back to decide between sending and a recharge flow. Each send starts a 3-second timer;
 * when it fires, the panel detaches or another gift is sent, a "getLastRepeat" request reports the
 * previous gift.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.BugFixViewPager;
import androidx.viewpager.widget.ViewPager;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.gift.GiftGridAdapter;
import com.pelrotia.matchmaker.gift.GiftPanelView;
import com.pelrotia.matchmaker.gift.GiftTabAdapter;
import com.pelrotia.matchmaker.gift.GifPagerAdapter;
import com.pelrotia.matchmaker.gift.RepeatPanel;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.RechargeEvent;
import com.pelrotia.matchmaker.bean.RepeatItem;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;
import com.pelrotia.matchmaker.hongniang.dialogfragment.InsufficientBalanceDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.PanelBoxView;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.innergoto.constant.EmptyUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RechargeDialogHelper;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.UrlEncoder;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.talvetra.mmutil.toast.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InputVisibility through show and hide. It registers with EventBus in initView and
 * unregisters in onDetachedFromWindow.
 */
public class GiftPanel extends LinearLayout implements View.OnClickListener, InputVisibility {
    /**
     * Preference key that records that the user confirmed the spend dialog once; after that, paid
     * gifts are sent without asking.
     */
    private static final String CLICK_SEND_GIFT_KEY = "is_Click_Send_Gift";
    FragmentActivity activity;
    /**
     * Sent as "category" in every send request and used to fetch the gift list and configure
     * recharge dialogs.
     */
    int giftCategory;
    /**
     * An empty receiver id blocks sending and the repeat picker; both show a choose-receiver toast
     * instead.
     */
    String userId;
    private RelativeLayout rootLayout;
    private BugFixViewPager giftPager;
    private RecyclerView tabRecycler;
    private ViewGroup sheetContent;
    private TextView firstRechargeGift;
    private View rechargeView, profileView;
    private InputPanel.InputListener inputListener;
    private ImageView avatarImage;
    private ImageView selectIcon;
    private TextView userNameText;
    /**
     * Holds the balance as display text; trySendGift parses it as a float and openRecharge as an
     * int, and a failed parse counts as a balance of 0.
     */
    private TextView goldText;
    /**
     * The repeat count as text, sent as "num" and used to multiply the price; show resets it to
     * "1", and so does switching between package and non-package tabs.
     */
    private TextView repeatText;
    private TextView sendText;
    private TextView sentText;
    private View extAddView;
    private String userName;
    private String avatar;
    private String sourceTag;
    private String sceneId;
    private GiftTabAdapter tabAdapter;
    private ArrayList<GiftPanelView> pageAdapters;
    private TextView oneButton, twoButton;
    private LinearLayout profileLayout;
    private PanelBoxView panelBox;
    private Context context;
    private String toRole;
    /**
     * Snapshot of selectedGift taken after a successful package send, handed to the package page
     * when its data is reloaded.
     */
    private GiftItemBean pendingGift = null;
    /**
     * Index of the package page's current item at the time of a package send, used to restore that
     * position after the reload.
     */
    private int pageIndex = 0;
    private int tabIndex = 0;
    /**
     * Gift pid to scroll to after the next successful load; cleared after the attempt or when
     * loading fails.
     */
    private String targetGiftId = "";
    String sourcePage = "";
    /**
     * 0 opens rechargeForGift; 1 and 2 open InsufficientBalanceDialog, with 1 passed as true; any
     * other value makes openRecharge do nothing.
     */
    private int chargeDialogType = 0;
    /**
     * openRecharge ignores calls that come within 1000 ms of the previous accepted call.
     */
    private long lastChargeTime;
    /**
     * True once the timer has reported lastGift; every new timer sets it back to false, so an
     * unreported lastGift is reported on switch or detach.
     */
    boolean repeatSent = false;
    private RepeatPanel repeatPanel;

    /**
     * Default scene value, sent as "sceneType" inside the ext JSON unless giftExt overrides it.
     */
    private int sceneType = 2;
    private String source;
    private Disposable timerDisposable;
    private Disposable giftSendDisposable;
    /**
     * Most recently sent gift; sendGift compares it by reference, so a reloaded bean for the same
     * gift counts as a different gift.
     */
    private GiftItemBean lastGift;
    /**
     * Time of the last accepted send attempt, used for a 100 ms debounce in trySendGift.
     */
    private long lastClickTime;
    /**
     * Read only in setupGiftList, so a change applies from the next full list load.
     */
    private boolean showPackage = true;
    /**
     * Set by show; while true, each full load selects the first gift of the first tab. Picking a
     * gift without a gotoAction clears it.
     */
    private boolean autoSelectFirst;
    /**
     * Merged into ext after the built-in keys, so its entries replace sceneType, to_role,
     * _ab_strategy_ or generate_id when the keys clash.
     */
    private HashMap<String, Object> giftExt;
    private LogBannerRoom bannerRoom;
    private ImageView bannerImage;
    /**
     * The gift that the send button uses; set by auto-selection or a grid click, and left
     * unchanged by link gifts.
     */
    private GiftItemBean selectedGift;


    /**
     * Every constructor ends in initView, so each inflation route registers with EventBus and
     * wires the click listeners.
     */
    public GiftPanel(Context context) {
        super(context);
        initView(context);
    }

    public GiftPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns the first package tab (is_package == 1), not the tab currently shown. It returns
     * null when there is no package tab, for example after setPackageVisible(false) removed it.
     */
    private GiftPanelView getPackagePage() {
        for (GiftPanelView page : pageAdapters) {
            if (page.isPackageTab()) {
                return page;
            }
        }
        return null;
    }

    /**
     * Fetches recharge setting 15. With no rechargeConf or no goto_url it shows the standard
     * recharge prompt; otherwise it shows a reward dialog built from the config. A failed request
     * also falls back to the standard prompt, with a different dismiss listener.
     */
    private void rechargeForGift(String price, String giftName) {
        ApiHelper.getApiService().rechargeSetting(15)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(rechargeSettingBean -> {
                    if (rechargeSettingBean.rechargeConf == null
                            || StringUtils.isEmpty(rechargeSettingBean.rechargeConf.goto_url)) {
                        String remoteId = "";
                        // The receiver id goes to the prompt when giftName is empty or the host is
                        // one of the three chat activities; openRecharge in this class always
                        // passes "" for giftName, so those calls always include userId.
                        if (StringUtils.isEmpty(giftName)
                                || activity instanceof VoiceChatActivity
                                || activity instanceof ChatActivity
                                || activity instanceof VideoCallActivity) {
                            remoteId = userId;
                        }
                        RechargeDialogHelper.showRechargePrompt(activity, remoteId, price, giftCategory, sourcePage, new GiftPanelDismissListener(this));
                        return;
                    }
                    // With an empty price the title has no amount; with price "660" the amount 660
                    // appears in the text.
                    String titleStr = StringUtils.isEmpty(price) ? "当前余额不足，是否立即充值" : "当前余额不足" + price + "爱心，是否立即充值";
                    // banner_type and type are read from goto_url for tracking; parseQueryParam
                    // returns "" for either when it is absent.
                    StatUtil.trackDetail("first_charge_pecialpackage_source_show", parseQueryParam(rechargeSettingBean.rechargeConf.goto_url, "banner_type"), parseQueryParam(rechargeSettingBean.rechargeConf.goto_url, "type"), "", "", "giftpanel");
                    CommonDialogs2.showRechargeRewardDialog(activity, titleStr, rechargeSettingBean.rechargeConf.mainText, rechargeSettingBean.rechargeConf.deputyText, new RechargeClickListener(this, giftName, rechargeSettingBean));
                }, throwable -> {
                    // On failure, only the host activity type decides whether the receiver id is
                    // passed; giftName is not checked here.
                    String remoteId = "";
                    if (activity instanceof VoiceChatActivity || activity instanceof ChatActivity || activity instanceof VideoCallActivity) {
                        remoteId = userId;
                    }
                    RechargeDialogHelper.showRechargePrompt(activity, remoteId, price, giftCategory, sourcePage, new GiftPanelCloseListener(this));
                });
    }

    /**
     * Shows the balance only when the response has at least one tab. It then, while
     * autoSelectFirst holds, selects the first gift and sets up the area above the grid, and
     * always rebuilds the tabs from the response.
     */
    private void handleGiftList(GiftListResponse dataObject) {
        if (dataObject != null && ListUtils.isNotEmpty(dataObject.gift_list)) {
            goldText.setText(StringUtils.formatAmount("" + dataObject.balance));
        }

        if (dataObject != null) {
            if (autoSelectFirst) {
                // Nothing is selected when gift_list or its first tab is empty.
                if (ListUtils.isNotEmpty(dataObject.gift_list) && dataObject.gift_list.get(0) != null
                        && ListUtils.isNotEmpty(dataObject.gift_list.get(0).list)
                        && dataObject.gift_list.get(0).list.get(0) != null) {
                    dataObject.gift_list.get(0).list.get(0).setSelected(true);
                    selectedGift = dataObject.gift_list.get(0).list.get(0);
                    // Stays -1 unless the gift has a banner and its extra JSON has a non-null
                    // boxType; a malformed extra keeps -1 and shows the image banner or the
                    // recharge banner.
                    int boxType = -1;
                    if (selectedGift != null && selectedGift.banner != null) {
                        if (StringUtils.isNotEmpty(selectedGift.extra)) {
                            try {
                                JSONObject jsonObject = new JSONObject(selectedGift.extra);
                                if (!jsonObject.isNull("boxType")) {
                                    boxType = jsonObject.optInt("boxType");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Box gifts show the box panel instead of the banner
                    if (boxType == 30001 || boxType == 30000) {
                        bannerRoom.setVisibility(GONE);
                        if (bannerImage.getVisibility() == View.VISIBLE) {
                            bannerImage.setVisibility(GONE);
                        }
                        panelBox.setVisibility(VISIBLE);
                        if (selectedGift.banner != null) {
                            panelBox.showBoxInfo(boxType, selectedGift.bid, selectedGift.banner.gotoStr);
                        } else {
                            panelBox.showBoxInfo(boxType, selectedGift.bid, "");
                        }
                    } else {
                        // A banner image hides both the recharge banner and the box panel; a gift
                        // with neither box type nor image falls through to restoring the recharge
                        // banner.
                        if (selectedGift != null && selectedGift.banner != null && StringUtils.isNotEmpty(selectedGift.banner.image)) {
                            bannerRoom.setVisibility(GONE);
                            panelBox.setVisibility(GONE);
                            bannerImage.setVisibility(VISIBLE);
                            ImageLoader.loadStringInto(getContext(), selectedGift.banner.image, bannerImage);
                            StatUtil.trackDetail("giftcategory_gift_click", "", giftCategory + "", selectedGift.bid, selectedGift.pid, "");
                            // Reads selectedGift at click time, so the link follows whatever gift
                            // is selected when the image is tapped.
                            bannerImage.setOnClickListener(v -> {
                                if (selectedGift != null && selectedGift.banner != null) {
                                    StatUtil.trackDetail("giftcategory_playrules_click", "", giftCategory + "", selectedGift.bid, selectedGift.pid, "");
                                    NotifyActionRouter.handleUri(context, UrlEncoder.toGotoUrl(selectedGift.banner.gotoStr));
                                }
                            });
                        } else {
                            if (bannerImage.getVisibility() == View.VISIBLE) {
                                bannerImage.setVisibility(GONE);
                            }
                            if (panelBox.getVisibility() == View.VISIBLE) {
                                panelBox.setVisibility(GONE);
                            }
                            // The recharge banner is shown again only when it is hidden and
                            // already holds banner entries from showRechargeBanner.
                            boolean needShowBanner = bannerRoom.getVisibility() != View.VISIBLE
                                    && ListUtils.isNotEmpty(bannerRoom.getBannerListInfo());
                            if (needShowBanner) {
                                bannerRoom.setVisibility(VISIBLE);
                            }
                        }
                    }
                }
            }
            // The tabs are rebuilt even when autoSelectFirst is false, which replaces every page
            // and resets the pager adapter.
            setupGiftList(dataObject.gift_list);
        }
    }


    /**
     * Example: sending A, then A again 1 s later, restarts the timer without a report; sending B
     * afterwards first reports A with "getLastRepeat" and then sends B, and 3 s after B's send B
     * is reported.
     */
    private void sendGift(GiftItemBean giftItem) {
        if (this.lastGift != null && lastGift != giftItem && !repeatSent) {
            requestSendGift(lastGift, "getLastRepeat");
        }
        // Cancels the pending report for the previous send, so rapid repeats of one gift produce a
        // single report 3 s after the last tap.
        disposeTimer();
        this.lastGift = giftItem;
        requestSendGift(giftItem, "sendGift");
        // Reports the repeat count of the last gift once 3 seconds have passed
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the disposable lets disposeTimer cancel this timer; resetting
                        // the flag marks the new lastGift as not yet reported.
                        timerDisposable = d;
                        repeatSent = false;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Reads lastGift when the timer fires, which is the gift of the latest
                        // send because each send replaces the timer.
                        requestSendGift(lastGift, "getLastRepeat");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposeTimer();
                    }

                    @Override
                    public void onComplete() {
                        disposeTimer();
                        // The timer emits once and then completes, so the flag turns true right
                        // after the report; a timer disposed before firing leaves it false.
                        repeatSent = true;
                    }
                });
    }

    /**
     * Needs activity, so setupPanel has to run first. Picking a count writes it into the repeat
     * label, and dismissing restores the closed arrow that onClick swapped for the open one.
     */
    private void initRepeatPanel() {
        repeatPanel = new RepeatPanel(activity);
        repeatPanel.setOnItemClick(new Function1<RepeatItem, Unit>() {
            @Override
            public Unit invoke(RepeatItem repeatItem) {
                repeatText.setText(String.valueOf(repeatItem.getNum()));
                return null;
            }
        });
        repeatPanel.setOnDismissCallBack(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                repeatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_close, 0);
                return null;
            }
        });
    }

    /**
     * Inflation attaches the layout to this view, so calling findViewById on this finds the same
     * children as calling it on v.
     */
    private void initView(Context context) {
        EventBus.getDefault().register(this);
        this.context = context;
        View v = inflate(context, R.layout.view_gift_chat_panel, this);
        rootLayout = v.findViewById(R.id.rl_root);
        giftPager = v.findViewById(R.id.vp_gift_list);
        tabRecycler = v.findViewById(R.id.rv_gift_tab);
        sheetContent = v.findViewById(R.id.sheetContentLayout);
        firstRechargeGift = v.findViewById(R.id.tv_first_recharge_gift);
        rechargeView = v.findViewById(R.id.tv_chongzhi);
        avatarImage = findViewById(R.id.iv_send_avatar);
        selectIcon = findViewById(R.id.iv_select);
        userNameText = findViewById(R.id.tv_gift_user_name);
        sentText = findViewById(R.id.tv_sent_text);
        profileLayout = findViewById(R.id.lin_profile);
        goldText = findViewById(R.id.tv_gold_number);
        bannerRoom = findViewById(R.id.gift_banner);
        bannerImage = findViewById(R.id.iv_blind_box_info);
        profileView = v.findViewById(R.id.tv_goto_profile);
        oneButton = v.findViewById(R.id.tv_one);
        twoButton = v.findViewById(R.id.tv_two);
        extAddView = v.findViewById(R.id.lin_ext_add);
        profileView = v.findViewById(R.id.tv_goto_profile);
        repeatText = v.findViewById(R.id.tv_repeat);
        sendText = v.findViewById(R.id.tv_send);
        panelBox = v.findViewById(R.id.panel_box);
        rechargeView.setOnClickListener(this);
        sheetContent.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        firstRechargeGift.setOnClickListener(this);
        profileView.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        repeatText.setOnClickListener(this);
        sendText.setOnClickListener(this);

        // On detach it cancels the latest send request before starting the final report, so that
        // report is not the request being cancelled; then it stops the timer.
        this.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (giftSendDisposable != null && !giftSendDisposable.isDisposed()) {
                    giftSendDisposable.dispose();
                }
                if (lastGift != null && !repeatSent) {
                    requestSendGift(lastGift, "getLastRepeat");
                }
                disposeTimer();
            }
        });
    }

    /**
     * Hidden package tabs are removed from the passed list itself, so the response object loses
     * them too. The strip, the pages and the page listener are all rebuilt, and a tab tap moves
     * the pager to that index.
     */
    private void setupGiftList(ArrayList<GiftListResponse.GiftListItem> giftList) {
        if (!showPackage) {
            Iterator<GiftListResponse.GiftListItem> iterator = giftList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().is_package == 1) {
                    iterator.remove();
                }
            }
        }
        tabRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new GiftTabAdapter(context);
        tabAdapter.setData(giftList);
        tabAdapter.setOnTabClick(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                giftPager.setCurrentItem(integer);
                return null;
            }
        });
        tabRecycler.setAdapter(tabAdapter);
        int size = giftList.size();
        pageAdapters = new ArrayList<>();
        for (GiftListResponse.GiftListItem giftListItem : giftList) {
            GiftPanelView panelView = new GiftPanelView(context);
            panelView.setData(giftListItem);
            // A grid click updates the area above the grid by the same rules as auto-selection,
            // then either follows the gift's link or makes it the selected gift.
            panelView.setOnItemClickListener(new GiftGridAdapter.OnGiftClickListener() {
                @Override
                public void onGiftClick(GiftItemBean giftItem) {
                    int boxType = -1;
                    if (giftItem != null && giftItem.banner != null) {
                        if (StringUtils.isNotEmpty(giftItem.extra)) {
                            try {
                                JSONObject jsonObject = new JSONObject(giftItem.extra);
                                if (!jsonObject.isNull("boxType")) {
                                    boxType = jsonObject.optInt("boxType");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (boxType == 30001 || boxType == 30000) {
                        bannerRoom.setVisibility(GONE);
                        if (bannerImage.getVisibility() == View.VISIBLE) {
                            bannerImage.setVisibility(GONE);
                        }
                        panelBox.setVisibility(VISIBLE);
                        if (giftItem.banner != null) {
                            panelBox.showBoxInfo(boxType, giftItem.bid, giftItem.banner.gotoStr);
                        } else {
                            panelBox.showBoxInfo(boxType, giftItem.bid, "");
                        }
                    } else {
                        if (giftItem != null && giftItem.banner != null && StringUtils.isNotEmpty(giftItem.banner.image)) {
                            bannerRoom.setVisibility(GONE);
                            panelBox.setVisibility(GONE);
                            bannerImage.setVisibility(VISIBLE);
                            ImageLoader.loadStringInto(getContext(), giftItem.banner.image, bannerImage);
                            // Captures the clicked gift so the banner image always links to the
                            // gift that was tapped when it was shown, unlike the auto-selection
                            // listener.
                            GiftItemBean finalGiftItem = giftItem;
                            StatUtil.trackDetail("giftcategory_gift_click", "", giftCategory + "", finalGiftItem.bid, finalGiftItem.pid, "");
                            bannerImage.setOnClickListener(v -> {
                                if (finalGiftItem != null && finalGiftItem.banner != null) {
                                    StatUtil.trackDetail("giftcategory_playrules_click", "", giftCategory + "", finalGiftItem.bid, finalGiftItem.pid, "");
                                    NotifyActionRouter.handleUri(context, UrlEncoder.toGotoUrl(finalGiftItem.banner.gotoStr));
                                }
                            });
                        } else {
                            if (bannerImage.getVisibility() == View.VISIBLE) {
                                bannerImage.setVisibility(GONE);
                            }
                            if (panelBox.getVisibility() == View.VISIBLE) {
                                panelBox.setVisibility(GONE);
                            }
                            boolean needShowBanner = bannerRoom.getVisibility() != View.VISIBLE
                                    && ListUtils.isNotEmpty(bannerRoom.getBannerListInfo());
                            if (needShowBanner) {
                                bannerRoom.setVisibility(VISIBLE);
                            }
                        }
                    }
                    // Gifts with a gotoAction are never selected: the link goes to the input
                    // listener and the input is cleared, and the previous selection stays in
                    // place.
                    if (giftItem != null && StringUtils.isNotEmpty(giftItem.gotoAction)) {
                        if (inputListener != null) {
                            inputListener.onLinkSent(giftItem.gotoAction, userId);
                            inputListener.onClear();
                        }
                    } else {
                        selectedGift = giftItem;
                        autoSelectFirst = false;
                    }
                }
            });
            pageAdapters.add(panelView);
        }
        // Keeps every category page alive, so refreshAdapters in onPageSelected reaches pages that
        // are not visible.
        giftPager.setOffscreenPageLimit(size);
        GifPagerAdapter adapter = new GifPagerAdapter(pageAdapters, context);
        giftPager.setAdapter(adapter);
        giftPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts false, so the first move onto a package tab resets the count to "1"; moving
            // between two normal tabs keeps the count.
            boolean packageTabSelected = false;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabAdapter.setSelectedPosition(position);
                if (packageTabSelected != pageAdapters.get(position).isPackageTab()) {
                    repeatText.setText("1");
                    packageTabSelected = pageAdapters.get(position).isPackageTab();
                }
                if (pageAdapters.get(position).isPackageTab()) {
                    StatUtil.trackWithValue("p_package", source);
                }
                // Depends on repeatPanel, so a page change before setupPanel cannot work.
                repeatPanel.dismiss();
                for (GiftPanelView panelView : pageAdapters) {
                    panelView.refreshAdapters();
                }
            }
        });
    }

    private String parseQueryParam(String url, String queryName) {
        if (StringUtils.isEmpty(url)) return "";
        Uri uri;
        String queryParam;
        if (url.contains("sourceURL=")) {
            int index = url.indexOf("sourceURL=");

            uri = Uri.parse(url.substring(index));
            queryParam = uri.getQueryParameter(queryName);
        } else {
            uri = Uri.parse(url);

            queryParam = uri.getQueryParameter(queryName);
        }

        return StringUtils.isNotEmpty(queryParam) ? queryParam : "";
    }

    /**
     * Refreshes only the balance and the package page selection; tabs and other pages are not
     * rebuilt.
     */
    private void handlePackageResponse(GiftListResponse packageResponse) {
        goldText.setText(StringUtils.formatAmount("" + packageResponse.balance));
        if (packageResponse != null) {
            applyPackageItem(packageResponse.getPackage());
        }
    }

    /**
     * fromPackage true means a light refresh after a package send or a payment; false rebuilds
     * everything. A failure clears targetGiftId and tracks only ApiException failures.
     */
    @SuppressLint("CheckResult")
    final void loadGiftList(boolean fromPackage) {
        ApiHelper.getGiftV2Service().getGiftList(giftCategory)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(giftListResult -> {
                    if (fromPackage) {
                        handlePackageResponse(giftListResult);
                    } else {
                        handleGiftList(giftListResult);
                    }
                    scrollToTargetGift();
                }, throwable -> {
                    targetGiftId = "";
                    MDLog.i("Get Gift Panel", "failed");
                    if (throwable instanceof ApiException) {
                        StatUtil.trackWithValue("gift_panel_error", "Get Gift error=>" + throwable.getCause());
                    }
                });
    }

    /**
     * Waits 1000 ms after a load, then moves to the first page containing the pid and selects it
     * there; the target is cleared whether or not a page matched.
     */
    private void scrollToTargetGift() {
        if (!StringUtils.isEmpty(targetGiftId)
                && !ListUtils.isEmpty(pageAdapters)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < pageAdapters.size(); i++) {
                        if (pageAdapters.get(i).hasGiftWithPid(targetGiftId)) {
                            giftPager.setCurrentItem(i);
                            pageAdapters.get(i).selectGiftByPid(targetGiftId);
                            break;
                        }
                    }
                    targetGiftId = "";
                }
            }, 1000);
        }
    }

    /**
     * Package gifts skip the balance check. Otherwise price times count is compared with the
     * parsed balance: price 10 and count 66 need 660, so a balance of 500 opens recharge with
     * "660". An unparsable balance counts as 0.
     */
    @SuppressLint("CheckResult")
    private void trySendGift(GiftItemBean giftItem) {
        long safeTimeStamp = System.currentTimeMillis();
        if (safeTimeStamp - lastClickTime < 100) {
            return;
        }
        lastClickTime = safeTimeStamp;
        String tempText = goldText.getText().toString();
        float availablePrice = 0;
        try {
            availablePrice = Float.parseFloat(tempText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (giftItem.is_package == 1) {
            sendGift(giftItem);
        } else if (availablePrice >= StringUtils.toDecimal(giftItem.price) * StringUtils.toDecimal(repeatText.getText().toString())) {
            sendGift(giftItem);
        } else {
            openRecharge(String.valueOf((StringUtils.toInt(giftItem.price) * StringUtils.toInt(repeatText.getText().toString()))), "");
        }
    }

    /**
     * type selects the request kind passed to the service: "sendGift" sends and updates state,
     * while "getLastRepeat" only reports. Without a receiver only the send shows the toast, and a
     * report is dropped silently.
     */
    @SuppressLint("CheckResult")
    private void requestSendGift(final GiftItemBean giftItem, String type) {
        if (StringUtils.isEmpty(userId)) {
            if (StringUtils.isEqual("sendGift", type)) {
                ToastUtil.show("请先选择收礼人");
            }
            return;
        }
        Random random = new Random();
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("sceneType", sceneType);
        ext.put("to_role", toRole);
        if (AutoPollingManager.getInstance().abConfig != null) {
            Object abStrategy = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if (abStrategy instanceof String && StringUtils.isNotEmpty((String) abStrategy)) {
                ext.put("_ab_strategy_", abStrategy);
            }
        }
        // A random id from 0 up to 999999999 is added to each request's ext, including reports.
        int id = random.nextInt(1000000000);
        ext.put("generate_id", id);
        if (giftExt != null && !giftExt.isEmpty()) {
            ext.putAll(giftExt);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("remote_id", userId);
        map.put("category", giftCategory);
        map.put("gift_id", giftItem.id);
        if (StringUtils.isNotEmpty(sceneId)) {
            map.put("scene_id", sceneId);
        }
        map.put("is_package", giftItem.is_package);
        map.put("ext", new Gson().toJson(ext));
        // The count is read when the request is built, so a delayed report carries whatever count
        // is showing at that moment.
        map.put("num", repeatText.getText());
        // Only the newest request is kept; an earlier in-flight request is not disposed here and
        // is not reached by the detach listener.
        giftSendDisposable = ApiHelper.getGiftService().getLastRepeat(type, map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(responseBody -> {
                    if (responseBody.getCode() == 0) {
                        GiftSendResponse result = responseBody.getData();
                        // Reports end here on success. For a send, the raw balance string replaces
                        // the label without formatAmount, and package sends store page and
                        // selection before the package reload.
                        if (!type.equals("getLastRepeat")) {
                            String balance = result.balance;
                            goldText.setText("" + balance);
                            if (giftItem.is_package == 1) {
                                pageIndex = getPackagePage().getCurrentItem();
                                pendingGift = selectedGift;
                                loadGiftList(true);
                            }
                            if (inputListener == null) {
                                return;
                            }
                            // A random gift result takes precedence, so the listener shows the
                            // gift actually awarded instead of the one tapped.
                            if (result.random_gift_info != null && StringUtils.isNotEmpty(result.random_gift_info.id)) {
                                inputListener.onGiftSent(result, result.random_gift_info.img, result.random_gift_info.present, result.random_gift_info.name, result.random_gift_info.pricelabel, result.random_gift_info.id, userId, avatar, sourceTag, repeatText.getText().toString());
                            } else {
                                inputListener.onGiftSent(result, giftItem.img, giftItem.present, giftItem.name, giftItem.pricelabel, giftItem.id, userId, avatar, sourceTag, repeatText.getText().toString());
                            }
                        }
                    } else if (responseBody.getCode() == 508) {
                        openRecharge(String.valueOf((StringUtils.toInt(giftItem.price) * StringUtils.toInt(repeatText.getText().toString()))), "");
                    } else {
                        ToastUtil.show(responseBody.getMsg());
                    }
                }, throwable -> {
                    ToastUtil.show("网络错误，请稍后重试");
                    StatUtil.trackWithValue("gift_panel_error", "Send Gift error=>" + throwable.getMessage());
                });
    }

    /**
     * Restores the package page's position and pending selection only when isCurrentTab reports
     * that the returned package item matches this page.
     */
    private void applyPackageItem(GiftListResponse.GiftListItem packageItem) {
        GiftPanelView pageAdapter = getPackagePage();
        if (pageAdapter.isCurrentTab(packageItem)) {
            pageAdapter.selectGift(packageItem, pageIndex, pendingGift);
        }
    }

    /**
     * Requests banner type 10; failures are only printed, so the banner keeps its previous state.
     */
    private void getRechargeBannerInfo() {
        ApiHelper.getApiService().getChargeBannerInfo(10)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(this::showRechargeBanner, Throwable::printStackTrace);
    }

    /**
     * An empty config hides the banner. Otherwise the style is set to 0 only when the banner was
     * GONE, and the receiver id and entries are replaced on every call.
     */
    private void showRechargeBanner(ChargeBannerBean bannerBean) {
        if (bannerRoom == null) {
            return;
        }
        if (bannerBean == null || EmptyUtils.isEmpty(bannerBean.getBannerConf())) {
            bannerRoom.setVisibility(GONE);
        } else {
            if (bannerRoom.getVisibility() == GONE) {
                bannerRoom.setBannerStyle(0);
                bannerRoom.setVisibility(VISIBLE);
            }
            bannerRoom.setRemoteUid(userId);
            bannerRoom.setBannerListInfo(bannerBean.getBannerConf());
        }
    }

    /**
     * Cancels only the timer and leaves repeatSent as it is, so callers decide whether a report is
     * still owed.
     */
    public void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Must be called before show, hide or any page change, because it creates the repeat picker;
     * activity is also the host for every dialog.
     */
    public void setupPanel(FragmentActivity activity, int giftCategory, String sourcePage, String senceSource) {
        this.activity = activity;
        this.giftCategory = giftCategory;
        this.sourcePage = sourcePage;
        this.source = senceSource;
        initRepeatPanel();
    }

    public void reloadGiftList() {
        loadGiftList(false);
    }

    /**
     * Passes an empty square id, so sourceTag is "" for gifts sent after this call.
     */
    public void setReceiver(String sceneId, String userId, String avatar, String userName, String toRole) {
        bindReceiver(sceneId, userId, avatar, userName, "", toRole);
    }

    /**
     * Jumps to the first page without animation, stores the receiver and switches the header
     * between the choose-receiver state and the receiver's name. It always starts a full reload.
     */
    public void bindReceiver(String sceneId, String userId, String avatar, String userName, String squareId, String toRole) {
        giftPager.setCurrentItem(0, false);
        this.userId = userId;
        this.avatar = avatar;
        this.sourceTag = squareId;
        this.sceneId = sceneId;
        this.userName = userName;
        this.toRole = toRole;
        ImageLoader.loadAvatar(context, avatar, avatarImage, squareId);
        if (StringUtils.isEmpty(userId)) {
            sentText.setText("选择收礼对象");
            userNameText.setVisibility(GONE);
            avatarImage.setVisibility(GONE);
            selectIcon.setVisibility(VISIBLE);
        } else {
            userNameText.setVisibility(VISIBLE);
            avatarImage.setVisibility(VISIBLE);
            selectIcon.setVisibility(GONE);
            sentText.setText("送给 ");
            userNameText.setText("" + userName);
        }
        loadGiftList(false);
    }

    public void setTwoButtonVisible(boolean isVisible) {
        twoButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Example for types 1 and 2: price "660" with balance "500" asks for 160. Payment success
     * reloads only balance and package data; dismissal reloads the whole list.
     */
    public void openRecharge(String price, String giftName) {
        if (System.currentTimeMillis() - lastChargeTime < 1000) {
            return;
        }
        lastChargeTime = System.currentTimeMillis();
        if (chargeDialogType == 0) {
            rechargeForGift(price, giftName);
        } else if (chargeDialogType == 1 || chargeDialogType == 2) {
            String tempText = goldText.getText().toString();
            int availablePrice = 0;
            try {
                availablePrice = Integer.parseInt(tempText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int giftPrice = Integer.parseInt(price);
            int needPrice = giftPrice - availablePrice;
            InsufficientBalanceDialog dialog = new InsufficientBalanceDialog(activity,
                    userId, avatar, String.valueOf(needPrice), sourcePage, chargeDialogType == 1, giftCategory, new InsufficientBalanceDialog.PaySuccessCallback() {
                @Override
                public void paySuccess() {
                    loadGiftList(true);
                }

                @Override
                public void dismiss() {
                    loadGiftList(false);
                }
            });
            dialog.show();
        }
    }

    public void setExtAddVisible(boolean isVisible) {
        extAddView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Only stores the flag; package tabs disappear or return at the next full load.
     */
    public void setPackageVisible(boolean isVisible) {
        showPackage = isVisible;
    }

    /**
     * Dismisses the repeat picker first so it does not stay open over a hidden panel.
     */
    @Override
    public void hide() {
        repeatPanel.dismiss();
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The fee display request only logs its result; the recharge dialog opens at once, and
        // closing it reloads the full list.
        if (v == rechargeView) {
            StatUtil.track(sceneId+"_recharge");
            StatUtil.track("familygroup_recharge");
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
            String remoteId = "";
            if (activity instanceof VoiceChatActivity
                    || activity instanceof ChatActivity
                    || activity instanceof VideoCallActivity) {
                remoteId = userId;
            }
            RechargeDialogFragment.showWithListener(new RechargeDialogFragment.PayCallback() {
                @Override
                public void payCallBack(WxChatEvent.PayResponse dataObject) {

                }
            }, remoteId, sourcePage, activity, giftCategory, new DismissListener() {
                @Override
                public void onDismiss() {
                    loadGiftList(false);
                }
            });
        } else if (v == profileView) {
            if (inputListener != null) {
                inputListener.onGiftSelected(userId);
            }
        } else if (v == oneButton) {
            if (inputListener != null) {
                inputListener.onUserClick(userName, userId);
            }
        } else if (v == twoButton) {
            if (inputListener != null) {
                inputListener.onTextSent(userId);
            }
        } else if (v == profileLayout) {
            if (inputListener != null) {
                inputListener.onClose();
            }
        } else if (v == firstRechargeGift) {
            if (inputListener != null) {
                inputListener.onRefresh();
            }
        } else if (v == repeatText) {
            if (StringUtils.isEmpty(userId)) {
                ToastUtil.show("请先选择收礼人");
                return;
            }
            // Uses 0 when tabs are not built yet or none is selected.
            int isPackage = tabAdapter != null && tabAdapter.getSelectedTab() != null ? tabAdapter.getSelectedTab().is_package : 0;
            repeatPanel.show(sheetContent, userId, giftCategory, isPackage);
            repeatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_open, 0);
        } else if (v == sendText) {
            if (selectedGift == null) {
                ToastUtil.show("请选择礼物");
                return;
            }
            // The spend confirmation appears only for paid gifts and only until the user confirms
            // once. Price 10 with count 5 shows 50.
            boolean isTipOnce = SharedPreferencesUtil.getBoolean(getContext(), CLICK_SEND_GIFT_KEY, false);
            if (isTipOnce || selectedGift.is_package == 1) {
                trySendGift(selectedGift);
            } else {
                CommonDialogs2.showConfirmCancelDialog(activity, "消费提醒", String.format("本次消费你需要支付%s爱心,确认支付吗？", StringUtils.toInt(selectedGift.price) * StringUtils.toInt(repeatText.getText().toString())), new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void positiveClick() {
                        SharedPreferencesUtil.putBoolean(getContext(), CLICK_SEND_GIFT_KEY, true);
                        // Reads selectedGift when confirmed, so a selection changed while the
                        // dialog was open is what gets sent.
                        trySendGift(selectedGift);
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
            }
        }
    }


    /**
     * The attach-state listener from initView also runs on detach, which handles the pending
     * report and timer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RechargeEvent, delivered on the main thread, refreshes the recharge banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent rechargeEvent) {
        getRechargeBannerInfo();
    }

    public void setChongZhiDialogType(int value) {
        chargeDialogType = value;
    }

    /**
     * Reloads the full list only when the label ends up GONE, not INVISIBLE.
     */
    public void setFirstRechargeVisibility(int visibility) {
        firstRechargeGift.setVisibility(visibility);
        if (firstRechargeGift.getVisibility() == View.GONE) {
            loadGiftList(false);
        }
    }

    /**
     * Stores the map itself; it is read on every later request, so later edits to the map show up
     * in requests.
     */
    public void setGiftExt(HashMap<String, Object> giftExt) {
        this.giftExt = giftExt;
    }

    public void setOnInputClick(InputPanel.InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Used by the next successful load, then cleared.
     */
    public void setTargetGiftId(String targetGiftId) {
        this.targetGiftId = targetGiftId;
    }

    /**
     * Changes only the stored receiver id; unlike bindReceiver, it neither updates the header nor
     * reloads.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets autoSelectFirst before the load starts, so the response selects the first gift; it also
     * refreshes the banner and resets the count to "1".
     */
    @Override
    public void show() {
        StatUtil.trackDetail("giftcategory_gift_show", "", "" + giftCategory, "", "", "");
        autoSelectFirst = true;
        loadGiftList(false);
        getRechargeBannerInfo();
        setVisibility(VISIBLE);
        repeatText.setText("1");
    }
}
