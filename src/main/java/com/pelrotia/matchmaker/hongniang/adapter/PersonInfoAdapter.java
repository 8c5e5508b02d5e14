package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

/**
 * 个人资料基本信息适配器: one cell per item of the profile's base info grid (icon, name, value).
 */
public class PersonInfoAdapter extends BaseQuickAdapter<User.ProfileInfoBean, BaseViewHolder> {

    public PersonInfoAdapter(List<User.ProfileInfoBean> data) {
        super(R.layout.item_person_base_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User.ProfileInfoBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_info_icon);
        // An item without a picture shows no icon rather than the one of a recycled cell.
        if (StringUtils.isNotEmpty(item.itemPic)) {
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.itemPic, ivIcon);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_info_name, StringUtils.isNotEmpty(item.itemName) ? item.itemName : "");
        helper.setText(R.id.tv_info_value, StringUtils.isNotEmpty(item.itemValue) ? item.itemValue : "");
    }
}
