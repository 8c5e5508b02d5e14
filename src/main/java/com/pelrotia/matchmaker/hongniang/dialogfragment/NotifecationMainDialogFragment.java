/*
 * Shows a guide popup in two variants chosen by the type argument. Type 1 uses a red-packet image
 * with its own title, content and button texts. Any other type plays an SVGA animation picked for
 * the device ROM and sends the action button to a settings page. initViews sets up the variant and
 * sends updateSystemPop, and onClick either closes the popup or leaves for settings. The back key
 * can't close it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.hongniang.permission.rom.RomUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.xintian.R;

import io.reactivex.functions.Consumer;

public class NotifecationMainDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private View closeView;
    private TextView enterRoomView;
    /**
     * Copied from the arguments in initViews. onClick's close branch reads this field, while its
     * action branch reads the arguments again.
     */
    private int type = 0;

    /**
     * Type 1 selects the red-packet variant, and type 0 is the only one whose close button shows a
     * hint toast.
     */
    public static NotifecationMainDialogFragment newInstance(int type) {
        NotifecationMainDialogFragment fragment = new NotifecationMainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    private void openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= 1) {
            Intent notificationSetting = new Intent("android.settings.SETTINGS");
            startActivity(notificationSetting);
        } else if (Build.VERSION.SDK_INT >= 21) {
            Intent notificationSetting = new Intent("android.settings.SETTINGS");
            startActivity(notificationSetting);
        }
    }

    @Override
    public void bindListeners() {
        closeView.setOnClickListener(this);
        enterRoomView.setOnClickListener(this);
        // getDialog() must be non-null here, so bindListeners has to run after the dialog exists.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // swallow the back key so the dialog can't be dismissed with it
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews(View view) {
        closeView = view.findViewById(R.id.iv_dialog_close);
        enterRoomView = view.findViewById(R.id.tv_enter_room);

        TextView tv_notice_title = view.findViewById(com.pelrotia.matchmaker.R.id.tv_notice_title);
        TextView tv_notice_content = view.findViewById(com.pelrotia.matchmaker.R.id.tv_notice_content);
        MomoSVGAImageView iv_avatar_recomment = view.findViewById(com.pelrotia.matchmaker.R.id.iv_avatar_recomment);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Pop type "3" is sent for every type except 1, which sends "6".
        String popType = "3";
        if (getArguments() != null && getArguments().getInt("type") == 1) {
            iv_avatar_recomment.setImageResource(com.pelrotia.matchmaker.R.drawable.bg_red_pakage);
            tv_notice_title.setText("回复消息得现金");
            tv_notice_content.setText("官方助力找对象");
            enterRoomView.setText("立即回复");
            popType = "6";
        }
        // A click listener on the root consumes taps inside the card, but onClick has no branch
        // for the root, so those taps do nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);
        // Fire-and-forget: success and error are both discarded, and the popup shows either way.
        ApiHelper.getApiService().updateSystemPop("updateSystemPop", popType).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object people) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // A missing bundle counts as the animated variant, the same test onClick uses.
        if (getArguments() == null || getArguments().getInt("type") != 1) {
            StatUtil.logSimpleClick("notiguide_open");
            // "xiaomi.svga" is the fallback for any ROM not matched below, and -1 is passed as
            // startSVGAAnim's second argument.
            String animName = "xiaomi.svga";
            //判断华为
            if (RomUtils.INSTANCE.isHuawei()) {
                animName = "huawei.svga";
            } else if (RomUtils.INSTANCE.isOppo()) {
                animName = "oppo.svga";
            } else if (RomUtils.INSTANCE.isVivo()) {
                animName = "vivo.svga";
            }
            iv_avatar_recomment.startSVGAAnim(animName, -1);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_notifaction_dialog, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // Only type 0 shows the hint and logs the stat; with type 2, for example, close just
            // dismisses.
            if (type == 0) {
                ToastUtil.show("您也可以在设置->推送通知开启此设置");
                StatUtil.logSimpleClick("notiguide_click_out");
            }
            dismiss();
        } else if (v == enterRoomView) {
            // When tryPass returns true, the click is dropped and the popup stays open.
            if (ClickThrottle.tryPass()) return;
            if (getArguments() == null || getArguments().getInt("type") != 1) {
                // Opens the app's settings page when that is possible and
                // LocationPermissionHelper.isEnabled reports false, otherwise the general settings
                // page, passing 17 either way. Type 1 skips this and only dismisses.
                if (LocationPermissionHelper.canOpenAppSettings(getActivity()) && !LocationPermissionHelper.isEnabled(getActivity())) {
                    LocationPermissionHelper.openAppSettings(getActivity(), 17);
                } else {
                    LocationPermissionHelper.openSettings(getActivity(), 17);
                }
                StatUtil.logSimpleClick("notiguide_click_go");
            }
            dismiss();
        }
    }
}
