/*
 * Shows the avatar row of users in a room, loading each avatar with a placeholder chosen by sex. A
 * border or animated badge is bound only when the hosting activity is a friend room, or a common
 * room in the "superVoice" or "superLove" mode; otherwise the border is hidden.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.RoomStyleBinder;

import java.util.ArrayList;

public class OnlineAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    private Activity activity;

    public OnlineAdapter(Activity activity, ArrayList<GuardListResponse.Infos> data) {
        super(R.layout.hn_online_layout, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {
        CircleImageView view = helper.getView(R.id.avatar);
        MomoSVGAImageView svgaAvatar = helper.getView(R.id.svga_angel_online);
        ImageView ivBorder = helper.getView(R.id.ic_border);

        // A sex of "2" selects the nv placeholder, and any other value, including null, selects
        // nan.
        int icon = "2".equals(item.sex) ? R.drawable.avatar_default_all_nv : R.drawable.avatar_default_all_nan;
        ImageLoader.loadUrlWithPlaceholder(activity, item.avatar, view, icon);

        // The non-room branch hides only the border; the animated badge view is left as the layout
        // or an earlier bind set it.
        if (isFriendOrSuperRoom()) {
            RoomStyleBinder.INSTANCE.bindBadge(svgaAvatar, ivBorder, item.iconBorder, item.iconUrl);
        } else {
            ivBorder.setVisibility(View.GONE);
        }
    }

    /**
     * FriendRoomActivity always qualifies, CommonRoomActivity qualifies only in the two super
     * modes, and any other host does not. getMMode() must be non-null, since equals is called on
     * it.
     */
    private boolean isFriendOrSuperRoom() {
        boolean showRoomEffect;
        if (activity instanceof FriendRoomActivity) {
            showRoomEffect = true;
        } else if (activity instanceof CommonRoomActivity) {
            CommonRoomActivity roomActivity = (CommonRoomActivity) activity;
            showRoomEffect = roomActivity.getMMode().equals("superVoice") || roomActivity.getMMode().equals("superLove");
        } else {
            showRoomEffect = false;
        }
        return showRoomEffect;
    }
}
