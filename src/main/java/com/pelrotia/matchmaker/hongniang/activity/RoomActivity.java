package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.EmptyRoomBean;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.bean.QueryLightBean;
import com.pelrotia.matchmaker.bean.RefreshSeatInfo;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.room.presenter.RoomPresenter;
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomSeatContract;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 红娘相亲房（goto://Dating_Room_Protocol?mode=maker）：视频座位、麦克风与房间信息，
 * 进出房与座位操作交给 RoomPresenter。
 * Extras as the router sends them: "room_id", "mode", "from_source", "slot".
 */
public class RoomActivity extends GameBaseActivity implements RoomSeatContract.RoomSeatView {
    /** Price of the seat gift (first gift of list 11003), filled by the seat presenter. */
    public static String DEFAULT_SEAT_ID = "";
    /** Price shown for joining the room's group from the group card. */
    public static String I2 = "";
    /** Price of the group gift shown on the group page. */
    public static String groupGiftPrice = "";
    /** Price shown for joining the group from the member list. */
    public static String joinGroupPrice = "";

    public RoomPresenter presenter;
    public RoomController roomController = new RoomController();
    public final Map<String, RoomResponse.RoomSeatInfosBean> seatInfos = new LinkedHashMap<>();
    public boolean isMicOpen;
    public boolean isRoomOwner;
    public String roomId;

    private String mode;
    private RoomResponse roomResponse;
    private final List<String> recentChat = new ArrayList<>();
    private TextView titleView;
    private TextView onlineView;
    private TextView systemView;
    private ImageView micView;
    private LinearLayout seatsLayout;
    private boolean active;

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
     * Local microphone state of the room: keeps the engine, the mic icon and isMicOpen in step.
     */
    public class RoomController {
        public void updateMicState(boolean open, boolean muted) {
            isMicOpen = open && !muted;
            if (presenter != null) {
                presenter.setMicEnabled(isMicOpen);
            }
            setMicState(isMicOpen);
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
        micView = (ImageView) findViewById(R.id.iv_room_mic);
        seatsLayout = (LinearLayout) findViewById(R.id.ll_room_seats);
        micView.setOnClickListener(v -> roomController.updateMicState(!isMicOpen, false));
        findViewById(R.id.iv_room_close).setOnClickListener(v -> leaveRoom());

        active = true;
        presenter = new RoomPresenter();
        presenter.attachSeatView(this, mode, roomId, getIntent().getStringExtra("from_source"));
        presenter.updateSeatUser(roomId, getIntent().getStringExtra("slot"), getIntent().getStringExtra("from_source"));
        showLoading();
        presenter.kickFromSeat(mode == null ? "maker" : mode);
        presenter.start();
        UserManager.getInstance().inRoom = true;
    }

    private void leaveRoom() {
        showLoading();
        presenter.onUserLeave("0");
        RoomSession.getInstance().attachRoomView(null, true);
        finish();
    }

    @Override
    public void onBackPressed() {
        leaveRoom();
    }

    @Override
    protected void onDestroy() {
        active = false;
        if (presenter != null) {
            presenter.stopPolling();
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
     * Accepts the seat invitation (the seat gift is paid by the server on acceptance).
     */
    public void sendGift2(BaseResponse response, int position, String roomId, String roomName, int mode) {
        presenter.swapSeat(String.valueOf(position), roomName == null ? "" : roomName);
    }

    // ---- RoomSeatView

    public void setPresenter(RoomSeatContract.RoomSeatPresenter presenter) {
        if (presenter instanceof RoomPresenter) {
            this.presenter = (RoomPresenter) presenter;
        }
    }

    public void initViews() {
        hideLoading();
    }

    public void refreshViews() {
        showLoading();
    }

    @Override
    public void updateSeatInfos(Map<String, String> seatInfosJson) {
    }

    @Override
    public void refreshSeatInfo(RefreshSeatInfo bean) {
        hideLoading();
    }

    @Override
    public void firstRemoteVideoDecodedOfUid(int uid) {
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showUserInfo(String directionalPhotoUrl, String directionalNickName) {
    }

    @Override
    public void setMicState(boolean isOn) {
        isMicOpen = isOn;
        if (micView != null) {
            micView.setSelected(isOn);
        }
    }

    @Override
    public void showSeatCount(int seatCount) {
        onlineView.setText(seatCount + "人在线");
    }

    @Override
    public void showGuardList(GuardListResponse guardBean) {
    }

    @Override
    public void showRoomInfo(RoomResponse bean, boolean isFromRefresh) {
        roomResponse = bean;
        hideLoading();
        if (bean == null) {
            return;
        }
        titleView.setText(bean.getRoomName());
        seatInfos.clear();
        if (bean.getRoomSeatInfos() != null) {
            for (RoomResponse.RoomSeatInfosBean seat : bean.getRoomSeatInfos()) {
                seatInfos.put(seat.getSeatid(), seat);
                if (TextUtils.equals(seat.getSeatid(), "0")) {
                    isRoomOwner = TextUtils.equals(seat.getUid(), UserManager.getInstance().getUid());
                }
            }
        }
    }

    @Override
    public void showSystemMessage(String msg) {
        systemView.setText(msg);
        recentChat.add(msg);
        if (recentChat.size() > 20) {
            recentChat.remove(0);
        }
    }

    @Override
    public void showGiftEffect(String msg) {
        showSystemMessage(msg);
    }

    @Override
    public void updateUserStatus(String userId, boolean isOnline) {
    }

    @Override
    public void showEmptyRoom(EmptyRoomBean bean) {
        hideLoading();
        ToastUtil.show("房间已关闭");
        finish();
    }

    @Override
    public void setLightData(QueryLightBean queryLightBean, boolean lightState) {
    }

    /**
     * Puts the video view of a seat into the seat row, replacing what was shown there.
     */
    @Override
    public void showSeatView(View seatView, int seatId) {
        if (seatView == null || seatsLayout == null) {
            return;
        }
        if (seatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) seatView.getParent()).removeView(seatView);
        }
        FrameLayout slot = (FrameLayout) seatsLayout.findViewWithTag("seat_" + seatId);
        if (slot == null) {
            slot = new FrameLayout(this);
            slot.setTag("seat_" + seatId);
            seatsLayout.addView(slot, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        slot.removeAllViews();
        slot.addView(seatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRoomClosed() {
        ToastUtil.show("房间已关闭");
        finish();
    }

    @Override
    public void resetSeatViews() {
        if (seatsLayout != null) {
            seatsLayout.removeAllViews();
        }
    }

    @Override
    public synchronized void dismissDialog() {
        super.dismissDialog();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showKickedNotice(String kickeeName) {
        ToastUtil.show(kickeeName + "被请出了房间");
    }

    @Override
    public void showJoinError(String seatId) {
        ToastUtil.show("上麦失败，请稍后再试");
    }

    @Override
    public void checkSeatId(String seatId) {
    }

    @Override
    public boolean isViewActive() {
        return active;
    }
}
