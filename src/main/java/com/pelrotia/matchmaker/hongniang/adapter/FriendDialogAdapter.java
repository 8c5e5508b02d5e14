/*
 * Binds FriendListBean.InfosBean entries into item_group_member_dialog_list rows. Each row gets
 * the avatar with a sex placeholder, the name, a declaration text, an age·height line with the
 * address added when it is recognised, and a sex icon. Sex is an integer here: 1 picks the male
 * placeholder and 2 the female icon.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FriendListBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;

public class FriendDialogAdapter extends BaseQuickAdapter<FriendListBean.InfosBean, BaseViewHolder> {

    public FriendDialogAdapter(ArrayList<FriendListBean.InfosBean> data) {
        super(R.layout.item_group_member_dialog_list
                , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.InfosBean item) {

        // Sex 1 gets the male placeholder and any other value the female one.
        int iconDefault = 1 == item.getSex() ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;

        ImageLoader.loadWithPlaceholder(mContext,
                item.getIconUrl(), helper.getView(R.id.iv_avatar), iconDefault);

        helper.setText(R.id.tv_user_name, item.getUserName());

        // An empty declaration is set to "" explicitly, so a recycled row does not keep the
        // previous friend's text.
        if (StringUtils.isNotEmpty(item.getMatchDeclaration())) {
            helper.setText(R.id.tv_user_xuanyan, item.getMatchDeclaration());
        } else {
            helper.setText(R.id.tv_user_xuanyan, "");
        }

        // The address is used as given, e.g. age 28, height 165 and address "上海" give
        // "28岁·165cm·上海".
        boolean isKnownRegion = UserFormatUtils.isKnownRegion(item.getAddress());
        if (isKnownRegion) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.getAge(), item.getHeight(), item.getAddress()));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.getAge(), item.getHeight()));
        }
        // Only 2 gets the women icon; every other value gets the men icon.
        if (2 == item.getSex()) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }
    }
}
