/*
 * Lists the conversations of session type 4, which the inline note marks as liked people, newest
 * first, and lets the user open or delete them. initViews copies the sessions from
 * AppSessionManager, sorts the copy by descending timestamp and refills the sessions list that
 * SessionListAdapter2 was built on. It shows an empty-state message when nothing is there. Adapter
 * callbacks arrive through the OnSessionActionListener methods, which index into that same list,
 * so the list and the adapter's rows must stay in step.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.SessionListAdapter2;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.MapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyFavoriteMessageActivity extends HnBaseActivity implements SessionListAdapter2.OnSessionActionListener {
    private static final String TAG = MyFavoriteMessageActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private ToolBarView toolBar;
    private SessionListAdapter2 adapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<Session> sessions = new ArrayList<>();

    LinearLayoutManager layoutManager;

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view_not_reply);
        toolBar = (ToolBarView) findViewById(com.pelrotia.xintian.R.id.toolbar_view);
        toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                MyFavoriteMessageActivity.this.onBackPressed();
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int fromSoucre = 0;
        adapter = new SessionListAdapter2(sessions, this, fromSoucre, true);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        sessions.clear();
        // 4：喜欢的人的会话
        if (MapUtils.isMapNotEmpty(AppSessionManager.getInstance().getSessionsByType(4))) {
            try {
                // Sessions pass through ListUtils.deepCopy before sorting. If it throws, the error
                // is only printed and the list stays empty, so the empty-state message is shown.
                List<Session> sL = ListUtils.deepCopy(new ArrayList<Session>(AppSessionManager.getInstance().getSessionsByType(4).values()));
                // Larger timestamps sort first; for example, 200, 50 and 120 end up ordered 200,
                // 120, 50.
                Collections.sort(sL, new Comparator<Session>() {
                    @Override
                    public int compare(Session o1, Session o2) {
                        if (o1.timestamp > o2.timestamp)
                            return -1;
                        if (o1.timestamp < o2.timestamp)
                            return 1;
                        return 0;
                    }
                });
                sessions.addAll(sL);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // refreshAll runs only when at least one session was loaded; otherwise the recycler area
        // gets the empty-state text.
        if (adapter != null && ListUtils.isNotEmpty(sessions)) {
            adapter.refreshAll();
        } else {
            this.showLayoutWithMessage(recyclerView, "暂无喜欢的人，主动点才能收获爱情哦");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_message_list);
        initViews();
        if (getIntent() != null) {
            EventLogger.logEventWithSource("p_message_like", getIntent().getStringExtra("innerSource"));
        }

    }

    /**
     * Choosing index 0 deletes the session by type and fromid, refreshes the unread badge, then
     * removes the row at the same position from the adapter. Any other index does nothing here.
     */
    private void showDeleteDialog(final int position) {

        ActionSheetDialog asd = new ActionSheetDialog(this, new String[]{"删除对话", "取消"});
        asd.setTitle("");
        this.showDialog(asd);

        asd.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    ChatMessageSender.deleteSession(sessions.get(position).type, sessions.get(position).fromid);
                    ChatMessageSender.refreshUnreadBadgeAsync();
                    if (adapter != null)
                        adapter.removeSession(position);
                }
            }
        });
    }


    @Override
    protected void onRetry() {
    }

    @Override
    public void onSessionClick(int position) {
        // Negative or out-of-range positions are ignored.
        if (position < 0 || ListUtils.isEmpty(sessions)) return;
        if (position >= sessions.size()) return;
        // The unread count is cleared on the local entry and the row redrawn before the chat
        // opens.
        sessions.get(position).unreadCount = 0;
        adapter.notifyItemChanged(position);
        ChatActivity.startChatWithGiftPanel(this, sessions.get(position).fromid, sessions.get(position).name, sessions.get(position).avatar, sessions.get(position).type, "chatTab", "p_message_like");
    }

    @Override
    public void onSessionLongClick(int position) {
        showDeleteDialog(position);
    }

    @Override
    public void onSessionActionClick(int position) {

    }

    @Override
    public void onAvatarClick(String uid, String name, String avata, boolean canSend) {
        // Opens the profile of the tapped avatar's uid with 8 as the source and an empty extra
        // string.
        PersonProfilerActivity.launchWithSource(this, uid, 8, "");
    }
}
