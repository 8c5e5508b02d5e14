/*
 * Shows a gift panel in a dialog for sending gifts to one room member, following that member, and
 * turning panel callbacks into navigation, dialogs or EventBus posts. The factory methods store
 * the room settings in the argument bundle. initData copies them into fields and sets up the
 * panel. setupRoomParams then sets the receiver and asks the server whether the target is already
 * followed. Each send goes through sendGiftInternal, which drops rapid repeats, sends a "sendGift"
 * request and, three seconds later, a "getLastRepeat" request with the same parameters.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GiftGiftRechargeItem;
import com.pelrotia.matchmaker.bean.GiftItemBean;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.callback2.ResultCallback;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GiftPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanel;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 送礼dialog
 */
public class GiftPanelDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private GiftPanel giftPanel;
    /**
     * Time in milliseconds of the last send that got past the 100 ms repeat check in
     * sendGiftInternal.
     */
    private long lastSendTime;
    private String roomId;
    private String roomMode;
    private int categoryId;
    private String innerSource;
    /**
     * Added to the request ext as to_role only when it is zero or more.
     */
    private int toRole;
    private String ownerId;
    /**
     * Needed by the panel's refresh callback, which does nothing while this is null.
     */
    private GiftGiftRechargeItem rechargeItem;
    private boolean isRoomFriendFlag = false;
    private boolean isFriendRoom = false; //是否是朋友房间
    private boolean isCallTrace = false;
    private boolean isVideoCall = false;
    /**
     * Defaults to empty, which keeps class1 out of both the send ext and the gift ext.
     */
    private String roomType = "";
    private View rootView;
    private String targetUid, sourceTag;
    /**
     * Holds the three-second follow-up timer so that a newer send, or cancelPendingRequest, can
     * dispose it.
     */
    private Disposable sendDisposable;
    private Disposable requestDisposable;
    private GiftItemBean giftItem;

    public GiftPanelDialogFragment() {
    }

    /**
     * Sends one gift request for the given action and reports the server code and message to the
     * callback, if one is given, before acting on the code itself. Code 508 opens the recharge
     * screen for this receiver, and any other non-zero code shows the server message. A network
     * failure reports -1 with an empty message and shows a generic error toast.
     */
    @SuppressLint("CheckResult")
    private void sendGiftRequest(GiftItemBean item, String action, String sceneId, String type, String category, int num, ResultCallback callback) {
        Random random = new Random();
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("sceneType", type);
        if (toRole >= 0) {
            ext.put("to_role", toRole);
        }
        ActivityNameHelper.collectActivityNames(ext);
        // A fresh random id in the range 0 to 999999999 on every call, so the follow-up request
        // never reuses the first request's id.
        ext.put("generate_id", random.nextInt(1000000000));
        // The A/B strategy is copied only when the shared config exists and holds a non-empty
        // string under ab_strategy.
        if (AutoPollingManager.getInstance().abConfig != null) {
            Object abStrategy = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
            if (abStrategy instanceof String && StringUtils.isNotEmpty((String) abStrategy)) {
                ext.put("_ab_strategy_", abStrategy);
            }
        }
        if (StringUtils.isNotEmpty(roomType)) {
            ext.put("class1", roomType);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("remote_id", item.present);
        params.put("category", category);
        params.put("gift_id", item.id);
        if (StringUtils.isNotEmpty(sceneId)) {
            params.put("scene_id", sceneId);
        }
        // The whole ext map travels as a single JSON string parameter.
        params.put("ext", new Gson().toJson(ext));
        // A count of zero or less is sent as 1, so num 0 sends 1 and num 5 sends 5.
        if (num > 0) {
            params.put("num", num);
        } else {
            params.put("num", 1);
        }

        // Each call replaces requestDisposable with its own subscription.
        requestDisposable = ApiHelper.getGiftService().getLastRepeat(action, params).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                if (callback != null) {
                    callback.onResult(baseResponse.getCode(), baseResponse.getMsg());
                }
                if (baseResponse.getCode() != 0) {
                    // Code 508 points the recharge flow at item.present and opens it with the
                    // item's price and the scene id.
                    if (baseResponse.getCode() == 508) {
                        giftPanel.setUserId(item.present);
                        giftPanel.openRecharge(item.price, sceneId);
                    } else {
                        ToastUtil.show(baseResponse.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onResult(-1, "");
                }
                ToastUtil.show("网络错误，请稍后重试");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void followUser() {
        // Shows a loading dialog, then asks the server to make the current user follow targetUid.
        // Both the success path and the error path dismiss the loading dialog.
        LoadingDialog.showLoading(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "userFollow");
        params.put("fromUid", UserManager.getInstance().getUid());
        params.put("toUid", targetUid);
        ApiHelper.getApiService().generalApi(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventLogger.logSimpleClick("c_room_follow");
                        LoadingDialog.dismissLoading();
                        if (o instanceof Map) {
                            // The isFriend flag in the response map chooses the toast: a
                            // mutual-follow message, or for non-male users a note that mutual
                            // followers bring no earnings.
                            boolean isFriend = ((boolean) ((Map) o).get("isFriend"));
                            giftPanel.setTwoButtonVisible(false);
                            ToastUtil.show(isFriend ? "你们互相关注了对方"
                                    : (UserManager.getInstance().isMale() ? "关注对方成功" : "关注对方成功，互相关注后无法获得收益"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            // Server code 10531 opens the real-person auth dialog. Other errors
                            // only close the loading dialog.
                            if (((ApiException) throwable).getCode() == 10531) {
                                RealPeopleGuideHelper.showAuthDialog((AppCompatActivity) getActivity(), 6,false);
                            }
                        }
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * Passes a null activity, so the constructor creates no panel and the panel comes only from
     * the inflated layout.
     */
    public static GiftPanelDialogFragment newInstance(String roomId, String ownerId, String roomType, String roomMode, String innerSource, int categoryId, boolean isFriendRoom) {
        return newInstanceWithActivity(roomId, ownerId, roomType, roomMode, innerSource, categoryId, isFriendRoom, null);
    }

    /**
     * The bundle keys written here are the ones initData reads back. The activity goes to the
     * constructor, which builds and sets up a panel early.
     */
    public static GiftPanelDialogFragment newInstanceWithActivity(String roomId, String ownerId, String roomType, String roomMode, String innerSource, int categoryId, boolean isFriendRoom,FragmentActivity activity) {
        GiftPanelDialogFragment fragment = new GiftPanelDialogFragment(activity, categoryId, innerSource);
        Bundle args = new Bundle();
        args.putString("mRoomId", roomId);
        args.putString("mOwnerId", ownerId);
        args.putString("mRoomType", roomType);
        args.putString("mRoomMode", roomMode);
        args.putString("innerSource", innerSource);
        args.putBoolean("isFriendRoom", isFriendRoom);
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void checkFriendStatus() {
        // Parses the raw JSON reply. Only when ec is 0 are the follow buttons shown, and only if
        // the target is not followed yet and is not the current user. Errors and non-zero ec leave
        // the buttons unchanged.
        ApiHelper.getApiService().judgeIsFriend("judgeIsFriend", targetUid).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("ec") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (!data.optBoolean("isFollow") && !UserManager.isCurrentUser(targetUid)) {
                        giftPanel.setTwoButtonVisible(true);
                    } else {
                        giftPanel.setTwoButtonVisible(false);
                    }
                }

            }
        }, throwable -> {
        });
    }

    /**
     * 送礼
     */
    public void sendGift(String presentId, String giftId, String sceneId, String category, int num, ResultCallback callback) {
        // The plain send always uses sceneType "1".
        sendGiftInternal(presentId, giftId, sceneId, "1", category, num, callback);
    }

    /**
     * 送礼
     */
    @SuppressLint("CheckResult")
    public void sendGiftInternal(String presentId, String giftId, String sceneId, String type, String category, int num, ResultCallback callback) {
        // Builds a bare item with only the receiver and the gift id set. That is enough for the
        // request parameters.
        GiftItemBean giftItem = new GiftItemBean();
        giftItem.present = presentId;
        giftItem.id = giftId;

        long mCurrentTime = System.currentTimeMillis();
        // Calls within 100 ms of the last accepted send are dropped with no callback. With sends
        // at 1000, 1050 and 1120 ms, the second is dropped (50 < 100) and the third goes through
        // (120 ≥ 100). Dropped calls leave lastSendTime unchanged.
        if (mCurrentTime - lastSendTime < 100) {
            return;
        }
        lastSendTime = mCurrentTime;

        // Disposes the previous send's timer so that only the latest send gets a follow-up
        // request.
        cancelPendingRequest();

        sendGiftRequest(giftItem, "sendGift", sceneId, type, category, num, callback);
        // After three seconds, repeats the request as "getLastRepeat" with the same arguments and
        // no callback. The timer ticks once, then completes and disposes itself.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                sendDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                sendGiftRequest(giftItem, "getLastRepeat", sceneId, type, category, num, null);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelPendingRequest();
            }

            @Override
            public void onComplete() {
                cancelPendingRequest();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        // Inflated without a parent. The dialog base class attaches the view.
        return layoutInflater.inflate(R.layout.view_gift_panel, null);
    }

    @Override
    public void initViews(View contentView) {
        // Replaces any panel the constructor created with the one in the inflated layout.
        giftPanel = contentView.findViewById(R.id.gift_panel);
        rootView = contentView.findViewById(R.id.gfit_root_view);
    }

    @Override
    public void initData() {
        // roomType and roomMode default to empty strings when absent. sourceTag is whatever
        // setupRoomParams last stored, or null if it has not run.
        Bundle bundle = getArguments();
        roomId = bundle.getString("mRoomId");
        ownerId = bundle.getString("mOwnerId");
        roomType = bundle.getString("mRoomType", "");
        roomMode = bundle.getString("mRoomMode", "");
        categoryId = bundle.getInt("categoryId");
        isFriendRoom = bundle.getBoolean("isFriendRoom");
        innerSource = bundle.getString("innerSource");
        giftPanel.setupPanel(getActivity(), categoryId, innerSource, sourceTag);
    }

    public void clearGiftPanel() {
        giftPanel.reloadGiftList();
    }

    public void setRechargeItem(GiftGiftRechargeItem rechargeItem) {
        this.rechargeItem = rechargeItem;
    }

    @Override
    public void bindListeners() {
        // Tapping the root area around the panel dismisses the dialog through onClick.
        rootView.setOnClickListener(this);
        giftPanel.setOnInputClick(new InputPanel.InputListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onClear() {
                dismiss();
            }

            @Override
            public void onRefresh() {
                // Needs both a recharge item and an attached activity before it opens the
                // first-pay reward dialog.
                if (rechargeItem == null || getActivity() == null) {
                    return;
                }
                EventLogger.logSimpleClick("c_giftboard_room");
                FristPayRewardDialogFragment.newProductInstance(rechargeItem.product_id, rechargeItem.price, rechargeItem.coin).showDialog(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onGiftSelected(String giftId) {
                // When ClickThrottle.tryPass() returns true, the tap is ignored.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                // Skips opening the dialog when the activity is gone or closing.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                ProfileCardDialog.newFriendRoomInstance(roomId, giftId, ownerId, isFriendRoom).showDialog(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onUserClick(String uid, String name) {
                // Posts event id "10000000", which also makes an open GuardFragment dismiss
                // itself, and then closes this dialog.
                RoomMessageEvent event = new RoomMessageEvent();
                event.setEventid("10000000");
                event.setName(uid);
                event.setRoomid(roomId);
                event.setUid(name);
                EventBus.getDefault().post(event);
                dismiss();
            }

            @Override
            public void onTextSent(String text) {
                // The same throttle check guards the follow request.
                if (ClickThrottle.tryPass()) {
                    return;
                }
                followUser();
            }

            @Override
            public void onLinkSent(String url, String text) {
                // Appends roomId and roomMode as goto parameters before routing the link.
                Map<String, String> map = new HashMap<>();
                map.put("roomId", roomId);
                map.put("roomMode", roomMode);
                NotifyActionRouter.handleUri(getActivity(), GotoUrlUtils.appendGotoParams(url, map));
            }

            @Override
            public void onGiftSent(GiftSendResponse giftSendResponse, String extra, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8) {//送礼物
                // Only replies that carry a balance are forwarded. The "100010000" event carries
                // the new balance to subscribers.
                if (giftSendResponse.balance == null) {
                    return;
                }
                RoomMessageEvent event = new RoomMessageEvent();
                event.setEventid("100010000");
                event.blancePrice = giftSendResponse.balance;
                EventBus.getDefault().post(event);
            }
        });
    }

    public void setupRoom(String uid, String name, String avatar, String eventSource, String gift_panel_from, int toRole, boolean is_first_recharge, boolean isVideoCall) {
        // Same as setupRoomParams with call tracing off.
        setupRoomParams(uid, name, avatar, eventSource, gift_panel_from, toRole, is_first_recharge, false, isVideoCall);
    }

    /**
     * Must run after initData, because it reads roomId, roomType and roomMode filled there. It
     * stores the target and role for later sends and follows, points the panel at the receiver and
     * starts the follow-status check.
     */
    public void setupRoomParams(String uid, String name, String avatar, String eventSource, String gift_panel_from, int toRole, boolean is_first_recharge, boolean isCallTrace, boolean isVideoCall) {
        EventLogger.logClickWithSource(eventSource, gift_panel_from);
        this.isCallTrace = isCallTrace;
        this.isVideoCall = isVideoCall;
        sourceTag = gift_panel_from;
        this.toRole = toRole;
        targetUid = uid;
        giftPanel.setPackageVisible(isVideoCall);
        giftPanel.setReceiver(roomId, uid, avatar, name, String.valueOf(toRole));
        giftPanel.setExtAddVisible(true);
        checkFriendStatus();
        giftPanel.setFirstRechargeVisibility(is_first_recharge ? View.VISIBLE : View.GONE);
        giftPanel.setSceneType(1);
        //增加需要的参数
        HashMap<String, Object> params = new HashMap<>();
        // callTraceId is added to the gift ext only for call-trace sessions.
        if (isCallTrace) {
            params.put("callTraceId", MatchmakerConstants.cachedLoginToken);
        }
        params.put("room_id", roomId);
        if (StringUtils.isNotEmpty(roomType)) {
            params.put("class1", roomType);
        }
        giftPanel.setGiftExt(params);
        // Chooses the recharge dialog type: "callVideo" gives 1, "callVoice" gives 2, and any
        // other mode gives 0.
        if(roomMode.equals("callVideo")){ //视频通话
            giftPanel.setChongZhiDialogType(1);
        }else if(roomMode.equals("callVoice")){ //语音通话
            giftPanel.setChongZhiDialogType(2);
        }else {//默认
            giftPanel.setChongZhiDialogType(0);
        }
    }

    public void setTargetGift(String giftId) {
        giftPanel.setTargetGiftId(giftId);
    }

    /**
     * Disposes only the follow-up timer. The request subscription in requestDisposable is left
     * running.
     */
    public void cancelPendingRequest() {
        if (sendDisposable != null && !sendDisposable.isDisposed()) {
            sendDisposable.dispose();
        }
    }

    /**
     * Builds a panel right away only when a context is given.
     */
    public GiftPanelDialogFragment(Context context) {
        if (context != null) {
            giftPanel = new GiftPanel(context);
        }
    }

    /**
     * Like the single-context constructor, but also sets up the panel with the category and
     * source, using an empty source tag.
     */
    public GiftPanelDialogFragment(FragmentActivity context, int categoryId, String innerSource) {
        if (context != null) {
            giftPanel = new GiftPanel(context);
            giftPanel.setupPanel(context, categoryId, innerSource, "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The panel's own show runs after the dialog transaction is issued.
        super.show(manager, tag);
        if (giftPanel != null) {
            giftPanel.show();
        }
    }

    public void hideLoading() {
        // Hides the panel's ext-add area, the same flag that setupRoomParams turns on.
        giftPanel.setExtAddVisible(false);
    }
}
