/*
 * Binds "who viewed me" rows: avatar by sex, name truncated to width 7.0, age with the province
 * when the region is known, declaration, visit time, online label, verification badges, and an
 * avatar frame for users in a room. Taps on both badges are registered as child clicks, so the
 * owner handles them through the adapter's child-click listener.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.WhoSeeMeListBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.util.DateUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.Date;
import java.util.List;

public class WhoSeeMeAdapter extends BaseQuickAdapter<WhoSeeMeListBean.InfosBean, BaseViewHolder> {


    public WhoSeeMeAdapter(int layoutId, List<WhoSeeMeListBean.InfosBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WhoSeeMeListBean.InfosBean bean) {
        ImageLoader.loadAvatar(mContext, bean.iconUrl, ((ImageView) baseViewHolder.getView(R.id.iv_avatar)), bean.userSex);

        // Names wider than 7.0 by StringUtils.getWidth are truncated to that width.
        if (StringUtils.isNotEmpty(bean.userName) && StringUtils.getWidth(bean.userName) > 7.0) {
            baseViewHolder.setText(R.id.tv_name, StringUtils.truncate(bean.userName, 7.0));
        } else {
            baseViewHolder.setText(R.id.tv_name, bean.userName);
        }

        boolean isKnownRegion = UserFormatUtils.isKnownRegion(bean.provinceName);
        if (isKnownRegion) {
            // A missing age or province becomes empty text. For example, age "28" with a known
            // province gives "[28岁·" plus the province plus "]", while an unknown region gives
            // "[28岁]".
            baseViewHolder.setText(R.id.tv_time_province, "[" + (StringUtils.isNotEmpty(bean.age) ? bean.age : "") + "岁·" + (StringUtils.isNotEmpty(bean.provinceName) ? bean.provinceName : "") + "]");
        } else {
            baseViewHolder.setText(R.id.tv_time_province, "[" + (StringUtils.isNotEmpty(bean.age) ? bean.age : "") + "岁]");
        }
        baseViewHolder.setText(R.id.tv_messageinfo, bean.declaration);
        if (StringUtils.isNotEmpty(bean.timestamp)) {
            // timestamp is parsed as epoch milliseconds and formatted by DateUtils. When it is
            // empty, the time view is not set in this bind.
            baseViewHolder.setText(com.pelrotia.xintian.R.id.tv_time, DateUtils.formatDateTime(new Date(Long.parseLong(bean.timestamp))));
        }

        // addOnClickListener wires these views to the adapter's item-child click listener, which
        // receives the view id and the position.
        baseViewHolder.addOnClickListener(R.id.iv_real_person);
        baseViewHolder.addOnClickListener(R.id.iv_real_name);

        View tv_time_online = baseViewHolder.getView(R.id.tv_time_online_who);

        // The online label shows only when lastOnlineTime matches the online literal.
        if (StringUtils.matches(bean.lastOnlineTime, "在线")) {
            tv_time_online.setVisibility(View.VISIBLE);
        } else {
            tv_time_online.setVisibility(View.GONE);
        }

        ImageView iv_real_person = baseViewHolder.getView(R.id.iv_real_person);
        ImageView iv_real_name = baseViewHolder.getView(R.id.iv_real_name);

        // Each badge shows only when its flag is exactly 1.
        iv_real_person.setVisibility(bean.realPersonApprove == 1 ? View.VISIBLE : View.GONE);
        iv_real_name.setVisibility(bean.realApprove == 1 ? View.VISIBLE : View.GONE);

        // Users in a room get a frame chosen by roomMode; otherwise setGone(false) removes the
        // frame from the layout.
        if (RoomStyleBinder.INSTANCE.hasText(bean.roomid)) {
            baseViewHolder.setGone(R.id.iv_border, true);
            ImageView view = baseViewHolder.getView(R.id.iv_border);
            RoomStyleBinder.INSTANCE.setAvatarImage(view, bean.roomMode);
        } else {
            baseViewHolder.setGone(R.id.iv_border, false);
        }

    }
}
