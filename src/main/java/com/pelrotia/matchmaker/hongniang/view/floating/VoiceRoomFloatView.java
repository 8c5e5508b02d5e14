/*
 * Renders a draggable mini-window for an open room and reopens that room when tapped. The
 * constructor inflates the layout, starts the looping SVGA volume animation and hides the view
 * until the entrance animation begins. The entrance scales the view from 0.2 to full size with an
 * overshoot while it fades in. `onTap` chooses the room activity from the session's current room
 * type, adds the room id and a mode extra, launches it and refreshes the room view. `loadCover`
 * fills the cover image and is called by `RoomFloatManager` after the window is added.
 */
package com.pelrotia.matchmaker.hongniang.view.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.image.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomFloatView extends FloatingDragView {
    private int roomType;

    public VoiceRoomFloatView(Context context) {
        super(context, R.layout.voice_mini_room_floatview);
        coverImage=findViewById(R.id.float_iv_cover);
        svgaView=findViewById(R.id.svg_volumn);
        svgaView.startSVGAAnim("mini_window_voice.svga",-1);
        // Kept hidden until the animation starts, when `prepareShow` shrinks it to match the
        // animator's start values, so it never appears at full size first.
        setVisibility(View.INVISIBLE);
        // No edge snapping, so the window stays where it is dropped.
        setStickyEdge(false);
        startEnterAnimation();
    }


    @Override
    protected void onTap() {
        // The base call runs first and, in single-click mode, stops later drags even if no
        // activity is launched below.
        super.onTap();
        Class targetClass=null;
        // Type 1 opens `FriendRoomActivity` and type 2 opens `FriendVideoRoomActivity`. Types 3 to
        // 6 all open `CommonRoomActivity` and differ only by the mode extra. Any other type
        // launches nothing.
        if (RoomSession.Companion.getInstance().getRoomType()==1){
            targetClass= FriendRoomActivity.class;
        }else if (RoomSession.Companion.getInstance().getRoomType()==2){
            targetClass= FriendVideoRoomActivity.class;
        }else if (RoomSession.Companion.getInstance().getRoomType()==3){
            targetClass= CommonRoomActivity.class;
        }else if (RoomSession.Companion.getInstance().getRoomType()==4){
            targetClass= CommonRoomActivity.class;
        }else if (RoomSession.Companion.getInstance().getRoomType()==5){
            targetClass= CommonRoomActivity.class;
        }else if (RoomSession.Companion.getInstance().getRoomType()==6){
            targetClass= CommonRoomActivity.class;
        }

        if (targetClass==null) return;
        // With a top activity, it is used as the launch context. Otherwise the application context
        // needs FLAG_ACTIVITY_NEW_TASK; both send the same "mode" extra.
        Context context = UserManager.getTopActivity();
        Intent intent = new Intent(context != null ? context : AppUtils.getContext(), targetClass);
        intent.putExtra("room_id", RoomSession.Companion.getInstance().getRoomId());
        if (context == null) {
            context = AppUtils.getContext();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (RoomSession.Companion.getInstance().getRoomType()==3){
            intent.putExtra("mode","superVoice");
        } else if (RoomSession.Companion.getInstance().getRoomType()==4){
            intent.putExtra("mode","superVideo");
        } else if (RoomSession.Companion.getInstance().getRoomType()==5){
            intent.putExtra("mode","superAuction");
        } else if (RoomSession.Companion.getInstance().getRoomType()==6){
            intent.putExtra("mode","superLove");
        }
        // Launches with the chosen context, which is the application context carrying the new-task
        // flag when there is no top activity.
        context.startActivity(intent);

        // Runs after the launch and is skipped when the session has no room view.
        if (RoomSession.Companion.getInstance().getRoomView()!=null){
            RoomSession.Companion.getInstance().getRoomView().refreshRoomDetail(true);
        }
    }



    /**
     * X and Y grow from 0.2 to 1.0 over 500 ms with an overshoot, while alpha goes from 0 to 1.
     * The set plays all three together.
     */
    private void addScaleAnimators(List<Animator> animatorList) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, new float[]{0.2f, 1.0f});
        scaleX.setDuration(500);
        scaleX.setInterpolator(new OvershootInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, new float[]{0.2f, 1.0f});
        scaleY.setDuration(500);
        scaleY.setInterpolator(new OvershootInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, View.ALPHA, new float[]{0.0f, 1.0f});
        scaleX.setDuration(500);
        animatorList.add(scaleX);
        animatorList.add(scaleY);
        animatorList.add(alpha);
    }

    private ImageView coverImage;
    private MomoSVGAImageView svgaView;
    /**
     * Called from the animator's start callback so the view becomes visible at the same scale the
     * animation begins from.
     */
    private void prepareShow() {
        setScaleX(0.2f);
        setScaleY(0.2f);
        setVisibility(View.VISIBLE);
    }

    private void startEnterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                prepareShow();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        List<Animator> animatorList = new ArrayList<>();
        addScaleAnimators(animatorList);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * `RoomFloatManager` passes the session's owner id as `avatar` and its channel name as
     * `roomId`.
     */
    public void loadCover(String avatar, String roomId) {
        ImageLoadHelper.loadImage(AppUtils.getContext(), avatar, coverImage, roomId);
    }

    /**
     * Stores the mode passed to `RoomFloatManager.show`.
     */
    public void setType(int type) {
        this.roomType=type;
    }
}
