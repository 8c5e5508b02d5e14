/*
 * Binds a two-type list for the nearby feed: view type 0 is a user card and view type 1 is a
 * location prompt row, and convert picks the binder from the holder's view type. The user binder
 * fills avatar, name, age, distance, declaration, address and badges. It then switches the card
 * between a voice-room style and a greeting or chat style. Taps on the card, its online icon and
 * its real-person badge go to the registered ListItemClickListener with a header-adjusted data
 * index. A one-shot showTab flag on each item plays a spring slide-in once and is then cleared.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

/**
 * 附近列表
 * - 用户 item
 * - 位置相关 item
 */
public class NearbyListAdapterV2 extends BaseMultiItemQuickAdapter<HomeUserResponse.UserResponse, BaseViewHolder> {

    /**
     * Stays null until setListener is called; each click handler reads it at tap time, so a
     * listener set after binding still receives clicks.
     */
    private ListItemClickListener listener;

    /**
     * The keys 0 and 1 must match the item types the data objects report, or
     * BaseMultiItemQuickAdapter has no layout for them; mContext is set here because the bind code
     * uses it for image loading and resources.
     */
    public NearbyListAdapterV2(Context context, List<HomeUserResponse.UserResponse> data) {
        super(data);
        //用户信息item
        addItemType(0, R.layout.hongniang_home_nearby_list_item_v2);
        //位置 item
        addItemType(1, R.layout.hongniang_home_list_location_item);
        mContext = context;
    }


    /**
     * Springs translationX toward a final position of 0 with a start velocity of 500. Damping 0.3
     * is well below 1, so the view overshoots, oscillates and then settles, which produces the
     * bouncing slide. The view is also tagged with "1" before the spring starts.
     */
    private void playSlideInAnimation(View view) {
        view.setTag("1");

        SpringAnimation springAnimation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0);
        springAnimation.getSpring().setDampingRatio(0.3F);
        springAnimation.getSpring().setStiffness(200.0F);
        springAnimation.setStartVelocity(500);  // 设置初始速度
        springAnimation.start();
    }

    /**
     * Any view type other than 0 or 1 falls to default and binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeUserResponse.UserResponse userResponse) {
        switch (holder.getItemViewType()) {
            case 1:
                bindLocationItem(holder, userResponse);
                break;
            case 0:
                bindUserItem(holder, userResponse);
                break;
            default:
                break;
        }
    }

    /**
     * The tv_location tap is registered as a child click, so it reaches the adapter's item-child
     * click listener and not ListItemClickListener.
     */
    private void bindLocationItem(BaseViewHolder holder, HomeUserResponse.UserResponse userResponse) {
        holder.itemView.setTag(true);
        holder.addOnClickListener(com.pelrotia.xintian.R.id.tv_location);
    }

    /***user item ****/
    private void bindUserItem(BaseViewHolder holder, final HomeUserResponse.UserResponse userResponse) {
        // A userSex of 1 selects the nan placeholder, and any other value selects the nv one.
        int defaultImage = 1 == userResponse.userSex ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext, userResponse.iconUrl, holder.getView(com.pelrotia.xintian.R.id.iv_user_avatar), defaultImage);
        // A name is cut only when its display length is over 5; shorter or empty names are set as
        // they are.
        if (StringUtils.isNotEmpty(userResponse.userName) && StringUtils.getDisplayLength(userResponse.userName) > 5) {
            holder.setText(R.id.tv_user_name, StringUtils.truncate(userResponse.userName, 5.0));
        } else {
            holder.setText(R.id.tv_user_name, userResponse.userName);
        }

        TextView tvAge = holder.getView(R.id.tv_age);
        tvAge.setText(userResponse.age + "岁");

        TextView tvDistance = holder.getView(R.id.tv_distance);
        TextView tvDistanceLine = holder.getView(R.id.tv_distance_line);
        // The distance and its separator are hidden or shown together, so no separator is left
        // alone; a fixed recommendation hides the distance even when one is present.
        if (userResponse.fixRecommend || !StringUtils.isNotEmpty(userResponse.distance)) {
            tvDistance.setVisibility(View.GONE);
            tvDistanceLine.setVisibility(View.GONE);
        } else {
            tvDistance.setText(userResponse.distance);
            tvDistance.setVisibility(View.VISIBLE);
            tvDistanceLine.setVisibility(View.VISIBLE);
        }

        // The declaration row is hidden when the declaration is empty; otherwise it is shown with
        // the text.
        if (StringUtils.isNotEmpty(userResponse.declaration)) {
            holder.setGone(R.id.lin_making_friend, true);
            holder.setText(R.id.tv_user_content, userResponse.declaration);
        } else {
            holder.setGone(R.id.lin_making_friend, false);
        }

        // Clearing showTab after the animation stops later rebinds of the same item, for example
        // while scrolling, from playing the slide again.
        if (userResponse.showTab) {
            playSlideInAnimation(holder.getView(R.id.lin_making_friend));
            userResponse.showTab = false;
        }

        // A fixed recommendation hides the address and its separator; otherwise both are shown
        // with the address text.
        if (userResponse.fixRecommend) {
            holder.setGone(com.pelrotia.xintian.R.id.tv_address, false);
            holder.setGone(R.id.tv_address_line, false);
        } else {
            holder.setGone(com.pelrotia.xintian.R.id.tv_address, true);
            holder.setGone(R.id.tv_address_line, true);
            holder.setText(com.pelrotia.xintian.R.id.tv_address, userResponse.address);
        }

        // Each badge shows only when its field is exactly 1.
        ImageView realPerson = holder.getView(R.id.iv_real_person);
        realPerson.setVisibility(userResponse.realPersonStatus == 1 ? View.VISIBLE : View.GONE);

        holder.getView(R.id.iv_new_user).setVisibility(userResponse.isNewUser == 1 ? View.VISIBLE : View.GONE);

        //响应点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });

        holder.getView(R.id.ll_online_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOnlineIconClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });

        holder.getView(R.id.iv_real_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRealPersonClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });

        // Every view toggled in one branch is set again in the other, so a recycled holder does
        // not keep the previous item's voice-room or greeting state. With a room id, the border
        // shows the room-mode image and the online indicators are hidden. The join button reads
        // "去找他" for userSex 1 and "去找她" for any other value.
        if (RoomStyleBinder.INSTANCE.hasText(userResponse.roomid)) {
            ImageView ivBorder = holder.getView(R.id.iv_border);
            holder.setVisible(R.id.iv_border, true);
            RoomStyleBinder.INSTANCE.setAvatarImage(ivBorder, userResponse.roomMode);

            holder.setGone(R.id.iv_online_green, false);
            holder.setGone(R.id.ll_online_icon, false);
            holder.setGone(R.id.ll_join_room, true);
            holder.setText(R.id.tv_join_room, userResponse.userSex == 1 ? "去找他" : "去找她");
        } else {
            // 如果没有语音房，就显示原先的样式
            holder.setGone(R.id.ll_join_room, false);
            holder.setVisible(R.id.iv_border, false);
            // The green dot shows only when onlineText equals "在线" exactly.
            holder.setGone(R.id.iv_online_green, StringUtils.isEqual("在线", userResponse.onlineText));
            holder.setGone(R.id.ll_online_icon, true);

            // The greeting label depends on the signed-in user's sex, not the listed user's: a
            // male viewer sees "搭讪". A followed user gets the chat icon and "私聊" in #8B72FF
            // instead.
            String text = "打招呼";
            if (UserManager.getInstance().isMale()) {
                text = "搭讪";
            }
            if (userResponse.follow) {
                holder.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_chat);
                holder.setText(R.id.tv_accost, "私聊");
                holder.setTextColor(R.id.tv_accost, Color.parseColor("#8B72FF"));
            } else {
                holder.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_join);
                holder.setText(R.id.tv_accost, text);
                holder.setTextColor(R.id.tv_accost, mContext.getResources().getColor(R.color.home_list_item_say_hi));
            }
        }
    }

    public void setListener(ListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * RecyclerView 的点击事件
     */
    public interface ListItemClickListener {
        /**
         * 在线图标点击
         *
         * @param position item真实位置
         */
        void onOnlineIconClick(int position);

        /**
         * item主体点击
         *
         * @param position item真实位置
         */
        void onItemClick(int position);

        /**
         * 真人认证点击
         *
         * @param position item真实位置
         */
        void onRealPersonClick(int position);

        void onLocationClick(int position);

    }
}
