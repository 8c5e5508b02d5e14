/*
 * Binds the room's online-user dialog list: avatar, name, an age·height·place line, sex sign,
 * invite state and role badges. The invite controls appear only when the signed-in user is the
 * room owner given as ownerUid. The hideBadges flag suppresses the matchmaker and fortune badges.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;

public class OnlineDialogAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    private Activity activity;
    /**
     * When true, the matchmaker, free and money badges are hidden whatever the item's flags.
     */
    private Boolean hideBadges;
    private String ownerUid;


    public OnlineDialogAdapter(Activity activity, ArrayList<GuardListResponse.Infos> data, boolean hideBadges,String ownerUid) {
        super(R.layout.item_online_list, data);
        this.hideBadges = hideBadges;
        this.ownerUid = ownerUid;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {
        int icon = "1".equals(item.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadWithPlaceholder(mContext, item.avatar, (ImageView) helper.getView(R.id.iv_avatar), icon);
        helper.setText(R.id.tv_user_name, item.name);

        // A city equal to its province is shown once; otherwise province and city are joined. A
        // null province joins as the text "null".
        String address;
        if (StringUtils.isNotEmpty(item.city) && item.city.equals(item.province)) {
            address = item.city;
        } else {
            address = item.province + item.city;
        }

        // For example, age 25, height 170 and a known region "上海" give "25岁·170cm·上海"; an
        // unrecognized region leaves the place off.
        if (UserFormatUtils.isKnownRegion(address)) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age,item.height, address));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age,item.height));
        }

        // A sex of "2" gets the women sign, and any other value gets the men sign.
        if ("2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else if (!"2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        // Only the owner sees invite controls, and never on their own row. An invited user shows
        // the already-invited label; otherwise the invite button shows. Both are hidden for
        // non-owners.
        if (StringUtils.isEqual(ownerUid, UserManager.getInstance().getUid())) {
            if (StringUtils.isEqual(UserManager.getInstance().getUid(), item.uid)) {
                helper.setGone(R.id.tv_invite, false);
                helper.setGone(R.id.tv_alread_invite, false);
            } else {
                if (item.isInvite) {
                    helper.setGone(R.id.tv_invite, false);
                    helper.setGone(R.id.tv_alread_invite, true);
                } else {
                    helper.setGone(R.id.tv_invite, true);
                    helper.setGone(R.id.tv_alread_invite, false);
                }
            }
        } else {
            helper.setGone(R.id.tv_invite, false);
            helper.setGone(R.id.tv_alread_invite, false);
        }

        // Registered on every row, even where the button is hidden; taps reach the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.tv_invite);

        ImageView ivHaveHongniangIcon = helper.getView(R.id.iv_have_hongniang_sign_online);
        // The base icon is chosen by sex, and LevelIcons may then replace it according to makerLv.
        if ("1".equals(item.sex)) {
            ivHaveHongniangIcon.setImageResource(R.drawable.bg_have_yuelao);
        } else {
            ivHaveHongniangIcon.setImageResource(R.drawable.bg_have_hongniang);
        }

        LevelIcons.Companion.setLevelBadgeByStringSex(item.sex, item.makerLv, ivHaveHongniangIcon);
        // The matchmaker badge needs makerFlag 1. fortuneFlag "1" shows the free badge and "2"
        // shows the money badge, so at most one of those two shows.
        helper.setGone(R.id.iv_have_hongniang_sign_online, item.makerFlag == 1 && !hideBadges);
        helper.setGone(R.id.iv_have_free, "1".equals(item.fortuneFlag) && !hideBadges);
        helper.setGone(R.id.iv_have_money, "2".equals(item.fortuneFlag) && !hideBadges);
    }
}
