/*
 * Shows a dialog asking the user to upload an avatar, with a default picture chosen by the sex
 * passed in the arguments. Building the views also reports the popup to the server, ignoring the
 * result. The back key is swallowed, the close icon dismisses, and the enter button opens
 * UserAvatarActivity, logs a stat and dismisses.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.xintian.R;

/**
 * 上传头像弹窗
 */
public class UpAvatarDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    private View enterAvatarView;
    private View closeView;

    /**
     * Only the sex is stored in the arguments.
     */
    public static UpAvatarDialogFragment newInstance(Activity activity, int usersex) {
        UpAvatarDialogFragment dialogFragment = new UpAvatarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userSex", usersex);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        closeView.setOnClickListener(this);
        enterAvatarView.setOnClickListener(this);

        // Returning true for KEYCODE_BACK consumes both its down and up events, so the back key
        // cannot close the dialog; other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,   KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    public void initViews(View rootView) {
        closeView = rootView.findViewById(R.id.iv_dialog_close);
        enterAvatarView = rootView.findViewById(com.pelrotia.matchmaker.R.id.tv_enter_avatar);

        ImageView avatarView = rootView.findViewById(com.pelrotia.matchmaker.R.id.iv_avatar_for_dialog);

        // The panel reports to onClick but matches no branch, so taps on it do nothing.
        rootView.findViewById(R.id.ll_dialog_root).setOnClickListener(this);
        int usersex = getArguments().getInt("userSex", 0);
        // 1 picks dialog_avatar_nan_defalut; any other value, including the default 0 when the key
        // is missing, picks dialog_avatar_nv_defalut.
        if (1 == usersex) {
            avatarView.setImageResource(com.pelrotia.matchmaker.R.drawable.dialog_avatar_nan_defalut);
        } else {
            avatarView.setImageResource(com.pelrotia.matchmaker.R.drawable.dialog_avatar_nv_defalut);
        }
        //updateSystemPop
       ApiHelper.getApiService().updateSystemPop("updateSystemPop", "1").compose(ResponseTransformer.handleResult())
               .compose(TheadHelper.applySchedulers()).subscribe(response -> {

       },throwable -> {});

    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_up_avatar_dialog, null);
    }


    @Override
    public void onClick(View v) {
        if (v == enterAvatarView) {
            // When FastClickChecker.tryPass returns true, the tap is dropped before the page opens
            // or the stat is logged.
            if (FastClickChecker.tryPass()) return;
            Intent intent = new Intent(getContext(), UserAvatarActivity.class);
            startActivity(intent);
            StatUtil.logClickWithSource("wszl005", "from_nltc");
            dismiss();
        } else if (v == closeView) {
            dismiss();
        }

    }

}
