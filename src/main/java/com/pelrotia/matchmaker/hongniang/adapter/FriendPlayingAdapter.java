/*
 * Binds a list of FriendPlayingBean rows into a RecyclerView through LoadMoreAdapter, which
 * creates and binds the item rows. Each row shows an avatar, nickname, room name and room id, plus
 * up to four tag views filled from a comma-separated relation string, each tag backed by an icon
 * looked up in tagIcons with a fallback drawable. Follow taps inside a row and footer clicks both
 * go to one ItemClickListener. The items list is shared with callers: addData changes it in place
 * and notifies inserts, while setItems swaps it without any notify.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.FriendPlayingBean;
import com.pelrotia.matchmaker.hongniang.view.callback.LoadMoreAdapter;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendPlayingAdapter extends LoadMoreAdapter {
    /**
     * Backing list of rows, used as passed in and not copied; addData creates it on first use if
     * it is null.
     */
    private List<FriendPlayingBean> items;
    /**
     * Avatar size in pixels, computed once from 30sp and passed for all four size arguments of the
     * image loader.
     */
    private int avatarSize;

    private ItemClickListener itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps a relation label to its tag background drawable; any label not in this map gets
     * ic_friplaying_auction when bound.
     */
    private HashMap<String, Integer> tagIcons;
    /**
     * Holds the split labels of the most recently bound row only; each bind that takes the comma
     * path overwrites it.
     */
    private String[] relations;

    public FriendPlayingAdapter(List<FriendPlayingBean> items, Context context) {
        super(context);
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        avatarSize = DisplayUtils.spToPxFloat(30f);
        tagIcons = new HashMap<String, Integer>();
        // Keys must match the split label text exactly, since nothing is trimmed; a label with a
        // space before it misses the map and gets the fallback background.
        tagIcons.put("关心", R.drawable.ic_friplaying_care);
        tagIcons.put("好友", R.drawable.ic_friplaying_fri);
        tagIcons.put("师傅", R.drawable.ic_friplaying_tec);
        tagIcons.put("徒弟", R.drawable.ic_friplaying_apr);
        tagIcons.put("拍卖", R.drawable.ic_friplaying_auction);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FriendPlayingBean item = items.get(position);
        FriendPlayingHolder holder = (FriendPlayingHolder) viewHolder;
        holder.nameView.setText(item.nickname);
        String avatar = item.avatar;
        // The avatar loads with default_head_playing_fri as its fallback drawable.
        ImageLoader.loadImageFull(avatar, 3,
                holder.avatarView,
                avatarSize, avatarSize, avatarSize, avatarSize,
                false,
                R.drawable.default_head_playing_fri,
                null, null);
        // Wraps the room id in full-width parentheses, so roomId 1024 shows as "（1024）".
        String roomIdStr = "（" + item.roomId + "）";
        holder.roomNameView.setText(item.name);
        holder.roomNumView.setText(roomIdStr);

        // All four tags are hidden first because holders are recycled; otherwise a row with fewer
        // labels would keep tags left by the row bound earlier in the same holder.
        holder.tag1View.setVisibility(View.GONE);
        holder.tag2View.setVisibility(View.GONE);
        holder.tag3View.setVisibility(View.GONE);
        holder.tag4View.setVisibility(View.GONE);
        // Only a string containing a comma is split; "好友,师傅" gives two labels that fill tag1 and
        // tag2. String.split drops trailing empty parts, so "好友," yields one label, while "a,,b"
        // yields an empty middle label shown with the fallback background.
        if (!TextUtils.isEmpty(item.relation) && item.relation.toString().contains(",")) {
            relations = item.relation.split(",");
            // Capped at four because the row has only four tag views; for "a,b,c,d,e" the fifth
            // label is never shown.
            int size = relations.length <= 4 ? relations.length : 4;
            for (int i = 0; i < size; ++i) {
                if (i == 0) {
                    holder.tag1View.setText(relations[i]);
                    // A null lookup means the label has no icon entry, so the fallback drawable is
                    // used instead of passing a null resource id.
                    if (tagIcons.get(relations[i]) != null) {
                        holder.tag1View.setBackgroundResource(tagIcons.get(relations[i]));
                    } else {
                        holder.tag1View.setBackgroundResource(R.drawable.ic_friplaying_auction);
                    }
                    holder.tag1View.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    holder.tag2View.setText(relations[i]);
                    if (tagIcons.get(relations[i]) != null) {
                        holder.tag2View.setBackgroundResource(tagIcons.get(relations[i]));
                    } else {
                        holder.tag2View.setBackgroundResource(R.drawable.ic_friplaying_auction);
                    }
                    holder.tag2View.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    holder.tag3View.setText(relations[i]);
                    if (tagIcons.get(relations[i]) != null) {
                        holder.tag3View.setBackgroundResource(tagIcons.get(relations[i]));
                    } else {
                        holder.tag3View.setBackgroundResource(R.drawable.ic_friplaying_auction);
                    }
                    holder.tag3View.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    holder.tag4View.setText(relations[i]);
                    if (tagIcons.get(relations[i]) != null) {
                        holder.tag4View.setBackgroundResource(tagIcons.get(relations[i]));
                    } else {
                        holder.tag4View.setBackgroundResource(R.drawable.ic_friplaying_auction);
                    }
                    holder.tag4View.setVisibility(View.VISIBLE);
                }
            }
        } else if (!TextUtils.isEmpty(item.relation)) {
            holder.tag1View.setText(item.relation);
            if (tagIcons.get(item.relation) != null) {
                holder.tag1View.setBackgroundResource(tagIcons.get(item.relation));
            } else {
                holder.tag1View.setBackgroundResource(R.drawable.ic_friplaying_auction);
            }
            holder.tag1View.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<FriendPlayingBean> getItems() {
        return items;
    }

    /**
     * Both callbacks receive a position: onFollowClick gets the row's adapter position,
     * onItemClick gets the value passed to onFooterClick.
     */
    public interface ItemClickListener {
        void onFollowClick(int position);

        void onItemClick(int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it twice.
        View view = inflater.inflate(R.layout.higame_layout_friendplaying_item, parent, false);
        return new FriendPlayingHolder(view);
    }

    @Override
    public void onFooterClick(View view, int type) {
        if (itemClickListener != null) itemClickListener.onItemClick(type);
    }

    /**
     * Inner, not static, so onClick can read the enclosing adapter's current itemClickListener at
     * tap time.
     */
    class FriendPlayingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView  avatarView;
        TextView followView;
        TextView nameView;
        TextView tag1View;
        TextView tag2View;
        TextView tag3View;
        TextView tag4View;
        TextView roomNumView;
        TextView roomNameView;

        public FriendPlayingHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            tag1View = itemView.findViewById(R.id.tv_tag1);
            tag2View = itemView.findViewById(R.id.tv_tag2);
            tag3View = itemView.findViewById(R.id.tv_tag3);
            tag4View = itemView.findViewById(R.id.tv_tag4);
            // This id is resolved through the R class of the com.pelrotia.xintian package, so the
            // row layout must contain that id.
            roomNameView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_room_name);
            roomNumView = itemView.findViewById(R.id.tv_room_num);
            followView = itemView.findViewById(R.id.tv_follow);
            // Only the follow view gets a listener here; taps elsewhere on the row are not handled
            // by this holder.
            followView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or
            // during a pending layout, and that value is passed to the listener as is.
            int position = getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onFollowClick(position);
            }
        }
    }

    /**
     * A position of -1 appends; any other value is an insert index and must lie in
     * 0..items.size(), or addAll throws IndexOutOfBoundsException. A null or empty newItems does
     * nothing.
     */
    public void addData(List<FriendPlayingBean> newItems, int position) {
        if (newItems != null && newItems.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            // Size is taken before adding, so appending 5 items to 10 notifies an insert at 10
            // with count 5.
            int startPosition = items.size();
            if (position != -1) {
                items.addAll(position, newItems);
            } else {
                items.addAll(newItems);
            }
            this.notifyItemRangeInserted(position == -1 ? startPosition : position, newItems.size());
        }
    }

    public FriendPlayingBean getItem(int position) {
        // Returns null when the list is null or the position is at or past its size.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public boolean containsItem(FriendPlayingBean user) {
        // Membership uses FriendPlayingBean.equals through List.contains.
        return items != null && items.size() > 0 && items.contains(user);
    }

    public void setItems(List<FriendPlayingBean> items) {
        // Replaces the list without notifying, so the caller must refresh the adapter itself.
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
