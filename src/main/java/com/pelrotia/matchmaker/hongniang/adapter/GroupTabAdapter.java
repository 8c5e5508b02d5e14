/*
 * Binds each GroupTabReponse row of the matchmaking group tab list. A row shows either an
 * empty-state message chosen by titleType, or a group card with avatar, review status, name,
 * description, gender counts, matchmaker label and unread badge. The Activity passed in serves as
 * the image-loading context.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GroupTabReponse;
import com.pelrotia.matchmaker.imageloader.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

/**
 * 相亲聊天Tab界面的适配器
 */

public class GroupTabAdapter extends BaseQuickAdapter<GroupTabReponse, BaseViewHolder> {

    private Activity activity;

    public GroupTabAdapter(List<GroupTabReponse> data, Activity activity) {
        super(R.layout.item_tab_group, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupTabReponse item) {

        TextView emptyText = helper.getView(R.id.tv_tab_empty);
        RelativeLayout contentLayout = helper.getView(R.id.rv_tab_group_content);

        // Only the first row shows the white header image. setVisible switches between VISIBLE and
        // INVISIBLE, so other rows keep its space.
        if (helper.getAdapterPosition() > -1 && helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.iv_head_white, true);
        } else {
            helper.setVisible(R.id.iv_head_white, false);
        }

        // 展示展位标题信息
        if (StringUtils.isNotEmpty(item.titleName)) {
            helper.setText(R.id.tv_group_titel, item.titleName);
            // In BaseQuickAdapter, setGone(id, true) shows the view and false removes it from the
            // layout.
            helper.setGone(R.id.tv_group_titel, true);
        } else {
            helper.setGone(R.id.tv_group_titel, false);
        }

        if (item.isShowEmpty) { // 展示空的 emptyView
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            String emptyValue = "";
            // A titleType other than 0, 1 or 2 leaves the empty text blank.
            if (0 == item.titleType) { // 展示群组推荐
                emptyValue = "暂无推荐群组";
            } else if (1 == item.titleType) { // 我的相亲群组，并且没有任何群组
                emptyValue = "创建相亲群组后才能开相亲房间哦";
            } else if (2 == item.titleType) { // 没有加入的，并且没有任何群组
                emptyValue = "你还没有加入相亲群组，加群更容易脱单哦～";
            }
            emptyText.setText(emptyValue);
        } else { // 展示正常的 内容布局
            emptyText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            String headurl = "";
            // The URL stays empty unless the icon has status 1 or the row is the user's own group
            // (titleType 1), and an empty URL loads the default group avatar. For example,
            // titleType 2 with iconStatus 0 shows the default.
            if ((1 == item.iconStatus || 1 == item.titleType)) {
                headurl = item.iconUrl;
            }

            // The review-pending label appears only on the user's own group when its icon status
            // is 0.
            if (0 == item.iconStatus && 1 == item.titleType) {
                helper.setGone(R.id.tv_upload_text, true);
                helper.setText(R.id.tv_upload_text, "审核中");
            } else {
                helper.setGone(R.id.tv_upload_text, false);
            }

            ImageLoader.loadImage(activity, headurl, (ImageView) helper.getView(R.id.iv_avatar), R.drawable.group_avatar_defalut);
            helper.setText(R.id.tv_group_name, item.groupName + "");
            helper.setText(R.id.tv_group_detail, item.desc + "");
            helper.setText(R.id.tv_number_man, String.format("男士%s人", item.maleNum));
            helper.setText(R.id.tv_number_women, String.format("女士%s人", item.femaleNum));

            TextView userView = helper.getView(R.id.tv_hongniang_name);
            // The user's own groups hide the matchmaker label. Other rows need a non-null name.
            if (1== item.titleType) {
                userView.setVisibility(View.GONE);
            } else {
                String name = item.name;
                // Names longer than 5 characters are cut to their first 5 characters plus "...".
                // For example, a 7-character name shows 5 characters followed by "...".
                if (name.length() > 5) {
                    name = name.substring(0, 5);
                    name += "...";
                }
                userView.setVisibility(View.VISIBLE);
                if ("月老".equals(item.type)) {
                    userView.setText("月老:" + name);
                } else {
                    userView.setText("红娘:" + name);
                }
            }

            int count = item.unreadCount;
            // Counts above 999 show as "999+". The badge is made invisible when the count is 0 or
            // less.
            helper.setText(R.id.tv_unreadmsg_count, count > 999 ? "999+" : String.valueOf(count));
            helper.setVisible(R.id.tv_unreadmsg_count, item.unreadCount > 0);
        }
    }
}
