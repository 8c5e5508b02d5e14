package com.pelrotia.matchmaker.hongniang.activity.sweetroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChatItemTagBean;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.room.seat.contract.RoomChatContract;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.Map;

/**
 * 甜蜜约会房：两人语音约会，显示双方座位、倒计时与话题；由 IRoomSweetPresenter 进出房间。
 * Started by CommonRoomActivity with the sweet room id once the normal room closes.
 */
public class SweetRoomActivity extends GameBaseActivity implements RoomChatContract.RoomChatView {

    private RoomChatContract.RoomChatPresenter presenter;
    private String roomId;
    private RoomResponse.RoomSeatInfosBean partnerSeat;
    private boolean leaving;

    private TextView titleView;
    private TextView countdownView;
    private TextView topicView;
    private TextView voiceStateView;
    private ImageView selfAvatar;
    private ImageView partnerAvatar;
    private TextView selfName;
    private TextView partnerName;

    public static void launch(Activity activity, String roomId) {
        if (activity == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent = new Intent(activity, SweetRoomActivity.class);
        intent.putExtra("roomId", roomId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweet_room);
        roomId = getIntent().getStringExtra("roomId");
        titleView = (TextView) findViewById(R.id.tv_sweet_room_title);
        countdownView = (TextView) findViewById(R.id.tv_sweet_room_countdown);
        topicView = (TextView) findViewById(R.id.tv_sweet_room_topic);
        voiceStateView = (TextView) findViewById(R.id.tv_sweet_room_voice_state);
        selfAvatar = (ImageView) findViewById(R.id.iv_sweet_room_self);
        partnerAvatar = (ImageView) findViewById(R.id.iv_sweet_room_partner);
        selfName = (TextView) findViewById(R.id.tv_sweet_room_self_name);
        partnerName = (TextView) findViewById(R.id.tv_sweet_room_partner_name);
        findViewById(R.id.iv_sweet_room_close).setOnClickListener(v -> leave());
        topicView.setOnClickListener(v -> presenter.loadChatTags());

        setPresenter(new IRoomSweetPresenter(this));
        LoadingDialog.showLoading(this);
        presenter.replyToUser(roomId);
        presenter.start();
    }

    private void leave() {
        leaving = true;
        LoadingDialog.showLoading(this);
        presenter.onUserLeave("0");
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    public void setPresenter(RoomChatContract.RoomChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void initViews() {
        selfName.setText(UserManager.getInstance().getUserName());
        ImageLoader.loadAvatar(this, UserManager.getInstance().getAvatar(), selfAvatar, UserManager.getInstance().getSex());
    }

    public void refreshViews() {
        countdownView.setText("");
        topicView.setText("换个话题");
    }

    @Override
    public void setChatEnabled(boolean enabled) {
        voiceStateView.setText(enabled ? "对方已闭麦" : "");
    }

    /**
     * Called when joining fails or after leaving without a summary: the room is over.
     */
    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
        if (leaving) {
            finish();
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void showChatTag(ChatItemTagBean tagBean) {
        if (tagBean != null) {
            topicView.setText(tagBean.toString());
        }
    }

    /**
     * The room was left: shows the date summary (money, points, duration) and closes.
     */
    @Override
    public void showChatMessage(String giftMoney, String giftIntegral, String timeInterval) {
        LoadingDialog.dismissLoading();
        String name = partnerSeat == null ? "" : partnerSeat.getName();
        String avatar = partnerSeat == null ? "" : partnerSeat.getAvatar();
        String sex = partnerSeat == null ? "" : partnerSeat.getSex();
        SweetRoomEndActivity.start(this, name, avatar, sex, giftMoney, giftIntegral, timeInterval);
        finish();
    }

    @Override
    public void showRoomInfo(RoomResponse data) {
        LoadingDialog.dismissLoading();
        if (data != null && !TextUtils.isEmpty(data.getRoomName())) {
            titleView.setText(data.getRoomName());
        }
    }

    @Override
    public void showSeatInfos(Map<String, ? extends RoomResponse.RoomSeatInfosBean> seatInfos) {
        String selfUid = UserManager.getInstance().getUid();
        for (RoomResponse.RoomSeatInfosBean seat : seatInfos.values()) {
            if (seat == null || TextUtils.isEmpty(seat.getUid()) || TextUtils.equals(seat.getUid(), selfUid)) {
                continue;
            }
            partnerSeat = seat;
            partnerName.setText(seat.getName());
            ImageLoader.loadAvatar(this, seat.getAvatar(), partnerAvatar, seat.getSex());
        }
    }

    @Override
    public void setRouletteEnabled(boolean enabled) {
        topicView.setEnabled(enabled);
    }

    @Override
    public void showCountdown(long leftTime) {
        long seconds = Math.max(0, leftTime);
        countdownView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }
}
