/*
 * Binds each friend entry to one list row: the avatar, the name, an age line, a sex sign, an
 * online text taken from the status code, and two verification labels. BaseQuickAdapter calls
 * convert once for each bound row, and all the binding happens there. The itemTexts map is only
 * stored and exposed through its getter and setter; convert never reads it.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FriendListBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表adapter
 */
public class FriendListAdapterNew extends BaseQuickAdapter<FriendListBean.InfosBean, BaseViewHolder> {

    private Map<Integer,String> itemTexts = new HashMap<>();

    public FriendListAdapterNew(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.InfosBean item) {
        // The sex is turned into text by string concatenation, so a sex of 2 reaches the loader as
        // "2".
        ImageLoader.loadAvatar(mContext, item.getIconUrl(), helper.getView(R.id.iv_avatar), item.getSex() + "");

        helper.setText(R.id.tv_user_name, item.getUserName());
        if (UserFormatUtils.isKnownRegion(item.getAddress())) {
            // For an age of 25 and an address that UserFormatUtils accepts, the text reads 25岁, a
            // middle dot, then the address. Any other address leaves the line as the age alone.
            helper.setText(R.id.tv_user_age, String.format("%s岁·%s", item.getAge(), item.getAddress()));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁", item.getAge()));
        }



        if(item.getSex() == 2){
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        }else{
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        ImageView status = helper.getView(R.id.iv_item_sex_sign);
        status.setImageResource(UserFormatUtils.onlineStatusIcon(item.getStatus()+""));

        //上下线状态
        if(item.getStatus() == 0){
            // Only the codes 0, 1 and 2 set this text. Any other code leaves the view as it was,
            // so a recycled row keeps its earlier text.
            helper.setText(R.id.tv_online,"离线");
        }else if(item.getStatus() == 1){
            helper.setText(R.id.tv_online,"在线");
        }else if(item.getStatus() == 2){
            helper.setText(R.id.tv_online,"不久前在线");
        }

        // The constant comes first in the equals call, so a null status does not throw. A null
        // status counts as not "0", and the label stays visible.
        helper.getView(R.id.tv_user_zhengren_label).setVisibility("0".equals(item.getRealPersonStatus()) ? View.GONE : View.VISIBLE);

        helper.getView(R.id.tv_user_shiming_label).setVisibility("0".equals(item.getRealNameStatus()) ?View.GONE : View.VISIBLE);
    }

    public Map<Integer, String> getItemTexts() {
        return itemTexts;
    }

    public void setItemTexts(Map<Integer, String> itemTexts) {
        this.itemTexts = itemTexts;
    }
}
