/*
 * Fills item_mic_list rows for a guard ranking with the avatar, a rank number, an
 * age/height/region line, the cost shown as a sweetness value, a sex icon, a level badge and the
 * name. The rank shown is the holder's position, and the first three positions get their own
 * colours. The name is shortened only when the level badge is visible, so the badge call has to
 * run before the name is set.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.graphics.Color;
import android.view.View;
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

//家族守护列表
public class FamilyGuardAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    public FamilyGuardAdapter(ArrayList<GuardListResponse.Infos> data) {
        super(R.layout.item_mic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {
        int iconDefault = "1".equals(item.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView(R.id.iv_avatar), iconDefault);


        // The rank text is the holder position as is, not position plus one.
        helper.setText(R.id.tv_rank_numer, "" + helper.getPosition());
        // Positions 1, 2 and 3 each get their own colour and all others share a fourth; every
        // branch sets a colour, so recycled rows don't keep an old top-three colour.
        if (helper.getPosition() == 1) {
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#ffd234"));
        } else if (helper.getPosition() == 2) {
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#cccccc"));
        } else if (helper.getPosition() == 3) {
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#ffa35a"));
        }else {
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#aaaaaa"));
        }

        //设置年龄、身高、城市
        String city = item.city.equals(item.province) ? item.city : item.province + item.city;
        boolean isKnownRegion = UserFormatUtils.isKnownRegion(city);
        if (isKnownRegion) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, city));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }

        // The cost goes through StringUtils.formatNumber before the unit text is added.
        helper.setText(R.id.tv_loving_value, StringUtils.formatNumber(item.cost) + "甜蜜值");

        if ("2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }
        ImageView levelIcon = helper.getView(R.id.tv_hongniang_name);
        LevelIcons.Companion.setLevelBadgeByStringSex(item.sex, item.makerLv, levelIcon);

        //显示等级图标时，名字超过6个字截断
        String name = item.name;
        // Visibility is read after LevelIcons has run, e.g. an 8-character name with the badge
        // visible becomes its first 6 characters plus "...", and without the badge it is shown
        // whole.
        if (levelIcon.getVisibility()==View.VISIBLE && name.length() > 6) {
            name = name.substring(0, 6) + "..." ;
        }

        helper.setText(R.id.tv_user_name, name);

    }
}
