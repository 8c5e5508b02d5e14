/*
 * Binds home-list user cards: avatar with a placeholder chosen by sex, truncated name, address,
 * age, declaration and badges. A user in a room gets a join button and an avatar frame; otherwise
 * the card shows online and greeting controls. Taps on the card, the online icon and the
 * real-person badge are forwarded to an OnItemActionListener as data indices. A one-shot showTab
 * flag on the item makes the declaration row spring sideways, and the flag is then cleared so the
 * animation plays only once.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class ProvinceListAdapter extends BaseQuickAdapter<HomeUserResponse.UserResponse, BaseViewHolder> {

    private OnItemActionListener listener;

    public ProvinceListAdapter(Context mContext, List<HomeUserResponse.UserResponse> list) {
        super(R.layout.hongniang_home_province_list_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUserResponse.UserResponse item) {
        // userSex 1 picks the male placeholder; any other value, including an unset one, gets the
        // female placeholder.
        int avatar = 1 == item.userSex ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext, item.iconUrl, holder.getView(com.pelrotia.xintian.R.id.iv_user_avatar), avatar);

        // Names wider than 5.0 by StringUtils.getWidth are cut to that width. Shorter or empty
        // names are shown as they are.
        if (StringUtils.isNotEmpty(item.userName) && StringUtils.getWidth(item.userName) > 5.0) {
            holder.setText(R.id.tv_user_name, StringUtils.truncate(item.userName, 5.0));
        } else {
            holder.setText(R.id.tv_user_name, item.userName);
        }

        TextView address = holder.getView(com.pelrotia.xintian.R.id.tv_address);
        TextView viewLine = holder.getView(R.id.tv_address_line);
        // The address and its divider line are hidden together when the user is a fixed
        // recommendation or has no address.
        if (!item.fixRecommend && StringUtils.isNotEmpty(item.address)) {

            address.setText(item.address);
            address.setVisibility(View.VISIBLE);

            viewLine.setVisibility(View.VISIBLE);
        } else {
            address.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        TextView tv_age = holder.getView(R.id.tv_age);
        tv_age.setText(item.age + "岁");

        if (StringUtils.isNotEmpty(item.declaration)) {
            // BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone. So
            // the declaration row shows only when there is text.
            holder.setGone(R.id.lin_making_friend, true);
            holder.setText(R.id.tv_user_content, item.declaration);
        } else {
            holder.setGone(R.id.lin_making_friend, false);
        }

        // Clearing showTab on the data object stops the animation from replaying when the holder
        // is rebound on scroll.
        if (item.showTab) {
            startSpringAnimation(holder.getView(R.id.lin_making_friend));
            item.showTab = false;
        }

        holder.getView(R.id.iv_real_person).setVisibility(item.realPersonStatus == 1 ? View.VISIBLE : View.GONE);

        holder.getView(R.id.iv_new_user).setVisibility(item.isNewUser == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The layout position counts header views, so subtracting getHeaderLayoutCount
                    // gives the index into the data list. For example, with one header, the first
                    // user at layout position 1 reports 0.
                    listener.onItemClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.getView(R.id.ll_online_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOnlineIconClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        holder.getView(R.id.iv_real_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRealPersonClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });

        // Users in a room get a frame chosen by roomMode and the join button, with the online dot
        // and icon hidden. In the other branch, setVisible(false) makes the frame invisible rather
        // than gone.
        if (RoomStyleBinder.INSTANCE.hasText(item.roomid)) {
            ImageView view = holder.getView(R.id.iv_border);
            holder.setVisible(R.id.iv_border, true);
            RoomStyleBinder.INSTANCE.setAvatarImage(view, item.roomMode);

            holder.setGone(R.id.iv_online_green, false);
            holder.setGone(R.id.ll_online_icon, false);

            holder.setGone(R.id.ll_join_room, true);
            // The button text follows the listed user's sex, with 1 choosing the first wording.
            holder.setText(R.id.tv_join_room, item.userSex == 1 ? "去找他" : "去找她");
        } else {
            holder.setGone(R.id.ll_join_room, false);
            holder.setVisible(R.id.iv_border, false);

            // The green dot shows only when onlineText matches the online literal.
            holder.setGone(R.id.iv_online_green, StringUtils.matches("在线", item.onlineText));
            holder.setGone(R.id.ll_online_icon, true);


            String sayHello;
            // The greeting wording depends on the signed-in user's sex, not on the listed user's.
            if (UserManager.getInstance().isMale()) {
                sayHello = "搭讪";
            } else {
                sayHello = "打招呼";
            }

            // Followed users get the chat icon, the chat label and a fixed purple. Others get the
            // greeting label in the theme colour.
            if (item.follow) {
                holder.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_chat);
                holder.setText(R.id.tv_accost, "私聊");
                holder.setTextColor(R.id.tv_accost, Color.parseColor("#8B72FF"));
            } else {
                holder.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_join);
                holder.setText(R.id.tv_accost, sayHello);
                holder.setTextColor(R.id.tv_accost, mContext.getResources().getColor(R.color.home_list_item_say_hi));
            }

        }
    }

    private void startSpringAnimation(View view) {
        view.setTag("1");
        // A spring toward translationX 0 with a start velocity of 500 px/s pushes the row
        // sideways. Damping 0.3 with low stiffness makes it overshoot and settle with visible
        // bounces.
        SpringAnimation springAnimationX = new SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0);
        SpringForce spring = springAnimationX.getSpring();
        spring.setDampingRatio(0.3f);
        spring.setStiffness(SpringForce.STIFFNESS_LOW);

        springAnimationX.setStartVelocity(500f);
        springAnimationX.start();
    }


    /**
     * Every position passed to these methods is a data index with headers already subtracted.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onRealPersonClick(int position);

        void onAccostClick(int position);

        void onOnlineIconClick(int position);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
