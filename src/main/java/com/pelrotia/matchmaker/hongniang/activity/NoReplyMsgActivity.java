/*
 * Lists filtered chat sessions from a SessionListManager in a RecyclerView and fills in each
 * visible row's name, age, avatar and sex lazily through UserInfoLoader2. The info load runs
 * shortly after creation, whenever scrolling comes to rest, and after each refresh in onRetry.
 * Each loaded profile is written into the adapter's Session, and also into AppSessionManager's
 * session map when that map already holds the id. Tapping a row opens its chat, a long press
 * offers deletion, and tapping an avatar opens either the user's current room or their profile.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.SessionListAdapter2;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.fragment.allmsg.SessionListManager;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class NoReplyMsgActivity extends HnBaseActivity implements SessionListAdapter2.OnSessionActionListener {
    private RecyclerView recyclerView;
    private ToolBarView toolBar;
    LinearLayoutManager layoutManager;
    /**
     * False until the first onResume has run; onCreate already builds the list, so only resumes
     * after that one reload it through onRetry.
     */
    private boolean resumed3 = false;
    private SessionListAdapter2 sessionAdapter;
    /**
     * Source of the filtered session list, read in initViews and again in onRetry; onRetry does
     * nothing while it is null.
     */
    private SessionListManager sessionStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_not_reply_msg_list);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view_not_reply);
        toolBar = findViewById(com.pelrotia.xintian.R.id.toolbar_view);
        toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        sessionStore = new SessionListManager();

        List<Session> sessions = sessionStore.getFilteredSessions();

        layoutManager = (new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setLayoutManager(layoutManager);
        sessionAdapter = new SessionListAdapter2(sessions, this, 0, true);
        sessionAdapter.setListener(this);
        recyclerView.setAdapter(sessionAdapter);

        // An empty list shows the base activity's empty layout and loads no info. Otherwise the
        // first info load waits 400 ms so the RecyclerView has laid out its rows, because the
        // layout manager reports no visible positions before layout.
        if (sessions.isEmpty()) {
            showLayoutView(recyclerView);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVisibleUserInfo();
                }
            }, 400);
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Info is fetched only when scrolling stops (IDLE), so a fling does not request
                // every row it passes. Dragging and settling are ignored, and any other state
                // throws.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            loadVisibleUserInfo();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + newState);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Requests user info for every row from the first to the last visible position reported by the
     * layout manager. Each callback finds its row again by session id rather than by the loop
     * index, so a reply whose session is no longer in the adapter is dropped. Nothing happens
     * before the layout manager and adapter exist.
     */
    private void loadVisibleUserInfo() {
        if (null == layoutManager || null == sessionAdapter) {
            return;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        MDLog.i("1111time::", firstVisiblePosition + ":::" + lastVisiblePosition);

        // The adapter maps the visible range to session id strings, and each id is also used as
        // the uid sent to the loader.
        List<String> sessionIds = sessionAdapter.getSessionIds(firstVisiblePosition, lastVisiblePosition);
        for (int i = 0; i < sessionIds.size(); i++) {
            // Sessions whose id is msg_ followed by one of these six EventLocal event ids get no
            // user-info request; every other id does.
            if (("msg_" + EventLocal.LikeMeMessage.eventId).equals(sessionIds.get(i))) {
                continue;
            }
            if (("msg_" + EventLocal.ApplyLikeMessage.eventId).equals(sessionIds.get(i))) {
                continue;
            }
            if (("msg_" + EventLocal.WhoSeeMeMessage.eventId).equals(sessionIds.get(i))) {
                continue;
            }
            if (("msg_" + EventLocal.InteractMessage.eventId).equals(sessionIds.get(i))) {
                continue;
            }
            if (("msg_" + EventLocal.FamilyApplyMeMessage.eventId).equals(sessionIds.get(i))) {
                continue;
            }
            if (("msg_" + EventLocal.FriendApplyMessage.eventId).equals(sessionIds.get(i))) {
                continue;
            }
            String uid = sessionIds.get(i);
            int position = i;
            // The request key joins the index within the visible range and the id, so index 2 and
            // id 123 give 2_123.
            UserInfoLoader2.getInstance().requestUserInfo(position + "_" + uid, new UserInfoLoader2.UserInfoCallback() {
                @Override
                public void onLoaded(UsersBean userBean) {
                    if (null != sessionAdapter) {
                        int indexOfSession = sessionAdapter.indexOfSession(new Session(userBean.sessionId));
                        // Besides -1 for a missing session, an index past the end of the list is
                        // rejected before get, so a late reply cannot throw.
                        if (indexOfSession == -1 || indexOfSession >= sessionAdapter.getSessions().size()) {
                            return;
                        }
                        Session session = sessionAdapter.getSessions().get(indexOfSession);
                        session.age = userBean.age;
                        session.name = userBean.userName;
                        session.avatar = userBean.avatarUrl;
                        session.sex = userBean.sex;
                        // The non-null payload lets the adapter rebind only the changed row
                        // instead of doing a full bind.
                        sessionAdapter.notifyItemChanged(indexOfSession, "-1");
                        // The shared session map is updated only for ids it already holds, so a
                        // loaded profile never adds a new entry there.
                        if (AppSessionManager.getInstance().getSessionMap().containsKey(userBean.sessionId)) {
                            AppSessionManager.getInstance().getSessionMap().put(userBean.sessionId, session);
                        }
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Shows a two-item action sheet (delete conversation, cancel). Choosing item 0 deletes the
     * session at the given position, but only after the position and session are checked again
     * against the adapter's current list.
     */
    private void showDeleteDialog(int position) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getBaseActivity(), new String[]{"删除对话", "取消"});
        actionSheetDialog.setTitle("");
        showDialog(actionSheetDialog);
        actionSheetDialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    if (null == sessionAdapter) {
                        return;
                    }
                    List<Session> sessions = sessionAdapter.getSessions();
                    if (ListUtils.isEmpty(sessions)) {
                        return;
                    }
                    if (position >= sessions.size()) {
                        return;
                    }
                    // A session with no session id or no sender id is not deleted, because both
                    // are used by the deletion steps below.
                    if (StringUtils.isEmpty(sessions.get(position).sessionid)) {
                        return;
                    }
                    if (StringUtils.isEmpty(sessions.get(position).fromid)) {
                        return;
                    }
                    // Drops the polling manager's online-time entry for the id taken from the
                    // session id. It then deletes the session through ChatMessageSender using its
                    // type and sender id, and only after that removes the row.
                    AutoPollingManager.getInstance().onlineTimes.remove(ImSessionUtils.getIdFromSessionId(sessions.get(position).sessionid));
                    ChatMessageSender.deleteSession(sessions.get(position).type, sessions.get(position).fromid);

                    sessionAdapter.removeSession(position);
                    if (sessions.isEmpty()) {
                        showLayoutView(recyclerView);
                    }
                }
            }
        });
    }

    @Override
    protected void onRetry() {
        if (sessionStore == null) {
            return;
        }

        List<Session> sessions = sessionStore.getFilteredSessions();
        if (sessions.isEmpty()) {
            showLayoutView(recyclerView);
        }

        if (null != sessionAdapter) {
            sessionAdapter.setSessions(sessions);
            loadVisibleUserInfo();
        }
    }

    @Override
    public void onDeleteClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        if (null == sessionAdapter) {
            return;
        }
        List<Session> sessions = sessionAdapter.getSessions();
        if (ListUtils.isEmpty(sessions)) {
            return;
        }
        if (position < 0 || sessions.size() <= position) {
            return;
        }
        if (sessions.get(position) == null) {
            return;
        }
        ChatActivity.startChatWithGiftPanel(getBaseActivity(), sessions.get(position).fromid, sessions.get(position).name, sessions.get(position).avatar, sessions.get(position).type, "chatTab","p_message");
    }

    @Override
    public void onItemLongClick(int position) {
        if (null == sessionAdapter) {
            return;
        }
        List<Session> sessions = sessionAdapter.getSessions();
        if (ListUtils.isEmpty(sessions)) {
            return;
        }
        if (position < 0 || sessions.size() <= position) {
            return;
        }
        if (sessions.get(position) == null) {
            return;
        }
        showDeleteDialog(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(resumed3)
            onRetry();
        resumed3 = true;
    }

    @Override
    public void onAvatarClick(String uid, String curRoomId, String curRoomName, boolean isFamilyChat) {
        if(UserFormatUtils.isOfficialUserId(uid)) return;
        if (RoomStyleBinder.INSTANCE.hasText(curRoomId)) {
            EventLogger.logSimpleClick("c_chat_room");
            RoomRouter.INSTANCE.gotoDatingRoom(getBaseActivity(), curRoomId, curRoomName, "p_chat", "");
            return;
        }
        PersonProfilerActivity.launchWithSource(getBaseActivity(), uid, 10, "p_message");
    }
}
