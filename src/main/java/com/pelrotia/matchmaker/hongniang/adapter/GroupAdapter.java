/*
 * Renders each group card from a GroupReponse. The card shows the group avatar, the name and
 * description, the male and female member counts, and the leader's name behind a role prefix
 * chosen from the type field.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GroupReponse;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.List;

/**
 * 闺蜜团列表适配器
 */
public class GroupAdapter extends BaseQuickAdapter<GroupReponse, BaseViewHolder> {

    public GroupAdapter(List data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupReponse response) {

        // The icon url is used only when iconStatus is 1; otherwise an empty url goes to the
        // loader along with the group default drawable.
        ImageLoader.loadImagePlaceholder(
                (1 == response.iconStatus ? response.iconUrl : ""),
                3,
                helper.getView(R.id.iv_avatar),
                true,
                R.drawable.group_avatar_defalut);
        // Concatenating with an empty string means a null name or description shows as the text
        // "null" instead of throwing.
        helper.setText(R.id.tv_group_name, "" + response.groupName);
        helper.setText(R.id.tv_group_detail, "" + response.desc);
        helper.setText(R.id.tv_number_man, String.format("男士%s人", response.maleNum));
        helper.setText(R.id.tv_number_women,  String.format("女士%s人", response.femaleNum));
        TextView tv = helper.getView(R.id.tv_hongniang_name);
        String name = response.name;
        // Names longer than five characters are cut, so "ABCDEFG" becomes "ABCDE...".
        if(name.length() > 5){
            name = name.substring(0,5) + "...";
        }
        // Only an exact 月老 type gets that prefix. Every other type, including null, gets 红娘.
        if ("月老".equals(response.type)) {
            tv.setText("月老:" + name);
        } else {
            tv.setText("红娘:" + name);
        }
    }
}
