package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.baseroom.gift.widget.GiftContinuityGiftPlayManager;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.audio.AudioRecorder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatResultCallback;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.bean.SingleChatBottomBean;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.dialogfragment.LoveRoomOpenConditionDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.NotifecationMainDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment;
import com.pelrotia.matchmaker.hongniang.fragment.allmsg.SessionListManager;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatActivity extends GameBaseActivity
        implements
        View.OnClickListener,
        EventObserver,
        SwipeRefreshLayout.OnRefreshListener,
        ItemActionListener,
        ChatMessageSender.ChatListener {

    public static final int STATE_IDLE = 0;
    public static final int CODE_DEFAULT_LIMIT = 100;
    private static final String TAG = ChatActivity.class.getSimpleName();

    private String chatKind;
    private boolean hasLoaded;
    String otherSex;
    String avatarUrl;
    private SwipeRefreshLayout refreshLayout;
    int intimacyLevel;
    private String roomTitle;
    protected int unreadCount;
    private View notificationView;
    protected int inputMaxHeight;
    private String chatId;
    private String autoInviteDating;
    private String autoChangeWx;
    private String sessionType;
    private String chatImNum;
    private String groupName;
    private TextView headerTitle;
    private String extraData;
    private LinearLayout bottomPanel;
    private int chatMode;
    private ImageView avatarView;
    private ChatRecycleView chatRecyclerView;
    private ImageView riskIcon;
    private RecyclerView recyclerView;
    private ImageView callIcon;
    private LinearLayout inputContainer;
    private ViewGroup rootLayout;
    private SeekBar guideSeekBar;
    private TextView guideTimeText;
    private FrameLayout bottomContainer;
    private ImageView closeButton;
    private ImageView loveRoomIcon;
    private ImageView loveRoomDot;
    private ImageView realPersonButton;
    private GiftContinuityGiftPlayManager giftPlayManager;
    private ImageView realNameButton;
    private ImageView moreButton;
    private LinearLayout switchMessageLayout;
    GameInputPanel inputPanel;
    private ChatEntryParams chatInfoController;
    String remoteUid;
    private MessageAdapter chatAdapter;
    String chatTitle;
    private boolean hasLoaded2;
    protected ResizeListenerLayout resizeLayout;
    protected boolean isKeyboardShown;
    private Disposable pendingDisposable;
    protected AudioRecorder audioRecorder;
    private String[] openConditions;
    private String openConditionTitle;
    private int loveRoomOpenLevel;
    private boolean fromNewIntent;

    private void sendMessageState(final String msgId, int errorFlag, String errorString) {
        // 群聊会话类型
        int groupSessionFlag = 2;
        // Send state starts as 2 when errorFlag is 0 and 3 otherwise; status keeps that first
        // value so later branches can reset sendState to it after the switch changes it.
        int sendState = errorFlag == 0 ? 2 : 3;
        final int status = sendState;

        // The random task runs only when the send succeeded, the activity was reached through a
        // new intent and the current user is not female.
        if (fromNewIntent && errorFlag == 0 && !AppSessionManager.isFemale()) {
            triggerRandomTask();
        }

        MDLog.i("match_maker_im", "sendMessageState:msgId=" + msgId + ",state=" + status + ",errorCode=" + errorFlag + ",errorString=" + errorString + Thread.currentThread().getName());
        // A missing message ends the method early, so nothing else runs for it, including the
        // session update and the notify message.
        ChatMessage chatMessage = chatAdapter.findItemById(msgId);
        if (chatMessage == null) {
            return;
        }

        switch (errorFlag) {
            // 110515 counts as a success even though errorFlag is non-zero, so it falls through to
            // the shared update with state 2.
            case 110515:
                sendState = 2; // 状态设置为发送成功
                break;
            // 110101 only shows a toast and then falls through to the shared update with the
            // failure state 3.
            case 110101:
                ToastUtil.show("发送失败，请检测当前网络");
                break;
            // 110102 and 110104 store the failure state, refresh the row, persist it and return
            // early. They skip the session rebuild, the cost-type marker and sendNotifyMessage.
            case 110102:
                ToastUtil.show("因账号异常，无法完成该操作");
                sendState = status;
                chatMessage.setSendState(sendState);
                chatMessage.setErrorCode(errorFlag);
                chatAdapter.refreshItem(chatMessage);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);
                return;
            case 110104: {
                sendState = status;
                chatMessage.setSendState(sendState);
                chatMessage.setErrorCode(errorFlag);
                chatAdapter.refreshItem(chatMessage);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);
                return;
            }
            // State 7 is kept for the real-person auth case. It still goes through the shared
            // update below unless chatMode is 1, which forces state 4.
            case 110514:
                RealPersonAuthDialog.Companion.newInstance(2).showDialog(getSupportFragmentManager());
                sendState = 7;
                break;
            // For 110530 the message state is left unchanged. Once queryRemoteInfo2 calls
            // onComplete, the message is resent.
            case 110530:
                queryRemoteInfo2(
                        true,
                        new ChatResultCallback() {
                            @Override
                            public void onComplete() {
                                // The callback can arrive after the screen is gone, so it returns
                                // early if the activity is destroyed or finishing, or if the
                                // adapter is null.
                                if (getBaseActivity() == null || getBaseActivity().isDestroyed() || getBaseActivity().isFinishing()) {
                                    return;
                                }
                                if (chatAdapter == null) {
                                    return;
                                }
                                // The message is looked up again by id, because the list may have
                                // changed while the query was pending. The log source falls back
                                // to the bare code when there is no text.
                                if (chatAdapter.findItemById(msgId) != null && StringUtils.isNotEmpty(chatAdapter.findItemById(msgId).getText()))
                                    EventLogger.logClickWithSource("chat_msg_resend", "11053 " + chatAdapter.findItemById(msgId).getText());
                                else {
                                    EventLogger.logClickWithSource("chat_msg_resend", "11053");
                                }
                                resendMessage(msgId, chatAdapter.findPositionById(msgId), chatAdapter.findItemById(msgId));
                            }

                            @Override
                            public void onSuccess(String msg) {
                                MDLog.i(TAG, "onSuccess");
                            }

                            @Override
                            public void onError(BaseResponse<GiftSendResponse> resp) {
                                MDLog.i(TAG, "onFailed");
                            }
                        });

                ToastUtil.show(errorString);
                return;
            // Sensitive-word rejections always store state 3 directly, without using sendState or
            // chatMode.
            case 100406: // 敏感词汇
                ToastUtil.show("内容涉及敏感词汇，消息发送失败");
                chatMessage.setSendState(3);
                chatMessage.setErrorCode(errorFlag);
                chatAdapter.refreshItem(chatMessage);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);
                return;
            // For 110701 and 110702 the original message keeps the computed sendState and is
            // persisted but not refreshed in the adapter. A separate tip message of type 16 is
            // saved and appended in its place.
            case 110701:
            case 110702: {
                chatMessage.setSendState(sendState);
                chatMessage.setErrorCode(errorFlag);
                ImMessageThread.getInstance().updateMessage(chatMessage);
                ImMessageThread.getInstance().updateSessionMessage(chatMessage);

                // 在列表中插入一条提示消息
                ChatMessage chatMessage2 = new ChatMessage();
                // The tip refers back to the failed message by its id. Its from or to id follows
                // the session type, so it is filed under the same conversation.
                chatMessage2.setRefMessageId(chatMessage.getMessageId());
                chatMessage2.setDirection(1);
                if (StringUtils.isEqual(sessionType, "msg")) {
                    chatMessage2.setFromId(remoteUid);
                } else {
                    chatMessage2.setToId(remoteUid);
                }
                RoomMessageEvent messageEvent = new RoomMessageEvent();
                messageEvent.setText(errorString);
                chatMessage2.setContent(errorString);
                chatMessage2.setTime(System.currentTimeMillis());
                chatMessage2.setMessageEvent(messageEvent);
                chatMessage2.setMsgType(16);
                ImMessageStore.getInstance().saveMessage(chatMessage2);
                addMessageToList(chatMessage2);
                return;
            }
            default:
                break;
        }

        // In chatMode 1, state 4 replaces whatever state the switch chose.
        if (chatMode == 1) {
            chatMessage.setSendState(4);
        } else {
            chatMessage.setSendState(sendState);
        }

        chatMessage.setErrorCode(errorFlag);
        chatAdapter.refreshItem(chatMessage);
        ImMessageThread.getInstance().updateMessage(chatMessage);
        ImMessageThread.getInstance().updateSessionMessage(chatMessage);

        // Every message that reaches this point gets a cost type of -101. A new event is created
        // when the message has none.
        if (chatMessage.getMessageEvent() == null) {
            RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
            roomMessageEvent.setMsgCostType(-101);
            chatMessage.setMessageEvent(roomMessageEvent);
        } else {
            chatMessage.getMessageEvent().setMsgCostType(-101);
        }

        // For type 112 the extra is cleared before the session is rebuilt from this message.
        if (chatMessage.getMsgType() == 112) {
            chatMessage.setExtra("");
        }

        // The session flag is 2 for group sessions ("gmsg"). For any other type it is 1 or 0,
        // depending on chatInfoController.isEnabled(). sessionType must not be null here, because
        // equals is called on it.
        ImSessionUtils.createOrUpdateSession(
                chatMessage,
                chatMessage.getText(),
                chatTitle,
                avatarUrl,
                otherSex,
                "0",
                (!sessionType.equals("gmsg") ? (chatInfoController.isEnabled() ? 1 : 0) : groupSessionFlag),
                chatMode == 1 ? 1 : 0);

        // Only one-to-one "msg" sessions are marked as replied.
        if (StringUtils.isEqual(sessionType, "msg")) {
            ImSessionUtils.setSessionReply(Session.getSessionID(sessionType, remoteUid), "1");
        }

        // For 28302 and 28303 the server text is shown only on failure (state 3) and only when it
        // is non-empty.
        if (sendState == 3 && (errorFlag == 28302 || errorFlag == 28303) && StringUtils.isNotEmpty(errorString)) {
            ToastUtil.show(errorString);
        }

        showSendProgressPrompt();

        sendNotifyMessage();

    }

    /**
     * The "more" panel items are added in a fixed order: shortcut 102, gift 103, game 104, ward
     * 105. The gift and game items are both hidden when giftHideStatus is 1.
     */
    private void buildBottomFunctions(int wardStatus, int showShortcut, int showGame, String funGoto) {
        List<SingleChatBottomBean> list = new ArrayList<>();

        if (showShortcut == 1) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 102;
            bean.resId = R.drawable.single_chat_input_ic_shortcut;
            bean.text = "快捷消息";
            bean.textColor = "#9A9EB9";
            list.add(bean);
        }

        if (AppSessionManager.getInstance().giftHideStatus != 1) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 103;
            bean.resId = R.drawable.ic_panel_gift_check;
            bean.text = "送礼物";
            bean.textColor = "#FF5B92";
            list.add(bean);
        }

        if (showGame == 1 && AppSessionManager.getInstance().giftHideStatus != 1) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 104;
            bean.resId = R.drawable.single_chat_input_ic_cube;
            bean.text = "游乐园";
            bean.textColor = "#9A9EB9";

            // remoteUid is placed as the first query parameter of the wrapped web URL. For
            // example, "a.com/p?x=1" becomes "a.com/p?remoteUid=U&x=1", "a.com/p?" becomes
            // "a.com/p?remoteUid=U", and "a.com/p" becomes "a.com/p?remoteUid=U". If anything
            // throws, such as a null funGoto, the original funGoto is kept.
            try {
                if (StringUtils.isEmpty(remoteUid)) {
                    bean.funGoto = funGoto;
                } else {
                    // 在网页地址的参数中加入 remoteUid
                    String sourceUrl = funGoto.replace("goto://WebView_Page_Protocol?sourceURL=", "");
                    String targetUrl;
                    if (sourceUrl.contains("?")) {
                        int indexOf = sourceUrl.indexOf("?");
                        if (indexOf == sourceUrl.length() - 1) {
                            targetUrl = sourceUrl + "remoteUid=" + remoteUid;
                        } else {
                            int queryStart = indexOf + 1;
                            targetUrl = sourceUrl.substring(0, queryStart) + "remoteUid=" + remoteUid + "&" + sourceUrl.substring(queryStart);
                        }
                    } else {
                        targetUrl = sourceUrl + "?remoteUid=" + remoteUid;
                    }
                    bean.funGoto = "goto://WebView_Page_Protocol?sourceURL=" + targetUrl;
                }
            } catch (Exception e) {
                bean.funGoto = funGoto;
            }

            list.add(bean);
        }

        // The ward entry is shown only when wardStatus is 0.
        if (wardStatus == 0) {
            SingleChatBottomBean bean = new SingleChatBottomBean();
            bean.type = 105;
            bean.resId = R.drawable.single_chat_input_ic_ward;
            bean.text = "守护";
            bean.textColor = "#9A9EB9";
            list.add(bean);
        }

        inputPanel.setMoreFunctions(list);
    }

    private void bindListeners() {
        initGuideViews();
        // The guide seek bar only displays progress, so touch, click and focus are all turned off.
        guideSeekBar.setEnabled(false);
        guideSeekBar.setClickable(false);
        guideSeekBar.setFocusable(false);

        TextView kaiView = findViewById(R.id.tv_chat_kai);
        View closeXView = findViewById(R.id.iv_close_x);

        resizeLayout.setOnResizeListener(new ResizeListenerLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                MDLog.i("slack", "OnResize..  h:" + h + ", oldh:" + oldh);
                // A shrinking height is treated as the keyboard opening. Shrinks that leave more
                // than 80% of inputMaxHeight are ignored as minor resizes. For example, with
                // inputMaxHeight 2000, a height of 1700 is ignored.
                if (h < oldh) {//软键盘显示
                    if (h > inputMaxHeight * .8) {
                        return;
                    }
                    isKeyboardShown = true;
                    inputPanel.setKeyboardShown(true);
                    int keyboardHeight = oldh - h;
                    // The keyboard height is recorded only when it is more than 20% of
                    // inputMaxHeight (over 400 with 2000). The list then scrolls to the last item
                    // if it has any.
                    if (keyboardHeight > inputMaxHeight * .2) {
                        inputPanel.setSoftKeyboardHeight(keyboardHeight);
                        if (chatAdapter.getItemCount() > 0) {
                            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                }
            }
        });

        headerTitle.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        riskIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // Touching the list closes the keyboard and the input panel. It returns false so the list
        // still scrolls.
        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatActivity activity = ChatActivity.this;
                if (activity.isKeyboardShown) {
                    activity.hideKeyboard();
                }
                inputPanel.hidePanelIfShown();
                return false;
            }
        });
        realPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealPersonDialogFragment.newInstance(chatTitle, avatarUrl, remoteUid, otherSex)
                        .showDialog(getSupportFragmentManager());
            }
        });
        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameFragment.newInstance(chatTitle, avatarUrl, remoteUid, otherSex)
                        .showDialog(getSupportFragmentManager());
            }
        });
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(extraData)) {
                    RoomRouter.INSTANCE.gotoDatingRoom(getBaseActivity(), extraData, groupName, "p_message", "");
                }
            }
        });

        findViewById(com.pelrotia.xintian.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Official accounts get no "more" menu.
                if (UserFormatUtils.isOfficialUserId(remoteUid)) {
                    return;
                }
                showMoreMenu();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick();
            }
        });

        loveRoomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click log records whether the red dot was showing: "1" if visible, "0" if
                // not.
                if (loveRoomDot.getVisibility() == View.VISIBLE) {
                    EventLogger.logStateEvent("Im_msg_truelove_click", "", "1", "", "", "");
                } else {
                    EventLogger.logStateEvent("Im_msg_truelove_click", "", "0", "", "", "");
                }
                // At or above the open level, the love room opens and this chat closes. Below it,
                // the condition dialog appears only when a title and at least one condition are
                // available. Otherwise the click does nothing more.
                if (intimacyLevel >= loveRoomOpenLevel) {
                    LoveRoomActivity.Companion.start(1, ChatActivity.this, remoteUid, chatTitle);
                    finish();
                } else if (StringUtils.isNotEmpty(openConditionTitle) && openConditions != null && openConditions.length > 0) {
                    LoveRoomOpenConditionDialog.Companion.newInstance(openConditionTitle, openConditions)
                            .showDialog(getSupportFragmentManager());
                }
            }
        });

        kaiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationView.setVisibility(View.GONE);
                NotifecationMainDialogFragment.newInstance(0).showDialog(getSupportFragmentManager());
            }
        });

        closeXView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationView.setVisibility(View.GONE);
            }
        });
    }

    private void showSwitchMessageEntry() {
        SessionListManager sessionListManager = new SessionListManager();
        // A new SessionListManager is made on each call. The click handler asks it again for the
        // switch session, so a session that is gone by then is ignored.
        if (!AppSessionManager.getInstance().isSwitchMessageClosed() && sessionListManager.getSwitchSession() != null) {
            switchMessageLayout.setVisibility(View.VISIBLE);
            EventLogger.logClick("p_chat_swtichmessage");
            // 3 秒后将入口收起到屏幕边缘
            Observable.timer(3000L, TimeUnit.MILLISECONDS).subscribe(new HnObserver() {
                @Override
                public void onHnNext(Object o) {
                    TranslateAnimation animation = new TranslateAnimation(0.0F, ViewOutlineUtils.dpToPx(64.0F), 0.0F, 0.0F);
                    animation.setDuration(250L);
                    animation.setFillAfter(true);
                    switchMessageLayout.startAnimation(animation);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    pendingDisposable = disposable;
                }
            });
            switchMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logClick("c_chat_swtichmessage");
                    Session session = sessionListManager.getSwitchSession();
                    if (session != null) {
                        // The pending slide is cancelled before switching chats, so it does not
                        // run on this screen afterward.
                        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
                            pendingDisposable.dispose();
                        }
                        startChatWithGiftPanel(getBaseActivity(), session.fromid, session.name, session.avatar,
                                session.type, "chatTab", "p_message");
                    }
                }
            });
        } else {
            switchMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The margin is added to the current bottom margin rather than replacing it, so every call
     * stacks. For example, two calls with 10dp raise the margin by 20dp.
     */
    private void adjustBottomMargin(float dpValue) {
        int margin = ViewOutlineUtils.dpToPx(dpValue);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, layoutParams.bottomMargin + margin);
        bottomContainer.setLayoutParams(layoutParams);
    }

    private void showGuideIncomeInfo(ChatMessage chatMessage) {
        // getMessageEvent() must not be null here. Without a guide income type, no guide bar is
        // drawn.
        if (StringUtils.isEmpty(chatMessage.getMessageEvent().guideIncomeType)) {
            return;
        }
        RemainTimeBean.Builder builder = new RemainTimeBean.Builder()
                .setShowGuide("1")
                .setGuideIncomeTyp(chatMessage.getMessageEvent().guideIncomeType)
                .setGuideTime(chatMessage.getMessageEvent().guideTime)
                .setGuideEndMill(chatMessage.getMessageEvent().guideEndMill)
                .setGuideType(chatMessage.getMessageEvent().guideType)
                .setBasicIncome(chatMessage.getMessageEvent().basicIncome)
                .setGuideIncome(chatMessage.getMessageEvent().guideIncome)
                .setFirstBaseIncome(chatMessage.getMessageEvent().firstBaseIncome);
        // For income type "4", the reward list is wrapped as {"msgExtReward": ...}. The extra and
        // first base incomes are forced to 0.0, which overrides the value set above.
        if (StringUtils.isEqual(chatMessage.getMessageEvent().guideIncomeType, "4")) {
            String s = new Gson().toJson(chatMessage.getMessageEvent().msgExtReward);
            String str = "{\"msgExtReward\":" + s + "}";
            builder.setMsgExtReard(str).setguideExtIncome(0.0).setFirstBaseIncome(0.0);
        }

        renderGuideBar(builder.build());
    }

    private void loadAvatar(String url) {
        ImageLoader.loadUrl(this, url, avatarView);
    }
}
