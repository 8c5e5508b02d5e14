/*
 * A cancellable full-screen dialog for a completed payment, pairing the user's avatar with the
 * partner's under a continuously rotating ray image. The constructor sets the content, then
 * initViews finds the views and builds the animation. bindListeners then attaches handlers to the
 * views initViews found, so reversing the two calls would dereference null fields. Every
 * dismissal, whether by the close icon, the positive button or the back key, runs the dismiss
 * listener, which cancels the rotation. Callers can set a positive listener and reload either
 * avatar after construction.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

public class PaySuccessDialog extends Dialog {
    private CircleImageView leftAvatar;
    private CircleImageView rightAvatar;
    private final Activity activity;
    /**
     * Optional; while it is null, the positive button only dismisses.
     */
    private CommonDialogs2.DialogActionListener positiveListener;
    private TextView positiveButton;
    private View closeView;
    private final String buttonText;
    private final String partnerAvatar;
    /**
     * Kept as a field so the dismiss listener can cancel it.
     */
    private RotateAnimation rayAnimation;

    public PaySuccessDialog(Activity activity, String partnerAvatar, String buttonText) {
        super(activity, R.style.AppTheme_Light_FullScreenDialogAct);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_pay_success_layout);
        setCancelable(true);

        this.activity = activity;
        this.partnerAvatar = partnerAvatar;
        this.buttonText = buttonText;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling ends the repeating rotation once the dialog closes.
                if (rayAnimation != null) {
                    rayAnimation.cancel();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    // Runs before dismiss, so the listener acts while the dialog is still showing.
                    positiveListener.positiveClick();
                }
                dismiss();
            }
        });
    }

    private void initViews() {
        // 左边的头像加载为当前用户的头像，右边的是对方的头像
        leftAvatar = findViewById(R.id.pay_su_left);
        rightAvatar = findViewById(R.id.pay_su_rigth);
        ImageView ray = findViewById(R.id.pay_success_ray);
        positiveButton = findViewById(R.id.pay_success_btn_positive);
        closeView = findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);

        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5F pivots turn the ray around its
        // own centre.
        rayAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        rayAnimation.setDuration(5000L);
        rayAnimation.setFillAfter(true);
        rayAnimation.setInterpolator(new LinearInterpolator());
        // RESTART (1) with INFINITE (-1) repeats a full 0–360 turn every 5,000 ms. The linear
        // interpolator keeps the speed even across each restart.
        rayAnimation.setRepeatMode(1);
        rayAnimation.setRepeatCount(-1);
        // setAnimation attaches the animation without a start time, so it begins on the first
        // frame the ray draws, which happens once the dialog shows.
        ray.setAnimation(rayAnimation);

        // A null text keeps the layout's own label.
        if (buttonText != null) {
            positiveButton.setText(buttonText);
        }
        loadAvatars();
    }

    /**
     * 加载头像
     */
    private void loadAvatars() {

        // For a female user, the user's avatar goes on the right and the partner's on the left;
        // otherwise the sides are swapped.
        if (UserManager.isFemale()) {
            loadRightAvatar(UserManager.getInstance().getPassAvatarUrl());
            // With no partner URL, a bundled drawable stands in, chosen by a second isFemale call.
            if (StringUtils.isNotEmpty(partnerAvatar)) {
                loadLeftAvatar(partnerAvatar);
            } else {
                if (UserManager.isFemale()) {
                    leftAvatar.setImageResource(R.drawable.random_match_avatar_09);
                } else {
                    leftAvatar.setImageResource(R.drawable.random_match_avatar_02);
                }
            }

        } else {
            loadLeftAvatar(UserManager.getInstance().getPassAvatarUrl());
            if (StringUtils.isNotEmpty(partnerAvatar)) {
                loadRightAvatar(partnerAvatar);
            } else {
                if (UserManager.isFemale()) {
                    rightAvatar.setImageResource(R.drawable.random_match_avatar_09);
                } else {
                    rightAvatar.setImageResource(R.drawable.random_match_avatar_02);
                }
            }
        }
    }

    /**
     * 完成按钮的点击事件
     */
    public void setPositiveListener(CommonDialogs2.DialogActionListener positiveListener) {
        this.positiveListener = positiveListener;
    }


    /**
     * Public so callers can replace the avatar after construction; the default placeholder shows
     * until the image loads.
     */
    public void loadLeftAvatar(String url) {
        ImageLoader.loadUrlWithPlaceholder(activity, url, leftAvatar, R.drawable.avatar_default_all_nv);
    }

    public void loadRightAvatar(String url) {
        ImageLoader.loadUrlWithPlaceholder(activity, url, rightAvatar, R.drawable.avatar_default_all_nv);
    }

    @Override
    public void show() {
        super.show();
    }
}
