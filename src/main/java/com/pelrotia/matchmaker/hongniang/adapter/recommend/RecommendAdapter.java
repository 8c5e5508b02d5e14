/*
 * Binds a home recommendation list with two row kinds: user cards (type 0) and location rows (type
 * 1), chosen per item by the multi-item base adapter. Each bind also writes a Boolean tag on the
 * row view, true for location rows and false for user cards, which the sticky header decoration
 * reads through its callback to decide what to pin. User cards fill avatar, name, height,
 * profession, age, declaration, badges and a room-or-greeting action, and forward taps to one
 * registered ItemActionListener with data-list positions. Location rows expose their location text
 * as a child click.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class RecommendAdapter extends BaseMultiItemQuickAdapter<HomeUserResponse.UserResponse, BaseViewHolder> {
    /**
     * The single optional receiver for card taps; while it is null, taps are ignored.
     */
    private ItemActionListener clickListener;

    /**
     * Registers one layout per view type; the numbers must match the type each item reports, and
     * type 1 is also the decoration's header type. mContext is set here because image loading and
     * colour lookups in bindUserItem read it.
     */
    public RecommendAdapter(Context context, List<HomeUserResponse.UserResponse> dataList) {
        super(dataList);
        addItemType(0, R.layout.hongniang_home_list_item);
        addItemType(1, R.layout.hongniang_home_list_location_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserResponse.UserResponse item) {
        // Any other view type falls through with nothing bound.
        switch (helper.getItemViewType()) {
            case 0:
                bindUserItem(helper, item);
                break;
            case 1:
                bindLocationItem(helper, item);
                break;
        }
    }

    /**
     * Springs the view's horizontal translation to 0 from wherever it sits, and replaces the
     * view's tag with the string "1".
     */
    private void startSpringAnimation(View targetView) {
        targetView.setTag("1");
        SpringAnimation springAnimationX = createSpringAnimation(targetView, DynamicAnimation.TRANSLATION_X, 0);
        springAnimationX.start();
    }

    /**
     * Damping 0.3 is below 1, so the spring overshoots and oscillates before settling; stiffness
     * 200 sets its speed, and the 500 px/s start velocity kicks the view rightward even when it
     * already sits at 0.
     */
    SpringAnimation createSpringAnimation(View view, DynamicAnimation.ViewProperty property, float finalPosition) {
        SpringAnimation animation = new SpringAnimation(view, property, finalPosition);
        animation.getSpring().setDampingRatio(0.3f);  //阻尼系数
        animation.getSpring().setStiffness(200f);  //劲度
        animation.setStartVelocity(500F);    //开始动画时的速度  像素/每秒
        return animation;
    }

    private void bindLocationItem(BaseViewHolder helper, HomeUserResponse.UserResponse item) {

        // The true tag is what makes this row a sticky header for the decoration.
        helper.itemView.setTag(true);
        // Taps on the location text go to the adapter's item-child click listener, not to
        // ItemActionListener.
        helper.addOnClickListener(com.pelrotia.xintian.R.id.tv_location);
    }

    private void bindUserItem(BaseViewHolder helper, HomeUserResponse.UserResponse item) {
        // False keeps user cards out of the sticky header logic.
        helper.itemView.setTag(false);
        // Sex 1 gets the nan placeholder; any other value gets the nv one.
        int placeHolder = 1 == item.userSex ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadImage(mContext, item.iconUrl, (ImageView) helper.getView(com.pelrotia.xintian.R.id.iv_user_avatar), placeHolder);
        if(StringUtils.isNotEmpty(item.userName)) {
            // Names longer than 5 by getTextLength are shortened with cutString to 5; empty or
            // null names are set as they are, which clears the view.
            if(StringUtils.getTextLength(item.userName) > 5 ) {
                helper.setText(R.id.tv_user_name, StringUtils.cutString(item.userName, 5));
            }else {
                helper.setText(R.id.tv_user_name, item.userName);
            }
        }else  helper.setText(R.id.tv_user_name, item.userName);

        TextView heightTv = helper.getView(R.id.tv_user_height);
        TextView heightLineTv = helper.getView(R.id.tv_user_height_line);

        // Height shows with a cm suffix together with its separator line, or both are removed; for
        // example, "170" becomes "170cm".
        if(StringUtils.isNotEmpty(item.height)) {
            heightTv.setText(item.height + "cm");
            heightTv.setVisibility(View.VISIBLE);
            heightLineTv.setVisibility(View.VISIBLE);
        }else {
            heightTv.setVisibility(View.GONE);
            heightLineTv.setVisibility(View.GONE);
        }

        TextView profession = helper.getView(R.id.tv_profession);
        TextView professionLine = helper.getView(R.id.tv_profession_line);
        if (StringUtils.isNotEmpty(item.profession)) {
            // The part after the first "~" is shown: "A~B" gives "B". A string without "~", or one
            // ending in it such as "A~" (split drops the empty tail), is shown whole.
            String[] professionArray = item.profession.split("~");
            String result;
            if (professionArray != null && professionArray.length > 1) {
                result = professionArray[1];
            } else {
                result =  item.profession;
            }

            // The literal "无" hides the profession and its separator, the same as an empty value.
            if(TextUtils.equals("无", result)) {
                profession.setVisibility(View.GONE);
                professionLine.setVisibility(View.GONE);
            }else {
                profession.setText(result);
                profession.setVisibility(View.VISIBLE);
                professionLine.setVisibility(View.VISIBLE);
            }

        } else {
            profession.setVisibility(View.GONE);
            professionLine.setVisibility(View.GONE);
        }

        TextView ageTv = helper.getView(R.id.tv_age);
        // Age is always set, with the 岁 suffix appended.
        ageTv.setText(item.age + "岁");

        if (StringUtils.isNotEmpty(item.declaration)) {
            // In this library, setGone(id, true) shows the view and false removes it from layout,
            // so the declaration block appears only when there is text.
            helper.setGone(R.id.lin_making_friend, true);
            helper.setText(R.id.tv_user_content, item.declaration);
        } else {
            helper.setGone(R.id.lin_making_friend, false);
        }

        // The spring plays once per item: the flag is cleared on the data object, so later rebinds
        // skip it.
        if(item.showTab) {
            startSpringAnimation(helper.getView(R.id.lin_making_friend));
            item.showTab = false;
        }

        // Each badge shows only when its field equals 1.
        helper.getView(R.id.iv_real_person).setVisibility(1 == item.realPersonStatus ? View.VISIBLE : View.GONE);

        helper.getView(R.id.iv_new_user).setVisibility(1 == item.isNewUser ? View.VISIBLE : View.GONE);

        // Listeners are reattached on every bind. Positions are read at tap time and reduced by
        // the header view count so they index the data list; for example, layout position 3 with
        // one header gives 2.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onItemClick(helper.getLayoutPosition() - getHeaderLayoutCount() );
                }
            }
        });
        helper.getView(R.id.ll_online_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onOnlineIconClick(helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });

        helper.getView(R.id.iv_real_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onRealPersonClick(helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });


        // A non-empty roomid switches the card to in-room mode: the mic animation and styled
        // border are shown, online indicators are hidden, and a join button is labelled by the
        // card user's sex (1 gives 他, otherwise 她).
        if (RoomStyleBinder.INSTANCE.hasText(item.roomid)) {
            helper.setGone(R.id.svga_user_on_mic, true);

            ImageView ivBorder = helper.getView(R.id.iv_border);
            helper.setVisible(R.id.iv_border, true);
            RoomStyleBinder.INSTANCE.setAvatarImage(ivBorder, item.roomMode);
            helper.setGone(R.id.iv_online_green, false);
            helper.setGone(R.id.ll_online_icon, false);
            helper.setGone(R.id.ll_join_room, true);
            //显示语音：这里相当于是有麦位了
            helper.setText(R.id.tv_join_room, item.userSex == 1 ? "去找他" : "去找她");
        } else {
            // Outside a room, the border is made invisible rather than gone, so it keeps its
            // space; the green dot shows only when onlineText equals "在线".
            helper.setGone(R.id.ll_join_room, false);
            helper.setVisible(R.id.iv_border, false);
            helper.setGone(R.id.svga_user_on_mic, false);

            helper.setGone(R.id.iv_online_green, StringUtils.equals("在线", item.onlineText));
            helper.setGone(R.id.ll_online_icon, true);

            // The greeting wording depends on UserManager's current user gender, while follow
            // switches the button to a private-chat icon, label and fixed colour.
            String hi = UserManager.getInstance().isMale() ? "搭讪":"打招呼";
            if(item.follow) {
                helper.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_chat);
                helper.setText(R.id.tv_accost, "私聊");
                helper.setTextColor(R.id.tv_accost, Color.parseColor("#8B72FF"));

            }else {
                helper.setImageResource(R.id.iv_accost, R.drawable.item_home_list_icon_join);
                helper.setText(R.id.tv_accost, hi);
                helper.setTextColor(R.id.tv_accost, mContext.getResources().getColor(R.color.home_list_item_say_hi));
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops tap forwarding.
     */
    public void setClickListener(ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Positions passed here are data-list indices, already offset by header views.
     */
    public interface ItemActionListener {
        void onItemClick(int position);
        void onRealPersonClick(int position);
        void onAvatarClick(int position);
        void onOnlineIconClick(int position);
    }
}
