/*
 * Renders friend-request rows from ApplyForFriendListBean.InfosBean with the avatar, name, request
 * text, an age/province tag and the send time. Each row shows either accept and decline controls
 * or a result label, depending on applyStatus. Accept and decline taps go to an
 * ApplyActionListener as the row position. The listener must be set before rows are bound, because
 * convert attaches the click handlers only when it is non-null.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ApplyForFriendListBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.TimeUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

//好友申请列表的适配器
public class ApplyForFriendAdapter extends BaseQuickAdapter<ApplyForFriendListBean.InfosBean, BaseViewHolder> {


    /**
     * Optional; while it is null, bound rows get no handlers on their two buttons.
     */
    private ApplyActionListener listener;

    public ApplyForFriendAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyForFriendListBean.InfosBean item) {


        ImageLoader.loadAvatar(mContext, item.iconUrl,
                helper.getView(R.id.iv_avatar), item.sex);

        helper.setText(R.id.tv_user_name, item.userName);
        helper.setText(R.id.tv_user_message, item.applyText);

        // Only provinceName is checked, e.g. age "25" and province "浙江" give "[25岁·浙江]", an
        // unknown region gives "[25岁]", and an empty age gives "[岁]".
        boolean isKnownRegion = UserFormatUtils.isKnownRegion(item.provinceName);
        if (isKnownRegion) {
            helper.setText(R.id.tv_time_province, "[" + (StringUtils.isNotEmpty(item.age) ? item.age : "") + "岁·" + (StringUtils.isNotEmpty(item.provinceName) ? item.provinceName : "") + "]");
        } else {
            helper.setText(R.id.tv_time_province, "[" + (StringUtils.isNotEmpty(item.age) ? item.age : "") + "岁]");
        }

        // applyStatus 0 means pending and shows the accept/decline group. Any other value hides
        // the group and shows a label: 1 reads agreed and every other value refused.
        if (item.applyStatus == 0) {
            helper.setGone(R.id.rl_apply, true);
            helper.setGone(R.id.tv_click_friend_state, false);
        } else {
            helper.setGone(R.id.rl_apply, false);
            helper.setGone(R.id.tv_click_friend_state, true);

            helper.setText(R.id.tv_click_friend_state, item.applyStatus == 1 ? "已同意" : "已拒绝");

        }


        helper.setText(R.id.tv_send_time, TimeUtils.formatTimestamp(item.time));
        if (listener != null) {
            // The position is read from the holder at click time, not captured at bind, so it
            // matches the row's current place.
            helper.getView(R.id.btn_apply_friend).setOnClickListener(view -> listener.onApply(helper.getPosition()));
            helper.getView(R.id.btn_cancel_friend).setOnClickListener(view -> listener.onCancel(helper.getPosition()));
        }

    }

    public void setListener(ApplyActionListener listener) {
        this.listener = listener;
    }

    public interface ApplyActionListener {
        void onCancel(int position);

        void onApply(int position);
    }

}
