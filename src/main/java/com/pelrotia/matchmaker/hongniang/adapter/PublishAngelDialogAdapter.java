/*
 * Binds ranking rows that pair an on-mic user with the angel chosen for them. Each row shows both
 * avatars with placeholders chosen by sex, both names, a rank number and a summary of the angel
 * level and points.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.PublishAngelListBean;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.ArrayList;

public class PublishAngelDialogAdapter extends BaseQuickAdapter<PublishAngelListBean.InfosBean, BaseViewHolder> {
    public PublishAngelDialogAdapter(ArrayList<PublishAngelListBean.InfosBean> data) {
        super(R.layout.item_angel_member_dialog_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PublishAngelListBean.InfosBean item) {
        // Sex "1" picks the male placeholder. Null or any other string gets the female one,
        // because equals is called on the literal.
        int def = "1".equals(item.getSex()) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadWithPlaceholder(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_onmic_avatar), def);
        int toDef = "1".equals(item.getToSex()) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadWithPlaceholder(mContext, item.getToAvatar(), (ImageView) helper.getView(R.id.iv_angel_avatar), toDef);
        helper.setText(R.id.tv_onmic_name, item.getName());
        helper.setText(R.id.tv_angel_name, item.getToName());
        TextView tvOrder = helper.getView(R.id.tv_order);
        // Ranks 1, 2 and 3 each get their own colour. Every other rank, including 0 or a negative,
        // falls back to grey.
        if (item.getOrder() == 1) {
            tvOrder.setTextColor(Color.parseColor("#ffd234"));
        } else if (item.getOrder() == 2) {
            tvOrder.setTextColor(Color.parseColor("#cccccc"));
        } else if (item.getOrder() == 3) {
            tvOrder.setTextColor(Color.parseColor("#ffa35a"));
        } else {
            tvOrder.setTextColor(Color.parseColor("#aaaaaa"));
        }
        // Concatenating an empty string turns the int rank into text, since setText with an int
        // would be read as a resource id.
        helper.setText(R.id.tv_order, item.getOrder() + "");
        // Angel level "0" shows the fixed no-angel text. Any other value, including null, builds
        // the level text plus points; for example, a point value of 20 gives text ending in
        // "+20分".
        if ("0".equals(item.getAngelLv())) {
            helper.setText(R.id.tv_ext_content, "无天使，无积分");
        } else {
            helper.setText(R.id.tv_ext_content, item.getAngelLvText() + "天使，+" + item.getPoint() + "分");
        }
    }
}
