/*
 * Drives one seat tile in a room screen: it shows the occupant's avatar, name, mic state, up to
 * three guard avatars and a formatted star value, and it offers a quick-gift button. Callers are
 * expected to call setRoomParams first (activity, scene id, category switch), then setSeatData and
 * setState. seatState, seatInfo and quickGiftConfig are the shared state that rendering, click
 * handling and gift sending all read. A tap posts an EventBus RoomMessageEvent whose id depends on
 * seatState. A quick gift sends one "sendGift" request and, three seconds later, one
 * "getLastRepeat" request with the same parameters, unless another gift cancels that timer first.
 */
package com.pelrotia.matchmaker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.MicListDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FriendVedioView extends FrameLayout implements View.OnClickListener {
    private ImageView avatarView;
    private ImageView hosterIcon;
    private ImageView closeMicIcon;
    private TextView sexText;
    private FrameLayout liveView;
    private TextView numberText;

    private LinearLayout guardLayout;
    private CircleImageView guardOne;
    private CircleImageView guardTwo;
    private CircleImageView guardThree;
    private TextView nameText;
    private TextView heartText;
    private TextView lineText;
    private View onlineView;

    private View giftPackageView;
    private ImageView giftSampleView;

    // 离开座位时显示的头像
    private ImageView smallAvatarView;

    private String defaultName;
    private int seatIndex;
    public static final int STATE_OCCUPIED = 1;    //占用
    public static final int STATE_EMPTY = 2;       //空闲
    public static final int STATE_WAITING = 3;     //等待连接
    public static final int STATE_APPLIED = 4;     //已申请
    private int seatState = STATE_EMPTY;
    private int seatRole;
    private RoomResponse.RoomSeatInfosBean seatInfo;
    private AppCompatActivity activity;
    private String sceneId = "";
    private String extraParam = "";
    private boolean useAltCategory = false;//为true时礼物和充值的type值为11021，否则为11017
    private RoomResponse.ExtBean.QuickSendGiftConfigBean quickGiftConfig;
    private long lastGiftTime;
    private MomoSVGAImageView volumeSvg;
    private Disposable timerDisposable;
    private Disposable giftDisposable;
    GiftItemBean giftItem;
    String remoteUserId = "";

    private boolean micOn;

    public FriendVedioView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initView, so inflation, view lookup and listener setup happen
     * only when the tile is built with an attribute set, as from XML.
     */
    public FriendVedioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FriendVedioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FriendView);
        // The indices follow the attribute order in R.styleable.FriendView: index 1 is the seat
        // index and index 0 is the role. Both default to 0 when the attribute is absent.
        seatIndex = array.getInt(1, 0);
        seatRole = array.getInt(0, 0);
        array.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_friend_vedio_room, this, true);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        hosterIcon = (ImageView) findViewById(R.id.iv_hoster);
        closeMicIcon = (ImageView) findViewById(R.id.close_mic);
        sexText = (TextView) findViewById(R.id.tv_sex);

        liveView = findViewById(R.id.live_view);
        numberText = findViewById(R.id.tv_number);

        smallAvatarView = findViewById(R.id.iv_avatar2);
        nameText = (TextView) findViewById(R.id.tv_name);
        heartText = (TextView) findViewById(com.pelrotia.xintian.R.id.tv_heart);
        lineText = (TextView) findViewById(R.id.tv_line_text);

        guardLayout = (LinearLayout) findViewById(R.id.ll_guard_parent);
        guardOne = (CircleImageView) findViewById(R.id.iv_guard_one);
        guardTwo = (CircleImageView) findViewById(R.id.iv_guard_two);
        guardThree = (CircleImageView) findViewById(R.id.iv_guard_three);

        onlineView = findViewById(R.id.tv_online);

        giftPackageView = findViewById(R.id.iv_gift_packege);
        giftPackageView = findViewById(R.id.iv_gift_packege);

        giftSampleView = findViewById(R.id.iv_gift_sampel);
        volumeSvg = findViewById(R.id.svg_volumn);

        // Only seat index 0 keeps the drawables on the name text.
        if (seatIndex != 0) {
            nameText.setCompoundDrawables(null, null, null, null);
        }
        // Role 1 marks the host seat. Any other role shows a 1-based seat number instead, so
        // seatIndex 2 displays "3" in both text views.
        if (seatRole == 1) {
            hosterIcon.setVisibility(View.VISIBLE);
        }
        if (seatRole != 1) {
            sexText.setText("" + (seatIndex + 1));
            numberText.setText("" + (seatIndex + 1));
        }

        // The animation starts once here. After that only its visibility changes, driven by
        // setMicSwitch, setMicStart and setState.
        volumeSvg.startSVGAAnim("icon_voice_open.svga", -1);
        // Taps on the whole tile go to onClick(View), which branches on seatState.
        setOnClickListener(this);

        guardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setSeatData has bound a seat. The dialog needs the
                // activity from setRoomParams for its fragment manager.
                if (seatInfo != null) {
                    RoomResponse.RoomSeatInfosBean infoBean = seatInfo;
                    MicListDialogFragment dialogFragment = MicListDialogFragment.newFriendInstance(infoBean.getName(), infoBean.getUid(), sceneId, extraParam, true);
                    dialogFragment.showDialog(activity.getSupportFragmentManager());
                }
            }
        });
        giftSampleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.logSimpleClick("c_quick001");
                sendQuickGift();
            }
        });
        giftPackageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegating to the tile's own handler makes this button act like a tap on the
                // seat for the current seatState. The click is then logged.
                FriendVedioView.this.onClick(v);
                StatUtil.logSimpleClick("c_quick002");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void sendQuickGift() {
        if (giftItem == null) {
            giftItem = new GiftItemBean();
        }
        String giftId = "1";
        // With no seat bound, the gift id falls back to "1" and remoteUserId keeps whatever value
        // it had before. Once a seat is set, quickGiftConfig must be non-null here.
        if (seatInfo != null) {
            // Sex "1" picks the male gift id from the config; any other value, including null,
            // picks the female one.
            giftId = "1".equals(seatInfo.getSex()) ? quickGiftConfig.getMale() : quickGiftConfig.getFemale();
            // giftItem is created once and then reused, so its present and id fields are
            // overwritten on every call.
            giftItem.present = seatInfo.getUid();
            remoteUserId = seatInfo.getUid();
        }
        giftItem.id = giftId;
        // 防止重复点击
        long curTime = System.currentTimeMillis();
        // The debounce check runs after giftItem is updated. Example: a gift sent at 1000 ms
        // blocks a click at 1050 ms (diff 50), but a click at 1100 ms (diff 100) goes through.
        if (curTime - lastGiftTime < 100) return;
        lastGiftTime = curTime;
        // Disposing the previous timer first means rapid gifts leave at most one pending follow-up
        // request, the one scheduled by the latest send.
        cancelTimer();
        requestGift(giftItem, "sendGift");
        // Observable.timer emits once and then completes. onNext therefore fires a single
        // follow-up request, and onComplete disposes the subscription.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        requestGift(giftItem, "getLastRepeat");
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestGift(GiftItemBean giftItem, String action){
        // The same category rule is used again in showRechargeDialog, so both requests carry the
        // same value for a given useAltCategory.
        int type = useAltCategory? 11021 : 11017;
        Random random = new Random();
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("sceneType", 1);
        ext.put("to_role", "0");
        ActivityNameHelper.collectActivityNames(ext);
        // A fresh random value in the range 0 to 999,999,999 is attached to each request, so the
        // "sendGift" call and its follow-up carry different values.
        ext.put("generate_id", random.nextInt(1000000000));
        // The strategy is added only when the polled config holds a non-empty String under
        // "ab_strategy". Otherwise the key is left out of ext.
        if (AutoPollingManager.getInstance().abConfig != null){
            Object re = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if (re != null && re instanceof String){
                String ab_strategy = (String) re;
                if (StringUtils.isNotEmpty(ab_strategy))
                    ext.put("_ab_strategy_", ab_strategy);
            }

        }
        HashMap<String, Object> params = new HashMap<>();
        // remoteUserId is the field set by sendQuickGift, not a field of the giftItem argument.
        params.put("remote_id", remoteUserId);
        params.put("category", type);
        params.put("gift_id", giftItem.id);
        params.put("scene_id", sceneId);
        // ext is sent as a JSON string inside params rather than as a nested map.
        params.put("ext", new Gson().toJson(ext));
        params.put("num", 1);
        // Each call replaces giftDisposable, so the field only refers to the most recent request.
        giftDisposable = ApiHelper.getGiftService().getLastRepeat(action, params)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    // Code 0 is treated as success and shows nothing. Code 508 opens the recharge
                    // prompt, any other code toasts the server message, and a transport error
                    // toasts a fixed network message.
                    if (response.getCode() != 0) {
                        if (response.getCode() == 508){
                            showRechargeDialog();
                        }else{
                            ToastUtil.show(response.getMsg());
                        }
                    }
                }, throwable -> ToastUtil.show("网络错误，请稍后重试"));
    }

    @NotNull
    public FrameLayout getLiveView() {
        return liveView;
    }

    public RoomResponse.RoomSeatInfosBean getSeatInfo() {
        return seatInfo;
    }

    public void cancelTimer(){
        // Calling this more than once is harmless because an already disposed timer is skipped. An
        // in-flight gift request is not affected.
        if (timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }

    public void hideGuards() {
        // The host seat keeps its guards. For other seats the heart text is reset to "0" without
        // changing its visibility.
        if (seatRole != 1) {
            guardLayout.setVisibility(GONE);
            heartText.setText("0");
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMarker {
    }


    @Override
    public void onClick(View v) {
        // seatState is written only by setState, so clicks follow whatever state was last
        // rendered.
        switch (seatState) {
            case STATE_OCCUPIED:
                // 占用状态 发送个人页事件
                if (seatInfo != null) {
                    StatUtil.logSimpleClick("c_sp011");
                    RoomMessageEvent event = new RoomMessageEvent();
                    RoomResponse.RoomSeatInfosBean seat = seatInfo;
                    event.setName(seat.getName());
                    event.setId(seat.getUid());
                    event.setSex(seat.getSex());
                    event.setAvatar(seat.getAvatar());
                    event.setEventid("10000002");
                    EventBus.getDefault().post(event);
                }
                break;
            case STATE_EMPTY:
                // event is declared in the switch's shared scope, which is why the STATE_APPLIED
                // case below assigns to it without a new declaration.
                RoomMessageEvent event = new RoomMessageEvent();
                event.setEventid("10000003");
                // Here the host flag comes from the role attribute, while STATE_APPLIED derives it
                // from seat index 0.
                event.isHoster = seatRole == 1;
                EventBus.getDefault().post(event);
                break;
            case STATE_WAITING:
                break;
            case STATE_APPLIED:
                event = new RoomMessageEvent();
                event.isHoster = seatIndex == 0;
                event.setEventid("10000006");
                EventBus.getDefault().post(event);
                break;
            default:
                //do nothing
        }
    }

    public void setRoomParams(String sceneId, AppCompatActivity activity, String extraParam, boolean useAltCategory) {
        this.activity = activity;
        this.extraParam = extraParam;
        this.useAltCategory = useAltCategory;
        // A null scene id keeps the previous value, which starts as "". Activity and extraParam
        // are stored as given, null included.
        if (sceneId != null)
            this.sceneId = sceneId;
    }

    public void setSeatData(RoomResponse.RoomSeatInfosBean seat, RoomResponse.ExtBean.QuickSendGiftConfigBean quickGiftConfig) {
        // Passing null clears seatInfo but leaves every view and seatState untouched, because all
        // rendering below is skipped.
        this.seatInfo = seat;

        this.quickGiftConfig = quickGiftConfig;
        if (seatInfo != null) {
            guardLayout.setVisibility(View.VISIBLE);
            // The list is read with size() without a null check, so a bound seat must carry a
            // non-null contribution list. An empty list hides the whole guard row.
            List<RoomResponse.ContributionBean> contributionList = seatInfo.getContributionList();
            // Only the first three entries are shown. Slots past the list size are hidden so that
            // avatars from a longer earlier list do not linger.
            if (contributionList.size() == 1) {
                ImageLoader.loadAvatar(getContext(), contributionList.get(0).getAvatar(), guardOne, contributionList.get(0).getSex());
                guardThree.setVisibility(View.GONE);
                guardTwo.setVisibility(View.GONE);
            } else if (contributionList.size() == 2) {
                ImageLoader.loadAvatar(getContext(), contributionList.get(0).getAvatar(), guardOne, contributionList.get(0).getSex());
                ImageLoader.loadAvatar(getContext(), contributionList.get(1).getAvatar(), guardTwo, contributionList.get(1).getSex());
                guardThree.setVisibility(View.GONE);
                guardTwo.setVisibility(View.VISIBLE);
            } else if (contributionList.size() >= 3) {
                guardTwo.setVisibility(View.VISIBLE);
                guardThree.setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(getContext(), contributionList.get(0).getAvatar(), guardOne, contributionList.get(0).getSex());
                ImageLoader.loadAvatar(getContext(), contributionList.get(1).getAvatar(), guardTwo, contributionList.get(1).getSex());
                ImageLoader.loadAvatar(getContext(), contributionList.get(2).getAvatar(), guardThree, contributionList.get(2).getSex());
            } else {
                guardLayout.setVisibility(GONE);
            }
            // Rendering of the occupied seat is delegated to setState, which reads the seatInfo
            // and quickGiftConfig stored just above.
            setState(STATE_OCCUPIED);
        }
    }

    public void showRechargeDialog(){
        // Requires the activity passed to setRoomParams. Both dialog callbacks, and the payment
        // callback, do nothing after the dialog closes.
        CommonDialogs2.showTitleDialog(activity, "当前余额不足，是否立即充值", "去充值", "取消", new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                int type = useAltCategory? 11021 : 11017;
                RechargeDialogFragment.showRechargeDialog(new RechargeDialogFragment.PayCallback() {
                    @Override
                    public void payCallBack(WxChatEvent.PayResponse event) {

                    }
                }, "", "", activity, type);
            }

            @Override
            public void negativeClick() {

            }
        });
    }

    /**
     * Both views follow the flag. The online marker is then hidden again when the seat belongs to
     * the logged-in user, so a user who steps away still sees the small avatar on their own seat
     * but no online marker.
     */
    public void setLeveaSeat(boolean leaveSeat) {
        onlineView.setVisibility(leaveSeat ? VISIBLE : GONE);
        smallAvatarView.setVisibility(leaveSeat ? VISIBLE : GONE);
        // The comparison calls equals on the current user's uid, so that uid must be non-null
        // whenever a seat is bound.
        if (seatInfo != null && UserManager.getInstance().getUid().equals(seatInfo.getUid())) {
            onlineView.setVisibility(GONE);
        }
    }

    public void setLovingListChanged(List<RoomResponse.ContributionBean> lovingList) {
        guardLayout.setVisibility(View.VISIBLE);
        // Every branch here sets guard visibility explicitly, so shrinking and growing lists both
        // display correctly.
        if (ListUtils.isNotEmpty(lovingList)) {
            if (lovingList.size() == 1) {
                ImageLoader.loadAvatar(getContext(), lovingList.get(0).getAvatar(), guardOne, lovingList.get(0).getSex());
                guardThree.setVisibility(View.GONE);
                guardTwo.setVisibility(View.GONE);
                guardOne.setVisibility(VISIBLE);
            } else if (lovingList.size() == 2) {
                ImageLoader.loadAvatar(getContext(), lovingList.get(0).getAvatar(), guardOne, lovingList.get(0).getSex());
                ImageLoader.loadAvatar(getContext(), lovingList.get(1).getAvatar(), guardTwo, lovingList.get(1).getSex());
                guardThree.setVisibility(View.GONE);
                guardTwo.setVisibility(VISIBLE);
                guardOne.setVisibility(VISIBLE);
            } else if (lovingList.size() >= 3) {
                guardTwo.setVisibility(VISIBLE);
                guardOne.setVisibility(VISIBLE);
                guardThree.setVisibility(VISIBLE);
                ImageLoader.loadAvatar(getContext(), lovingList.get(0).getAvatar(), guardOne, lovingList.get(0).getSex());
                ImageLoader.loadAvatar(getContext(), lovingList.get(1).getAvatar(), guardTwo, lovingList.get(1).getSex());
                ImageLoader.loadAvatar(getContext(), lovingList.get(2).getAvatar(), guardThree, lovingList.get(2).getSex());
            }
        } else {
            guardLayout.setVisibility(GONE);
        }
    }

    /**
     * On either side of the 0.2 threshold the outcome is the same: the volume animation is visible
     * only while micOn is true. A parse exception is swallowed and leaves the view as it was.
     */
    public void setMicStart(String charmNumber) {
        try {
            double number = StringUtils.toDouble(charmNumber);
            if (number > 0.2) {
                if (!micOn) {
                    volumeSvg.setVisibility(View.GONE);
                } else {
                    volumeSvg.setVisibility(View.VISIBLE);
                }
            } else {
                if (!micOn) {
                    volumeSvg.setVisibility(View.GONE);
                } else {
                    volumeSvg.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    public void setMicSwitch(boolean open) {
        // The stored flag is what setMicStart later reads to decide the animation's visibility.
        micOn = open;
        closeMicIcon.setImageResource(open ? R.drawable.hongniang_ic_open_misc : R.drawable.hongniang_ic_close_misc);
        if (!open) {
            volumeSvg.setVisibility(View.GONE);
        } else {
            volumeSvg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values are truncated to one decimal, not rounded. Examples: 5000 gives "5000", 10000 gives
     * "1万", 12345 gives "1.2万", 19999 gives "1.9万", 150000000 gives "1.5亿". An int can reach at
     * most "21.4亿".
     */
    public void setStartValue(String starValue) {
        String chStar = "";
        int star = StringUtils.toInt(starValue);
        // A negative value matches none of the ranges, so chStar stays "" and an empty text is
        // shown, because only star == 0 hides the view.
        if (star == 0) chStar = "0";
        else if (star > 0 && star < 10000) chStar = starValue;
        else if (10000 <= star && star < 100000000) {
            int shi = star / 10000;
            int xiaofen = (star % 10000) / 1000;
            if (xiaofen == 0)
                chStar = shi + "万";
            else
                chStar = shi + "." + (xiaofen) + "万";
        } else if (100000000 <= star) {
            int shi = star / 100000000;
            int xiaofen = (star % 100000000) / 10000000;
            if (xiaofen == 0)
                chStar = shi + "亿";
            else
                chStar = shi + "." + (xiaofen) + "亿";
        }
        // Zero hides the heart text instead of showing "0".
        if (star != 0) {
            heartText.setText(chStar);
            heartText.setVisibility(View.VISIBLE);
        } else {
            heartText.setVisibility(View.GONE);
        }
    }

    public void setState(int type) {
        // The state is stored before any rendering. A click still follows STATE_OCCUPIED even when
        // seatInfo is null and nothing below is drawn.
        this.seatState = type;
        switch (type) {
            case STATE_OCCUPIED:
                if (seatInfo != null) {
                    onlineView.setVisibility(View.GONE);
                    // Voice state "1" means the mic is shown as open. setMicSwitch below applies
                    // the same rule again and also sets the icon.
                    volumeSvg.setVisibility(!"1".equals(seatInfo.getVocieState()) ? View.GONE : View.VISIBLE);
                    if (seatRole == 1){
                        numberText.setVisibility(View.GONE);
                    } else {
                        numberText.setVisibility(View.VISIBLE);
                    }
                    // A temporarily value of 1 switches to the away look, with the small avatar
                    // and online marker.
                    setLeveaSeat(seatInfo.getTemporarily() == 1);
                    int defaultResId = R.drawable.avatar_default_all_nan;
                    // Sex "2" uses the second default avatar; every other value uses the first.
                    if ("2".equals(seatInfo.getSex())) {
                        defaultResId = R.drawable.avatar_default_all_nv;
                    }
                    setMicSwitch("1".equals(seatInfo.getVocieState()));
                    closeMicIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithPlaceholder(getContext(), seatInfo.getAvatar(), avatarView, defaultResId);
                    ImageLoader.loadWithPlaceholder(getContext(), seatInfo.getAvatar(), smallAvatarView, defaultResId);
                    nameText.setText("" + seatInfo.getName());
                    // The gift icon is loaded only when both sex and config are present. Sex "1"
                    // picks the male icon and any other value the female icon.
                    if (StringUtils.isNotEmpty(seatInfo.getSex()) && quickGiftConfig != null){
                        ImageLoader.loadStringInto(getContext(), seatInfo.getSex().equals("1") ? quickGiftConfig.getMaleIcon() : quickGiftConfig.getFemaleIcon(), giftSampleView);
                    }else{
                        if (quickGiftConfig != null && quickGiftConfig.getFemale() != null){
                        }else{
                            giftSampleView.setVisibility(GONE);
                            giftPackageView.setVisibility(GONE);
                        }
                    }
                    // The star value is converted to a string because setStartValue parses text.
                    setStartValue("" + seatInfo.getStarValue());
                    giftPackageView.setVisibility(View.VISIBLE);
                    // This check decides the final visibility of both gift views, overriding every
                    // setting made earlier in this case: they show only when a config with a
                    // non-null female gift id is present.
                    if (quickGiftConfig != null && quickGiftConfig.getFemale() != null){
                        giftSampleView.setVisibility(View.VISIBLE);
                        giftPackageView.setVisibility(VISIBLE);
                    }else{
                        giftSampleView.setVisibility(GONE);
                        giftPackageView.setVisibility(GONE);
                    }
                }
                break;
            case STATE_EMPTY:
                setLeveaSeat(false);
                onlineView.setVisibility(View.GONE);
                nameText.setText(defaultName);
                avatarView.setImageResource(R.drawable.bg_wait_line);
                heartText.setVisibility(View.INVISIBLE);
                closeMicIcon.setVisibility(View.INVISIBLE);
                // The host seat shows the host label while empty; other seats show the
                // waiting-for-connection text.
                if (seatRole != 1){
                    lineText.setText("等待连线");
                } else {
                    lineText.setText("主持人");
                }
                // setMicStart may make the volume animation visible when micOn is still true. The
                // volumeSvg line at the end of this case hides it again.
                setMicStart("0");
                guardLayout.setVisibility(View.GONE);
                avatarView.setImageDrawable(null);
                giftPackageView.setVisibility(GONE);
                giftSampleView.setVisibility(View.GONE);
                giftPackageView.setVisibility(GONE);
                numberText.setVisibility(GONE);
                volumeSvg.setVisibility(View.GONE);
                break;
            case STATE_WAITING:
                setLeveaSeat(false);
                onlineView.setVisibility(View.GONE);
                nameText.setText(defaultName);
                avatarView.setImageResource(R.drawable.bg_wait_line);
                heartText.setVisibility(View.INVISIBLE);
                closeMicIcon.setVisibility(View.INVISIBLE);
                // Unlike STATE_EMPTY, this case hides the number before the mic reset; the visible
                // result is the same.
                numberText.setVisibility(View.GONE);
                setMicStart("0");
                if (seatRole != 1){
                    lineText.setText("等待连线");
                } else {
                    lineText.setText("主持人");
                }
                guardLayout.setVisibility(View.GONE);
                avatarView.setImageDrawable(null);
                giftPackageView.setVisibility(GONE);
                giftSampleView.setVisibility(View.GONE);
                giftPackageView.setVisibility(GONE);
                volumeSvg.setVisibility(View.GONE);
                break;
            case STATE_APPLIED:
                setLeveaSeat(false);
                onlineView.setVisibility(View.GONE);
                nameText.setText(defaultName);
                avatarView.setImageDrawable(null);
                heartText.setVisibility(View.INVISIBLE);
                closeMicIcon.setVisibility(View.INVISIBLE);
                setMicStart("0");
                guardLayout.setVisibility(View.GONE);
                // A host seat leaves lineText unchanged in this state.
                if (seatRole != 1){
                    lineText.setText("已申请");
                }
                giftPackageView.setVisibility(GONE);
                giftSampleView.setVisibility(View.GONE);
                giftPackageView.setVisibility(GONE);
                numberText.setVisibility(View.GONE);
                // Hidden last so it overrides any visibility that setMicStart("0") gave the
                // animation through micOn.
                volumeSvg.setVisibility(View.GONE);
                break;
        }
    }
}
