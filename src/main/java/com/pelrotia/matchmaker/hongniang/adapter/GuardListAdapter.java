/*
 * Binds a ranked list of guard entries to rows: each row shows an avatar with a placeholder, the
 * 1-based rank tinted by place, an age/height line that adds location only for known regions, a
 * formatted cost value, a sex icon, a level badge and a name. Tapping a row opens a profile card
 * dialog built from the room id, the entry's uid, the page source and the fromGuard flag given to
 * the constructor. The list is held by reference, so the owner must send notify calls after
 * changing it.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.GuardListResponse;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GuardListAdapter extends RecyclerView.Adapter<GuardListAdapter.GuardViewHolder> {

    /**
     * Recreated from the activity on each onCreateViewHolder call; the constructor does not set
     * it.
     */
    private LayoutInflater inflater;
    private List<GuardListResponse.Infos> guardList;
    /**
     * Used for image loading and, when a row is tapped, cast to AppCompatActivity to get the
     * fragment manager that shows the dialog, so any other Activity type fails that cast at tap
     * time.
     */
    private Activity activity;
    private String pageSource;
    private final String roomId;
    private boolean fromGuard;

    public GuardListAdapter(Activity mActivity, ArrayList<GuardListResponse.Infos> guardList, String pageSource, String roomId, boolean fromGuard) {
        activity = mActivity;
        this.guardList = guardList;
        this.pageSource = pageSource;
        this.roomId = roomId;
        this.fromGuard = fromGuard;
    }

    @Override
    public void onBindViewHolder(GuardViewHolder holder, int position) {
        // A null entry returns early and leaves the recycled row showing whatever it last showed.
        GuardListResponse.Infos data = guardList.get(position);
        if (null == data) {
            return;
        }

        // Sex "1" selects the _nan placeholder; every other value, null included, keeps the _nv
        // one.
        int avaResd = R.drawable.avatar_default_all_nv;
        if ("1".equals(data.sex)) {
            avaResd = R.drawable.avatar_default_all_nan;
        }

        //头像
        ImageLoader.loadUrlWithPlaceholder(activity, data.avatar, holder.avatarView, avaResd);

        // Evaluated left to right, so the numbers add before the string join: position 0 shows "1"
        // and position 9 shows "10".
        holder.rankView.setText(position + 1 + "");

        //省份、城市、年龄、身高
        String tempLocation = data.province + data.city;
        // When province and city are equal only the city is used, so province "X" with city "X"
        // gives "X" rather than "XX".
        if(data.city.equals(data.province)){
            tempLocation = data.city;
        }
        String aboutWithLocation = String.format("%s岁·%scm·%s", data.age, data.height, tempLocation);
        String about = String.format("%s岁·%scm", data.age, data.height);
        String aboutUser = about;
        // The location part is added only when UserFormatUtils accepts the combined region text;
        // otherwise the line shows age and height alone.
        if (UserFormatUtils.isKnownRegion(tempLocation)) {
            aboutUser = aboutWithLocation;
        }
        holder.ageView.setText(aboutUser);

        //第一名-金色，第二名-银色，第三名-铜色，其余-灰色
        if (position == 0) {
            holder.rankView.setTextColor(Color.parseColor("#ffd234"));
        } else if (position == 1) {
            holder.rankView.setTextColor(Color.parseColor("#cccccc"));
        } else if (position == 2) {
            holder.rankView.setTextColor(Color.parseColor("#ffa35a"));
        } else {
            holder.rankView.setTextColor(Color.parseColor("#aaaaaa"));
        }

        //甜蜜值
        holder.loveValueView.setText(StringUtils.formatNumber(data.cost) + "甜蜜值");

        if ("2".equals(data.sex)) {
            holder.sexIconView.setImageResource(R.drawable.guard_sex_women);
        } else {
            holder.sexIconView.setImageResource(R.drawable.guard_sex_men);
        }

        // A new listener is set on every bind and captures this row's data, so a recycled row
        // always opens the profile of the entry it shows now.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileCardDialog.newFriendRoomInstance(roomId,data.uid,pageSource,fromGuard).showDialog(((AppCompatActivity) activity).getSupportFragmentManager());
            }
        });

        // Must run before the name check below, which reads the visibility this call leaves on the
        // badge view.
        LevelIcons.Companion.setLevelBadgeByStringSex(data.sex, data.makerLv, holder.hongniangBadgeView);

        String displayName = data.name;

        // Names are cut only while the badge is visible: an 8-character name becomes its first 6
        // characters plus "...", and a name of 6 or fewer is kept whole.
        if (   holder.hongniangBadgeView.getVisibility() == View.VISIBLE && displayName.length() > 6) {
            displayName = displayName.substring(0,6) + "...";
        }

        holder.userNameView.setText(displayName);
    }

    @Override
    public GuardListAdapter.GuardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GuardListAdapter.GuardViewHolder guardViewHolder;
        inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.item_mic_list, parent, false);
        guardViewHolder = new GuardListAdapter.GuardViewHolder(v);
        return guardViewHolder;
    }

    @Override
    public int getItemCount() {
        return guardList != null ? guardList.size() : 0;
    }

    class GuardViewHolder extends RecyclerView.ViewHolder {

        private TextView ageView;
        private TextView rankView;
        private TextView loveValueView;
        private ImageView sexIconView;

        private TextView userNameView;
        private CircleImageView avatarView;
        private View rootView;
        private ImageView hongniangBadgeView;

        public GuardViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            rankView = itemView.findViewById(R.id.tv_rank_numer);
            ageView = itemView.findViewById(R.id.tv_user_age);
            loveValueView = itemView.findViewById(R.id.tv_loving_value);
            sexIconView = itemView.findViewById(R.id.iv_item_sex_sign);
            rootView = itemView.findViewById(R.id.ll_mic_list_root);
            hongniangBadgeView = itemView.findViewById(R.id.tv_hongniang_name);
        }

    }

}
