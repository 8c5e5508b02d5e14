/*
 * Binds each member row of the group member dialog from a GuardListResponse.Infos, where sex is a
 * string code. Each row shows an avatar, a name, the declaration, an age and height line with a
 * location built from province and city, a sex sign, and a level badge. LevelIcons draws the badge
 * from the sex and makerLv.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;

/**
 * 闺蜜团成员列表弹窗adapter
 */
public class GroupMemberDialogAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    public GroupMemberDialogAdapter(ArrayList<GuardListResponse.Infos> data) {
        super(R.layout.item_group_member_dialog_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {
        int sexIcon;
        // Sex is compared as the string "1", so a null or any other code gets the second default
        // avatar.
        if("1".equals(item.sex)){
            sexIcon = R.drawable.avatar_default_all_nan;
        }else{
            sexIcon = R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView(R.id.iv_avatar),sexIcon);
        helper.setText(R.id.tv_user_name, item.name);

        // An empty declaration sets an empty text instead of skipping the call. This way a
        // recycled row never keeps the previous member's declaration.
        if(StringUtils.isNotEmpty(item.declaration)){
            helper.setText(R.id.tv_user_xuanyan, item.declaration);
        }else{
            helper.setText(R.id.tv_user_xuanyan, "");
        }

        String location = "";
        // When city equals province, the name is shown once. Otherwise the two are joined with no
        // separator, so province "A" and city "B" give "AB".
        if(StringUtils.isNotEmpty(item.city) && item.city.equals(item.province)){
            location = item.city;
        }else{
            location = item.province + item.city;
        }
        // The combined location is shown only when UserFormatUtils accepts it as a known region.
        // Otherwise only age and height are shown.
        if (UserFormatUtils.isKnownRegion(location)) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, location ));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }

        if("2".equals(item.sex)){
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        }else{
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        //--------等级图标渲染
        ImageView v = helper.getView(R.id.tv_hongniang_name);
        // The badge image is picked from both the string sex and makerLv and set on the image view
        // fetched just above.
        LevelIcons.Companion.setLevelBadgeByStringSex(item.sex,item.makerLv, v);
    }
}
