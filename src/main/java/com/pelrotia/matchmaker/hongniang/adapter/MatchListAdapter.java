/*
 * Binds user rows from DynamicResponse.Infos into hongniang_dynamic_list_item: avatar, name, an
 * age and height line with an optional region, a level badge, either a reason text or a star
 * rating, and a room-mode avatar sign. Each bind also logs an event. The constructor stores the
 * recommendMode flag and the activity, and pendingPositions starts as an empty list.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.RoomStyleBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表适配器
 */
public class MatchListAdapter extends BaseQuickAdapter<DynamicResponse.Infos, BaseViewHolder> {

    private boolean recommendMode;
    private ArrayList<Integer> pendingPositions = new ArrayList<>();
    private Activity activity;

    public MatchListAdapter(List data, boolean recommendMode, Activity activity) {
        super(R.layout.hongniang_dynamic_list_item, data);
        this.recommendMode = recommendMode;
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicResponse.Infos item) {
        ImageLoader.loadImagePlaceholder(item.iconUrl, 3, (ImageView) helper.getView(R.id.iv_avatar), true, R.drawable.default_head_playing_fri);
        helper.setText(R.id.tv_user_name, item.userName);

        // The region is appended only when UserFormatUtils.isKnownRegion accepts it; age 28 and
        // height 170 give "28岁·170cm·" plus the region, otherwise just "28岁·170cm".
        boolean hasAddress = UserFormatUtils.isKnownRegion(item.address);
        if (hasAddress) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, item.address));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }

        // 设置等级图标
        ImageView ivRank = helper.getView(R.id.tv_hongniang_name);
        // The badge image depends on both the numeric sex and makerLv.
        LevelIcons.Companion.setLevelBadgeByNumericSex(item.userSex, item.makerLv, ivRank);

        // A makerStar of zero or less shows the reason text and hides the rating row; otherwise
        // the rating bar gets makerStar stars, e.g. 4 draws four stars.
        if (item.makerStar <= 0) {
            helper.setText(R.id.tv_user_relation, item.reason);
            helper.getView(R.id.tv_user_relation).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_recommend).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_recommend).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_user_relation).setVisibility(View.GONE);
            RatingBar mRatingBar = helper.getView(R.id.rb_ratingBar);
            mRatingBar.setNumStars(item.makerStar);
        }

        ImageView avatarSign = helper.getView(R.id.iv_avatar_sign);
        RoomStyleBinder.INSTANCE.setAvatarImage(avatarSign, item.roomMode);

        // Logged on every bind, so rows bound again while scrolling log again.
        EventLogger.logSimpleClick("p_roomnews_user");
    }
}
