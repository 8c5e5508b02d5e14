/*
 * Binds room-directory cards. When the room status is 1 or 2 the card shows the current guest's
 * avatar and details; otherwise it shows an empty placeholder. Every card also shows the host's
 * avatar and title, an optional tag and an optional star rating. Images load through the
 * application context, and both the avatar and the data panel get 15dp rounded corners.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.List;

public class RoomCenterAdapter2 extends BaseQuickAdapter<RoomCenterResponse.Room, BaseViewHolder> {

    public RoomCenterAdapter2(List<RoomCenterResponse.Room> data) {
        super(R.layout.item_layout_room, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomCenterResponse.Room item) {

        // The guest placeholder follows userSex and the host placeholder follows ownerSex. Each
        // treats 1 as male and anything else as female.
        int default_avatar = 1 == item.userSex ? R.drawable.room_avatar_deflaut_nan : R.drawable.room_avatar_deflaut_nv;
        int default_avatar2 = 1 == item.ownerSex ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(GameApplication.getContext(), item.iconUrl, holder.getView(R.id.iv_item_avatar), default_avatar);

        ViewOutlineUtils.clipRoundCorners(holder.getView(R.id.iv_item_avatar), ViewOutlineUtils.dpToPx(15.0F));
        ViewOutlineUtils.clipRoundCorners(holder.getView(R.id.ll_have_data_view), ViewOutlineUtils.dpToPx(15.0F));

        ImageLoader.loadWithPlaceholder(GameApplication.getContext(), item.matchIconUrl, holder.getView(R.id.iv_men_avatar), default_avatar2);
        // ownerSex 2 selects the first title prefix and any other value the second. The prefix is
        // joined to matchName by a full-width colon.
        holder.setText(R.id.tv_hongniang_name, (item.ownerSex == 2 ? "红娘" : "月老") + "：" + item.matchName);


        TextView tv_new_matchmaker = holder.getView(R.id.tv_new_matchmaker);
        if (StringUtils.isNotEmpty(item.tagText)) {
            tv_new_matchmaker.setText(item.tagText);
            tv_new_matchmaker.setVisibility(View.VISIBLE);
        } else {
            tv_new_matchmaker.setVisibility(View.GONE);
        }

        // Statuses other than 1 and 2 show the empty placeholder. The detail views are made
        // invisible rather than gone, so the card keeps its size.
        if (item.status != 1 && item.status != 2) {
            holder.setGone(R.id.rl_empty_defalut, true);
            holder.setVisible(R.id.iv_item_avatar, false);
            holder.setVisible(R.id.tv_item_sex_age_ad, false);
            holder.setVisible(R.id.ll_have_data_view, false);
        } else {
            // The text is the age alone by default. For example, age 25 with a known region
            // address gives "25岁 · " followed by the address.
            String text = String.format("%s岁", item.age);
            if (UserFormatUtils.isKnownRegion(item.address)) {
                text = String.format("%s岁 · %s", item.age, item.address);
            }
            holder.setText(R.id.tv_item_sex_age_ad, text);
            // Prefixing an empty string converts userName to a String for setText.
            holder.setText(R.id.tv_item_name, "" + item.userName);

            holder.setGone(R.id.rl_empty_defalut, false);
            holder.setVisible(R.id.iv_item_avatar, true);
            holder.setVisible(R.id.tv_item_sex_age_ad, true);
            holder.setVisible(R.id.ll_have_data_view, true);
        }

        // makerStar is parsed as a float and fed to the rating bar. An empty value hides the bar.
        if (StringUtils.isNotEmpty(item.makerStar)) {
            holder.setGone(R.id.ll_rating_bar, true);
            ((RatingBar) holder.getView(R.id.ll_rating_bar)).setRating(Float.parseFloat(item.makerStar));
        } else {
            holder.setGone(R.id.ll_rating_bar, false);
        }

    }
}
