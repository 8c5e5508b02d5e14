/*
 * Fills each card in the room list from a RoomCenterResponse.Room. The card shows the host avatar
 * in two image views, a shortened host name, the room title and online count, and then either the
 * room's tag text or a corner sign picked from the room mode. Images load through the application
 * context, not the adapter's context, with a default avatar chosen by sex before loading.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.List;

/**
 * 房间列表适配器
 */
public class FriendRoomAdapter extends BaseQuickAdapter<RoomCenterResponse.Room, BaseViewHolder> {

    public FriendRoomAdapter(List<RoomCenterResponse.Room> data) {
        super(R.layout.item_layout_friend_room, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomCenterResponse.Room item) {
        int defaultImg;
        // A userSex of 1 picks the first default avatar. Every other value, including 0 or an
        // unknown code, picks the second.
        if(1 == item.userSex){
            defaultImg = R.drawable.avatar_default_all_nan;
        }else{
            defaultImg = R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadWithPlaceholder(GameApplication.getContext(), item.iconUrl, holder.getView(R.id.iv_men_avatar),defaultImg);
        ImageLoader.loadWithPlaceholder(GameApplication.getContext(), item.iconUrl, holder.getView(R.id.iv_avatar_one),defaultImg);
        // The shortened name is written back into the item, so the data itself changes. "ABCDEFG"
        // becomes "ABCDE...", and a later bind cuts that 8-character string to the same
        // "ABCDE...", so rebinding gives a stable result.
        if(item.userName != null && item.userName.length() > 5){
            item.userName = item.userName.substring(0,5) + "...";
        }
        holder.setText(R.id.tv_avatar_name,item.userName);
        holder.setText(R.id.tv_item_title,item.roomName);
        holder.setText(R.id.tv_online_num, String.valueOf(item.count));
        TextView tv_tag_text = holder.getView(R.id.tv_tag_text);
        // With no tag text, the tag view is hidden and the mode sign is shown. BaseViewHolder's
        // setGone treats its flag as "visible", so true makes the sign appear and false hides it.
        if (TextUtils.isEmpty(item.tagText)) {
            tv_tag_text.setVisibility(View.GONE);
            holder.setGone(R.id.tv_angle_type, true);
            // "superVoice" and "friend" share the voice sign. A mode not listed here sets no
            // image, so the view keeps whatever image its recycled row had.
            if ("superVideo".equals(item.roomMode)) {
                holder.setImageResource(R.id.tv_angle_type, R.drawable.bg_sign_video);
            } else if ("superAuction".equals(item.roomMode)){
                holder.setImageResource(R.id.tv_angle_type, R.drawable.bg_sign_cpdd);
            } else if ("superVoice".equals(item.roomMode)){
                holder.setImageResource(R.id.tv_angle_type, R.drawable.bg_sign_voice);
            } else if ("friend".equals(item.roomMode)){
                holder.setImageResource(R.id.tv_angle_type, R.drawable.bg_sign_voice);
            } else if ("superLove".equals(item.roomMode)){
                holder.setImageResource(R.id.tv_angle_type, R.drawable.bg_sign_love);
            }
        } else {
            tv_tag_text.setText(item.tagText);
            tv_tag_text.setVisibility(View.VISIBLE);
            holder.setGone(R.id.tv_angle_type, false);
        }
    }
}
