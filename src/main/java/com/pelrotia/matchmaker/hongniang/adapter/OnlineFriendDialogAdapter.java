/*
 * Binds the list of friends in a room for the invite dialog. Each row first hides the invite
 * button, the already-invited label and the mic background. It then shows the invite state when
 * the signed-in user may invite. Next it checks the host activity's seat map and marks users
 * already seated as "已上麦", which overrides the invite state. A crown is shown on the room owner's
 * row.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;

/**
 * 房间内好友
 */
public class OnlineFriendDialogAdapter extends BaseQuickAdapter<GuardListResponse.Infos, BaseViewHolder> {

    private Activity activity;
    private String ownerUid;

    /**
     * When false, the invite button text is changed to "邀请连线"; when true, the layout's own text is
     * kept.
     */
    private Boolean isInviteMode;
    public OnlineFriendDialogAdapter(Activity activity, ArrayList<GuardListResponse.Infos> data, boolean isInviteMode,
                                     String ownerUid) {
        super(R.layout.item_online_friend_list, data);
        this.isInviteMode = isInviteMode;
        this.ownerUid = ownerUid;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListResponse.Infos item) {
        // A sex of "1" selects the nan placeholder, and any other value selects nv.
        int icon = "1".equals(item.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadWithPlaceholder(mContext, item.avatar, (ImageView) helper.getView(R.id.iv_avatar), icon);
        helper.setText(R.id.tv_user_name, item.name);

        // A city equal to its province is shown once, and otherwise province and city are joined;
        // the place is appended to the age line only for a known region.
        String address;
        if (StringUtils.isNotEmpty(item.city) && item.city.equals(item.province)) {
            address = item.city;
        } else {
            address = item.province + item.city;
        }

        if (UserFormatUtils.isKnownRegion(address)) {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm·%s", item.age, item.height, address));
        } else {
            helper.setText(R.id.tv_user_age, String.format("%s岁·%scm", item.age, item.height));
        }

        if ("2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_women);
        } else if (!"2".equals(item.sex)) {
            helper.setImageResource(R.id.iv_item_sex_sign, R.drawable.guard_sex_men);
        }

        View vwMicEnable = helper.getView(R.id.iv_mic_bg);

        // These resets come before every condition, so a recycled holder never keeps a previous
        // row's invite or mic state.
        helper.setGone(R.id.tv_invite, false);
        helper.setGone(R.id.tv_alread_invite, false);
        vwMicEnable.setVisibility(View.GONE);

        // If RoomSession has a room tag, inviting requires the signed-in uid to equal that tag.
        // Without a tag, it falls back to the signed-in user being the owner.
        boolean othersInviteSeat = (UserManager.getInstance().getUid().equals(ownerUid));
        boolean inviteSeat = !(RoomSession.Companion.getInstance().getRoomTag() == null) ?
                RoomSession.Companion.getInstance().getRoomTag().equals(UserManager.getInstance().getUid()) : othersInviteSeat;
        if (inviteSeat) {
            if (item.isInvite) {
                helper.setGone(R.id.tv_invite, false);
                helper.setGone(R.id.tv_alread_invite, true);
            } else {
                helper.setGone(R.id.tv_invite, true);
                helper.setGone(R.id.tv_alread_invite, false);
            }
        }

        // 用于控制是否是邀请连麦弹窗
        if (!isInviteMode) {
            helper.setText(R.id.tv_invite, "邀请连线");
        }
        // 根据房间类型检查该用户是否已上麦
        if (this.activity instanceof FriendRoomActivity) {
            SparseArray<RoomResponse.RoomSeatInfosBean> map = ((FriendRoomActivity) this.activity).getSeatMap();
            int pos = UserManager.getInstance().getUid().equals(ownerUid) ? 1 : 0;
            for (int i = pos; i < 8; i++) {
                if (map.get(i) != null) {
                    if (item.uid.equals(map.get(i).getUid())) {
                        helper.setGone(R.id.tv_alread_invite, true);
                        helper.setText(R.id.tv_alread_invite, "已上麦");
                        helper.setGone(R.id.tv_invite, false);
                        vwMicEnable.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        // Looks seats up by key 0 through size()-1 with get(i), and null entries are skipped; a
        // match is marked in the same way as for a friend room.
        if (this.activity instanceof CommonRoomActivity) {
            SparseArray<RoomResponse.RoomSeatInfosBean> map = ((CommonRoomActivity) this.activity).getMap();
            for (int i = 0; i < map.size(); i++) {
                if (map.get(i) != null) {
                    if (item.uid.equals(map.get(i).getUid())) {
                        helper.setGone(R.id.tv_alread_invite, true);
                        helper.setText(R.id.tv_alread_invite, "已上麦");
                        helper.setGone(R.id.tv_invite, false);
                        vwMicEnable.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }


        // setVisible hides with INVISIBLE, so the crown keeps its space on rows that are not the
        // owner's.
        if (StringUtils.isEqual(ownerUid, item.uid)) {
            helper.setVisible(R.id.iv_roomer, true);
        } else {
            helper.setVisible(R.id.iv_roomer, false);
        }

        // Invite taps go to the adapter's item-child click listener, even on rows where the button
        // is hidden.
        helper.addOnClickListener(R.id.tv_invite);

    }
}
