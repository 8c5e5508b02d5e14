/*
 * Binds GuardListResponse.Infos entries as application rows with agree and disagree buttons. The
 * isHand field drives the row state: 0 shows both buttons, while 1 and 2 hide them and show an
 * agreed or refused label. The level, matchmaker and fortune badges come from item fields, and all
 * of them are hidden when hideBadges was passed as true.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class ApplyAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    //为 true 时隐藏徽章
    private boolean hideBadges;

    public ApplyAdapter(FragmentActivity activity, List<GuardListResponse.Infos> data, boolean hideBadges) {
        super(R.layout.item_layout_apply, data);
        this.hideBadges = hideBadges;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {

        int iconDefault = "1".equals(item.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext, item.avatar, helper.getView(R.id.iv_avatar), iconDefault);

        // The region string is built the same way as in the other lists: a non-empty city equal to
        // the province is used once, otherwise province and city are joined.
        String city = StringUtils.isNotEmpty(item.city)&&item.city.equals(item.province) ? item.city : item.province + item.city;

        boolean isKnownRegion = UserFormatUtils.isKnownRegion(city);
        if (isKnownRegion) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, city));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }

        // Pending rows (isHand 0) show both buttons and hide the result text; any non-zero value
        // reverses this.
        helper.setGone(R.id.tv_disagree, item.isHand == 0);
        helper.setGone(R.id.tv_agree, item.isHand == 0);
        helper.setGone(R.id.tv_apply_content, item.isHand != 0);

        // 1 reads as agreed and 2 as refused.
        if (item.isHand == 1) {
            helper.setText(R.id.tv_apply_content, "已同意");
        } else if (item.isHand == 2) {
            helper.setText(R.id.tv_apply_content, "已拒绝");
        }

        if (item.isHand == 0) {
            helper.setText(R.id.tv_user_name, item.name);
        } else {
            helper.setText(R.id.tv_user_name, item.name);
        }

        // Both buttons are child-click targets; the item-child-click listener tells them apart by
        // view id.
        helper.addOnClickListener(R.id.tv_agree)
                .addOnClickListener(R.id.tv_disagree);

        if ("2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }
        ImageView levelIcon = helper.getView(R.id.iv_have_hongniang_sign_online);

        // LevelIcons sets the badge image from sex and makerLv, while the next line alone decides
        // visibility so hideBadges can override it.
        LevelIcons.Companion.setLevelBadgeByStringSex(item.sex, item.makerLv, levelIcon);
        // The matchmaker badge shows only when makerFlag is 1 and badges are not hidden.
        helper.setGone(R.id.iv_have_hongniang_sign_online, item.makerFlag == 1 && !hideBadges);


        // fortuneFlag "1" and "2" each select one of two icons that never show together; any other
        // value hides both.
        helper.setGone(R.id.iv_have_free, "1".equals(item.fortuneFlag) && !hideBadges);
        helper.setGone(R.id.iv_have_money, "2".equals(item.fortuneFlag) && !hideBadges);


    }
}
