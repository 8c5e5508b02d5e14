/*
 * Binds rows of the guard list and the ranking list from GuardListResponse.Infos. Each row shows
 * an avatar, a rank number colored by position, an age and height line with a location, a
 * sweetness value formatted from cost, a sex sign, a level badge and a name. The hideSexIcon flag
 * given to the constructor hides the badge view in every row. The name is shortened only while
 * that badge stays visible.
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

/**
 * 守护列表、排行榜列表适配器
 */
public class GuardAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    /**
     * Set once in the constructor. When true, the level badge view is hidden after it is filled.
     */
    private boolean hideSexIcon;

    public GuardAdapter(ArrayList<GuardListResponse.Infos> data, boolean hideSexIcon) {
        super(R.layout.item_mic_list, data);
        this.hideSexIcon = hideSexIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {
        int defaultImg;
        if("1".equals(item.sex)){
            defaultImg = R.drawable.avatar_default_all_nan;
        }else{
            defaultImg = R.drawable.avatar_default_all_nv;
        }
        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView(R.id.iv_avatar),defaultImg);
        // The rank shown is the holder position as is, so the row at position 1 shows 1.
        helper.setText(R.id.tv_rank_numer, "" + helper.getPosition());
        // Positions 1, 2 and 3 each get their own color. Position 0 and every position after 3
        // share the last color.
        if(helper.getPosition() == 1){
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#ffd234"));
        }else if(helper.getPosition() == 2){
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#cccccc"));
        }else if(helper.getPosition() == 3){
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#ffa35a"));
        }else{
            helper.setTextColor(R.id.tv_rank_numer, Color.parseColor("#aaaaaa"));
        }

        String location = "";
        // city may be null; a missing city is treated as an empty string before equals.
        String city = item.city == null ? "" : item.city;
        // Equal city and province are shown once; otherwise they are joined. A province "A" with a
        // null city gives city "", which is not equal to "A", so the location is "A" + "" = "A".
        if(city.equals(item.province)){
            location = city;
        }else{
            location = item.province + city;
        }

        if (UserFormatUtils.isKnownRegion(location)) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, location  ));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }



        // StringUtils.formatNumber shapes the cost before the 甜蜜值 suffix is added.
        helper.setText(R.id.tv_loving_value, StringUtils.formatNumber(item.cost) + "甜蜜值");

        if("2".equals(item.sex)){
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        }else{
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        //--------等级图标渲染
        ImageView v = helper.getView(R.id.tv_hongniang_name);
        LevelIcons.Companion.setLevelBadgeByStringSex(item.sex,item.makerLv, v);

        // Hiding happens after LevelIcons has set the badge, so it overrides whatever visibility
        // that call left.
        if(hideSexIcon){
            v.setVisibility(View.GONE);
        }

        String name = item.name;

        // This reads the badge view's final visibility, so it must stay after both LevelIcons and
        // the hide flag. With the badge visible, "ABCDEFGH" becomes "ABCDEF..."; with it hidden,
        // the full name is shown.
        if(v.getVisibility() == View.VISIBLE && name.length() > 6){
            name = name.substring(0,6) + "...";
        }

        helper.setText(R.id.tv_user_name, name);
    }
}
