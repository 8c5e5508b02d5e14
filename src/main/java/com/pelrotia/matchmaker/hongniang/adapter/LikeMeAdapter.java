/*
 * Binds liked-me user rows from FriendListBean.InfosBean: avatar, name, a content line placed in
 * the age view, a sex sign, an online status label and an unread badge. An integer-keyed
 * extraTexts map can be replaced or read through its accessors.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.FriendListBean;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeMeAdapter extends BaseQuickAdapter<FriendListBean.InfosBean, BaseViewHolder> {

    private boolean enabled = false;

    public void setExtraTexts(Map<Integer, String> extraTexts) {
        this.extraTexts = extraTexts;
    }

    public Map<Integer, String> getExtraTexts() {
        return extraTexts;
    }

    private Map<Integer, String> extraTexts = new HashMap<>();

    public LikeMeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.InfosBean item) {
        // The int sex is turned into a string for loadAvatar, e.g. 2 becomes "2".
        ImageLoader.loadAvatar(
                mContext,
                item.getIconUrl(),
                (ImageView) helper.getView(R.id.iv_avatar),
                item.getSex() + ""
        );
        helper.setText(R.id.tv_user_name, item.getUserName());
        helper.setText(R.id.tv_user_age, item.getContent());

        // Sex 2 picks the women sign; every other value picks the men sign.
        if (item.getSex() == 2) {
            helper.setImageResource(
                    R.id.iv_item_sex_sign,
                    R.drawable.guard_sex_women
            );
        } else {
            helper.setImageResource(
                    R.id.iv_item_sex_sign,
                    R.drawable.guard_sex_men
            );
        }

        ImageView imgStatus = (ImageView) helper.getView(R.id.iv_item_sex_sign);
        imgStatus.setImageResource(
                UserFormatUtils.onlineStatusIcon(item.getStatus() + ""));

        // Status 0, 1 and 2 map to offline, online and recently-online labels; any other status
        // leaves the text from the row's previous binding.
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_online, "离线");
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_online, "在线");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_online, "不久前在线");
        }

        // Counts above 999 read "999+", e.g. 1500 shows "999+"; a count of 0 or less makes the
        // badge INVISIBLE, so it still keeps its space.
        helper.setText(R.id.tv_unreadmsg_count, item.getUnreadCount() > 999 ? "999+" : String.valueOf(item.getUnreadCount()));
        helper.setVisible(R.id.tv_unreadmsg_count, item.getUnreadCount() > 0);

    }

}
