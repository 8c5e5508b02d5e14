/*
 * Shows a mutual-like popup that pairs the session user's avatar with another user's and offers a
 * button that opens a chat with that user. newInstance packs uid, avatar and name into arguments,
 * and initViews reads them back. initData loads both avatars. The first onResume starts two spring
 * animations that slide the heads into place, and a Handler loop that replays an SVGA effect every
 * two seconds. onDestroy clears that loop, and because the back key is consumed, the popup closes
 * through its close or hello button.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;

public class BothLikeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private View closeButton;
    private View sayHelloButton;

    private ImageView homeHeadImage;

    private View userHeadView;
    private ImageView fixedHeadImage;

    private MomoSVGAImageView svgaView;
    private View rootLayout;

    private String uid;
    private String avatarUrl;
    private String userName;
    /**
     * Cleared by the first entrance animation, so later onResume calls, such as after returning
     * from another screen, do not replay it.
     */
    private boolean shouldAnimate = true;
    /**
     * initViews reads these arguments back under the same keys; if the fragment is created any
     * other way, getArguments() is null there.
     */
    public static BothLikeDialogFragment newInstance(String uid, String avatar, String name) {
        BothLikeDialogFragment fragment = new BothLikeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("avatar", avatar);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startEntranceAnimation () {
        shouldAnimate = false;
        float finalPosition = ViewOutlineUtils.dpToPx(56.0F);
        // The third argument is the spring's final position, which is replaced just below by 56
        // dp; the animation starts from the view's current translationX. Stiffness 100 with a
        // damping ratio of 0.4 gives a slow spring that overshoots before it settles.
        SpringAnimation anim =new SpringAnimation(userHeadView,DynamicAnimation.TRANSLATION_X,0F);
        anim.getSpring().setStiffness(100.0F);
        anim.getSpring().setDampingRatio(0.4F);
        anim.getSpring().setFinalPosition(finalPosition);
        anim.setStartVelocity(500);

        // Mirrors the first spring: its 315 dp final position is overridden to -56 dp, so the two
        // translations end 112 dp apart in opposite directions.
        SpringAnimation anim2 =new SpringAnimation(fixedHeadImage,DynamicAnimation.TRANSLATION_X, ViewOutlineUtils.dpToPx(315.0F));
        anim2.getSpring().setStiffness(100.0F);
        anim2.getSpring().setDampingRatio(0.4F);
        anim2.getSpring().setFinalPosition(-finalPosition);
        anim2.setStartVelocity(500);
        anim.start();
        anim2.start();
        // Kicks off the replay loop in messageHandler.
        messageHandler.sendEmptyMessage(0);
    }

    private void playSvgaAnimation() {
        // Skipping while a pass is still running keeps the 2-second loop from restarting an
        // unfinished animation.
        if (!svgaView.isAnimating()) {
            svgaView.startSVGAAnim("both_like.svga", 1);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {

        ImageLoader.loadAvatar(getContext(), AppSessionManager.getInstance().getAvatar(), homeHeadImage, AppSessionManager.getInstance().getSex());

        // The placeholder follows the session user's sex, not the other user's: "2" selects
        // avatar_default_all_nv, and any other value selects avatar_default_all_nan.
        int defalutImage = StringUtils.equals(AppSessionManager.getInstance().getSex(),"2") ? R.drawable.avatar_default_all_nv : R.drawable.avatar_default_all_nan;
        ImageLoader.loadFragmentWithPlaceholder(this, avatarUrl, fixedHeadImage, defalutImage);
    }


    // Replays the SVGA animation every 2 seconds until message 1 stops it
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Dropping any pending replay first keeps a single chain of delayed messages, even
                // if 0 is sent again.
                removeMessages(0);
                playSvgaAnimation();
                sendEmptyMessageDelayed(0, 2000);
            } else if (msg.what == 1) {
                removeMessages(0);
            }
        }
    };

    @Override
    public void bindListeners() {
        // Needs initViews to have run first, since both fields are assigned there.
        closeButton.setOnClickListener(this);
        sayHelloButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initViews(View view) {
        uid = getArguments().getString("uid");
        avatarUrl = getArguments().getString("avatar");
        userName = getArguments().getString("name");
        closeButton = view.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        sayHelloButton = view.findViewById(R.id.tv_say_hello);
        homeHeadImage = view.findViewById(R.id.iv_home_head);
        userHeadView = view.findViewById(R.id.rela_user_head);
        fixedHeadImage = view.findViewById(R.id.ic_fixed_head);

        svgaView = view.findViewById(R.id.iv_xinxin_svga_view);
        ViewOutlineUtils.clipRoundCorners(homeHeadImage, ViewOutlineUtils.dpToPx(50.0F));
        rootLayout = view.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root);
        // Root clicks reach onClick but match neither button, so they have no effect.
        view.findViewById(com.pelrotia.xintian.R.id.ll_dialog_root).setOnClickListener(this);

        // Returning true for KEYCODE_BACK consumes both key-down and key-up, so the back key
        // cannot close the popup.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        EventLogger.logSimpleClick("e_cp_popup");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_both_like, null);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == sayHelloButton) {
            // When tryPass() returns true, the tap is ignored before any logging or navigation.
            if (ClickThrottle.tryPass()) {
                return;
            }
            EventLogger.logSimpleClick("c_cp_popup");
            // Opens the chat with the other user's uid, name and avatar plus fixed source strings,
            // then closes the popup.
            ChatActivity.startChatWithGiftPanel(getActivity(), uid, userName, avatarUrl, "msg", "homeTab", "cp_popup");
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every pending message, including any queued replay, ends the SVGA loop once the
        // fragment is destroyed.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(1);
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAnimate) {
            startEntranceAnimation();
        }
    }
}
