/*
 * Shows the message tab's conversation list. SessionListManager supplies the sorted sessions and
 * SessionListAdapter2 renders them, while taps, long presses and avatar taps open chat, profile,
 * room, web or system-message screens. ImMessageThread callbacks are posted to uiHandler and patch
 * single rows; EventBus events arrive on the main thread and trigger partial refreshes. For the
 * rows on screen, prefetchSessionInfo fetches intimacy, user info and online time, and rebinds a
 * row once all three have arrived. The list is built in onLoad and rebuilt on each
 * onFragmentResume, and the top row's saved position and offset restore the scroll after each
 * rebuild.
 */
package com.pelrotia.matchmaker.hongniang.fragment.allmsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.bean.IntimacyAndOnlineBean;
import com.pelrotia.matchmaker.bean.OnlineTimeBean;
import com.pelrotia.matchmaker.bean.SquareEntryBean;
import com.pelrotia.matchmaker.bean.eventbean.RefreshLikeMeItemEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.ApplyForFriendActivity;
import com.pelrotia.matchmaker.hongniang.activity.BeautyGirlSquareActivity;
import com.pelrotia.matchmaker.hongniang.activity.InteractMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.MyFavoriteMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.NoReplyMsgActivity;
import com.pelrotia.matchmaker.hongniang.activity.NotReplyMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.OfficialMessageActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.WhoSeeMeActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.SessionItemFactory;
import com.pelrotia.matchmaker.hongniang.adapter.SessionListAdapter2;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.WelcomeNewDialogFragment;
import com.pelrotia.matchmaker.hongniang.exposure.ExposureTracker;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.utils.IntimacyCache;
import com.pelrotia.matchmaker.hongniang.utils.OnlineTimeCache;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's click listener and as an ImMessageThread listener. The listener is added
 * in onLoad and again in each onFragmentResume, and removed only in onDestroy, so session
 * callbacks can arrive while the tab is paused.
 */
public class AllMsgFragment extends BaseTabOptionFragment implements SessionListAdapter2.OnSessionActionListener, ImMessageThread.MessageListener {
    private static final String TAG = "AllMsgFragment";
    /**
     * Message codes for uiHandler. Any other code sent to it ends in an IllegalStateException, so
     * a new code needs its own case in handleMessage.
     */
    private static final int MSG_REFRESH_GUIDE = 101;
    private static final int MSG_CANCEL_REFRESH = 102;
    private static final int MSG_SCROLL_TOP = 501;
    private static final int MSG_REFRESH_ALL = 502;
    private SessionListAdapter2 sessionAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout spamLayout;
    private LinearLayout sortLayout;
    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView timeText;
    private TextView timeLinText;
    private TextView onlineText;
    private TextView onlineLinText;
    /**
     * Written by the scroll listener from the first child view: its top edge in pixels and its
     * adapter position. Both are read back when the list is rebuilt. A negative offset means the
     * top row is partly scrolled off, and in that case the rebuilds skip restoring the scroll.
     */
    private int scrollOffset = 0;
    private int scrollPosition = 0;
    /**
     * Created in onLoad. Every method that reads it assumes onLoad has already run.
     */
    private SessionListManager sessionListManager;
    private ExposureTracker exposureTracker;

    /**
     * Handler with no explicit Looper, so it binds to the thread that builds the fragment.
     * Runnables posted from the IM callbacks run there rather than on the caller's thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Guide refresh loop. Dropping the pending copies first collapses any number of
                // scheduleGuideRefresh calls into one. After the refresh, the loop schedules
                // itself again one second later, but only while the adapter still reports guide
                // sessions.
                case MSG_REFRESH_GUIDE:
                    removeMessages(MSG_REFRESH_GUIDE);
                    if (sessionAdapter != null) {
                        sessionAdapter.refreshGuideItems();
                        if (sessionAdapter.hasGuideSessions()) {
                            // The loop stops on its own as soon as no guide sessions remain. It
                            // starts again only through another scheduleGuideRefresh call, such as
                            // a resume, a session update or applySessionList.
                            scheduleGuideRefresh();
                        }
                    }
                    break;
                // Removes only MSG_REFRESH_GUIDE. A pending MSG_SCROLL_TOP or a runnable posted to
                // uiHandler still runs.
                case MSG_CANCEL_REFRESH:
                    removeMessages(MSG_REFRESH_GUIDE);
                    break;
                case MSG_SCROLL_TOP:
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(msg.arg1);
                    }
                    break;
                case MSG_REFRESH_ALL:
                    if (sessionAdapter != null) {
                        sessionAdapter.refreshAll();
                    }
                    break;
                default:
                    // Reached for any unknown message code, which crashes the handler's thread.
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    };

    /**
     * Sent as a message rather than calling removeMessages directly. It queues at the current
     * time, so it runs before any guide refresh that is delayed by up to a second, and it removes
     * that refresh.
     */
    private void cancelPendingRefresh() {
        uiHandler.sendEmptyMessage(MSG_CANCEL_REFRESH);
    }

    /**
     * Each call adds another delayed message. Duplicates are harmless because the first one to
     * fire removes the rest.
     */
    private void scheduleGuideRefresh() {
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_GUIDE, 1000);
    }

    /**
     * Never returns null. Before onLoad has created the adapter it returns a fresh empty list, so
     * callers' bounds checks simply fail.
     */
    private List<Session> getSessionList() {
        if (sessionAdapter != null) {
            return sessionAdapter.getSessions();
        }
        return new ArrayList<>();
    }

    private void loadSquareEntry() {
        // A faceScoreSquareEntrySwitch of 0 turns the square entry request off. Failures are only printed,
        // and the first item keeps its old text.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().faceScoreSquareEntrySwitch != 0) {
            // The request uses an empty argument, and no toast is shown on error. On success, the
            // avatar list goes into the shared UserManager and the text goes into the adapter's
            // first item.
            ApiHelper.getApiService().squareEntry("").compose(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers()).subscribe((SquareEntryBean bean) ->  {
                UserManager.getInstance().squareAvatarList = bean.avatarList;
                sessionAdapter.updateFirstContent(bean.text);
            }, Throwable::printStackTrace);
        }
    }

    /**
     * The tip bar follows the polling manager's current bubble text. Non-empty text shows the bar
     * and logs familybubble each time; an empty text hides it. It is driven by event type 4.
     */
    private void updateFamilyBubble() {
        String bubble = AutoPollingManager.getInstance().getBubbleText();
        if (StringUtils.isNotEmpty(bubble)) {
            EventLogger.logEvent("familybubble");
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(bubble);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every onFragmentResume, so each resume replaces the tracker with a new one on the
     * same RecyclerView. onFragmentPause resets whichever tracker is current.
     */
    private void initExposureTracker() {
        exposureTracker = new ExposureTracker(recyclerView, new ExposureTracker.ExposureListener() {
            @Override
            public boolean onPositionsExposed(@Nullable List<Integer> positionList) {
                // Returning false while the adapter is missing tells the tracker the positions
                // were not handled. Otherwise the exposed positions are only logged, and per-item
                // exposure does nothing.
                if (sessionAdapter == null) {
                    return false;
                }
                MDLog.i("exposure-positionList", positionList.toString());
                return true;
            }
            @Override
            public void onItemExposed(int position) {
            }
        });
    }

    /**
     * Used before re-inserting an updated session. It takes the session out of
     * SessionListManager's own list and then fixes the aggregated row in the adapter. Nothing
     * happens if the adapter is absent, the manager's list is empty, or the session is not found
     * by indexOf.
     */
    private void removeSessionFromList(Session s) {
        if (sessionAdapter == null) {
            return;
        }
        if (sessionListManager.getSessionList().isEmpty()) {
            return;
        }
        // indexOf relies on Session's equals, the same lookup the adapter uses with new
        // Session(id) elsewhere, so a different Session instance for the same conversation still
        // matches.
        int index = sessionListManager.getSessionList().indexOf(s);
        if (index != -1) {
            sessionListManager.getSessionList().remove(index);
            Session aggregatedSession = sessionListManager.getAggregatedSession();
            // A null aggregated session means no aggregate row should remain, so the row with
            // session id msg_-100012 is removed if it is still present.
            if (aggregatedSession == null) {
                // The row's position is derived from the manager's view type minus one. For
                // example, a getViewType of 3 points at adapter position 2. The position is
                // bounds-checked and its session id compared before removing, so a mismatch leaves
                // the adapter untouched.
                int itemPosition = sessionListManager.getViewType() - 1;
                if (itemPosition < sessionAdapter.getSessions().size() && StringUtils.isEqual(sessionAdapter.getSessions().get(itemPosition).sessionid, "msg_-100012")) {
                    sessionAdapter.removeSession(itemPosition);
                    // The pinned count passed to the adapter comes from decrementCount, keeping
                    // the adapter's pinned boundary in step with the removed row.
                    sessionAdapter.setPinnedCount(sessionListManager.decrementCount());
                }
            } else {
                // While an aggregated session exists, it is inserted or updated in the adapter
                // instead of being removed, so the aggregate row reflects the shrunk list.
                sessionAdapter.addOrUpdateSession(aggregatedSession);
            }
        }
    }

    /**
     * Replaces the factory's single system item listener on every call, which forwards system row
     * updates and removals to this fragment's adapter.
     */
    private void registerSystemItemListener() {
        SessionItemFactory.getInstance().setSystemItemListener(new SessionItemFactory.SystemItemListener() {
            @Override
            public void onSystemItemUpdated(Session session) {
                if (sessionAdapter != null) {
                    sessionAdapter.updateSystemItem(session);
                }
            }

            @Override
            public void onSystemItemRemoved() {
                if (sessionAdapter != null) {
                    sessionAdapter.removeSystemItem();
                }
            }
        });
    }

    /**
     * Fills per-user details for the rows on screen. Three independent requests run per
     * conversation, and their callbacks patch the Session object found by id at callback time.
     * Runs on idle scroll, on resume, and 400 ms after applySessionList.
     */
    private void prefetchSessionInfo() {
        if (layoutManager == null || sessionAdapter == null) {
            return;
        }
        registerSystemItemListener();
        // Both positions come from the layout manager made in initViews, so this only works after
        // initViews has run.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        MDLog.i("1111time::", first + ":::" + last);
        // Per-call counter of how many of the three requests have succeeded for each session id.
        // Each call builds its own map, so counts from overlapping calls never mix.
        final List<String> idlist = sessionAdapter.getSessionIds(first, last);
        final HashMap<String, Integer> map = new HashMap<>(idlist.size());
        for (int i = 0; i < idlist.size(); i++) {
            // Skips the fixed system rows (like me, applied like, who saw me, interact, family
            // apply, friend apply) and any id containing gmsg, so only one-to-one chat rows are
            // fetched.
            if (!("msg_" + EventLocal.LikeMeMessage.eventId).equals(idlist.get(i)) && !("msg_" + EventLocal.ApplyLikeMessage.eventId).equals(idlist.get(i)) && !("msg_" + EventLocal.WhoSeeMeMessage.eventId).equals(idlist.get(i)) && !("msg_" + EventLocal.InteractMessage.eventId).equals(idlist.get(i)) && !("msg_" + EventLocal.FamilyApplyMeMessage.eventId).equals(idlist.get(i)) && !("msg_" + EventLocal.FriendApplyMessage.eventId).equals(idlist.get(i)) && !(idlist.get(i)).contains("gmsg")) {
                final String sessionId = idlist.get(i);
                // Starts the counter at zero. Only ids present in the map are counted, so a stray
                // callback for another session updates fields but never triggers a rebind.
                map.put(sessionId, 0);
                // Intimacy, room, frame, icon, remark, medals and new-user guide fields are copied
                // onto whatever Session now sits at the id's position. The position is looked up
                // again because the list may have changed since the request.
                IntimacyCache.getInstance().requestIntimacy(sessionId, new IntimacyCache.IntimacyCallback() {
                    @Override
                    public void onSuccess(IntimacyAndOnlineBean item) {
                        if (sessionAdapter == null) {
                            return;
                        }
                        int pos = sessionAdapter.indexOfSession(new Session(item.sessionId));
                        if (pos == -1 || pos >= sessionAdapter.getSessions().size()) {
                            return;
                        }
                        Session session = sessionAdapter.getSessions().get(pos);
                        session.intimacyIcon = item.intimacyIcon;
                        session.roomMode = item.roomMode;
                        session.roomId = item.roomid;
                        session.iconBorder = item.iconBorder;
                        session.iconUrl = item.iconUrl;
                        session.remark = item.remark;
                        session.medals = item.medals;
                        session.isNewUser = item.isNewUser;
                        session.newUserGuideBackImg = item.newUserGuideBackImg;
                        session.newUserGuideEndTime = item.newUserGuideEndTime;
                        // Worked count: the first two successful callbacks store 1 and then 2, and
                        // the third reaches 3. The third rebinds the row with payload -1, drops
                        // the id from the map and writes the filled session back into
                        // UserManager's map. A failed request leaves the counter short, so that
                        // row gets no rebind from this pass even though the fields are set.
                        if (map.containsKey(item.sessionId)) {
                            int count = map.get(item.sessionId) + 1;
                            if (count == 3) {
                                sessionAdapter.notifyItemChanged(pos, "-1");
                                map.remove(item.sessionId);
                                // The write-back happens only for ids UserManager already tracks;
                                // it never adds new entries.
                                if (UserManager.getInstance().getSessionMap().containsKey(item.sessionId)) {
                                    UserManager.getInstance().getSessionMap().put(item.sessionId, session);
                                }
                            } else {
                                map.put(item.sessionId, count);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                // The key prefixes the loop index, as in 2_msg_x, but the callback matches rows by
                // item.sessionId, not by the key. It fills age, name, avatar and sex, and counts
                // toward the same three-part rebind.
                UserInfoLoader2.getInstance().requestUserInfo(i + "_" + sessionId, new UserInfoLoader2.UserInfoCallback() {
                    @Override
                    public void onLoaded(UsersBean item) {
                        if (sessionAdapter == null) {
                            return;
                        }
                        int pos = sessionAdapter.indexOfSession(new Session(item.sessionId));
                        if (pos == -1 || pos >= sessionAdapter.getSessions().size()) {
                            return;
                        }
                        Session session = sessionAdapter.getSessions().get(pos);
                        session.age = item.age;
                        session.name = item.userName;
                        session.avatar = item.avatarUrl;
                        session.sex = item.sex;
                        if (map.containsKey(item.sessionId)) {
                            int count = map.get(item.sessionId) + 1;
                            if (count == 3) {
                                sessionAdapter.notifyItemChanged(pos, "-1");
                                map.remove(item.sessionId);
                                if (UserManager.getInstance().getSessionMap().containsKey(item.sessionId)) {
                                    UserManager.getInstance().getSessionMap().put(item.sessionId, session);
                                }
                            } else {
                                map.put(item.sessionId, count);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                // Third of the three requests. It copies only onlineTime and shares the same
                // counter rule: whichever of the three callbacks succeeds last triggers the
                // rebind.
                OnlineTimeCache.getInstance().requestOnlineTime(sessionId, new OnlineTimeCache.OnlineTimeListener() {
                    @Override
                    public void onSuccess(OnlineTimeBean item) {
                        int pos = sessionAdapter.indexOfSession(new Session(item.sessionId));
                        if (pos == -1 || pos >= sessionAdapter.getSessions().size()) {
                            return;
                        }
                        Session session = sessionAdapter.getSessions().get(pos);
                        session.onlineTime = item.onlineTime;
                        if (map.containsKey(item.sessionId)) {
                            int count = map.get(item.sessionId) + 1;
                            if (count == 3) {
                                sessionAdapter.notifyItemChanged(pos, "-1");
                                map.remove(item.sessionId);
                                if (UserManager.getInstance().getSessionMap().containsKey(item.sessionId)) {
                                    UserManager.getInstance().getSessionMap().put(item.sessionId, session);
                                }
                            } else {
                                map.put(item.sessionId, count);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the adapter from SessionListManager. The pinned count is set before the sessions so
     * the adapter sees the new boundary together with the new list.
     */
    private void applySessionList() {
        List<Session> sortedSessions = sessionListManager.loadSessions();
        if (sessionAdapter != null) {
            sessionAdapter.setPinnedCount(sessionListManager.getCount());
            sessionAdapter.setSessions(sortedSessions);
            // The scroll is restored only when a layout manager exists and the saved offset is not
            // negative. For example, a top row at offset 0 at position 4 returns to position 4,
            // while an offset of -30 leaves the list where setSessions put it.
            if (recyclerView != null && recyclerView.getLayoutManager() != null && scrollOffset >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
            }
            // The visible range is read 400 ms after setSessions. Reading it immediately could
            // return positions from before the new list is laid out. The guide loop is restarted
            // in the same runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prefetchSessionInfo();
                    scheduleGuideRefresh();
                }
            }, 400);
        }
    }

    /**
     * The pin state lives in the session's isShowReply string: a colon in it means pinned, which
     * chooses between the pin and unpin labels. The sessions list and showReply are captured when
     * the menu opens and reused when an item is picked.
     */
    private void showSessionMenu(final int position) {
        final List<Session> sessions = sessionAdapter.getSessions();
        final String showReply = sessions.get(position).isShowReply;
        String topMenuText = "置顶";
        if (StringUtils.isNotEmpty(showReply) && showReply.contains(":")) {
            topMenuText = "取消置顶";
        }
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext(), new String[]{topMenuText, "删除对话", "取消"});
        actionSheetDialog.setTitle("");
        showDialog(actionSheetDialog);
        actionSheetDialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int action) {
                // Entry 0 toggles pinning. Worked cases: a showReply of 1: loses its last
                // character and becomes 1; a showReply of 1 becomes 1:; an empty value becomes a
                // lone colon; a lone colon becomes empty.
                if (action == 0) {
                    if (sessionAdapter == null) {
                        return;
                    }
                    if (ListUtils.isEmpty(sessions) || position >= sessions.size() || StringUtils.isEmpty(sessions.get(position).fromid)) {
                        return;
                    }
                    if (StringUtils.isNotEmpty(showReply)) {
                        if (showReply.contains(":")) {
                            if (showReply.length() > 1) {
                                ImSessionUtils.setSessionShowReply(sessions.get(position).fromid, showReply.substring(0, showReply.length() - 1));
                            } else {
                                ImSessionUtils.setSessionShowReply(sessions.get(position).fromid, "");
                            }
                        } else {
                            ImSessionUtils.setSessionShowReply(sessions.get(position).fromid, showReply + ":");
                        }
                    } else {
                        ImSessionUtils.setSessionShowReply(sessions.get(position).fromid, ":");
                    }
                    // Stamping the current time on both the row and UserManager's copy, then
                    // handing it to ImMessageThread, is what moves a newly pinned or unpinned
                    // conversation when the list is reloaded and re-sorted just below.
                    sessions.get(position).timestamp = System.currentTimeMillis();
                    UserManager.getInstance().getSession(sessions.get(position).sessionid).timestamp = sessions.get(position).timestamp;
                    ImMessageThread.getInstance().refreshSession(sessions.get(position));
                    // 重新加载 session 列表
                    List<Session> sortedSessions = sessionListManager.loadSessions();
                    sessionAdapter.setPinnedCount(sessionListManager.getCount());
                    sessionAdapter.setSessions(sortedSessions);
                } else if (action == 1) {
                    // Entry 1 deletes the conversation. It needs both a session id and a from id.
                    // The stored session goes through ChatMessageSender before the row is removed
                    // from the adapter. Entry 2, cancel, does nothing.
                    if (sessionAdapter == null) {
                        return;
                    }
                    if (ListUtils.isEmpty(sessions) || position >= sessions.size() || StringUtils.isEmpty(sessions.get(position).sessionid) || StringUtils.isEmpty(sessions.get(position).fromid)) {
                        return;
                    }
                    ChatMessageSender.deleteSession(sessions.get(position).type, sessions.get(position).fromid);
                    sessionAdapter.removeSession(position);
                }
            }
        });
    }

    /**
     * Package-private and set in initViews. prefetchSessionInfo reads visible positions from it,
     * and it is also the manager whose scroll is restored.
     */
    LinearLayoutManager layoutManager;

    /**
     * Shown once per request: the need flag must be true in UserPrefs. After showing, the need
     * flag is cleared and the is-shown flag set, so the dialog appears again only after something
     * sets the need flag once more, for example before event type 6.
     */
    private void showWelcomeDialog() {
        boolean need_show_message_welcome_new_dialog = UserPrefs.getBoolean("need_show_message_welcome_new_dialog", false);
        if (need_show_message_welcome_new_dialog) {
            String description = "";
            if (UserManager.getInstance().getDataConfig() != null && UserManager.getInstance().getDataConfig().conf != null) {
                // The message round count and reward amount come from the server config when both
                // the config and its conf are present.
                description = "跟“迎新奖励”用户发消息达成" + UserManager.getInstance().getDataConfig().conf.femaleWelcomeChatRound + "个来回，除了正常聊天收益外，还能获得额外奖励恋爱基金" + UserManager.getInstance().getDataConfig().conf.femaleWelcomeChatReward + "，多“迎”多得；";
            } else {
                // Fallback text with fixed values, used when the config or its conf is missing.
                description = "跟“迎新奖励”用户发消息达成5个来回，除了正常聊天收益外，还能获得额外奖励恋爱基金0.2元，多“迎”多得；";
            }
            WelcomeNewDialogFragment.newInstance(getString(com.pelrotia.matchmaker.R.string.become_duidui_ambassador), description).showDialog(getParentFragmentManager());
            UserPrefs.putBoolean3("is_show_message_welcome_new_dialog", true);
            UserPrefs.putBoolean3("need_show_message_welcome_new_dialog", false);

        }
    }

    /**
     * Does nothing until UserManager holds at least one session, so the first onLoad on an empty
     * store leaves the adapter empty until a later resume or update.
     */
    private void applySessionListIfReady() {
        if (MapUtils.isMapEmpty(UserManager.getInstance().getSessionMap())) {
            return;
        }
        applySessionList();
    }

    /**
     * Stops the guide loop and clears exposure state while the tab is hidden. IM callbacks stay
     * registered and still patch rows.
     */
    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        cancelPendingRefresh();
        if (exposureTracker != null) {
            exposureTracker.reset();
        }
    }

    /**
     * Returning false makes the base class load eagerly rather than waiting for the tab to be
     * shown.
     */
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Runs only when flushSpamUsers returns true. It fades the spam banner in, fades it out after
     * three seconds if it is still visible and the fragment still has a context, and reloads the
     * list through onFragmentResume.
     */
    public void showSpamTip() {
        if (AutoPollingManager.getInstance().flushSpamUsers()) {
            MDLog.i(TAG, "spamUid");
            Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), com.pelrotia.matchmaker.R.anim.lv_fade_in);
            spamLayout.setVisibility(View.VISIBLE);
            spamLayout.startAnimation(alphaAnimation);
            // A fresh Handler is used here, so clearing uiHandler in onDestroy does not drop this
            // runnable. The null checks guard against a fragment that is already detached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spamLayout == null || getContext() == null) {
                        return;
                    }
                    if (spamLayout.getVisibility() == View.VISIBLE) {
                        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), com.pelrotia.matchmaker.R.anim.lv_fade_out);
                        spamLayout.startAnimation(alphaAnimation);
                        spamLayout.setVisibility(View.GONE);
                    }
                }
            }, 3000);
            // Does not recurse without end. onFragmentResume calls back into showSpamTip only
            // while messageTabState is -1, and it sets the state to 1 first.
            onFragmentResume();
        }
    }

    /**
     * Full refresh on each resume. It requires the host to be MainTabActivity, since the activity
     * is cast without a check. It rebuilds the list and restores the scroll, then restarts the
     * guide loop, the exposure tracker, the square entry text and the family row.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Clearing the intimacy cache makes the prefetch below fetch fresh intimacy data instead
        // of reusing values from earlier visits.
        IntimacyCache.getInstance().clearCache();
        AutoPollingManager.getInstance().sendRoomState("", "", "5");
        // A messageTabState of -1 marks a first entry to the tab. It is switched to 1 before
        // showSpamTip so that showSpamTip's own call back into this method skips this branch.
        if (((MainTabActivity) getActivity()).messageTabState == -1) {
            ((MainTabActivity) getActivity()).messageTabState = 1;
            showSpamTip();
        }
        // Loaded before the null check on the adapter, so SessionListManager must already exist,
        // which onLoad guarantees.
        List<Session> sortedSessions = sessionListManager.loadSessions();
        // Adds this fragment as an ImMessageThread listener again on every resume. Whether
        // repeated adds are de-duplicated depends on ImMessageThread.
        ImMessageThread.getInstance().addMessageListener(this);
        if (sessionAdapter != null) {
            sessionAdapter.setPinnedCount(sessionListManager.getCount());
            sessionAdapter.setSessions(sortedSessions);
            if (recyclerView != null && recyclerView.getLayoutManager() != null && scrollOffset >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
            }
            prefetchSessionInfo();
        }
        ((MainTabActivity) getActivity()).messageTabState = 1;
        showWelcomeDialog();
        scheduleGuideRefresh();
        // A new tracker replaces the previous one on every resume.
        initExposureTracker();
        loadSquareEntry();
        // the family row: the user's family (its session, name and icon) or 推荐家族, told to the listener above
        SessionItemFactory.getInstance().loadChatRec(null);
    }

    @Override
    protected int getLayout() {
        return com.pelrotia.matchmaker.R.layout.layout_fragment_all_msg;
    }

    /**
     * The layout manager is vertical, and all item animations are zeroed. Change animations are
     * off, so payload rebinds such as -1 redraw in place without a cross-fade.
     */
    @Override
    protected void initViews(View view) {
        recyclerView = findViewById(com.pelrotia.xintian.R.id.recyclerview);
        spamLayout = findViewById(com.pelrotia.matchmaker.R.id.rela_spam);
        ImageView iv_close = findViewById(com.pelrotia.xintian.R.id.iv_close);
        tipLayout = findViewById(com.pelrotia.matchmaker.R.id.ll_tip);
        tipText = findViewById(com.pelrotia.matchmaker.R.id.tv_tip);
        sortLayout = findViewById(com.pelrotia.matchmaker.R.id.ll_sort);
        timeText = findViewById(com.pelrotia.xintian.R.id.tv_time);
        timeLinText = findViewById(com.pelrotia.matchmaker.R.id.tv_time_lin);
        onlineText = findViewById(com.pelrotia.matchmaker.R.id.tv_online);
        onlineLinText = findViewById(com.pelrotia.matchmaker.R.id.tv_online_lin);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Only a SimpleItemAnimator, RecyclerView's default type, is tuned. A custom animator
        // would keep its own timings.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setAddDuration(0);
            simpleItemAnimator.setChangeDuration(0);
            simpleItemAnimator.setMoveDuration(0);
            simpleItemAnimator.setRemoveDuration(0);
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        // The close button only hides the spam banner. A pending fade-out later finds it not
        // visible and does nothing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spamLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDeleteClick(int position) {
    }

    /**
     * Routes a tap by session id. Fixed system ids open their own screens, relation 5 marks family
     * rows, and everything else opens a one-to-one chat after logging guide and click events.
     */
    @Override
    public void onItemClick(int position) {
        List<Session> sessions = getSessionList();
        // A position out of range for the current list returns quietly, for example a tap on a row
        // removed before the click was handled.
        if (position < 0 || sessions == null || sessions.size() <= position) {
            return;
        }
        Session session = sessions.get(position);
        if (ListUtils.isEmpty(sessions) || session == null) {
            return;
        }
        // Each system row is matched by msg_ plus its event id, the same prefix
        // prefetchSessionInfo uses to skip these rows.
        if (sessions.get(position).sessionid.equals("msg_" + EventLocal.OfficalMessage.eventId)) {
            startActivity(new Intent(getContext(), OfficialMessageActivity.class));
        } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.WhoSeeMeMessage.eventId)) {
            Intent favorIntent = new Intent(getContext(), WhoSeeMeActivity.class);
            favorIntent.putExtra("innerSource", "p_message");
            startActivity(favorIntent);
        } else if (session != null && session.relation == 5) {
            // Family rows are checked before the friend-apply and later ids, so any relation-5
            // session goes this way. When the session is not the family recommendation session and
            // deviceModel is non-empty, deviceModel is handed to NotifyActionRouter as a URI.
            // Otherwise the family chat opens with the id taken from the session id.
            EventLogger.logEvent("myfamily");
            if (!StringUtils.isEqual(session.sessionid, Session.getSessionID("gmsg", EventLocal.FamilyReCommendMeMessage.eventId)) && StringUtils.isNotEmpty(UserManager.getInstance().deviceModel)) {
                NotifyActionRouter.handleUri(getContext(), UserManager.getInstance().deviceModel);
                EventLogger.logEvent("myfamilyim_recommend");
            } else {
                EventLogger.logEvent("myfamilyim");
                FamilyChatActivity.Companion.start(getActivity(), Session.getIDFromSessionID(session.sessionid), session.name);
            }
        } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.FriendApplyMessage.eventId)) {
            Intent intent = new Intent(getContext(), ApplyForFriendActivity.class);
            intent.putExtra("innerSource", "p_message");
            startActivity(intent);
        } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.LikeMeMessage.eventId)) {
            Intent favorintent = new Intent(getContext(), NotReplyMessageActivity.class);
            favorintent.putExtra("innerSource", "p_message");
            startActivity(favorintent);
        } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.ApplyLikeMessage.eventId)) {
            Intent intent = new Intent(getContext(), MyFavoriteMessageActivity.class);
            intent.putExtra("innerSource", "p_message");
            startActivity(intent);
        } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.InteractMessage.eventId)) {
            startActivity(new Intent(getContext(), InteractMessageActivity.class));
        } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.FamilyApplyMeMessage.eventId)) {
            EventLogger.logEvent("familyapply");
            SessionHelper.markSessionRead(0, "msg_" + EventLocal.FamilyApplyMeMessage.eventId);
            // Marks the family apply row read, then fills the family apply list URL template with
            // the row's avatar field.
            MomoMKWebActivity.start(getContext(), String.format(MatchmakerConstants.familyApplyListUrl, sessions.get(position).avatar));
        } else if (sessions.get(position).sessionid.equals("msg_-100012")) {
            startActivity(new Intent(getContext(), NoReplyMsgActivity.class));
        } else if (StringUtils.isEqual(sessions.get(position).sessionid, EventLocal.BeautyGirlSquareMessage.eventId)) {
            // The beauty square row is matched by the raw event id here, without the msg_ prefix.
            BeautyGirlSquareActivity.Companion.start(getActivity());
        } else {
            // A non-empty msgBubbleType marks a welcome bubble conversation and logs a separate
            // click event.
            if (StringUtils.isNotEmpty(session.msgBubbleType)) {
                EventLogger.logEvent("welcome_im_click");
            }
            // Guide event logging. An isShowReply containing 1 logs the female guide event with
            // value 3, and any other non-empty value logs the male one. Otherwise, only inside the
            // guide time window, guideType 11 or 12 logs female with value 1 or 2, and 21 or 22
            // logs male with value 1 or 2.
            if (StringUtils.isNotEmpty(session.isShowReply)) {
                if (session.isShowReply.contains("1")) {
                    EventLogger.logEventWithValue("c_guild_female120", "3");
                } else {
                    EventLogger.logEventWithValue("c_guild_male120", "3");
                }
            } else if (TimeUtils.isInTimeRange(session.guideTime, session.guideEndMill)) {
                if (StringUtils.isEqual("11", session.guideType)) {
                    EventLogger.logEventWithValue("c_guild_female120", "1");
                } else if (StringUtils.isEqual("12", session.guideType)) {
                    EventLogger.logEventWithValue("c_guild_female120", "2");
                } else if (StringUtils.isEqual("21", session.guideType)) {
                    EventLogger.logEventWithValue("c_guild_male120", "1");
                } else if (StringUtils.isEqual("22", session.guideType)) {
                    EventLogger.logEventWithValue("c_guild_male120", "2");
                }
            }
            // The click event carries 2 for new-user guide conversations, meaning a positive
            // newUserGuideEndTime, and 1 otherwise.
            if (session.newUserGuideEndTime > 0) {
                EventLogger.logEventWithParams("msg_page_chat_click", "", "", "", "2", session.fromid);
            } else {
                EventLogger.logEventWithParams("msg_page_chat_click", "", "", "", "1", session.fromid);
            }
            // Opens the chat with the gift panel variant, passing the row's from id, name, avatar
            // and type, plus fixed source tags.
            ChatActivity.startChatWithGiftPanel(getActivity(), sessions.get(position).fromid, sessions.get(position).name, sessions.get(position).avatar, sessions.get(position).type, "chatTab", "p_message");

        }
    }

    /**
     * Only ordinary chat rows get the pin or delete menu. The fixed system rows and family rows
     * return without a menu.
     */
    @Override
    public void onItemLongClick(int position) {
        List<Session> sessions = getSessionList();
        if (ListUtils.isEmpty(sessions)) {
            return;
        }
        if (position >= 0 && sessions.size() > position) {
            if (sessions.get(position) == null) {
                return;
            }
            // These checks use msg_ plus each event id, including the beauty square row, which
            // onItemClick compares without the prefix.
            if (sessions.get(position).sessionid.equals("msg_" + EventLocal.LikeMeMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.ApplyLikeMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.WhoSeeMeMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.InteractMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.FamilyApplyMeMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.FriendApplyMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.OfficalMessage.eventId)) {
                return;
            } else if (sessions.get(position).sessionid.equals("msg_" + EventLocal.BeautyGirlSquareMessage.eventId)) {
                return;
            } else if (sessions.get(position).relation == 5) {
                // Family rows cannot be pinned or deleted from this menu.
                return;
            }
            showSessionMenu(position);
        }
    }

    @Override
    public void onNetworkState(int state) {
        MDLog.i(TAG, "onAddOrUpdateSession:" + state);
    }

    /**
     * Updates one row's unread count on the handler's thread. A higher count goes through
     * addOrUpdateSession so the row can move. A lower or equal count only rebinds in place. For
     * example, 2 to 5 may move the row, while 5 to 0 just redraws it.
     */
    @Override
    public void onMessageStatus(final String sessionId, final int unreadNum) {
        MDLog.i(TAG, "updateSessionUnreadNum:" + sessionId + unreadNum);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionAdapter == null) {
                    return;
                }
                // Sessions not present in the adapter are ignored; this callback never adds rows.
                Session session = sessionAdapter.findSession(sessionId);
                if (session != null) {
                    if (unreadNum > session.unreadCount) {
                        session.unreadCount = unreadNum;
                        sessionAdapter.addOrUpdateSession(session);
                    } else {
                        session.unreadCount = unreadNum;
                        int index = sessionAdapter.indexOfSession(session);
                        sessionAdapter.notifyItemChanged(index);
                    }
                }
            }
        });
    }

    /**
     * Registers for EventBus before any view exists. onMessageEvent paths that touch views assume
     * they run after onLoad.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending handler work: guide refreshes, scroll-to-top and posted IM updates.
        // Runnables posted on separate Handler instances elsewhere are not affected.
        uiHandler.removeCallbacksAndMessages(null);
        ImMessageThread.getInstance().removeMessageListener(this);
        EventBus.getDefault().unregister(this);
        if (sessionAdapter != null) {
            sessionAdapter.cancelAnimation();
        }
    }

    /**
     * One-time setup once views exist. It creates the manager and an adapter over an empty list,
     * then fills the list only if UserManager already has sessions, and installs the scroll
     * listener that saves position and prefetches.
     */
    @Override
    protected void onLoad() {
        sessionListManager = new SessionListManager();
        List<Session> seflist = new ArrayList<>();
        // The adapter starts with its own empty list. The real sessions come later through
        // setSessions.
        sessionAdapter = new SessionListAdapter2(seflist, getActivity(), 1, true);
        sessionAdapter.setListener(this);
        recyclerView.setAdapter(sessionAdapter);
        showSpamTip();
        sortLayout.setVisibility(View.GONE);
        applySessionListIfReady();
        ImMessageThread.getInstance().addMessageListener(this);
        // On every scroll state change, the first attached child's top and adapter position are
        // saved for the restores in applySessionList and onFragmentResume. Settling into idle
        // triggers a prefetch for the new visible range.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    View topView = manager.getChildAt(0);
                    if (topView != null) {
                        scrollOffset = topView.getTop();
                        scrollPosition = manager.getPosition(topView);
                    }
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            prefetchSessionInfo();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            // Any scroll state other than the three RecyclerView states throws.
                            throw new IllegalStateException("Unexpected value: " + newState);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        showWelcomeDialog();
    }

    /**
     * A blank draft only rebinds the row in place. A non-blank draft goes through
     * addOrUpdateSession, so the row can re-sort, for example to show the draft text at its new
     * place.
     */
    @Override
    public void onRemoteChanged(final String sessionId, final String draft) {
        MDLog.i(TAG, "updateSessionDraft:" + sessionId + draft);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Session session = sessionAdapter.findSession(sessionId);
                if (session == null) {
                    return;
                }
                int index;
                if (StringUtils.isBlank(draft)) {
                    index = sessionAdapter.indexOfSession(session);
                    sessionAdapter.notifyItemChanged(index);
                } else {
                    sessionAdapter.addOrUpdateSession(session);
                }
            }
        });
    }

    /**
     * refreshOnly updates the row where it stands. Otherwise only sessions whose relation is 0, 1,
     * -1, -2, -3, -5 or 5 are accepted, and any other relation is dropped without touching the
     * list.
     */
    @Override
    public void onSessionUpdated(final boolean refreshOnly, Session session) {
        if (session == null) {
            return;
        }
        MDLog.i(TAG, "onAddOrUpdateSession:" + refreshOnly + session.toString());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionAdapter == null) {
                    return;
                }
                if (refreshOnly) {
                    sessionAdapter.refreshSession(session);
                } else {
                    if (session.relation != 0 && session.relation != 1 && session.relation != -1 && session.relation != -2 && session.relation != -3 && session.relation != -5 && session.relation != 5) {
                        return;
                    }
                    // The session is first removed from the manager's list, which may drop or
                    // refresh the aggregate row, then inserted or moved in the adapter.
                    removeSessionFromList(session);
                    sessionAdapter.addOrUpdateSession(session);
                    // Scrolls to the top after 100 ms, but only when the list is idle and the last
                    // saved top position was 0, so a user reading further down is not moved. Older
                    // pending scroll messages are removed, so a burst of updates causes one
                    // scroll.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && scrollPosition == 0) {
                        Message msg = new Message();
                        msg.what = MSG_SCROLL_TOP;
                        msg.arg1 = 0;
                        uiHandler.removeMessages(MSG_SCROLL_TOP);
                        uiHandler.sendMessageDelayed(msg, 100);
                    }
                    scheduleGuideRefresh();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onMessageEvent(RefreshLikeMeItemEvent event) {
        // Event types handled: 1 rebinds the like-me row, 2 copies online times, 4 updates the
        // family bubble, 5 runs a full resume refresh, and 6 retries the welcome dialog. Any other
        // type is ignored.
        if (event.type == 1) {
            Session favorSession = new Session();
            favorSession.sessionid = "msg_" + EventLocal.LikeMeMessage.eventId;
            int index = sessionAdapter.indexOfSession(favorSession);
            if (index != -1) {
                sessionAdapter.notifyItemChanged(index, "-1");
            }
        }else if (event.type == 2) {
            // Every row's onlineTime is replaced from the polling manager's map, keyed by the id
            // part of the session id. A session missing from the map gets whatever the map returns
            // for it, and then the whole list redraws.
            if (sessionAdapter != null && ListUtils.isNotEmpty(sessionAdapter.getSessions())) {
                List<Session> sessions = sessionAdapter.getSessions();
                for (int i = 0; i < sessions.size(); i++) {
                    Session session = sessions.get(i);
                    session.onlineTime = AutoPollingManager.getInstance().onlineTimes.get(ImSessionUtils.getIdFromSessionId(session.sessionid));
                }
                sessionAdapter.notifyDataSetChanged();
            }
        }else if (event.type == 4) {
            updateFamilyBubble();
        }else if (event.type == 5) {
            onFragmentResume();
        } else if (event.type == 6) {
            showWelcomeDialog();
        }
    }


    /**
     * Zeroes the unread count on every row held by the adapter and rebinds each row with payload
     * -1. Null entries are skipped, and an empty list returns at once.
     */
    public void clearUnreadBadges() {
        List<Session> sessions = getSessionList();
        if (ListUtils.isEmpty(sessions)) {
            return;
        }
        for (int i = 0; i < sessions.size(); i++) {
            Session item = sessions.get(i);
            if (item == null) {
                continue;
            }
            item.unreadCount = 0;
            sessionAdapter.notifyItemChanged(i, "-1");
        }
    }

    /**
     * Official accounts ignore avatar taps. A row with room text opens that dating room. Anything
     * else opens the profile screen and logs whether the row is a group, 2, or not, 1.
     */
    @Override
    public void onAvatarClick(String sessionId, String roomId, String roomOwnerUid, boolean isGroup) {
        if (UserFormatUtils.isOfficialUserId(sessionId)) {
            return;
        }
        // Whether the room id counts as set is decided by RoomStyleBinder.hasText, not by a plain
        // null check.
        if (RoomStyleBinder.INSTANCE.hasText(roomId)) {
            EventLogger.logEvent("c_chat_room");
            RoomRouter.INSTANCE.gotoDatingRoom(getActivity(), roomId, roomOwnerUid, "p_chat", "");
        } else {
            if (isGroup) {
                EventLogger.logEventWithParams("msg_page_profile_click", "", "", "", "2", sessionId);
            } else {
                EventLogger.logEventWithParams("msg_page_profile_click", "", "", "", "1", sessionId);
            }
            PersonProfilerActivity.launchWithSource(getContext(), sessionId, 10, "p_message");
        }
    }
}
