/*
 * Binds chat sessions to rows that show avatar, name, last message, a relation icon and an
 * age/region line fetched per row through UserInfoLoader2. The list is shared by reference with
 * the caller: addOrMoveToTop and removeSession change it and send fine-grained notify calls, while
 * setSessions only swaps the reference. The first topCount positions are left in place, and an
 * updated session from below them is moved to position topCount. Taps on the avatar, the relation
 * icon and the row body, and long presses on the body, are routed by view id to a
 * SessionClickListener.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.SessionViewHolder> {

	private List<Session> sessions;
	private Context context;
	/**
	 * Number of leading positions that addOrMoveToTop leaves in place; updated sessions are placed
	 * right after them.
	 */
	private int topCount;
	/**
	 * When true, an avatar tap reports the session's fromid; when false, it counts as a row tap.
	 */
	private boolean showFromId;
	private LayoutInflater inflater;
	private SessionClickListener listener;

	public SessionListAdapter(List<Session> sessions, Context ctx, int top, boolean showFromId) {
		this.sessions = sessions;
		this.context = ctx;
		this.topCount = top;
		this.showFromId = showFromId;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.match_maker_not_reply_list_item_layout, parent, false);
		return new SessionViewHolder(v);
	}


	@SuppressLint("SetTextI18n")
	private void bindSession(@NonNull SessionViewHolder holder, int pos){
		Session session = sessions.get(pos);
		holder.messageView.setText(session.content);

		// For the like-notification session, each bind overwrites the unread count from the
		// UserManager summary, and the message becomes the summary's name plus a fixed suffix when
		// that name is non-empty.
		if (session.sessionid.equals("msg_" + EventLocal.LikeMeMessage.eventId)) { // 有人喜欢我
			Session user = UserManager.getInstance().getSessionSummary();
			session.unreadCount = user.unreadCount;

			if (StringUtils.isNotEmpty(user.name)) {
				holder.messageView.setText(user.name+"\u2000喜欢了你");
			}

		}
		// That session hides its message line when the copied unread count is 0 or less; every
		// other session always shows it.
		if (session.sessionid.equals("msg_" + EventLocal.LikeMeMessage.eventId) ) {
			holder.messageView.setVisibility(session.unreadCount <= 0 ? View.GONE : View.VISIBLE);
		} else {
			holder.messageView.setVisibility(View.VISIBLE);
		}
		// Names wider than 6 by StringUtils.textWidth are cut to width 6 with truncateByWidth;
		// shorter or empty names are shown unchanged.
		if(StringUtils.isNotEmpty(session.name)&&  StringUtils.textWidth(session.name) > 6 ){
			holder.nameView.setText(StringUtils.truncateByWidth(session.name,6));
		}else{
			holder.nameView.setText(session.name);
		}


		int iconRes = R.drawable.hongniang_ic_home_chat;
		// Relation 3 replaces the default chat icon with one chosen by the current user's sex, not
		// the session's.
		if (session.relation == 3) {
			iconRes = "1".equals(UserManager.getInstance().getSex()) ? R.drawable.hongniang_ic_home_zan : R.drawable.say_hellow_for_men;
		}
		holder.onlineIconView.setImageResource(iconRes);

		// Shows the session's own avatar at once; a successful user-info load below replaces it
		// with the fetched avatar.
		ImageLoader.loadAvatar(context, session.avatar, holder.avatarView, session.sex);


		// The key includes the position, so the same session at another position is requested
		// separately; the callback writes into the holder only if it is still bound to this key.
		final String requestKey = pos+"_"+session.sessionid;
		holder.locationView.setTag(requestKey);
		UserInfoLoader2.getInstance().requestUserInfo(requestKey, new UserInfoLoader2.UserInfoCallback() {
					@Override
					public void onLoaded(UsersBean usersBean) {
						if (!requestKey.equals(holder.locationView.getTag())) {
							return;
						}
						// An empty age hides the line. Otherwise it reads "[age岁·province]" when
						// the province is a known region and "[age岁]" when it is not, so age 25
						// with an unknown region gives "[25岁]".
						if( StringUtils.isNotEmpty(usersBean.age)){
							holder.locationView.setVisibility(View.VISIBLE);
							StringBuffer displayEnd = new StringBuffer();
							if ( UserFormatUtils.isKnownRegion(usersBean.provinceName)) {
								displayEnd.append("[")
										.append(StringUtils.isNotEmpty(usersBean.age) ? usersBean.age : "")
										.append("岁·")
										.append(StringUtils.isNotEmpty(usersBean.provinceName) ? usersBean.provinceName : "")
										.append("]");
							}else{
								displayEnd.append("[")
										.append(StringUtils.isNotEmpty(usersBean.age) ? usersBean.age : "")
										.append("岁")
										.append("]");
							}
							holder.locationView.setText(displayEnd.toString());
						}else{
							holder.locationView.setVisibility(View.GONE);
						}

						ImageLoader.loadAvatar(context, usersBean.avatarUrl, holder.avatarView, usersBean.sex);
					}

					// A failure changes nothing, so the location line and avatar keep what the
					// earlier bind left in them.
					@Override
					public void onFailure() {

					}
		});
	}

	@Override
	public void onBindViewHolder(@NonNull SessionViewHolder holder, int position, @NonNull List<Object> payloads) {
		// An empty payload list means a full bind, and a non-empty one, such as the "-1" payload
		// sent by addOrMoveToTop, takes the other branch; both paths end in bindSession.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			bindSession(holder, position);
		}
	}

	@Override
	public void onBindViewHolder(SessionViewHolder holder, int pos){
		// Binds from getLayoutPosition rather than the pos argument.
		bindSession(holder, holder.getLayoutPosition());
	}

	@Override
	public int getItemCount(){
		return sessions == null ? 0 : sessions.size();
	}

	/**
	 * Membership is decided by indexOf, so it depends on Session.equals. With topCount 2 and five
	 * sessions, a new session is inserted at index 2, one found at index 1 is replaced in place,
	 * and one found at index 4 moves to index 2 while the old items at 2 and 3 shift to 3 and 4.
	 */
	public synchronized void addOrMoveToTop(Session s){
		if (sessions == null) sessions = new ArrayList<>();
		if (sessions.size() < topCount) return; // 不足 topCount 个时不处理
		// 若已存在则移动到 topCount 位置
		int idx = sessions.indexOf(s);
		if (idx == -1) {
			sessions.add(topCount, s);
			notifyItemInserted(topCount);
		} else if (idx < topCount) {
			// 已经在顶部区域
			sessions.set(idx, s);
			notifyItemChanged(idx, "-1");
		} else {
			// 移到顶部
			sessions.remove(idx);
			sessions.add(topCount, s);
			// The move is announced first and the change second, so the row is moved and then
			// rebound with the payload at its new position.
			notifyItemMoved(idx, topCount);
			notifyItemChanged(topCount, "-1");
		}

	}


	/**
	 * Returns -1 for a null or empty list, the same result indexOf gives when nothing is found.
	 */
	public int indexOfSession(Session session){
		if(sessions == null || sessions.isEmpty()){
			return -1;
		}
		return sessions.indexOf(session);
	}

	/**
	 * 找出Session,没有就返回null
	 *
	 * @param sessionid 会话id
	 */
	public Session findSession(String sessionid) {

		if (sessions == null || sessions.isEmpty()) {
			return null;
		}

		// A linear scan in which the first session with an equal id wins.
		for (Session session : sessions) {
			if (sessionid.equals(session.sessionid)) {
				return session;
			}
		}

		return null;
	}

	public void removeSession(int position) {

		if (sessions != null && !sessions.isEmpty()) {
			// Only positions below the list size are removed; larger ones are ignored and nothing
			// is notified.
			if (sessions.size() >= position + 1) {

				sessions.remove(position);
				notifyItemRemoved(position);
			}
		}
	}



	public void setListener(SessionClickListener listener) {this.listener = listener;}

	public interface SessionClickListener {
		void onItemClick(int position);

		void onItemLongClick(int position);

		void onOnlineIconClick(int position);

		void onAvatarClick(String id);
	}

	/**
	 * Swaps the list without any notify call, so the caller must refresh the adapter afterwards.
	 */
	public void setSessions(List<Session> sessions) {
		this.sessions = sessions;
	}

	/**
	 * Click listeners are attached once per holder, and each handler reads getAdapterPosition at
	 * tap time, so recycled or moved rows report their current position.
	 */
	class SessionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


		public CircleImageView avatarView;
		public TextView nameView;
		public ImageView onlineIconView;
		public TextView messageView;
		public TextView ageView;
		public ImageView sexIconView;
		public TextView locationView;


		public SessionViewHolder(View view) {
			super(view);
			avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			ageView = (TextView) view.findViewById(R.id.tv_age);
			sexIconView = (ImageView) view.findViewById(R.id.iv_sex);
			locationView = (TextView) view.findViewById(R.id.tv_time_province);
			messageView = (TextView) view.findViewById(R.id.tv_messageinfo);
			onlineIconView = (ImageView) view.findViewById(R.id.iv_online_icon);

			View mainView= view.findViewById(R.id.main);

			onlineIconView.setOnClickListener(this);
			mainView.setOnClickListener(this);
			mainView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int adapterPosition = getAdapterPosition();
					if (listener != null) {
						listener.onItemLongClick(adapterPosition);
					}
					// Returning true consumes the long press.
					return true;
				}
			});
			avatarView.setOnClickListener(this);

		}


		@Override
		public void onClick(View view) {
			int id = view.getId();
			// The avatar reports the session's fromid only when showFromId is set; otherwise it
			// behaves like a row tap.
			if (id == R.id.iv_avatar) {
				if (listener != null) {
					if (showFromId) {
						Session session = sessions.get(getAdapterPosition());
						listener.onAvatarClick(session.fromid);
					} else {
						listener.onItemClick(getAdapterPosition());
					}
				}
			} else if (id == R.id.iv_online_icon) {
				final int adapterPosition = getAdapterPosition();
				if (listener != null) {
					listener.onOnlineIconClick(adapterPosition);
				}
			} else if (id == R.id.main) {
				final int adapterPosition = getAdapterPosition();
				if (listener != null) {
					listener.onItemClick(adapterPosition);
				}
			}
		}
	}
}
