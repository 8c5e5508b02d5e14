/*
 * Binds hot-room list rows that all use view type 0 and the item_layout_hot_room layout. convert
 * logs an event for each row it binds and hands the row to bindRoom. bindRoom fills a header
 * avatar from the first member, the room title and member count, a corner tag image, an optional
 * tag text, and up to five small member avatars. Because row views are recycled, bindRoom hides
 * every avatar slot and the name label before showing only the ones the current member list fills.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRoomAdapter extends BaseMultiItemQuickAdapter<RoomCenterResponse.Room, BaseViewHolder> {

    /**
     * Maps item type 0 to the hot-room row layout; it is the only type this adapter registers.
     */
    public HotRoomAdapter(List<RoomCenterResponse.Room> data) {
        super(data);
        addItemType(0, R.layout.item_layout_hot_room);
    }

    /**
     * Fills one row from a Room; the header avatar is only touched when the member list is
     * non-empty.
     */
    private void bindRoom(BaseViewHolder helper, RoomCenterResponse.Room item) {

        //头像
        int defaultRES = R.drawable.avatar_default_all_nan;
        // The header avatar takes the first member: userSex "1" picks the nan default drawable,
        // and every other value, null included, picks the nv one; that drawable is only the
        // placeholder shown until the member's icon loads.
        if (ListUtils.isNotEmpty(item.members)) {
            if (StringUtils.isEqual("1", item.members.get(0).userSex)) {
                defaultRES = R.drawable.avatar_default_all_nan;
            } else {
                defaultRES = R.drawable.avatar_default_all_nv;
            }
            ImageLoader.loadWithPlaceholder(GameApplication.getContext(), item.members.get(0).icon,
                    (ImageView) helper.getView(R.id.iv_men_avatar), defaultRES);
        }
        helper.setText(R.id.tv_item_title, item.roomName);
        // count is shown as plain digits, e.g. 12 becomes "12".
        helper.setText(R.id.tv_online_num, String.valueOf(item.count));
        //角标类型
        if (item.tagUrl != null) {
            ImageLoader.loadStringInto(mContext, item.tagUrl,
                    (ImageView) helper.getView(R.id.tv_angle_type));
        }


        TextView tv_tag_text = helper.getView(R.id.tv_tag_text);
        // An empty or null tagText sets the tag label to GONE, so it leaves no blank gap in the
        // row.
        if (TextUtils.isEmpty(item.tagText)) {
            tv_tag_text.setVisibility(View.GONE);
        } else {
            tv_tag_text.setText(item.tagText);
            tv_tag_text.setVisibility(View.VISIBLE);
        }

        // Resets all five member slots and the name label to GONE so a recycled row that showed
        // five members keeps no stale slots when the new room has fewer; the checks below turn
        // back on one slot per member present.
        helper.setGone(R.id.iv_avatar_one, false);
        helper.setGone(R.id.iv_avatar_two, false);
        helper.setGone(R.id.iv_avatar_three, false);
        helper.setGone(R.id.iv_avatar_four, false);
        helper.setGone(R.id.iv_avatar_five, false);
        helper.setGone(R.id.tv_avatar_name, false);

        //房间成员头像
        if (ListUtils.isNotEmpty(item.members)) {
            ArrayList<RoomCenterResponse.Member> members = item.members;
            // Slot N is shown only when the list holds at least N members, and members past the
            // fifth are not drawn; for three members, slots one to three show and four and five
            // stay hidden.
            if (members.size() >= 1) {
                helper.setGone(R.id.iv_avatar_one, true);
                RoomCenterResponse.Member avatar1 = members.get(0);
                int defaultAvatar;
                // Unlike the header check, these slots test for "2": that value picks the nv
                // drawable and anything else, null included, picks nan.
                if (StringUtils.isEqual(avatar1.userSex, "2")) {
                    defaultAvatar = R.drawable.avatar_default_all_nv;
                } else {
                    defaultAvatar = R.drawable.avatar_default_all_nan;
                }
                ImageView imageView1 = helper.getView(R.id.iv_avatar_one);
                ImageLoader.loadWithPlaceholder(GameApplication.getContext(), avatar1.icon, imageView1,
                        defaultAvatar);
                // The name label appears only when the room has exactly one member.
                if (members.size() > 1) {
                    helper.setGone(R.id.tv_avatar_name, false);
                } else {
                    helper.setGone(R.id.tv_avatar_name, true);
                    String nickName = avatar1.userName;
                    // Names longer than five characters are cut to five and given "...", e.g.
                    // "abcdefgh" becomes "abcde..."; a null name passes through unchanged.
                    if (nickName != null && nickName.length() > 5) {
                        nickName = nickName.substring(0, 5) + "...";
                    }
                    helper.setText(R.id.tv_avatar_name, nickName);
                }
            }

            if (members.size() >= 2) {
                helper.setGone(R.id.iv_avatar_two, true);
                RoomCenterResponse.Member avatar2 = members.get(1);
                int defaultAvatar;
                if (StringUtils.isEqual(avatar2.userSex, "2")) {
                    defaultAvatar = R.drawable.avatar_default_all_nv;
                } else {
                    defaultAvatar = R.drawable.avatar_default_all_nan;
                }
                ImageView imageView2 = helper.getView(R.id.iv_avatar_two);
                ImageLoader.loadWithPlaceholder(GameApplication.getContext(), avatar2.icon, imageView2,
                        defaultAvatar);
            }
            if (members.size() >= 3) {
                helper.setGone(R.id.iv_avatar_three, true);
                RoomCenterResponse.Member avatar3 = members.get(2);
                int defaultAvatar;
                if (StringUtils.isEqual(avatar3.userSex, "2")) {
                    defaultAvatar = R.drawable.avatar_default_all_nv;
                } else {
                    defaultAvatar = R.drawable.avatar_default_all_nan;
                }
                ImageView imageView3 = helper.getView(R.id.iv_avatar_three);
                ImageLoader.loadWithPlaceholder(GameApplication.getContext(), avatar3.icon, imageView3,
                        defaultAvatar);
            }
            if (members.size() >= 4) {
                helper.setGone(R.id.iv_avatar_four, true);
                RoomCenterResponse.Member avatar4 = members.get(3);
                int defaultAvatar;
                if (StringUtils.isEqual(avatar4.userSex, "2")) {
                    defaultAvatar = R.drawable.avatar_default_all_nv;
                } else {
                    defaultAvatar = R.drawable.avatar_default_all_nan;
                }
                ImageView imageView4 = helper.getView(R.id.iv_avatar_four);
                ImageLoader.loadWithPlaceholder(GameApplication.getContext(), avatar4.icon, imageView4,
                        defaultAvatar);
            }
            if (members.size() >= 5) {
                helper.setGone(R.id.iv_avatar_five, true);
                RoomCenterResponse.Member avatar5 = members.get(4);
                int defaultAvatar;
                if (StringUtils.isEqual(avatar5.userSex, "2")) {
                    defaultAvatar = R.drawable.avatar_default_all_nv;
                } else {
                    defaultAvatar = R.drawable.avatar_default_all_nan;
                }
                ImageView imageView5 = helper.getView(R.id.iv_avatar_five);
                ImageLoader.loadWithPlaceholder(GameApplication.getContext(), avatar5.icon, imageView5,
                        defaultAvatar);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomCenterResponse.Room item) {
        // The event is logged each time a row is bound, so scrolling a row back into view logs it
        // again.
        if (helper.getItemViewType() == 0) {
            EventLogger.logSimpleClick("p_room_hot_roomlist");
            bindRoom(helper, item);
        }
    }
}
