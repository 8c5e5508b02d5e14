/*
 * Shows the sessions AppSessionManager holds under type 3, newest first, and lets the user like
 * back, chat with or delete each one. The list is read from the manager once in initViews, its
 * unread counts are cleared, and the same ArrayList is passed to the adapter and to an
 * ItemExposureTracker. An avatar upload dialog is offered at creation and again whenever the
 * network connects, until its listener reports that it was shown. The network listener registered
 * in onCreate is removed in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.SessionListAdapter;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ItemExposureTracker;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotReplyMessageActivity extends HnBaseActivity implements SessionListAdapter.SessionClickListener, NetworkUtils.OnNetworkStatusChangedListener {
    private RecyclerView recyclerView;
    private ToolBarView toolBar;
    LinearLayoutManager layoutManager;
    private ItemExposureTracker swipeHelper;
    /**
     * The list is filled in place and never reassigned here. Positions from adapter callbacks
     * index into it directly.
     */
    private ArrayList<Session> sessions = new ArrayList<>();
    private static final String TAG = NotReplyMessageActivity.class.getSimpleName();
    /**
     * Holds the last result reported by the avatar upload dialog listener; while it is false, each
     * network connect offers the dialog again.
     */
    private boolean avatarUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_not_reply_message_list);
        initViews();

        if (getIntent() != null) {
            // The innerSource extra is logged with the p_message_likeme click event, and it is
            // null when the intent lacks it.
            String inner = getIntent().getStringExtra("innerSource");
            EventLogger.logClickWithSource("p_message_likeme", inner);
        }

        UpAvatarDialog.Companion.show(this, UpAvatarDialog.Companion.getTypeLikeMe(), new UpAvatarDialog.OnUploadAvatarShowListener() {
            @Override
            public void onShowResult(boolean isShow) {
                NotReplyMessageActivity.this.avatarUpdated = isShow;
            }
        });

        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    private SessionListAdapter sessionAdapter;

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view_not_reply);
        toolBar = findViewById(com.pelrotia.xintian.R.id.toolbar_view);
        toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        layoutManager = (new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setLayoutManager(layoutManager);
        sessionAdapter = new SessionListAdapter(sessions, this, 0, true);
        sessionAdapter.setListener(this);
        recyclerView.setAdapter(sessionAdapter);

        // Type-3 sessions pass through ListUtils.deepCopy, which can throw IOException or
        // ClassNotFoundException. On either exception the stack trace is printed and the list
        // stays empty, so the empty message shows. Unread counts are cleared whenever the type-3
        // map is non-empty, even if the copy fails.
        sessions.clear();
        if (MapUtils.isMapNotEmpty(AppSessionManager.getInstance().getSessionsByType(3))) {
            try {
                List<Session> sessionList = ListUtils.deepCopy(new ArrayList<>(AppSessionManager.getInstance().getSessionsByType(3).values()));
                // Sorts by timestamp in descending order: for timestamps 9 and 5, compare returns
                // -1 for 9 against 5, so 9 comes first, and equal timestamps return 0.
                Collections.sort(sessionList, new Comparator<Session>() {
                    @Override
                    public int compare(Session o1, Session o2) {
                        if (o1.timestamp > o2.timestamp) {
                            return -1;
                        } else if (o1.timestamp < o2.timestamp) {
                            return 1;
                        }
                        return 0;
                    }
                });
                sessions.addAll(sessionList);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            AppSessionManager.getInstance().clearUnreadCounts();
        }

        // When there are sessions, the adapter gets the list and redraws fully; otherwise the base
        // activity's empty layout shows with its message.
        if (null != sessionAdapter && ListUtils.isNotEmpty(sessions)) {
            sessionAdapter.setSessions(sessions);
            sessionAdapter.notifyDataSetChanged();
        }else {
            showLayoutWithMessage(recyclerView, "主动点才能收获爱情哦");
        }

        // The exposure tracker gets the same list and attaches its own scroll listener to the
        // RecyclerView.
        swipeHelper = new ItemExposureTracker(recyclerView, sessions, 1);
        swipeHelper.bindScrollListener();
    }

    /**
     * Choosing item 0 of the sheet deletes the session at the long-pressed position through
     * ChatMessageSender, requests an unread badge refresh, then removes the row from the adapter.
     */
    private void showDeleteDialog(int position) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, new String[]{"删除对话", "取消"});
        actionSheetDialog.setTitle("");
        showDialog(actionSheetDialog);
        actionSheetDialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    ChatMessageSender.deleteSession(sessions.get(position).type, sessions.get(position).fromid);
                    ChatMessageSender.refreshUnreadBadgeAsync();
                    if (null != sessionAdapter) {
                        sessionAdapter.removeSession(position);
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onOnlineIconClick(int position) {
        if (!ListUtils.isEmpty(sessions) && sessions.size() > position) {
            if (sessions.get(position).relation == 3) {
                EventLogger.collectDeviceInfo("zan");
                LoadingDialog.showLoadingCancelable(this, false);
                ChatMessageSender.accost(getBaseActivity(), sessions.get(position).fromid, "0", sessions.get(position).name, sessions.get(position).sex + "", sessions.get(position).avatar,
                        "likeis002", "p_message_likeme", false, new UploadCallback() {
                            @Override
                            public void onStart() {
                                // Success is handled in onStart: it hides the loading dialog,
                                // shows a toast, sets relation to 0 so a second tap opens the chat
                                // instead, and redraws that row with a payload.
                                LoadingDialog.dismissLoading();
                                ToastUtil.show("点赞成功");
                                sessions.get(position).relation = 0;
                                if (null != sessionAdapter) {
                                    sessionAdapter.notifyItemChanged(position, -1);
                                }
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                LoadingDialog.dismissLoading();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            } else {
                onItemClick(position);
            }
        }
    }

    @Override
    public void onAvatarClick(String uid) {
        PersonProfilerActivity.launchWithSource(this, uid, 7, "");
    }

    @Override
    public void onItemClick(int position) {
        sessions.get(position).unreadCount = 0;
        sessionAdapter.notifyItemChanged(position);
        ChatActivity.startChatWithGiftPanel(this, sessions.get(position).fromid, sessions.get(position).name, sessions.get(position).avatar, sessions.get(position).type, "chatTab","p_message_likeme");
    }

    @Override
    public void onItemLongClick(int position) {
        showDeleteDialog(position);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        if (!avatarUpdated) {
            UpAvatarDialog.Companion.show(this, UpAvatarDialog.Companion.getTypeLikeMe(), new UpAvatarDialog.OnUploadAvatarShowListener() {
                @Override
                public void onShowResult(boolean isShow) {
                    NotReplyMessageActivity.this.avatarUpdated = isShow;
                }
            });
        }
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Removes the network listener registered in onCreate, so the destroyed activity gets no
        // more connect callbacks.
        super.onDestroy();

        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    protected void onRetry() {

    }
}
