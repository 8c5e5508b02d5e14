package com.pelrotia.matchmaker.hongniang.fragment.intimaterelation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.DateUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows session rows; it keeps its own copy of the list, so changes to the caller's list do not
 * reach it.
 */
public class SessionAdapter extends RecyclerView.Adapter {

    private List<Session> sessions;
    private LayoutInflater inflater;
    private Context context;
    private SessionActionListener listener;
    public SessionAdapter(List<Session> sessions, Context context) {
        this.sessions = new ArrayList<>();
        this.sessions.addAll(sessions);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.higame_intimate_relation_list_item_layout, parent, false);
        return new SessionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    private void bindSessionHolder(RecyclerView.ViewHolder holder, final int position) {
        Session session = sessions.get(position);
        if (session == null) {
            return;
        }
        SessionViewHolder sessionViewHolder = (SessionViewHolder) holder;
        sessionViewHolder.bind(session, position);
    }

    /**
     * Index -1 appends; any other value must lie between 0 and size or add throws. Callers must
     * send the notify themselves.
     */
    public synchronized void addSession(Session session, int index) {
        if (this.sessions == null) {
            this.sessions = new ArrayList<>();
        }
        if (index != -1) {
            this.sessions.add(index, session);
        } else {
            this.sessions.add(session);
        }
    }


    public Session findSessionById(String sessionId) {
        if (sessions == null || sessions.isEmpty() || StringUtils.isEmpty(sessionId)) {
            return null;
        }
        for (Session session : sessions) {
            if (session != null && StringUtils.isEqual(sessionId, session.sessionid)) {
                return session;
            }
        }
        return null;
    }

    /**
     * Both ends are inclusive: (0, 2) yields up to three ids. end equal to size is allowed, since
     * only existing indices are visited. Null sessions and empty ids are skipped.
     */
    public List<String> getSessionIdsInRange(int start, int end) {
        if (this.sessions == null || this.sessions.isEmpty()) {
            return new ArrayList();
        }
        if (start < 0 || end > this.sessions.size()) {
            return new ArrayList();
        }
        List<String> sessionIds = new ArrayList<>();
        for (int index = 0; index < this.sessions.size(); index++) {
            if (index >= start && index <= end) {
                Session session = this.sessions.get(index);
                if (!(session == null || StringUtils.isEmpty(session.sessionid))) {
                    sessionIds.add(session.sessionid);
                }
            }
        }
        return sessionIds;
    }

    @Override
    public int getItemCount() {
        return this.sessions == null ? 0 : this.sessions.size();
    }

    public List<Session> getSessions() {
        return this.sessions;
    }

    public List<Session> getSessionList() {
        return this.sessions;
    }

    public int indexOfSession(Session session) {
        return (this.sessions == null || this.sessions.isEmpty()) ? -1 : this.sessions.indexOf(session);
    }

    /**
     * The "-1" payload routes into the partial-bind path.
     */
    public synchronized void markSessionRead(Session session) {

        int indexOfSession = indexOfSession(session);
        if (indexOfSession != -1) {
            this.sessions.get(indexOfSession).msgIsRead = 1;
            notifyItemChanged(indexOfSession, "-1");
        }
    }
    /**
     * 刷新会话列表
     */
    public void replaceSessions(List<Session> sessionList) {
        this.sessions.clear();
        this.sessions.addAll(sessionList);
        notifyDataSetChanged();
    }

    public void setListener(SessionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload means a full bind. The payload is logged as a String, so any payload
        // that is not a String would throw.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        } else {
            if (ListUtils.isNotEmpty(payloads)) {
                MDLog.e("payload = ",(String) payloads.get(0));
            }
            bindSessionHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's layout position rather than the position argument.
        bindSessionHolder(holder, holder.getLayoutPosition());
    }

    class SessionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView nameView,messageView,sendStatusView,timeView,unreadView,onlineTimeView;
        public RoundedImageView avatar;
        public ImageView intimacyIcon,border,richGradeIcon;

        public SessionViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            messageView = itemView.findViewById(R.id.tv_messageinfo);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            timeView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_time);
            intimacyIcon = itemView.findViewById(R.id.iv_icon);
            richGradeIcon = itemView.findViewById(R.id.iv_rich_grade);
            unreadView = itemView.findViewById(R.id.tv_unreadmsg_count);
            onlineTimeView = itemView.findViewById(R.id.tv_time_online);
            border = itemView.findViewById(R.id.iv_border);
            View main = itemView.findViewById(R.id.main);
            main.setOnClickListener(this);
            main.setOnLongClickListener(this);
            avatar.setOnClickListener(this);

        }

        @SuppressLint("SetTextI18n")
        public void bind(Session session, int position) {
            if (session.timestamp > 0) {
                timeView.setText(DateUtils.formatTime(new Date(session.timestamp)));
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }
            if (StringUtils.isEqual(session.displayType, "111")) {
                messageView.setText(Html.fromHtml("<font color='#FF377F'>" + session.ext + "</font>" + session.content));
            } else if (StringUtils.isEqual(session.displayType, "105")) {
                messageView.setText(Html.fromHtml("<font color='#FE67A4'>送你礼物·</font>" + session.content));
            } else if (StringUtils.isEqual(session.displayType, "112") || StringUtils.isEqual(session.displayType, "119")) {
                if (StringUtils.isNotEmpty(session.ext)) {
                    messageView.setText(Html.fromHtml("<font color='#FF377F'>" + session.ext + "</font>"));
                } else {
                    messageView.setText(session.content);
                }
            } else if (session.msgCostType == 1) {
                messageView.setText(Html.fromHtml("<font color='#FE67A4'>送你心意红包·</font>" + session.content));
            } else {
                messageView.setText(session.content);
            }
            if (StringUtils.isNotEmpty(session.msgid)) {
                sendStatusView.setVisibility(View.VISIBLE);
                sendStatusView.setText(session.msgIsRead == 1 ? "已读" : "已送达");
                sendStatusView.setBackgroundResource(session.msgIsRead == 1 ? R.drawable.ic_tv_message_readed : R.drawable.ic_tv_send_message_delivery);
            } else {
                sendStatusView.setVisibility(View.GONE);
            }
            int i = session.unreadCount;
            // Counts above 999 show as "999+".
            String valueOf = i > 999 ? "999+" : String.valueOf(i);
            unreadView.setText(valueOf);
            // For the like-me session the message line shows only when there are unread messages.
            // A null sessionid throws here.
            if ((session.sessionid).equals("msg_" + EventLocal.LikeMeMessage.eventId)) {
                messageView.setVisibility(session.unreadCount > 0 ? View.VISIBLE : View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
            }
            unreadView.setVisibility(session.unreadCount > 0 ? View.VISIBLE : View.GONE);

            if (StringUtils.isEqual(session.onlineTime,"在线")){
                this.onlineTimeView.setVisibility(View.VISIBLE);
                this.onlineTimeView.setText(session.onlineTime);
            } else {
                this.onlineTimeView.setVisibility(View.GONE);
            }

            String displayName = session.name;
            if (StringUtils.isNotEmpty(session.remark)) {
                displayName = session.remark;
            }
            // Names are cut to display length 4 when the online badge shows, otherwise to 7. The
            // badge must be set before this check.
            if (this.onlineTimeView.getVisibility() == View.VISIBLE && StringUtils.isNotEmpty(displayName) && StringUtils.getDisplayLength(displayName) > 4.0d){
                nameView.setText(StringUtils.cutToLength(displayName, 4.0d));
            } else if (StringUtils.isNotEmpty(displayName) && StringUtils.getDisplayLength(displayName) > 7.0d) {
                nameView.setText(StringUtils.cutToLength(displayName, 7.0d));
            } else {
                nameView.setText(displayName);
            }


            ImageLoader.loadAvatar(context, session.avatar, this.avatar,session.sex);
            ImageLoader.loadStringInto(context, session.intimacyLvUrl, intimacyIcon);

            updateBorder(session);
            if (ListUtils.isNotEmpty(session.medals)) {
                richGradeIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadStringInto(context,session.medals.get(0).getUrl(),richGradeIcon);
            } else {
                richGradeIcon.setVisibility(View.GONE);
            }
        }

        /**
         * A room session gets a 60dp room-style border. Otherwise the border is 65dp, and iconUrl
         * takes priority over the fixed iconBorder codes. An unknown code keeps whatever image the
         * recycled view had.
         */
        private void updateBorder(Session session) {
            if (StringUtils.isNotEmpty(session.roomId)) {
                this.border.setVisibility(View.VISIBLE);
                this.setSmallBorderSize();
                RoomStyleBinder.INSTANCE.setAvatarImage(this.border, session.roomMode);
                StatUtil.logSimpleClick("p_chat_room");
            } else {
                this.setLargeBorderSize();
                if (StringUtils.isEmpty(session.iconBorder) && StringUtils.isEmpty(session.iconUrl)) {
                    this.border.setVisibility(View.GONE);
                } else {
                    this.border.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(session.iconUrl)) {
                        ImageLoader.loadStringInto(context, session.iconUrl, this.border);
                    } else if ("10001".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_angel_one);
                    } else if ("20001".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_angel_knight_one);
                    } else if ("10002".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_angel_two);
                    } else if ("20002".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_angel_knight_two);
                    } else if ("10003".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_angel_three);
                    } else if ("20003".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_angel_knight_three);
                    } else if ("30001".equals(session.iconBorder)) {
                        this.border.setImageResource(R.drawable.ic_first_recharge_border);
                    }
                }
            }
        }

        private void setLargeBorderSize() {
            ImageView imageView = this.border;
            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = ViewOutlineUtils.dpToPx(65.0f);
                layoutParams.width = ViewOutlineUtils.dpToPx(65.0f);
                this.border.setLayoutParams(layoutParams);
            }
        }
        private void setSmallBorderSize() {
            ImageView imageView = this.border;
            if (imageView != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = ViewOutlineUtils.dpToPx(60.0f);
                layoutParams.width = ViewOutlineUtils.dpToPx(60.0f);
                this.border.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_avatar) {
                // The position is checked against the list because a recycled or removed holder
                // may report -1 or a stale index.
                if (listener != null && !ListUtils.isEmpty(sessions) && getAdapterPosition() >= 0 && getAdapterPosition() < sessions.size() && sessions.get(getAdapterPosition()) != null && !StringUtils.isEmpty(sessions.get(getAdapterPosition()).fromid)) {
                    Session session = sessions.get(getAdapterPosition());
                    listener.onAvatarClick(session.fromid, session.roomId, session.roomMode);
                }
            } else if (id == R.id.main) {
                int position = getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Unlike onClick, there is no null check on listener here, so a long press with no
            // listener set throws.
            listener.onItemLongClick(getAdapterPosition());
            return true;
        }
    }


    /**
     * session 点击事件
     */
    public interface SessionActionListener{
        void onAvatarClick(String fromid, String roomId, String roomMode);
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
