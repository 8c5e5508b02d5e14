/*
 * Shows a list of users, each row with a name, a gender-and-age badge and a rounded avatar, on top
 * of LoadMoreAdapter, which reaches the rows through getItems, onCreateItemViewHolder and
 * onBindItemViewHolder. The users list is the only data store and is shared with the caller,
 * because the constructor and setUsers keep the reference they are given. Row taps and footer taps
 * both go to one OnItemClickListener, as onItemClick and onItemSelected. addUsers, insertUsers and
 * removeUser change that list and tell RecyclerView which positions moved; addUser and setUsers
 * change it without notifying.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.framework.utils.UIUtils;
import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.HiGameUser;
import com.pelrotia.matchmaker.hongniang.view.AgeTextView;
import com.pelrotia.matchmaker.hongniang.view.callback.LoadMoreAdapter;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HiGameUserAdapter extends LoadMoreAdapter {
    private Context context;
    private List<HiGameUser> users;
    private LayoutInflater inflater;
    private int cornerRadius;
    private OnItemClickListener listener;

    public HiGameUserAdapter(List<HiGameUser> list, Context context) {
        super(context);
        this.users = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Converted to pixels once here; the same radius is passed for all four avatar corners in
        // onBindItemViewHolder.
        cornerRadius = UIUtils.dpToPx(25f);
    }

    @Override
    public List getItems() {
        // Returns the live list, not a copy, so changes made through it reach the adapter without
        // any notify call.
        return this.users;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes users directly, so the list must hold at least position + 1 entries
        // whenever RecyclerView binds.
        HiGameUser user = users.get(position);
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.nameView.setText(user.name);

        userViewHolder.ageTextView.setGenderAndAge(user.gender, user.age);
        String avatar = user.avatar;

        ImageLoader.loadImageFull(avatar, 3, userViewHolder.avatarView,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, false, R.drawable.default_avatar, null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate( R.layout.higame_layout_user_item, parent,false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onFooterClick(View v, int position) {
        // Footer taps reach the listener as onItemSelected with the footer's position, separate
        // from row taps, which arrive as onItemClick.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    /**
     * Inserts at pos, or at the end when pos is -1, and notifies that range as inserted.
     */
    public synchronized void addUsers(List<HiGameUser> users, int pos) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        // pos must be -1 or within 0..size, otherwise List.addAll(int, Collection) throws
        // IndexOutOfBoundsException.
        if (pos != -1) {
            this.users.addAll(pos, users);
        } else {
            this.users.addAll(users);
        }
        // For an append, the start is worked out after the add: with 5 users and 3 added, size is
        // 8 and the range starts at 8 - 3 = 5.
        notifyItemRangeInserted(pos != -1 ? pos : this.users.size() - users.size(), users.size());
    }

    public void addUser(HiGameUser user, int pos) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }

        // No change notification is posted here, so a caller must notify RecyclerView itself
        // afterwards.
        if (pos != -1) {
            this.users.add(pos, user);
        } else {
            this.users.add(user);
        }
    }


    public void insertUsers(List<HiGameUser> users, int pos) {
        // Null or empty input returns before the list is created or any notification is sent.
        if (users == null || users.size() <= 0) {
            return;
        }
        if (this.users == null) {
            this.users = new ArrayList<>();
        }

        // Records the old size, which is the first new index when items are appended.
        int inserStart = this.users.size();

        if (pos != -1) {
            this.users.addAll(pos, users);
        } else {
            this.users.addAll(users);
        }

        // When pos is given, the new block starts at pos and the rows that were at pos and after
        // move down by users.size().
        notifyItemRangeInserted(pos == -1 ? inserStart : pos, users.size());
    }


    public void refreshUser(HiGameUser user) {

        if (this.users == null || this.users.size() <= 0) {
            return;
        }

        // Found with List.indexOf, so matching uses equals, and only the first match is refreshed.
        int index = this.users.indexOf(user);

        if (index != -1) {
            notifyItemChanged(index);
        }
    }


    public HiGameUser getUser(int position) {
        // Returns null when the list is missing or position is past the end.
        if (this.users != null && position < this.users.size()) {
            return this.users.get(position);
        }
        return null;
    }

    public int indexOfUser(HiGameUser user) {
        if (this.users != null && !this.users.isEmpty()) {
            return this.users.indexOf(user);
        }

        return -1;
    }

    public void removeUser(HiGameUser user) {

        // indexOfUser returns -1 for a null or empty list, so removal is skipped in that case as
        // well as when the user is absent.
        int index = indexOfUser(user);

        if (index != -1) {
            // The item is removed from the list before notifyItemRemoved, so the list and
            // RecyclerView's positions stay in step.
            this.users.remove(index);

            notifyItemRemoved(index);
        }

    }


    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView avatarView;
        private TextView nameView;
        private AgeTextView ageTextView;

        public UserViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            ageTextView = itemView.findViewById(R.id.ageTextView);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This may be RecyclerView.NO_POSITION (-1) while the row is being removed; it is
            // passed to the listener unchanged.
            int position = getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<HiGameUser> users) {
        // Replaces the list reference without notifying, so rows update only after a later notify
        // or rebind.
        this.users = users;
    }

    public interface OnItemClickListener {
        void onItemSelected(int position);

        void onItemClick(int position);
    }
}
