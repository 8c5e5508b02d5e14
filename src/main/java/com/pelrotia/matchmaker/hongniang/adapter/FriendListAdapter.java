/*
 * Shows friend rows with the avatar, name, age/height/address and online state, and in select mode
 * a radio button on each row for picking friends. Picks are kept in selectedUids, keyed by adapter
 * position and holding the friend's uid. The radio's listener writes to this map and each bind
 * reads it back, so the map, not the view, holds the checked state. setSelectMode shows or hides
 * the radios on all rows, while the getter and setter hand out or replace the live map.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FriendListBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//好友列表的适配器，选择模式下可勾选好友
public class FriendListAdapter extends BaseQuickAdapter<FriendListBean.InfosBean, BaseViewHolder> {


    /**
     * False by default; only setSelectMode changes it.
     */
    private boolean selectMode = false;

    /**
     * The keys are adapter positions, so inserting, removing or reordering items makes the stored
     * picks point at different rows unless the map is rebuilt.
     */
    private Map<Integer, String> selectedUids = new HashMap<>();


    public FriendListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.InfosBean item) {


        // Sex is passed as a string, e.g. 2 becomes "2".
        ImageLoader.loadAvatar(mContext, item.getIconUrl(),
                helper.getView(R.id.iv_avatar), "" + item.getSex());
        helper.setText(R.id.tv_user_name, item.getUserName());

        boolean isKnownRegion = UserFormatUtils.isKnownRegion(item.getAddress());
        if (isKnownRegion) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.getAge(), item.getHeight(), item.getAddress()));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.getAge(), item.getHeight()));
        }

        if (item.getSex() == 2) {
            //女
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else {
            //其他
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        ImageView onlineStatus = helper.getView(R.id.iv_item_sex_sign);
        onlineStatus.setImageResource(UserFormatUtils.onlineStatusIcon("" + item.getStatus()));
        // Status 0, 1 and 2 map to offline, online and recently online; other values set no text
        // here.
        if (item.getStatus() == 0) {
            // 离线
            helper.setText(R.id.tv_online,"离线");
        } else if (item.getStatus() == 1) {
            //在线
            helper.setText(R.id.tv_online,"在线");
        } else if (item.getStatus() == 2) {
            // 不久前在线
            helper.setText(R.id.tv_online,"不久前在线");
        }

        // The radio's id comes from the xintian R class.
        RadioButton radioButton = helper.getView(com.pelrotia.xintian.R.id.radio_select);
        // The previous row's listener is detached before the checked state is restored from the
        // map, so it does not receive the change.
        radioButton.setOnCheckedChangeListener(null);
        // The checked state is restored from the map using this row's current adapter position.
        radioButton.setChecked(selectedUids.containsKey(helper.getAdapterPosition()));

        // The radio is bound and given its listener in both modes; outside select mode it is only
        // hidden.
        if (!selectMode) {
            radioButton.setVisibility(View.GONE);
        } else {
            radioButton.setVisibility(View.VISIBLE);
        }
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores the friend's uid under the current adapter position, e.g.
                // checking row 3 for uid "u9" gives {3: "u9"}, and unchecking removes that key.
                if (isChecked) {
                    selectedUids.put(helper.getAdapterPosition(), item.getUid());
                } else {
                    selectedUids.remove(helper.getAdapterPosition());
                }
            }
        });

    }


    /**
     * Returns the live map, so later checks and unchecks keep changing what the caller holds.
     */
    public Map<Integer, String> getSelectedUids() {
        return selectedUids;
    }

    public boolean isSelectMode() {
        return selectMode;
    }


    /**
     * Replaces the map by reference; rows show the new picks only after their next bind, which
     * this setter does not trigger.
     */
    public void setSelectedUids(Map<Integer, String> selectedUids) {

        this.selectedUids = selectedUids;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // A full rebind is needed so every row picks up the new radio visibility, and each rebind
        // restores the buttons' checked state from the map.
        notifyDataSetChanged();
    }

}
