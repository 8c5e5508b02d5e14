/*
 * Fills item_dialog_manage_admin rows for a room's admin list with the avatar, name, an
 * age·height·region line and a sex icon, then one action button whose presence and label depend on
 * who is looking. The viewer's uid from AppSessionManager is compared with the ownerUid given at
 * construction. The owner sees a "解除管理" button on every row except their own. Any other viewer
 * sees a "放弃管理" button only on their own row. Taps on that button reach the adapter's item-child
 * click listener.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;

public class AdminManageDialogAdapter extends BaseQuickAdapter<RoomAdminManageBean.ManageRoomListBean, BaseViewHolder> {

    private Boolean enabled;

    private String ownerUid;

    private Activity activity;

    public AdminManageDialogAdapter(Activity activity, ArrayList<RoomAdminManageBean.ManageRoomListBean> data, boolean enabled, String ownerUid) {
        super(R.layout.item_dialog_manage_admin, data);
        this.enabled = enabled;
        this.ownerUid = ownerUid;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAdminManageBean.ManageRoomListBean item) {

        int iconDefault = "1".equals(item.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView(R.id.iv_avatar), iconDefault);

        helper.setText(R.id.tv_user_name, item.name);

        // Province and city are merged into one region string: a non-empty city equal to the
        // province is used once, otherwise the two are joined, e.g. province "广东" and city "深圳"
        // give "广东深圳".
        String city = StringUtils.isNotEmpty(item.city)&&item.city.equals(item.province) ? item.city : item.province + item.city;
        // When isKnownRegion returns false the line stops after the height, e.g. "25岁·170cm".
        boolean isKnownRegion = UserFormatUtils.isKnownRegion(city);
        if (isKnownRegion) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, city));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }
        // Only "2" gets the women icon; every other sex value gets the men icon.
        if ("2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        TextView btn = helper.getView(R.id.tv_manage);

        // Viewer is the room owner: the button is shown on every row except the owner's own.
        if (AppSessionManager.getInstance().getUid().equals(ownerUid)) {
            //是否是房主自己
            if (StringUtils.isEqual(ownerUid, item.uid)) {
                //是房主自己，隐藏解除管理按钮
                helper.setGone(R.id.tv_manage, false);
            } else {
                helper.setGone(R.id.tv_manage, true);
                btn.setText("解除管理");
            }
        } else {
            // Viewer is not the owner: the button appears only on the viewer's own row, as a way
            // to give up their own admin role.
            if (StringUtils.isEqual(AppSessionManager.getInstance().getUid(), item.uid)) {
                helper.setGone(R.id.tv_manage, true);
                btn.setText("放弃管理");
            }else {
                helper.setGone(R.id.tv_manage, false);
            }
        }

        // tv_manage becomes a child-click target; the listener receives the view and position, not
        // the label, so it must work out removal versus giving up the same way as above.
        helper.addOnClickListener(R.id.tv_manage);
    }
}
