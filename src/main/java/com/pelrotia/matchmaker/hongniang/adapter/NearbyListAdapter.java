/*
 * Binds nearby-user rows in hongniang_home_nearby_list_item and forwards taps to an optional
 * OnItemActionListener. Each row shows avatar, shortened name, age, distance, address, a
 * declaration and badges, then switches between two layouts: a join-room button with a room border
 * when the user has a roomid, or an online dot and a chat or greeting action otherwise. A bounce
 * animation on the declaration block is triggered by the item's showTab flag, which convert clears
 * right after starting it.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class NearbyListAdapter extends BaseQuickAdapter<HomeUserResponse.UserResponse, BaseViewHolder> {

    private OnItemActionListener listener;

    /**
     * Stores the context in the base adapter's mContext, which convert uses for image loading and
     * resource colors.
     */
    public NearbyListAdapter(Context mContext, List<HomeUserResponse.UserResponse> userResponses) {
        super(R.layout.hongniang_home_nearby_list_item);
        this.mContext = mContext;
    }

    /**
     * Tags the view "1" and starts a spring on translationX that rests at 0; the 0.3 damping ratio
     * makes the view overshoot and swing back and forth before settling, and stiffness 200 sets
     * how fast it oscillates.
     */
    private void startBounceAnimation(View mAudioAppButton) {
        mAudioAppButton.setTag("1");
        SpringAnimation animX = new SpringAnimation(mAudioAppButton, DynamicAnimation.TRANSLATION_X, 0);

        animX.getSpring().setDampingRatio(0.3f);
        animX.getSpring().setStiffness(200f);

        // 设置起始速度
        animX.setStartVelocity(500f);
        animX.start();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUserResponse.UserResponse userResponse) {
        int defaultRES;
        // userSex 1 picks the nan placeholder; every other value picks nv.
        if (1 == userResponse.userSex) {
            defaultRES = R.drawable.avatar_default_all_nan;
        } else {
            defaultRES = R.drawable.avatar_default_all_nv;
        }
        // The avatar view id comes from the com.pelrotia.xintian R class, not this module's R.
        ImageLoader.loadWithPlaceholder(mContext, userResponse.iconUrl, (ImageView) holder.getView(com.pelrotia.xintian.R.id.iv_user_avatar), defaultRES);
        // A name whose StringUtils.textLength exceeds 5.0 is shortened with
        // StringUtils.limitLength to 5.0.
        if (StringUtils.isNotEmpty(userResponse.userName) && StringUtils.textLength(userResponse.userName) > 5.0) {
            String limitName = StringUtils.limitLength(userResponse.userName, 5.0);
            holder.setText(R.id.tv_user_name, limitName);
        } else {
            holder.setText(R.id.tv_user_name, userResponse.userName);
        }
        TextView tvAge = holder.getView(R.id.tv_age);
        // Age gets a 岁 suffix, e.g. 25 reads "25岁".
        tvAge.setText(userResponse.age + "岁");

        TextView distance = holder.getView(R.id.tv_distance);
        TextView distanceLine = holder.getView(R.id.tv_distance_line);
        // Distance and its separator show only for users not marked fixRecommend who have a
        // non-empty distance; otherwise both are GONE.
        if (!userResponse.fixRecommend && StringUtils.isNotEmpty(userResponse.distance)) {
            distance.setText(userResponse.distance);
            distance.setVisibility(View.VISIBLE);
            distanceLine.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
            distanceLine.setVisibility(View.GONE);
        }

        // An empty declaration removes the whole lin_making_friend block.
        if (StringUtils.isNotEmpty(userResponse.declaration)) {
            holder.setGone(R.id.lin_making_friend, true);
            holder.setText(R.id.tv_user_content, userResponse.declaration);
        } else {
            holder.setGone(R.id.lin_making_friend, false);
        }
        // Clearing showTab on the item after starting the bounce makes it play once per item, even
        // when the row is bound again later.
        if (userResponse.showTab) {
            startBounceAnimation(holder.getView(R.id.lin_making_friend));
            userResponse.showTab = false;
        }
        // fixRecommend users get no address or separator; others show the address text.
        if (userResponse.fixRecommend) {
            holder.setGone(com.pelrotia.xintian.R.id.tv_address, false);
            holder.setGone(R.id.tv_address_line, false);
        } else {
            holder.setGone(com.pelrotia.xintian.R.id.tv_address, true);
            holder.setGone(R.id.tv_address_line, true);
            holder.setText(com.pelrotia.xintian.R.id.tv_address, userResponse.address);
        }
        ImageView iv_real = holder.getView(R.id.iv_real_person);
        iv_real.setVisibility(userResponse.realPersonStatus == 1 ? View.VISIBLE : View.GONE);
        View iv_new_user = holder.getView(R.id.iv_new_user);
        iv_new_user.setVisibility(userResponse.isNewUser == 1 ? View.VISIBLE : View.GONE);
        // Each click handler reads the layout position at tap time and subtracts the header count,
        // so the listener receives the data index; e.g. with one header, layout position 3 reports
        // 2. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.getLayoutPosition()-getHeaderLayoutCount());
                }
            }
        });

        holder.getView(R.id.ll_online_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOnlineIconClick(holder.getLayoutPosition()-getHeaderLayoutCount());
                }
            }
        });

        holder.getView(R.id.iv_real_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRealPersonClick(holder.getLayoutPosition()-getHeaderLayoutCount());
                }
            }
        });

        // A user whose roomid has text per RoomStyleBinder.hasText gets the room border styled by
        // roomMode and the join-room button, and the online dot and online icon are removed.
        if (RoomStyleBinder.INSTANCE.hasText(userResponse.roomid)) {
            ImageView ivBorder = holder.getView(R.id.iv_border);
            holder.setVisible(R.id.iv_border, true);
            RoomStyleBinder.INSTANCE.setAvatarImage(ivBorder, userResponse.roomMode);
            holder.setGone(R.id.iv_online_green, false);
            holder.setGone(R.id.ll_online_icon, false);
            holder.setGone(R.id.ll_join_room, true);

            // userSex 1 picks 去找他 and any other value 去找她.
            holder.setText(R.id.tv_join_room, userResponse.userSex == 1 ? "去找他" : "去找她");

        } else {
            holder.setGone(R.id.ll_join_room, false);
            // setVisible false makes the border INVISIBLE, keeping its space, whereas the other
            // views here are removed with setGone.
            holder.setVisible(R.id.iv_border, false);
            // The green dot shows only when onlineText is exactly 在线.
            boolean isOnline = StringUtils.isEqual("在线", userResponse.onlineText);
            holder.setGone(R.id.iv_online_green, isOnline);
            holder.setGone(R.id.ll_online_icon, true);
            // The greeting word depends on whether the current user from UserManager is male, not
            // on the listed user.
            String accostName = UserManager.getInstance().isMale() ? "搭讪" : "打招呼";
            // Followed users get the chat icon and the 私聊 label in #8B72FF; others get the join
            // icon, the greeting word and the home_list_item_say_hi color.
            if (userResponse.follow) {
                holder.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_chat);
                holder.setText(R.id.tv_accost, "私聊");
                holder.setTextColor(R.id.tv_accost, Color.parseColor("#8B72FF"));
            } else {
                holder.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_join);
                holder.setText(R.id.tv_accost, accostName);
                holder.setTextColor(R.id.tv_accost, mContext.getResources().getColor(R.color.home_list_item_say_hi));
            }
        }
    }

    /**
     * The listener may stay unset; every click handler checks for null before calling it.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives data indices already adjusted for header views.
     */
    public interface OnItemActionListener {
        void onItemClick(int pos);

        void onRealPersonClick(int pos);

        void onAccostClick(int pos);

        void onOnlineIconClick(int pos);

    }
}
