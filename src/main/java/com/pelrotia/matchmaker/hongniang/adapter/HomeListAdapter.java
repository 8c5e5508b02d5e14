/*
 * Binds home-page user cards and reports taps to an OnItemActionListener. convert fills the
 * avatar, a trimmed name, and the optional height and profession. It then sets the age, the
 * declaration area, the verification and new-user badges, and one of two layouts chosen by whether
 * the user has a room id. When an item's showTab flag is set, a spring animation plays on the
 * declaration area and the flag is cleared, so it runs once per item. The click handlers turn the
 * clicked layout position into a data index by subtracting the header count.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeUserResponse.UserResponse, BaseViewHolder> {
    /**
     * Null until setListener is called. Each click handler checks it for null at click time.
     */
    private OnItemActionListener listener;

    public HomeListAdapter(Context mContext, List<HomeUserResponse.UserResponse> datas) {
        super(R.layout.hongniang_home_list_item);
        // Assigning the superclass's mContext lets convert use the caller's context for image
        // loads and the color lookup.
        this.mContext = mContext;
    }

    /**
     * Animates translationX toward 0 from its current value, starting at 500 px per second. A
     * damping ratio of 0.3 is below 1, so the view overshoots and bounces before settling. A
     * stiffness of 200 sets how quickly it swings back.
     */
    private void animateSpring(View view) {
        view.setTag("1");
        SpringAnimation springAnimation = new SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0f);
        springAnimation.getSpring().setDampingRatio(0.3f);
        springAnimation.getSpring().setStiffness(200f);
        springAnimation.setStartVelocity(500f);
        springAnimation.start();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserResponse.UserResponse item) {
        int defaultImg;
        // A userSex of 1 picks the first default avatar. Any other value picks the second.
        if (1 == item.userSex){
            defaultImg = R.drawable.avatar_default_all_nan;
        } else {
            defaultImg = R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadWithPlaceholder(mContext, item.iconUrl, helper.getView(com.pelrotia.xintian.R.id.iv_user_avatar), defaultImg);

        if (StringUtils.isNotEmpty(item.userName)){
            // Length is measured and cut by StringUtils' own rules, not String.length. A name over
            // 5 by that measure is cut to 5.
            if (StringUtils.getTextLength(item.userName) > 5){//最多5个字符
                helper.setText(R.id.tv_user_name, StringUtils.cutText(item.userName, 5));
            } else {
                helper.setText(R.id.tv_user_name, item.userName);
            }
        }else {
            // An empty or null name is passed through unchanged, so the text view is cleared.
            helper.setText(R.id.tv_user_name, item.userName);
        }

        TextView tv_user_height = helper.getView(R.id.tv_user_height);
        TextView tv_user_height_line = helper.getView(R.id.tv_user_height_line);
        // The height and its separator line are shown or hidden together, so no stray separator
        // appears. A height of 170 shows as 170cm.
        if (StringUtils.isNotEmpty(item.height)){
            tv_user_height.setText(item.height + "cm");
            tv_user_height.setVisibility(View.VISIBLE);
            tv_user_height_line.setVisibility(View.VISIBLE);
        } else {
            tv_user_height.setVisibility(View.GONE);
            tv_user_height_line.setVisibility(View.GONE);
        }

        TextView tv_profession = helper.getView(R.id.tv_profession);
        TextView tv_profession_line = helper.getView(R.id.tv_profession_line);
        if (StringUtils.isNotEmpty(item.profession)) {
            // A profession like "X~Y" shows only "Y". A value without "~" shows whole.
            String[] arr = item.profession.split("~");
            String profession;
            if (arr != null && arr.length > 1) {
                profession = arr[1];
            } else {
                profession = item.profession;
            }

            // The check runs after the split, so "X~无" also hides the profession and its
            // separator.
            if (TextUtils.equals("无", profession)) {
                tv_profession.setVisibility(View.GONE);
                tv_profession_line.setVisibility(View.GONE);
            } else {
                tv_profession.setText(profession);
                tv_profession.setVisibility(View.VISIBLE);
                tv_profession_line.setVisibility(View.VISIBLE);
            }
        } else {
            tv_profession.setVisibility(View.GONE);
            tv_profession_line.setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_age)).setText(item.age + "岁");

        // setGone with true shows the declaration area, and false hides it when the declaration is
        // empty.
        if (StringUtils.isNotEmpty(item.declaration)) {
            helper.setGone(R.id.lin_making_friend, true);
            helper.setText(R.id.tv_user_content, item.declaration);
        } else {
            helper.setGone(R.id.lin_making_friend, false);
        }

        // The flag is cleared on the item itself, so a later rebind of the same item does not
        // animate again.
        if (item.showTab) {
            animateSpring(helper.getView(R.id.lin_making_friend));
            item.showTab = false;
        }

        ((ImageView) helper.getView(R.id.iv_real_person)).setVisibility(item.realPersonStatus == 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_new_user).setVisibility(item.isNewUser == 1 ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind and read the position when tapped. With one
        // header, a tap at layout position 3 reports data index 2, which stays correct after rows
        // move.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });

        // Online-icon taps use the same header-adjusted index as row taps.
        helper.getView(R.id.ll_online_icon).setOnClickListener(v ->{
            if (listener != null) {
                listener.onOnlineIconClick(helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        helper.getView(R.id.iv_real_person).setOnClickListener(v -> {
            if(listener != null){
                listener.onRealPersonClick(helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });

        // A room id that RoomStyleBinder counts as text switches the card to the in-room layout.
        // In that layout the join button replaces the online icon.
        if(RoomStyleBinder.INSTANCE.hasText(item.roomid)){
            //在房间中
            helper.setGone(R.id.svga_user_on_mic, true);
            helper.setVisible(R.id.iv_border, true);
            ImageView iv_border = helper.getView(R.id.iv_border);
            // The border image follows the room mode, so different room types get different avatar
            // frames.
            RoomStyleBinder.INSTANCE.setAvatarImage(iv_border, item.roomMode);

            // Both online indicators are hidden because the join button takes their place while
            // the user is in a room.
            helper.setGone(R.id.iv_online_green, false);
            helper.setGone(R.id.ll_online_icon, false);
            helper.setGone(R.id.ll_join_room, true);
            // A userSex of 1 gives 去找他; every other value gives 去找她.
            helper.setText(R.id.tv_join_room, item.userSex == 1?"去找他":"去找她");
        }else{
            //不在房间中
            helper.setGone(R.id.ll_join_room, false);
            // setVisible hides the border but keeps its space, while setGone removes the views
            // entirely.
            helper.setVisible(R.id.iv_border, false);

            helper.setGone(R.id.svga_user_on_mic, false);
            // The green dot appears only when onlineText is exactly 在线.
            helper.setGone(R.id.iv_online_green, StringUtils.isEquals("在线", item.onlineText));
            //他人状态
            helper.setGone(R.id.ll_online_icon, true);
            // The greeting word depends on the current user's sex, not on the listed user's.
            String content = UserManager.getInstance().isMale()?"搭讪":"打招呼";

            // Followed users get the private-chat icon, text and color. Everyone else gets the
            // greeting word with the join icon and a resource color.
            if(item.follow){
                helper.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_chat);
                helper.setText(R.id.tv_accost,"私聊");
                helper.setTextColor(R.id.tv_accost, Color.parseColor("#8B72FF"));

            }else{
                helper.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_join);
                helper.setText(R.id.tv_accost, content);
                helper.setTextColor(R.id.tv_accost,mContext.getResources().getColor(R.color.home_list_item_say_hi));
            }
        }
    }

    /**
     * Every position passed to these callbacks is a data index with header rows already
     * subtracted.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onRealPersonClick(int position);

        void onItemLongClick(int position);

        void onOnlineIconClick(int position);
    }

    /**
     * Handlers read the field when tapped, so a listener set later also applies to rows already
     * bound.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }


}
