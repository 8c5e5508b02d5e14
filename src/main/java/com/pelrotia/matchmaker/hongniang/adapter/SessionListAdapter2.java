package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Session list of the message tab and the message folders. The first pinnedCount rows are fixed
 * entries (system / family / aggregated rows); updated sessions move up to just below them.
 * Rows whose reply guide is running show its countdown (refreshed by refreshGuideItems()).
 */
public class SessionListAdapter2 extends RecyclerView.Adapter<SessionListAdapter2.SessionHolder> {

    /** Row actions; each screen implements the ones it uses. */
    public interface OnSessionActionListener {
        default void onItemClick(int position) {
        }

        default void onItemLongClick(int position) {
        }

        default void onDeleteClick(int position) {
        }

        /** Older names of the row click / long click / action button. */
        default void onSessionClick(int position) {
        }

        default void onSessionLongClick(int position) {
        }

        default void onSessionActionClick(int position) {
        }

        /** Avatar tap: peer id, the room the peer is in (if any) with its mode, group chat or not. */
        default void onAvatarClick(String peerId, String roomId, String roomMode, boolean isGroup) {
        }
    }

    private List<Session> sessions;
    private final Context context;
    private final LayoutInflater inflater;
    /** Source page of the list (1 message tab, 0 folder pages); kept for the screens' stats. */
    private final int source;
    private final boolean avatarClickable;
    private int pinnedCount;
    private Session systemItem;
    private OnSessionActionListener listener;

    public SessionListAdapter2(List<Session> sessions, Context context, int source, boolean avatarClickable) {
        this.sessions = sessions == null ? new ArrayList<>() : sessions;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.source = source;
        this.avatarClickable = avatarClickable;
    }

    public void setListener(OnSessionActionListener listener) {
        this.listener = listener;
    }

    public void setPinnedCount(int pinnedCount) {
        this.pinnedCount = Math.max(0, pinnedCount);
    }

    public List<Session> getSessions() {
        return sessions;
    }

    /** Replaces the rows and redraws. */
    public void setSessions(List<Session> sessions) {
        this.sessions = sessions == null ? new ArrayList<>() : sessions;
        notifyDataSetChanged();
    }

    public int indexOfSession(Session session) {
        return session == null ? -1 : sessions.indexOf(session);
    }

    public Session findSession(String sessionId) {
        if (sessionId == null) {
            return null;
        }
        for (Session session : sessions) {
            if (sessionId.equals(session.sessionid)) {
                return session;
            }
        }
        return null;
    }

    /** Session ids of the rows first..last (inclusive, clipped to the list). */
    public List<String> getSessionIds(int first, int last) {
        List<String> ids = new ArrayList<>();
        for (int i = Math.max(0, first); i <= last && i < sessions.size(); i++) {
            ids.add(sessions.get(i).sessionid);
        }
        return ids;
    }

    public void removeSession(int position) {
        if (position >= 0 && position < sessions.size()) {
            sessions.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Updates a row in place, or adds a new session just below the pinned rows.
     */
    public void addOrUpdateSession(Session session) {
        if (session == null) {
            return;
        }
        int index = sessions.indexOf(session);
        if (index >= 0) {
            sessions.set(index, session);
            notifyItemChanged(index, "-1");
            return;
        }
        int position = Math.min(pinnedCount, sessions.size());
        sessions.add(position, session);
        notifyItemInserted(position);
    }

    /** Redraws the row of a session that changed in place. */
    public void refreshSession(Session session) {
        int index = sessions.indexOf(session);
        if (index >= 0) {
            sessions.set(index, session);
            notifyItemChanged(index, "-1");
        }
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /** New subtitle of the first (entry) row. */
    public void updateFirstContent(String text) {
        if (!sessions.isEmpty()) {
            sessions.get(0).content = text;
            notifyItemChanged(0, "-1");
        }
    }

    /** Shows / updates the system entry as the first row. */
    public void updateSystemItem(Session session) {
        if (session == null) {
            return;
        }
        // the family row takes the place of the one shown (SessionListManager lays it among the pinned rows): the
        // family's of an earlier load, or 推荐家族 before the user's family was known; a row of the family's session
        // added below them meanwhile (a family message) goes, so the family shows once
        int existing = sessions.indexOf(systemItem != null ? systemItem : ImSessionUtils.createFamilyRecommendSession());
        int own = sessions.indexOf(session);
        if (existing < 0) {
            existing = own;
        } else if (own > existing) {
            sessions.remove(own);
            notifyItemRemoved(own);
        }
        if (existing >= 0) {
            sessions.set(existing, session);
            notifyItemChanged(existing, "-1");
        } else {
            sessions.add(0, session);
            notifyItemInserted(0);
        }
        systemItem = session;
    }

    public void removeSystemItem() {
        if (systemItem != null && !sessions.isEmpty() && sessions.get(0) == systemItem) {
            sessions.remove(0);
            notifyItemRemoved(0);
        }
        systemItem = null;
    }

    private static boolean guideRunning(Session session) {
        return session.guideEndMill > System.currentTimeMillis();
    }

    public boolean hasGuideSessions() {
        for (Session session : sessions) {
            if (guideRunning(session)) {
                return true;
            }
        }
        return false;
    }

    /** Redraws the rows whose reply countdown is running (called every second). */
    public void refreshGuideItems() {
        for (int i = 0; i < sessions.size(); i++) {
            if (guideRunning(sessions.get(i))) {
                notifyItemChanged(i, "-1");
            }
        }
    }

    /** Stops the countdown redraws of rows that are gone from the screen. */
    public void cancelAnimation() {
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            if (session.guideEndMill > 0 && !guideRunning(session)) {
                session.guideEndMill = 0;
                notifyItemChanged(i, "-1");
            }
        }
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SessionHolder(inflater.inflate(R.layout.item_session_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHolder holder, int position) {
        Session session = sessions.get(position);
        holder.nameView.setText(session.name);
        holder.messageView.setText(session.content);
        holder.timeView.setText(session.timestamp > 0
                ? DateUtils.getRelativeTimeSpanString(session.timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : "");
        if (session.unreadCount > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(session.unreadCount > 99 ? "99+" : String.valueOf(session.unreadCount));
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        if (guideRunning(session)) {
            long left = (session.guideEndMill - System.currentTimeMillis()) / 1000;
            holder.guideView.setVisibility(View.VISIBLE);
            holder.guideView.setText(String.format(Locale.getDefault(), "%02d:%02d", left / 60, left % 60));
        } else {
            holder.guideView.setVisibility(View.GONE);
        }
        String avatar = TextUtils.isEmpty(session.avatar) ? session.iconUrl : session.avatar;
        ImageLoader.loadAvatar(context, avatar, holder.avatarView, session.sex);
    }

    class SessionHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView messageView;
        final TextView timeView;
        final TextView unreadView;
        final TextView guideView;

        SessionHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            messageView = (TextView) view.findViewById(R.id.tv_messageinfo);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            unreadView = (TextView) view.findViewById(R.id.tv_unread);
            guideView = (TextView) view.findViewById(R.id.tv_guide);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                    listener.onSessionClick(position);
                }
            });
            view.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(position);
                    listener.onSessionLongClick(position);
                }
                return true;
            });
            View deleteView = view.findViewById(R.id.tv_delete);
            if (deleteView != null) {
                deleteView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(position);
                        listener.onSessionActionClick(position);
                    }
                });
            }
            avatarView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!avatarClickable) {
                    listener.onItemClick(position);
                    listener.onSessionClick(position);
                    return;
                }
                Session session = sessions.get(position);
                listener.onAvatarClick(session.fromid, session.roomId, session.roomMode, "gmsg".equals(session.type));
            });
        }
    }
}
