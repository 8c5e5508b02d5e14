/*
 * Runs IM storage and notification work on whatever looper this Handler is bound to. Each request
 * is routed by its `what` code to a store singleton: chat messages in ImMessageStore, sessions in
 * SessionStore, users in UserCache and interact records in MessageStore. Query results go back
 * through the optional replyHandler, echoing the request's `what`, or through the listener sets
 * and user callbacks that ImMessageThread holds. Code 1 takes the longest path: an incoming
 * message is rewritten by its labels, its session cost is adjusted, and then it is saved,
 * broadcast and followed by tip messages. Query codes answer only if setReplyHandler was called
 * before the request is handled.
 */
package com.pelrotia.matchmaker.hongniang.chat.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.cache.MessageStore;
import com.pelrotia.matchmaker.hongniang.cache.SessionStore;
import com.pelrotia.matchmaker.hongniang.cache.UserCache;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventCenter;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.utils.MatchTipHelper;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.UserPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.PermissionLabelHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests carry their payload in `obj` (a ChatMessage, Session, String or array, depending on the
 * code), in `arg1` for counts and statuses, or in a Bundle keyed by BundleKeys.
 */
public class ChatMessageHandler extends Handler {

	// 消息 Bundle 中使用的键名
	public static interface BundleKeys {
		/**
		 * Reply senders read these keys with Bundle.getString and getInt, so a missing string key
		 * yields null and a missing int key yields 0.
		 */
		public static final String messageIdKey = "MESSAGE_ID";
		public static final String remoteIdKey = "REMOTE_ID";
		public static final String pageKey = "PAGE";
		public static final String pageSizeKey = "PAGE_SIZE";
		public static final String sessionTypeKey = "SESSION_TYPE";
		public static final String messageTypeKey = "messageType";
		/**
		 * When this value is empty, updateMessagesByType matches rows by message type alone.
		 */
		public static final String constantDesKey = "constantDes";// 消息内容过滤
		public static final String updateConstantDesKey = "updateConstantDes";// 当前消息内容过滤更新
	}

	/**
	 * Target for query results; each reply copies the request's `what` so the receiver can tell
	 * replies apart. While it is null, queries still run, and so do their side effects, but no
	 * result is delivered.
	 */
	private Handler replyHandler;

	private void insertMessage(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		ImMessageStore.getInstance().insertMessage(message);
	}

	/**
	 * Code 6. The old id comes from the "oldID" Bundle entry and defaults to "" when that entry is
	 * absent.
	 */
	private void replaceMessageId(Message msg) {
		String oldID = msg.getData().getString("oldID", "");
		ChatMessage message = (ChatMessage) msg.obj;
		ImMessageStore.getInstance().replaceMessageId(oldID, message);
	}

	private void saveMessage(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		ImMessageStore.getInstance().saveOrUpdate(message);
	}

	private void deleteMessage(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		ImMessageStore.getInstance().deleteMessage(message);
	}

	private void refreshMessage(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		ImMessageStore.getInstance().updateMessage(message);
	}

	/**
	 * Code 19 finds every message in a session with the given type, optionally also matching the
	 * current content_des, and rewrites content_des on each match to the new value.
	 */
	private void updateMessagesByType(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		String messageType = bundle.getString(BundleKeys.messageTypeKey);
		String oldSearchContentDes = bundle.getString(BundleKeys.constantDesKey);
		String newSearchContentDes = bundle.getString(BundleKeys.updateConstantDesKey);
		List<ChatMessage> messages = null;
		if (StringUtils.isEmpty(oldSearchContentDes)) {
			messages = ImMessageStore.getInstance().queryMessages(sessionType, remoteId, new String[] { "type" }, new String[] { messageType });
		} else {
			messages = ImMessageStore.getInstance().queryMessages(sessionType, remoteId, new String[] { "type", "content_des" }, new String[] { messageType, oldSearchContentDes });
		}

		// Each match is updated separately through updateFromBundle, using a per-message Bundle of
		// messageId plus parallel `keys` and `values` arrays. In these arrays, index 0 pairs the
		// content_des column with the new value.
		if (ListUtils.isNotEmpty(messages)) {
			Bundle newWhatBundle = null;
			for (ChatMessage message : messages) {
				newWhatBundle = new Bundle();
				newWhatBundle.putString("messageId", message.getMessageId());
				newWhatBundle.putStringArray("keys", new String[] { "content_des" });
				newWhatBundle.putStringArray("values", new String[] { newSearchContentDes });
				newWhatBundle.putString(BundleKeys.sessionTypeKey, sessionType);
				newWhatBundle.putString(BundleKeys.remoteIdKey, remoteId);
				// This replaces the request's own data, so once the loop ends `msg` holds the
				// Bundle of the last matched message, not the original request.
				msg.setData(newWhatBundle);
				ImMessageStore.getInstance().updateFromBundle(newWhatBundle);
			}
		}
	}

	private void updateMessageByBundle(Message msg) {
		Bundle bundle = msg.getData();
		ImMessageStore.getInstance().updateFromBundle(bundle);
	}

	/**
	 * Code 4. `obj` is an underscore-joined key, and only its first two parts reach markRead. For
	 * example, "a_b_c" splits into "a" and "b", and "c" is ignored. A null key, or a key with no
	 * underscore, does nothing.
	 */
	private void updateMessageStatus(Message msg) {
		String key = (String) msg.obj;
		if (key != null && key.contains("_")) {
			String[] ids = key.split("_");
			// The status to store comes from arg1.
			int status = msg.arg1;
			ImMessageStore.getInstance().markRead(ids[0], ids[1], status);
		}
	}

	/**
	 * Code 107. Name, avatar and sex are written to the store and then copied onto the in-memory
	 * session held by UserManager, so that cached copy agrees with the database.
	 */
	private void updateSession(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().updateFields(session.sessionid, session.name, session.avatar, session.sex);
		if (UserManager.getInstance().getSessionMap() != null && UserManager.getInstance().getSessionMap().get(session.sessionid) != null) {
			Objects.requireNonNull(UserManager.getInstance().getSessionMap().get(session.sessionid)).name = session.name;
			Objects.requireNonNull(UserManager.getInstance().getSessionMap().get(session.sessionid)).avatar = session.avatar;
			Objects.requireNonNull(UserManager.getInstance().getSessionMap().get(session.sessionid)).sex = session.sex;
		}
	}

	private void updateSessionState(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().setCount(session.sessionid, msg.arg1);
	}

	private void updateSessionReply(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().updateRelation(session.sessionid, session.isReply);
	}

	/**
	 * Code 13 runs this after markMessageRead. It derives the single-chat session id from "msg"
	 * and the remote uid, deletes that stored session row, and tells listeners to display a
	 * Session that carries only the id.
	 */
	private void createSessionFromMessage(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		String sessionid = Session.getSessionID("msg", message.getRemoteUid());
		SessionStore.getInstance().deleteBySessionId(sessionid);
		notifySessionListeners(true, new Session(sessionid));
	}

	private void updateSessionTimestamp(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().updateTimestamp(session.sessionid, session.timestamp);
	}

	/**
	 * Code 1. Messages of type 3 are forwarded and broadcast without being saved. Any other
	 * message is rewritten for labels "15", "17" and "18", then saved and broadcast, and then gets
	 * follow-up tips unless it has no remote uid, no session, or comes from an official user.
	 */
	private void handleReceivedMessage(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		if (message.getMsgType() == 3) {
			// A fresh message is built with only the routing fields copied, status 4 and unread 0.
			// ImMessageThread then delivers it in place of the received one.
			ChatMessage sentImMessage = new ChatMessage();
			sentImMessage.setRemoteId(message.getRemoteId());
			sentImMessage.setGroupId(message.getGroupId());
			sentImMessage.setRemoteUid(message.getRemoteUid());
			sentImMessage.setStatus(4);
			sentImMessage.setMessageType(message.getMessageType());
			sentImMessage.setUnread(0);
			ImMessageThread.getInstance().deliverMessage(sentImMessage);
			// The EventCenter topic is "receive_action_" plus the group id for category "gmsg",
			// otherwise plus the remote uid. For example, category "gmsg" with group "g9" posts to
			// "receive_action_g9".
			EventCenter.getInstance().post(String.format("receive_action_%s", message.getCategory().equals("gmsg") ? message.getGroupId() : message.getRemoteUid()), message);
		} else {
			// 以下 直接 回调
			ChatMessageSender.onMessageReceived(message);
			MatchTipHelper.sendLabelTestTip(message);

			// The label checks for "15", "17" and "18" are separate `if` blocks, not else-ifs, so
			// a type-111 message carrying several of these labels runs each matching block and
			// posts each event.
			if (message.getMsgType() == 111 && PermissionLabelHelper.listContainsValue(message.labels, "15")) {
				boolean isDeal = false;
				// Only users whose sex is "2" get the first-unlock handling and placeholder
				// filling. For every other user the content text is just copied into the content.
				if (StringUtils.isEqual("2", UserManager.getInstance().getSex())) {
					// The preference defaults to true, so the first message of this kind sets
					// display code 26 on the message and display type "26" on its session.
					if (UserPrefs.getBoolean("duidui_is_first_unlock_audio_telephone", true)) {
						message.setDisplayCode(26);
						if (message.getSession() != null) {
							message.getSession().setDisplayType("26");
							if (StringUtils.isNotEmpty(message.titleText) && UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null) {
								message.titleText = message.titleText.replace("{0}", UserManager.getInstance().getDataConfig().conf.femaleVoiceReward);
								// The session ext is parsed as a JSON map. A null parse result is
								// replaced by an empty map, so specialTitle can always be added
								// before the map is written back.
								Map map = new Gson().fromJson(message.getSession().getExt(), Map.class);
								if (map == null) {
									map = new HashMap();
								}
								map.put("specialTitle", message.titleText);
								message.getSession().setExt(new Gson().toJson(map));
							}
						}
						// The flag is cleared even when the message has no session, so this branch
						// runs at most once for each preference store.
						UserPrefs.putBoolean3("duidui_is_first_unlock_audio_telephone", false);
						// If this chat is the one currently open, a gift event with second
						// argument "5" is posted, and isDeal stops the plain "-10006" event below
						// from also being posted.
						if (ImSessionUtils.isCurrentSession(Session.getSessionID("msg", message.getRemoteUid()))) {
							EventBus.getDefault().post(new ChatGiftEvent("-10006", "5"));
							isDeal = true;
						}
					}
					// In the content text, {0} and {1} are filled from the data config when it is
					// loaded, otherwise from the fixed strings "0.12" and "0.25". The result also
					// becomes the message content.
					if (StringUtils.isNotEmpty(message.contentText)) {
						if (UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null) {
							message.contentText = message.contentText.replace("{0}", UserManager.getInstance().getDataConfig().conf.voiceIncome);
							message.contentText = message.contentText.replace("{1}", UserManager.getInstance().getDataConfig().conf.realPersonVoiceIncome);
						} else {
							message.contentText = message.contentText.replace("{0}", "0.12");
							message.contentText = message.contentText.replace("{1}", "0.25");
						}
						message.setContent(message.contentText);
						// The ext "text" entry is updated only when the session already has a
						// non-empty ext string.
						if (message.getSession() != null && StringUtils.isNotEmpty(message.getSession().getExt()) && StringUtils.isNotEmpty(message.contentText)) {
							Map map = new Gson().fromJson(message.getSession().getExt(), Map.class);
							map.put("text", message.contentText);
							message.getSession().setExt(new Gson().toJson(map));
						}
					}
				} else {
					if (StringUtils.isNotEmpty(message.contentText)) {
						message.setContent(message.contentText);
					}
				}
				// Any open-chat case not already handled above gets a "-10006" event with an empty
				// second argument.
				if (!isDeal && ImSessionUtils.isCurrentSession(Session.getSessionID("msg", message.getRemoteUid()))) {
					EventBus.getDefault().post(new ChatGiftEvent("-10006", ""));
				}
			}

			if (message.getMsgType() == 111 && PermissionLabelHelper.listContainsValue(message.labels, "17")) {
				if (StringUtils.isNotEmpty(message.contentText)) {
					message.setContent(message.contentText);
				}

				if (ImSessionUtils.isCurrentSession(Session.getSessionID("msg", message.getRemoteUid()))) {
					EventBus.getDefault().post(new ChatGiftEvent("-10007"));
				}
			}

			if (message.getMsgType() == 111 && PermissionLabelHelper.listContainsValue(message.labels, "18")) {
				if (StringUtils.isNotEmpty(message.contentText)) {
					message.setContent(message.contentText);
				}

				if (ImSessionUtils.isCurrentSession(Session.getSessionID("msg", message.getRemoteUid()))) {
					EventBus.getDefault().post(new ChatGiftEvent("-10008"));
				}
			}

			// isFree stays null when the message has no ext JSON or that JSON fails to parse.
			// optString returns "" when the key is absent, and the empty check below then skips
			// the reset.
			String isFree = null;
			try {
				if (StringUtils.isNotEmpty(message.getExtJson())) {
					JSONObject jsonObject = new JSONObject(message.getExtJson());
					isFree = jsonObject.optString("isFree");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The cost type is captured before it may be reset, so the tips below see the original
			// value. For example, cost type 1 with isFree "2" changes the session to 0, yet the
			// tips still receive 1.
			int msgCostType = message.getSession() != null ? message.getSession().getMsgCostType() : 0;
			if (message.getSession() != null && message.getSession().getMsgCostType() == 1 && StringUtils.isNotEmpty(isFree) && Integer.parseInt(isFree) > 0) {
				message.getSession().setMsgCostType(0);
			}
			// The message is saved before it is broadcast, so subscribers to the receive topic can
			// read it back from the store.
			ImMessageStore.getInstance().saveOrUpdate(message);
			EventCenter.getInstance().post(String.format("receive_action_%s", message.getCategory().equals("gmsg") ? message.getGroupId() : message.getRemoteUid()), message);
			// The early returns below skip only the tips; by this point saving and broadcasting
			// have already happened.
			if (StringUtils.isEmpty(message.getRemoteUid()))
				return;

			if (message.getSession() == null) {
				return;
			}

			if (UserFormatUtils.isOfficialUser(message)) {
				return;
			}

			MatchTipHelper.sendFreeMsgTip(message, msgCostType);
			MatchTipHelper.sendRealPersonTip(message, msgCostType);
			MatchTipHelper.sendMsgCostTip(message, msgCostType);
			MatchTipHelper.sendNewUserGuide(message);
			MatchTipHelper.sendAddFriendTip(message);
			MatchTipHelper.sendChoicenessGreatTip(message);
		}
	}

	/**
	 * Code 100. A null session or one with an empty id is ignored. Otherwise the bubble type is
	 * refreshed, the session is saved, listeners are told not to force display, and the unread
	 * badge is recomputed asynchronously.
	 */
	private void addSession(Message msg) {
		Session session = (Session) msg.obj;
		if (null != session && !StringUtils.isEmpty(session.sessionid)) {
			MDLog.i("match_maker_im", "TYPE_SESSION_ADD");
			ChatMessageSender.refreshMsgBubbleType(session);
			SessionStore.getInstance().saveSession(session);
			notifySessionListeners(false, session);
			ChatMessageSender.refreshUnreadBadgeAsync();
		}
	}

	private void clearSessions() {
		SessionStore.getInstance().clearAll();
	}

	private void saveSession(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().saveSession(session);
	}

	private void deleteSessionById(Message msg) {
		String sessionId = (String) msg.obj;
		SessionStore.getInstance().removeSession(sessionId);
	}

	/**
	 * An exception from any listener is caught and printed. Because the try encloses the loop, the
	 * listeners after the one that threw are not notified.
	 */
	private void notifySessionListeners(boolean shouldDisplay, Session session) {
		Set<ImMessageThread.MessageListener> listeners = ImMessageThread.getInstance().getMessageListeners();
		if (listeners != null && session != null) {
			try {
				if (!listeners.isEmpty()) {
					for (ImMessageThread.MessageListener listener : listeners) {
						listener.onSessionUpdated(shouldDisplay, session);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The total is passed to each listener's onNetworkState. The only caller, resetSessions,
	 * passes 0.
	 */
	private void notifyTotalUnread(int count) {
		Set<ImMessageThread.MessageListener> listeners = ImMessageThread.getInstance().getMessageListeners();
		if (listeners != null && !listeners.isEmpty()) {
			for (ImMessageThread.MessageListener listener : listeners) {
				listener.onNetworkState(count);
			}
		}
	}

	/**
	 * 通知单聊消息列表
	 */
	private void notifySessionUpdated(Session session) {
		Set<ImMessageThread.MessageListener> listeners = ImMessageThread.getInstance().getMessageListeners();
		if (listeners != null && !listeners.isEmpty()) {
			for (ImMessageThread.MessageListener listener : listeners) {
				listener.onRemoteChanged(session.sessionid, "");
			}
		}
	}

	/**
	 * 单聊未读数UI变化
	 */
	private void notifyUnreadChanged(Session session) {
		Set<ImMessageThread.MessageListener> listeners = ImMessageThread.getInstance().getMessageListeners();
		if (listeners != null && !listeners.isEmpty()) {
			for (ImMessageThread.MessageListener listener : listeners) {
				listener.onMessageStatus(session.sessionid, session.unreadCount);
			}
		}
	}

	/**
	 * Codes 201 and 202 use this, passing states -1 and 0.
	 */
	private void notifyUnreadCount(int state, int unreadCount) {
		Set<ImMessageThread.PageListener> listeners = ImMessageThread.getInstance().getPageListeners();
		if (listeners != null && !listeners.isEmpty()) {
			for (ImMessageThread.PageListener listener : listeners) {
				listener.onPageLoaded(state, unreadCount);
			}
		}
	}

	/**
	 * Code 9 replies with the session's unread messages. For the official-message session it then
	 * sets every returned message to status 1 and writes each back.
	 */
	private void queryMessages(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		List<ChatMessage> messages = ImMessageStore.getInstance().getUnreadMessages(sessionType, remoteId);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			// The reply carries this same list instance, and the official-session loop below
			// changes the status of its items after the reply has been queued.
			replyMessage.obj = messages;
			replyHandler.sendMessage(replyMessage);
		}
		// Both sides are turned into session ids first, so the request matches only when its type
		// and remote id produce the same id as "msg" with the official event id.
		if (StringUtils.isEqual(Session.getSessionID(sessionType, remoteId), Session.getSessionID("msg", EventLocal.OfficalMessage.eventId))) {
			if (ListUtils.isNotEmpty(messages)) {
				for (int i = 0, size = messages.size(); i < size; i++) {
					messages.get(i).setStatus(1);
					ImMessageStore.getInstance().updateMessage(messages.get(i));
				}
			}
		}
	}

	/**
	 * Code 14. The reply's obj is a boxed Boolean.
	 */
	private void checkMessageExists(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		boolean exist = ImMessageStore.getInstance().hasMessage(message);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			replyMessage.obj = exist;
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * Code 3. The reply echoes the page in arg1 and the remote id in its Bundle, so a receiver
	 * with several conversations open can match pages to chats.
	 */
	private void loadMessagePage(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		int page = bundle.getInt(BundleKeys.pageKey);
		int pageSize = bundle.getInt(BundleKeys.pageSizeKey);
		List<ChatMessage> messages = ImMessageStore.getInstance().getMessagesPage(sessionType, remoteId, page, pageSize);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.arg1 = page;
			replyMessage.what = msg.what;
			replyMessage.obj = messages;
			Bundle extraBundle = new Bundle();
			extraBundle.putString("remoteId", remoteId);
			replyMessage.setData(extraBundle);
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * Code 20 runs two queries for received messages, receive = "1", whose content equals one of
	 * two fixed call-status texts. It replies true if either query finds a row.
	 */
	private void hasUnansweredMessages(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		List<ChatMessage> unreadMessages = ImMessageStore.getInstance().queryMessages(sessionType, remoteId, new String[] { "receive", "content" }, new String[] { "1", "未接听" });
		List<ChatMessage> unreadMessages2 = ImMessageStore.getInstance().queryMessages(sessionType, remoteId, new String[] { "receive", "content" }, new String[] { "1", "对方已取消" });
		boolean hasUnansweredMessages = ListUtils.isNotEmpty(unreadMessages) || ListUtils.isNotEmpty(unreadMessages2);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			replyMessage.obj = hasUnansweredMessages;
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * Code 11 replies with the result of isSessionEmpty, so a true reply means the session has no
	 * messages.
	 */
	private void hasMessages(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		boolean empty = ImMessageStore.getInstance().isSessionEmpty(sessionType, remoteId);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			replyMessage.obj = empty;
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * Code 16 replies with the store's needsSync result.
	 */
	private void queryHasUnread(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		boolean hasUnread = ImMessageStore.getInstance().needsSync(sessionType, remoteId);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			replyMessage.obj = hasUnread;
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * Code 12 replies with the store's hasLocalChange result.
	 */
	private void queryHasNew(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		boolean hasNew = ImMessageStore.getInstance().hasLocalChange(sessionType, remoteId);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			replyMessage.obj = hasNew;
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * Code 8 reads PAGE as a row limit for getMessagesLimit, not as a page index. A missing key
	 * yields 0.
	 */
	private void queryMessagesByPage(Message msg) {
		Bundle bundle = msg.getData();
		String sessionType = bundle.getString(BundleKeys.sessionTypeKey);
		String remoteId = bundle.getString(BundleKeys.remoteIdKey);
		int limit = bundle.getInt(BundleKeys.pageKey);
		List<ChatMessage> messages = ImMessageStore.getInstance().getMessagesLimit(sessionType, remoteId, limit);
		if (replyHandler != null) {
			Message replyMessage = new Message();
			replyMessage.what = msg.what;
			replyMessage.obj = messages;
			replyHandler.sendMessage(replyMessage);
		}
	}

	/**
	 * 重置所有单聊未读数为0
	 */
	private void resetSessions() {
		// Code 102 clears unread counts in the store first, then tells listeners the total is 0.
		SessionStore.getInstance().resetUnread();
		notifyTotalUnread(0);
	}

	private void markMessageRead(Message msg) {
		ChatMessage message = (ChatMessage) msg.obj;
		ImMessageStore.getInstance().updateState(message);
	}

	private void updateSessionDisplayType(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().updateField(session.sessionid, session.displayType);
	}

	/**
	 * Code 103 writes an empty string through updateField2 for this session, then notifies
	 * listeners through onRemoteChanged.
	 */
	private void clearSessionRecord(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().updateField2(session.sessionid, "");
		notifySessionUpdated(session);
	}

	/**
	 * Code 110. The cost type is stored as its decimal string, for example 1 becomes "1", and
	 * listeners are then notified without forcing display.
	 */
	private void updateSessionCost(Message msg) {
		Session session = (Session) msg.obj;
		SessionStore.getInstance().setExtra(session.sessionid, session.msgCostType + "");
		notifySessionListeners(false, session);
	}

	/**
	 * 更新单聊未读数
	 */
	private void updateSessionUnreadNum(Message msg) {
		Session session = (Session) msg.obj;
		MDLog.i("imdev-->", "updateDBSessionUnreadNum:" + session.sessionid + "::count:" + session.unreadCount);
		SessionStore.getInstance().updateUnreadCount(session.sessionid, session.unreadCount);
		notifyUnreadChanged(session);
	}

	/**
	 * super.dispatchMessage runs first, so a posted Runnable or an overridden handleMessage still
	 * executes, and the switch then runs as well. Codes with no case fall through to the default
	 * and do nothing.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
			case 1:
				handleReceivedMessage(msg);
				break;
			case 2:
				refreshMessage(msg);
				break;
			case 3:
				loadMessagePage(msg);
				break;
			case 4:
				updateMessageStatus(msg);
				break;
			case 5:
				deleteMessagesOfSession(msg);
				break;
			case 6:
				replaceMessageId(msg);
				break;
			case 7:
				saveMessage(msg);
				break;
			case 8:
				queryMessagesByPage(msg);
				break;
			case 9:
				queryMessages(msg);
				break;
			case 10:
				deleteMessage(msg);
				break;
			case 11:
				hasMessages(msg);
				break;
			case 12:
				queryHasNew(msg);
				break;
			case 13:
				// Order matters here: the message state is updated first, and only then is the
				// stored session deleted and re-announced.
				markMessageRead(msg);
				createSessionFromMessage(msg);
				break;
			case 14:
				checkMessageExists(msg);
				break;
			// Same effect as saveMessage (code 7), written inline.
			case 15: {
				ChatMessage message = (ChatMessage) msg.obj;
				ImMessageStore.getInstance().saveOrUpdate(message);
				break;
			}
			case 16:
				queryHasUnread(msg);
				break;
			case 17:
				insertMessage(msg);
				break;
			case 18:
				updateMessageByBundle(msg);
				break;
			case 19:
				updateMessagesByType(msg);
				break;
			case 20:
				hasUnansweredMessages(msg);
				break;
			case 100:
				addSession(msg);
				break;
			case 101:
				saveSession(msg);
				break;
			case 102:
				resetSessions();
				break;
			case 103:
				clearSessionRecord(msg);
				break;
			case 104:
				updateSessionUnreadNum(msg);
				break;
			case 105:
				deleteSessionById(msg);
				break;
			case 107:
				updateSession(msg);
				break;
			case 108:
				updateSessionReply(msg);
				break;
			case 109:
				updateSessionDisplayType(msg);
				break;
			case 110:
				updateSessionCost(msg);
				break;
			case 111:
				clearSessions();
				break;
			case 112:
				updateSessionState(msg);
				break;
			// Code 113 stores isShowReply in the session's "extra3" column.
			case 113: {
				Session session = (Session) msg.obj;
				SessionStore.getInstance().updateField3(session.sessionid, "extra3", session.isShowReply);
				break;
			}
			// Code 114 stores guideEndMill as a decimal string.
			case 114: {
				Session session = (Session) msg.obj;
				SessionStore.getInstance().updateField3(session.sessionid, "guideEndMill", "" + session.guideEndMill);
				break;
			}
			case 115:
				updateSessionTimestamp(msg);
				break;
			// Code 201 clamps a negative arg1 to 0, so -3 becomes 0. Page listeners get state -1.
			case 201: {
				int state = msg.arg1;
				int unreadCount = state >= 0 ? state : 0;
				notifyUnreadCount(-1, unreadCount);
				break;
			}
			// Code 202 applies the same clamp and reports state 0.
			case 202: {
				int state = msg.arg1;
				int unreadCount = state < 0 ? 0 : state;
				notifyUnreadCount(0, unreadCount);
				break;
			}
			case 301: {
				UsersBean user = (UsersBean) msg.obj;
				UserCache.getInstance().saveUser(user);
				break;
			}
			// Code 302 reports the found users to the shared user callback, or calls onEmpty when
			// none of the ids are cached. Nothing happens if no callback is set.
			case 302: {
				String[] userIds = (String[]) msg.obj;
				List<UsersBean> users = UserCache.getInstance().getUsers(userIds);
				if (ImMessageThread.getInstance().getUserCallback() != null) {
					if (ListUtils.isNotEmpty(users)) {
						ImMessageThread.getInstance().getUserCallback().onUsersLoaded(users);
					} else {
						ImMessageThread.getInstance().getUserCallback().onEmpty();
					}
				}
				break;
			}
			// Code 303 calls back only when the cache holds at least one user.
			case 303: {
				List<UsersBean> users = UserCache.getInstance().getAllUsers();
				if (ImMessageThread.getInstance().getUserCallback() != null && ListUtils.isNotEmpty(users)) {
					ImMessageThread.getInstance().getUserCallback().onUsersLoaded(users);
				}
				break;
			}
			case 304: {
				String userId = (String) msg.obj;
				UserCache.getInstance().removeUser(userId);
				break;
			}
			// Code 305 passes null to onUsersLoaded when the user is not cached.
			case 305: {
				String userId = (String) msg.obj;
				UsersBean user = UserCache.getInstance().getUser(userId);
				if (ImMessageThread.getInstance().getUserCallback() != null) {
					ImMessageThread.getInstance().getUserCallback()
							.onUsersLoaded(user != null ? Arrays.asList(new UsersBean[] { user }) : null);
				}
				break;
			}
			// Code 306 uses a one-shot callback registered under the user id. It is removed after
			// its single call, so a repeated request with the same id finds no callback and does
			// nothing.
			case 306: {
				String userId = (String) msg.obj;
				UsersBean user = UserCache.getInstance().getUser(userId);
				if (ImMessageThread.getInstance().getCallbackMap() != null && StringUtils.isNotEmpty(userId)) {
					ImMessageThread.UserCallback callback = (ImMessageThread.UserCallback) ImMessageThread.getInstance().getCallbackMap().get(userId);
					if (callback != null) {
						callback.onUsersLoaded(user != null ? Arrays.asList(new UsersBean[] { user }) : null);
						ImMessageThread.getInstance().getCallbackMap().remove(userId);
					}
				}
				break;
			}
			case 401: {
				InteractBean interact = (InteractBean) msg.obj;
				MessageStore.getInstance().saveInteract(interact);
				break;
			}
			// Code 402 reads PAGE and PAGE_SIZE and replies with the interact page, echoing the
			// page in arg1.
			case 402: {
				Bundle bundle = msg.getData();
				int page = bundle.getInt(BundleKeys.pageKey);
				int pageSize = bundle.getInt(BundleKeys.pageSizeKey);
				List<InteractBean> interacts = MessageStore.getInstance().getInteractPage(page, pageSize);
				if (replyHandler != null) {
					Message replyMessage = new Message();
					replyMessage.arg1 = page;
					replyMessage.what = msg.what;
					replyMessage.obj = interacts;
					replyHandler.sendMessage(replyMessage);
				}
				break;
			}
			case 403: {
				// String.valueOf turns a null `obj` into the text "null" rather than throwing.
				String interactId = String.valueOf(msg.obj);
				MessageStore.getInstance().deleteSession(interactId);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 删除会话的消息
	 */
	public void deleteMessagesOfSession(Message msg) {
		String sessionId = (String) msg.obj;
		ImMessageStore.getInstance().deleteSession(sessionId);
	}

	/**
	 * Must be called before sending query codes, or their results are dropped. Replacing it
	 * redirects later replies, and replies already queued are not affected.
	 */
	public void setReplyHandler(Handler replyHandler) {
		this.replyHandler = replyHandler;
	}

}
