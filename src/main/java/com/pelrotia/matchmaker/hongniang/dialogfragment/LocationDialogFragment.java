/*
 * Shows a notice dialog that records its display through updateSystemPop and, in its default form,
 * asks for location permission from the main button. An int argument "type" equal to 1 switches
 * the icon and texts to a reply-for-cash variant and sends "6" instead of "3". newInstance sets no
 * arguments, so instances made through it always use the default. initViews assigns the two
 * buttons that bindListeners then wires, and back presses are consumed so they do not close the
 * dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.LocationPermissionHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.xintian.R;

public class LocationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private TextView enterRoomButton;

    public static LocationDialogFragment newInstance() {
        return new LocationDialogFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_location_dialog, null);
    }

    private void openSystemSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(this);
        enterRoomButton.setOnClickListener(this);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_dialog_close);
        enterRoomButton = view.findViewById(R.id.tv_enter_room);

        TextView tvTitle = view.findViewById(com.pelrotia.matchmaker.R.id.tv_notice_title);
        TextView tvContent = view.findViewById(com.pelrotia.matchmaker.R.id.tv_notice_content);
        ImageView ivIcon = view.findViewById(com.pelrotia.matchmaker.R.id.iv_avatar_recomment);
        // "3" stays when arguments are absent, as with newInstance, or when type is anything but
        // 1.
        String type = "3";
        if (getArguments() != null && getArguments().getInt("type") == 1) {
            type = "6";
            ivIcon.setImageResource(com.pelrotia.matchmaker.R.drawable.bg_red_pakage);
            tvTitle.setText("回复消息得现金");
            tvContent.setText("官方助力找对象");
            enterRoomButton.setText("立即回复");
        }
        // The root becomes clickable, but onClick matches neither button for it, so taps on the
        // root do nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);
        // The report is sent on every initViews call, and both its result and its error are
        // ignored.
        ApiHelper.getApiService()
                .updateSystemPop("updateSystemPop", type)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response ->{

                }, error -> {

                });
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
           dismiss();
        } else if (view == enterRoomButton) {
            // When ClickThrottle.tryPass() returns true the click is dropped and the dialog stays
            // open.
            if (ClickThrottle.tryPass()) {
                return;
            }
            // The permission request and the tanceng002 log happen only in the default variant;
            // the type-1 variant just dismisses.
            if (getArguments() == null || getArguments().getInt("type") != 1) {
                LocationPermissionHelper.requestLocationPermission(getActivity());
                EventLogger.logSimpleClick("tanceng002");
            }
            dismiss();
        }
    }
}
