package com.pelrotia.matchmaker.hongniang.activity.sweetroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity;
import com.pelrotia.matchmaker.databinding.SweetRoomEndBinding;

/**
 * 甜蜜约会结束页：约会对象、时长与收益（来自房间退出时的 sweetModelExit）。
 */
public class SweetRoomEndActivity extends BaseMVVMActivity<SweetRoomEndBinding, SweetRoomEndViewModel> {

    public static void start(Activity activity, String name, String avatar, String sex,
                             String giftMoney, String giftIntegral, String timeInterval) {
        Intent intent = new Intent(activity, SweetRoomEndActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("sex", sex);
        intent.putExtra("datingGiftMoney", giftMoney);
        intent.putExtra("datingGiftMoneyIntegral", giftIntegral);
        intent.putExtra("datingTimeInterval", timeInterval);
        activity.startActivity(intent);
    }

    /** Click handler bound to the close button of the layout. */
    public class ClickProxy {
        public void onClick() {
            finish();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_room_sweet_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        getViewModel().setSummary(intent.getStringExtra("name"), intent.getStringExtra("avatar"),
                intent.getStringExtra("sex"), intent.getStringExtra("datingGiftMoney"),
                intent.getStringExtra("datingGiftMoneyIntegral"), intent.getStringExtra("datingTimeInterval"));
        getBinding().setViewModel(getViewModel());
        getBinding().setEndData(new ClickProxy());
    }
}
