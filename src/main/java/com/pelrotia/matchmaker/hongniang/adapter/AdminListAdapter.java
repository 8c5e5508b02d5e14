/*
 * Binds each managed-room entry to an item_admin_room row showing the avatar with a sex-based
 * placeholder, the name, an owner label and an optional shade overlay. The showShade flag is fixed
 * at construction and decides whether the shade can appear at all.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean;

import java.util.ArrayList;

/**
 * @Description 我管理的房间
 * <p>
 */
public class AdminListAdapter extends BaseQuickAdapter<RoomAdminManageBean.ManageRoomListBean, BaseViewHolder> {
    private boolean showShade;

    public AdminListAdapter(ArrayList<RoomAdminManageBean.ManageRoomListBean> data,boolean showShade) {
        super(R.layout.item_admin_room, data);
        this.showShade = showShade;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAdminManageBean.ManageRoomListBean item) {

        // Only sex "1" picks the first placeholder; any other value, null included, falls through
        // to the second.
        int iconDefault = "1".equals(item.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView(R.id.iv_avatar), iconDefault);

        helper.setText(R.id.tv_user_name, item.name);

        // setGone(id, true) makes the view visible, so the owner label shows only when
        // manageStatus is 2.
        helper.setGone(R.id.tv_room_owner, 2 == item.manageStatus);

        // Both branches set the shade's visibility, so a recycled row never keeps the shade state
        // from an earlier bind.
        if(showShade){
            // With shading on, a room whose status is 0 gets the overlay and any other status
            // hides it.
            helper.setGone(R.id.iv_shade, 0 == item.status);
        }else {
            helper.setGone(R.id.iv_shade,false);
        }

    }
}
