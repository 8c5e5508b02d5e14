/*
 * Binds group member rows for the all-members, by-likes and by-activity lists. Each row shows an
 * avatar, a name, an age and height line with an optional region, a sex sign and a radio button.
 * The selectMode flag, changed through setSelectMode, decides whether the radio buttons appear.
 * The first row never shows one, and each button's checked state comes from the member's
 * checkType.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GroupTabReponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;

import java.util.ArrayList;

/**
 * 全部成员、按喜欢排序、按活跃排序 成员列表显示适配器
 */
public class GroupMemberAdapter extends BaseQuickAdapter<GroupTabReponse.GroupMember, BaseViewHolder> {

    /**
     *  是否显示选择按钮（首项除外）
     */
    private boolean selectMode ;


    public GroupMemberAdapter(ArrayList<GroupTabReponse.GroupMember> data) {
        super(R.layout.item_group_member_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupTabReponse.GroupMember item) {
        int sexIconRes;
        // A sex of 1 picks the first default avatar. Any other value picks the second.
        if(1 == item.sex){
            sexIconRes = R.drawable.avatar_default_all_nan;
        }else{
            sexIconRes = R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadWithPlaceholder(mContext, item.iconUrl, holder.getView(R.id.iv_avatar),sexIconRes);
        holder.setText(R.id.tv_user_name, item.userName);
        if (UserFormatUtils.isKnownRegion(item.address)) {
            // With age 25, height 170 and a recognized region, the text is 25岁·170cm followed by a
            // middle dot and the region. Without a recognized region, the region part is dropped.
            holder.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, item.address ));
        } else {
            holder.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }

        if (2 == item.sex){
            holder.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else {
            holder.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }


        RadioButton radioButton = holder.getView(com.pelrotia.xintian.R.id.radio_select);
        // getPosition is the holder's position in the RecyclerView, so the row at position 0 hides
        // its button even when select mode is on.
        if(holder.getPosition() == 0 || !selectMode){
            radioButton.setVisibility(View.GONE);
        }else{
            radioButton.setVisibility(View.VISIBLE);
        }
        // The checked state is applied even while the button is hidden. Turning select mode on
        // therefore shows each member's stored choice at once.
        radioButton.setChecked(item.checkType);
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    /**
     * notifyDataSetChanged rebinds every row so the button visibility follows the new mode.
     * Without it, only rows bound later would change.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        //更新选择按钮显示的状态
        notifyDataSetChanged();
    }
}
