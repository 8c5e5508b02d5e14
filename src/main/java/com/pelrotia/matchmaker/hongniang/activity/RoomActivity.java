package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvetra.baseroom.utils.NumberParser;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChannelInfoBean;
import com.pelrotia.matchmaker.bean.EmptyRoomBean;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.RefreshSeatInfo;
import com.pelrotia.matchmaker.bean.ReportRoomChatBean;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.RouletteSwitchBean;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomShowGiftPanelEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ApplyDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GiftPanelDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GroupDetailDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GroupMemberDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.OnlineListDialog;
import com.pelrotia.matchmaker.hongniang.room.presenter.MarchRoomPresenter2;
import com.pelrotia.matchmaker.hongniang.room.seat.contract.SeatCountdownContract;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.hongniang.VideoWindowView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.PayHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 红娘相亲房（goto://Dating_Room_Protocol?mode=maker）：主持人座位 0、男嘉宾座位 1、女嘉宾座位 2 的视频卡片，
 * 申请、取消、下麦、上主持位与上麦邀请，在线列表、申请列表、群组与礼物面板；进出房与座位操作交给 MarchRoomPresenter2。
 * Extras as the router sends them: "room_id", "mode", "from_source", "slot".
 */
public class RoomActivity extends GameBaseActivity implements SeatCountdownContract.SeatCountdownView {
    /** Price of the first gift of list 11003, filled by the seat presenter (stopCountdown). */
    public static String DEFAULT_SEAT_ID = "";
    /** Price shown for joining the room's group from the group card. */
    public static String I2 = "";
    /** Price of the group gift shown on the group page. */
    public static String groupGiftPrice = "";
    /** Price shown for joining the group from the member list. */
    public static String joinGroupPrice = "";
    /** Set once the user has agreed to pay for going up a seat ("消费提醒" not shown again). */
    private static final String SEAT_GIFT_FLAG = "is_send_seat_activity";
    /** Seat cards' placeholders: the host seat neutral, then the man's and the woman's seat. */
    private static final String[] SEAT_GENDERS = {"", "1", "2"};

    public MarchRoomPresenter2 presenter;
    public RoomController roomController = new RoomController();
    public final Map<String, RoomResponse.RoomSeatInfosBean> seatInfos = new LinkedHashMap<>();
    public boolean isMicOpen;
    public boolean isRoomOwner;
    public String roomId;

    private String mode;
    private String ownerId = "";
    private RoomResponse roomResponse;
    private final List<ReportRoomChatBean> recentChat = new ArrayList<>();
    private final List<String> chatLines = new ArrayList<>();
    private final Map<String, String> atInfo = new HashMap<>();
    private final VideoWindowView[] seatViews = new VideoWindowView[3];
    private TextView titleView;
    private TextView onlineView;
    private TextView systemView;
    private TextView micView;
    private TextView seatActionView;
    private TextView applyListView;
    private TextView groupView;
    private TextView giftView;
    private EditText inputView;
    private boolean active;
    /** On the apply queue: the presenter reports it through setMicState. */
    private boolean applied;
    /** The seat the user is on, -1 when on none. */
    private int mySeat = -1;

    public static void startRoom(Activity activity, String roomId, String mode, String innerSource, String slot) {
        if (activity == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent = new Intent(activity, RoomActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("mode", TextUtils.isEmpty(mode) ? "maker" : mode);
        intent.putExtra("from_source", innerSource);
        intent.putExtra("slot", slot);
        activity.startActivity(intent);
    }

    /**
     * Local microphone of the user's seat: keeps the engine, the mic control and isMicOpen in step.
     */
    public class RoomController {
        public void updateMicState(boolean open, boolean muted) {
            isMicOpen = open && !muted;
            if (presenter != null) {
                presenter.setMicEnabled(isMicOpen);
            }
            updateSeatAction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        roomId = getIntent().getStringExtra("room_id");
        mode = getIntent().getStringExtra("mode");
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        titleView = (TextView) findViewById(R.id.tv_room_title);
        onlineView = (TextView) findViewById(R.id.tv_room_online);
        systemView = (TextView) findViewById(R.id.tv_room_system);
        micView = (TextView) findViewById(R.id.tv_room_mic);
        seatActionView = (TextView) findViewById(R.id.tv_room_seat_action);
        applyListView = (TextView) findViewById(R.id.tv_room_apply_list);
        groupView = (TextView) findViewById(R.id.tv_room_group);
        giftView = (TextView) findViewById(R.id.tv_room_gift);
        inputView = (EditText) findViewById(R.id.ed_room_text);
        seatViews[0] = (VideoWindowView) findViewById(R.id.vw_room_seat_host);
        seatViews[1] = (VideoWindowView) findViewById(R.id.vw_room_seat_man);
        seatViews[2] = (VideoWindowView) findViewById(R.id.vw_room_seat_woman);
        for (int k = 0; k < seatViews.length; k++) {
            seatViews[k].setVisibility(View.GONE);
            seatViews[k].setOnVideoViewClickListener(new SeatClickListener(k));
        }
        micView.setOnClickListener(v -> switchMic());
        seatActionView.setOnClickListener(v -> onSeatAction());
        onlineView.setOnClickListener(v -> OnlineListDialog.newInstance(roomId, ownerId, false)
                .showDialog(getSupportFragmentManager()));
        applyListView.setOnClickListener(v -> ApplyDialogFragment.newInstance(roomId, ownerId, false)
                .showDialog(getSupportFragmentManager()));
        groupView.setOnClickListener(v -> showGroup());
        findViewById(R.id.tv_room_send).setOnClickListener(v -> sendMessageText(inputView.getText().toString().trim()));
        findViewById(R.id.tv_room_close).setOnClickListener(v -> leaveRoom());
        EventBus.getDefault().register(this);

        active = true;
        // The presenter hands itself to setPresenter; the owner slot and the source go in before start joins.
        new MarchRoomPresenter2(this);
        String slot = getIntent().getStringExtra("slot");
        presenter.updateSeatOwner(roomId, slot == null ? "" : slot);
        presenter.selectRouletteItem(getIntent().getStringExtra("from_source"));
        presenter.start();
        UserManager.getInstance().inRoom = true;
    }

    private void leaveRoom() {
        showLoading();
        presenter.onUserLeave("0");
        finish();
    }

    @Override
    public void onBackPressed() {
        leaveRoom();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.setAutoRefresh(isMicOpen);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null && !isFinishing()) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        active = false;
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.stopHeartbeat();
            presenter.release();
        }
        UserManager.getInstance().inRoom = false;
        LoadingDialog.dismissLoading();
        super.onDestroy();
    }

    /** Recent room chat lines, attached to reports made from a profile card. */
    public String getRecentChatJson() {
        return new Gson().toJson(recentChat);
    }

    /**
     * Asks for camera and microphone, needed to sit on a video seat.
     */
    public void requestAvPermissions(IRequestCallBack<Object> callBack) {
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        callBack.onSuccess(null);
                    } else {
                        ToastUtil.show("请开启相机和麦克风权限");
                        callBack.onFailed();
                    }
                }, e -> callBack.onFailed());
    }

    /**
     * Goes up the seat the user was invited to, paying its gift (the first of list 11003) to the host. Mode 0 asks
     * first ("消费提醒", RoomEnterConfirmListener) until the user has once agreed.
     */
    @SuppressLint("CheckResult")
    public void sendGift2(BaseResponse response, int position, String roomId, String roomName, int mode) {
        GiftListResponse gifts = response == null ? null : (GiftListResponse) response.getData();
        if (response == null || response.getCode() != 0 || gifts == null || gifts.list == null
                || gifts.list.custom == null || gifts.list.custom.isEmpty()) {
            ToastUtil.show(response == null ? "网络错误，请稍后重试" : response.getMsg());
            return;
        }
        String price = gifts.list.custom.get(0).price;
        if (mode == 0 && !SharedPreferencesUtil.getAdBoolean(this, SEAT_GIFT_FLAG, false)) {
            CommonDialogs2.showCommonDialog(this, "消费提醒", String.format("本次上麦你需要支付%s爱心,确认支付吗？", price),
                    "确认", "取消", new RoomEnterConfirmListener(this, SEAT_GIFT_FLAG, response, position, roomId, roomName, 1));
            return;
        }
        LoadingDialog.showLoading(this);
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("sceneType", 1);
        ext.put("to_role", 1);
        ext.put("innerSource", "from_room");
        ext.put("generate_id", new Random().nextInt(1000000000));
        ext.put("channelKey", ApiHelper.channel_key);
        HashMap<String, Object> params = new HashMap<>();
        params.put("remote_id", ownerId);
        params.put("category", 11003);
        params.put("gift_id", gifts.list.custom.get(0).id);
        params.put("scene_id", roomId);
        params.put("num", 1);
        params.put("ext", new Gson().toJson(ext));
        ApiHelper.getGiftService().sendGift(params).compose(TheadHelper.applySchedulers())
                .subscribe(sent -> {
                    LoadingDialog.dismissLoading();
                    if (sent.getCode() == 0) {
                        presenter.acceptSeatInvite(String.valueOf(position));
                    } else if (sent.getCode() == 508) {
                        PayHelper.startRecharge(this, price, "paysource012");
                    } else {
                        ToastUtil.show(sent.getMsg());
                    }
                }, e -> LoadingDialog.dismissLoading());
    }

    /** The host invited the user up (or agreed to the user's application): the seat gift's price, then the dialog. */
    @SuppressLint("CheckResult")
    private void showSeatInvite(RoomMessageEvent event) {
        int seat = NumberParser.parseIntOrZero(event.getSeatid());
        String roomName = roomResponse == null ? "" : roomResponse.getRoomName();
        ApiHelper.getGiftService().getGiftList(11003).compose(TheadHelper.applySchedulers())
                .subscribe(response -> CommonDialogs2.showCommonDialog(this, "上麦邀请", "1508".equals(event.getEventid())
                        ? "主持人已同意你的上麦申请" : seat == 2 ? "主持人邀请你上女嘉宾席位视频相亲" : "主持人邀请你上男嘉宾席位视频相亲", "接受", "拒绝",
                        new RoomExitConfirmListener(this, response, seat, roomId, roomName)), e -> {
                });
    }

    /** One control for the user's seat: leave it, take the host seat, cancel the application or apply. */
    private void onSeatAction() {
        if (mySeat >= 0) {
            presenter.muteUser("0");
        } else if (isRoomOwner && !seatInfos.containsKey("0")) {
            presenter.setSeatLocked("0", true);
        } else if (applied) {
            presenter.clearSeats();
        } else {
            presenter.setSeatCount(1);
        }
    }

    /** Closing the mic mutes the seats of the user's channel (RoomSeatMuteTask); opening it opens the mic again. */
    @SuppressLint("CheckResult")
    private void switchMic() {
        if (isMicOpen) {
            ApiHelper.getApiService().refreshChannelInfo("refreshChannelInfo", roomId)
                    .compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(channel -> runOnUiThread(new RoomSeatMuteTask(this, (ChannelInfoBean) channel)), e -> {
                    });
        } else {
            presenter.onUserJoin(UserManager.getInstance().getUid());
            roomController.updateMicState(true, false);
        }
    }

    private void updateSeatAction() {
        if (seatActionView == null) {
            return;
        }
        micView.setVisibility(mySeat >= 0 ? View.VISIBLE : View.GONE);
        micView.setText(isMicOpen ? "闭麦" : "开麦");
        micView.setSelected(isMicOpen);
        if (mySeat >= 0) {
            seatActionView.setText("下麦");
        } else if (isRoomOwner && !seatInfos.containsKey("0")) {
            seatActionView.setText("上主持位");
        } else {
            seatActionView.setText(applied ? "取消申请" : "申请上麦");
        }
    }

    /** Fills the seat cards from the server's seats; an empty seat hides its card and shows the seat's placeholder. */
    private void showSeats(List<RoomResponse.RoomSeatInfosBean> seats) {
        seatInfos.clear();
        RoomResponse.RoomSeatInfosBean[] bound = new RoomResponse.RoomSeatInfosBean[seatViews.length];
        int mine = -1;
        if (seats != null) {
            for (RoomResponse.RoomSeatInfosBean seat : seats) {
                int k = NumberParser.parseIntOrZero(seat.getSeatid());
                if (TextUtils.isEmpty(seat.getUid()) || k < 0 || k >= seatViews.length) {
                    continue;
                }
                seatInfos.put(seat.getSeatid(), seat);
                bound[k] = seat;
                if (TextUtils.equals(seat.getUid(), UserManager.getInstance().getUid())) {
                    mine = k;
                    isMicOpen = "1".equals(seat.getVocieState());
                }
            }
        }
        RoomResponse.ExtBean.QuickSendGiftConfigBean quickGift = roomResponse == null || roomResponse.getExt() == null
                ? null : roomResponse.getExt().getQuickSendGiftConfig();
        for (int k = 0; k < seatViews.length; k++) {
            seatViews[k].setSeatData(this, bound[k], quickGift, SEAT_GENDERS[k], roomId, ownerId);
            if (bound[k] == null) {
                seatViews[k].clearSeat();
                seatViews[k].getLiveView().removeAllViews();
            }
        }
        if (mySeat >= 0 && mine < 0) {
            // off the seat: the local preview stops
            presenter.initRoomData();
            isMicOpen = false;
        }
        if (mine >= 0) {
            applied = false;
        }
        mySeat = mine;
        updateSeatAction();
    }

    private void showGroup() {
        RoomResponse.ExtBean ext = roomResponse == null ? null : roomResponse.getExt();
        if (ext == null) {
            return;
        }
        I2 = DEFAULT_SEAT_ID;
        joinGroupPrice = DEFAULT_SEAT_ID;
        GroupDetailDialog.OnJoinCallback callback = new GroupDetailDialog.OnJoinCallback() {
            @Override
            public void onJoinSuccess() {
                ext.setJoinGroupFlag(true);
            }

            @Override
            public void onJoinFailed(String msg) {
                ToastUtil.show(msg);
            }
        };
        if (ext.getJoinGroupFlag() || isRoomOwner) {
            GroupMemberDialog.newInstance(roomId, true, ext.getGroupId(), ownerId, callback).showDialog(getSupportFragmentManager());
        } else {
            GroupDetailDialog.newInstance(ext, roomId, ownerId, callback).showDialog(getSupportFragmentManager());
        }
    }

    private void showGiftPanel(String uid, String avatar, String name, int makerFlag) {
        GiftPanelDialogFragment panel = GiftPanelDialogFragment.newInstance(roomId, ownerId, "maker", mode, "from_room", 11004, false);
        panel.showDialog(getSupportFragmentManager());
        getSupportFragmentManager().executePendingTransactions();
        panel.setupRoom(uid, name, avatar, "room", "room_gift_panel", makerFlag, false, false);
    }

    /** Sends a line to the room's chat (with the @ of a profile card when the text goes past it). */
    private void sendMessageText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String uid = UserManager.getInstance().getUid();
        PhotonIMMessage message = ChatMessageFactory.createRoomMessage(uid, roomId);
        Map<String, Object> map = ChatMessageFactory.buildGroupMessageParams(uid, roomId, "msg", text, 1, "-1", "", "1", false, "", "");
        map.put("fromId", uid);
        map.put("eventType", "msg");
        map.put("clientTime", System.currentTimeMillis());
        if (!atInfo.isEmpty() && text.length() > atInfo.get("name").length() + 1) {
            map.put("atName", atInfo.get("name"));
            map.put("atUid", atInfo.get("uid"));
        }
        atInfo.clear();
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = new Gson().toJson(map);
        message.body = body;
        PhotonIMSender.getInstance().sendMessageInternal(true, message, (code, msg, time) -> {
            if (code != 0 && !isFinishing()) {
                ToastUtil.show(msg);
            }
        });
        inputView.setText("");
        addChat(uid, UserManager.getInstance().getUser().userProfile.userName, text);
    }

    private void addChat(String uid, String name, String text) {
        ReportRoomChatBean line = new ReportRoomChatBean();
        line.type = "text";
        line.uid = uid;
        line.name = name;
        line.content = text;
        line.time = System.currentTimeMillis() / 1000;
        recentChat.add(line);
        if (recentChat.size() > 20) {
            recentChat.remove(0);
        }
        showSystemMessage(name + "：" + text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent event) {
        if (!TextUtils.isEmpty(event.getRoomid()) && !TextUtils.equals(event.getRoomid(), roomId)) {
            return;
        }
        if ("msg".equals(event.getEventType())) {
            if (!TextUtils.equals(event.getFromId(), UserManager.getInstance().getUid())) {
                addChat(event.getFromId(), event.getUsername(), event.getText());
            }
            return;
        }
        if (TextUtils.isEmpty(event.getEventid())) {
            return;
        }
        switch (event.getEventid()) {
            case "1523":
            case "1508":
                showSeatInvite(event);
                break;
            case "501":
            case "502":
            case "505":
                // a seat was taken, left or its mic switched: the seats again from the server
                presenter.showRoster();
                break;
            case "1514":
                onRoomClosed();
                break;
            case "1501":
            case "1502":
                // someone came in or left: the count online
                onlineView.setText(event.getOnlineNum() + "人在线");
                break;
            case "10000000":
                inputView.setText("@" + event.getName() + " ");
                inputView.setSelection(inputView.getText().length());
                atInfo.put("name", "@" + event.getName());
                atInfo.put("uid", event.getUid());
                break;
            case "10000001":
                inputView.setText("");
                atInfo.clear();
                break;
            case "10000005":
                presenter.muteUser(event.getReason());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftPanel(RoomShowGiftPanelEvent event) {
        showGiftPanel(event.userId, event.avatar, event.nickname, event.makerFlag);
    }

    /** Taps on a seat card: its gift panel, a quick gift, following its user, the mic. */
    private class SeatClickListener implements VideoWindowView.VideoWindowListener {
        private final int seat;

        SeatClickListener(int seat) {
            this.seat = seat;
        }

        @Override
        public void onQuickGiftClick(String uid, String giftId) {
            GiftPanelDialogFragment.newInstanceWithActivity(roomId, ownerId, "maker", mode, "from_room", 11004, false, RoomActivity.this)
                    .sendGiftInternal(uid, giftId, roomId, "1", "11004", 1, null);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onFollowClick(String uid) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "userFollow");
            params.put("fromUid", UserManager.getInstance().getUid());
            params.put("toUid", uid);
            ApiHelper.getApiService().generalApi(params).compose(TheadHelper.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(o -> presenter.bindSeatUser(String.valueOf(seat), uid), e -> ToastUtil.show("关注失败"));
        }

        @Override
        public void onProfileClick(String uid, String avatar, String name, int makerFlag) {
            showGiftPanel(uid, avatar, name, makerFlag);
        }

        @Override
        public void onMicToggle() {
            if (seat == mySeat) {
                switchMic();
            }
        }
    }

    // ---- SeatCountdownView

    @Override
    public void setPresenter(SeatCountdownContract.SeatCountdownPresenter presenter) {
        this.presenter = (MarchRoomPresenter2) presenter;
    }

    @Override
    public void initViews() {
        hideLoading();
    }

    @Override
    public void refreshViews() {
        showLoading();
    }

    @Override
    public void refreshSeatInfo(RefreshSeatInfo bean) {
        hideLoading();
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.roomName)) {
                titleView.setText(bean.roomName);
            }
            showSeats(bean.roomSeatInfos);
        }
    }

    /** The joined member's first video frame: the seat with that media id shows it. */
    @Override
    public void firstRemoteVideoDecodedOfUid(int uid) {
        for (RoomResponse.RoomSeatInfosBean seat : seatInfos.values()) {
            if (TextUtils.equals(String.valueOf(uid), seat.getMid())) {
                presenter.changeSeatState(seat.getMid(), NumberParser.parseIntOrZero(seat.getSeatid()));
            }
        }
    }

    public void showLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    /** The seat info the presenter fetched (getRoomSeatInfo): the room's answer, its seats shown. */
    @Override
    public void showUserInfo(String directionalPhotoUrl, String directionalNickName) {
        RoomResponse seatRoom = new Gson().fromJson(directionalPhotoUrl, RoomResponse.class);
        if (seatRoom != null) {
            showSeats(seatRoom.getRoomSeatInfos());
        }
    }

    /** The presenter's apply (on) and cancel (off) answers: the user is on the apply queue or not. */
    @Override
    public void setMicState(boolean isOn) {
        applied = isOn;
        updateSeatAction();
    }

    /** The price of the room's gift list (11004). */
    @Override
    public void showGiftEffect(String msg) {
        giftView.setText(String.format("礼物 ·%s爱心", msg));
    }

    @Override
    public void showSystemMessage(String msg) {
        chatLines.add(msg);
        if (chatLines.size() > 5) {
            chatLines.remove(0);
        }
        systemView.setText(TextUtils.join("\n", chatLines));
    }

    /** Whether the user follows the seat's user (after a follow from the seat card). */
    @Override
    public void updateUserStatus(String userId, boolean isOnline) {
        int k = NumberParser.parseIntOrZero(userId);
        if (k >= 0 && k < seatViews.length) {
            if (seatViews[k].getSeatInfo() != null) {
                seatViews[k].getSeatInfo().followFlag = isOnline;
            }
            seatViews[k].setTvAddAttentionVisibility(isOnline ? View.GONE : View.VISIBLE);
        }
    }

    /** Puts a video (the local preview or a member's) into the seat card's live view. */
    @Override
    public void showSeatView(View seatView, int seatId) {
        if (seatView == null || seatId < 0 || seatId >= seatViews.length) {
            return;
        }
        if (seatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) seatView.getParent()).removeView(seatView);
        }
        FrameLayout live = seatViews[seatId].getLiveView();
        live.removeAllViews();
        live.addView(seatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Entered: the price of the seat gift (list 11003) is fetched into DEFAULT_SEAT_ID. */
    @Override
    public void onCountdownFinished() {
        presenter.stopCountdown();
    }

    /** The maker presenter shows no roulette. */
    @Override
    public void showRouletteSwitch(RouletteSwitchBean rouletteSwitchBean) {
    }

    @Override
    public void onRoomClosed() {
        ToastUtil.show("房间已关闭");
        finish();
    }

    @Override
    public synchronized void dismissDialog() {
        super.dismissDialog();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showEmptyRoom(EmptyRoomBean bean) {
        hideLoading();
        ToastUtil.show("房间已关闭");
        finish();
    }

    @Override
    public void showRoomInfo(RoomResponse bean) {
        roomResponse = bean;
        hideLoading();
        if (bean == null) {
            return;
        }
        ownerId = bean.getOwner() == null ? "" : bean.getOwner();
        isRoomOwner = TextUtils.equals(ownerId, UserManager.getInstance().getUid());
        titleView.setText(bean.getRoomName());
        onlineView.setText(bean.getOnlineNum() + "人在线");
        boolean master = bean.getUserRoomInfo() != null && bean.getUserRoomInfo().getHasMasterPrivilege() == 1;
        applyListView.setVisibility(master ? View.VISIBLE : View.GONE);
        RoomResponse.ExtBean ext = bean.getExt();
        if (ext != null && !TextUtils.isEmpty(ext.getGroupId())) {
            groupView.setText("群组 " + ext.getGroupName());
            groupView.setVisibility(View.VISIBLE);
        }
        showSeats(bean.getRoomSeatInfos());
    }

    @Override
    public boolean isViewActive() {
        return active;
    }
}
