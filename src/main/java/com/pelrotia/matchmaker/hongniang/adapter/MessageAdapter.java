/*
 * Renders the message list of one chat screen in a RecyclerView, with a separate layout and holder
 * for each kind of message and, for many kinds, for each side of the conversation. getItemViewType
 * turns a message's sender and type into a view type, onCreateViewHolder inflates the matching
 * layout, and bindHolder passes the message to that holder's bind method. Holders read shared
 * adapter state (the message list, page info, follow and auth-button flags, a cached user card)
 * and report taps through the ItemActionListener or call the ChatActivity directly. Callers change
 * the list through the add, remove, set and move methods; some of these notify the RecyclerView
 * and some leave that to the caller.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChatItemTagBean;
import com.pelrotia.matchmaker.bean.PersonPhotoBean;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.MessagePriceSettingActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity;
import com.pelrotia.matchmaker.hongniang.adapter.chat.ChatItemViewHolder;
import com.pelrotia.matchmaker.hongniang.bean.TextMoreConfBean;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.utils.TextSpanUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.AudioAnimateView;
import com.pelrotia.matchmaker.hongniang.view.ClickableKeywordSpan;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.EmotionPanel;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.DateUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.PermissionLabelHelper;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.textview.gif.GifTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * View types for outgoing messages that need their own right-side layout. Incoming messages
     * use their raw message type as the view type. None of these values appears among the incoming
     * types that getItemViewType passes through, so a right-side layout and a left-side layout for
     * the same kind of message never share a view type.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_TEXT_RIGHT = 2;
    private static final int VIEW_TYPE_GROUP_INVITE_RIGHT = 15;
    private static final int VIEW_TYPE_GIFT_RIGHT = 1051;
    private static final int VIEW_TYPE_WESHINE_RIGHT = 1061;
    private static final int VIEW_TYPE_AUDIO_RIGHT = 1071;
    private static final int VIEW_TYPE_INVITE_FRIEND_RIGHT = 1081;
    private static final int VIEW_TYPE_PICTURE_RIGHT = 1101;
    private static final int VIEW_TYPE_EXCHANGE_WX_RIGHT = 1121;
    public static final int VIEW_TYPE_INVITE_ATTENTION_RIGHT = 1191;
    private static final int VIEW_TYPE_FAMILY_INVITE_RIGHT = 1171;

    /**
     * Page source and entry, passed on every bind to bindWithExtras of the ChatItemViewHolder
     * subclasses. setPageInfo is the only method that writes them, and it triggers a full rebind
     * so that rows already on screen pick up the new values.
     */
    private String pageSource;
    private String pageEntry;
    /**
     * 播放的语音的消息的index
     */
    private int playingIndex = 0;

    //显示消息的进度
    private boolean showSendProgress = false;

    /**
     * Read by GotoAlertHolder to decide whether the real-person auth button appears.
     * setShowAuthButton changes it and rebinds only the first type-19 message in the list.
     */
    private boolean showAuthButton = true;

    /**
     * Whether the current user follows the other party. Every InviteAttentionHolder bind reads
     * this one adapter-wide flag to choose its button label and style, so per-message data has no
     * effect on that button. Change it through setFollowing so that a card already on screen is
     * redrawn.
     */
    private boolean isFollowing = false;

    /**
     * The list passed to the constructor is stored without a copy, and getItems returns that same
     * list. A caller that changes it directly must also call a notify method. Every holder indexes
     * into it by its bind position, sometimes together with the neighbouring row, so the list must
     * match what the RecyclerView was last told when binding runs.
     */
    private List<ChatMessage> messages;
    /**
     * Used as the inflation context and the image-loading context, and as the target of calls such
     * as startCall, releaseVoicePlayer, notifyAdapterChanged and getAudioPlayListener made from
     * inside the holders.
     */
    private ChatActivity chatActivity;
    /**
     * Receives taps forwarded by the holders. It may be null, and every call site checks for that
     * before calling it.
     */
    private ItemActionListener itemListener;

    /**
     * The four avatar and sex fields are copied onto each message as senderAvatar and sex by
     * addItem, addItems and the two set…UserInfo methods. A message added before its side's info
     * is set gets the current value, null at first, until the matching setter runs again and
     * rewrites every message.
     */
    private String selfAvatar;   //自己头像
    /**
     * Captured once, in the constructor. The add methods and the user-info setters compare senders
     * against this copy, while getItemViewType asks the session for the uid on each call.
     */
    private String selfUserId;   //自己uid
    private String selfSex;
    private String otherAvatar;
    private String otherSex;
    /**
     * Passed unchanged as the source argument to each two-sided holder's bindItem.
     */
    private String chatSource;
    /**
     * The first user card fetched by any MoreTagHolder is kept here. Every later MoreTagHolder
     * bind in this adapter reuses it, whatever that message's sender, and makes no further request
     * once it is set. Its photoList is changed in place during binding, so those changes carry
     * over to later binds.
     */
    private ChatItemTagBean cachedTagBean;

    /**
     * Delegates with an empty chat source string.
     */
    public MessageAdapter(ChatActivity chatActivity, List<ChatMessage> messages) {
        this(chatActivity, messages, "");
    }

    public MessageAdapter(ChatActivity chatActivity, List<ChatMessage> messages, String source) {
        this.chatActivity = chatActivity;
        this.messages = messages;
        this.chatSource = source;
        selfUserId = AppSessionManager.getInstance().getUid();
    }

    /**
     * A message is hidden when it is null. Only markSendingStopped uses this check. A display type
     * of 1 is a text here (the display type is the message's type), which shows and is read.
     */
    private boolean isVisibleMessage(ChatMessage message) {
        // Null entries are the only ones reported as hidden; every non-null message counts as
        // visible, whatever its type. This lets markSendingStopped step over null slots without
        // dereferencing them.
        if (message == null) {
            return false;
        }

        return true;
    }

    /**
     * Positions at or beyond the list size are ignored. The removal is announced with
     * notifyItemRemoved, so the rows below shift with an animation instead of being rebound all at
     * once.
     */
    public void removeAt(int position) {
        if (messages != null && messages.size() > position) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Compares using messageId.equals, so messageId must not be null. A matching message is
     * removed and announced at the index it had before the removal.
     */
    public void removeById(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messageId.equals(messages.get(i).getMessageId())) {
                messages.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Replaces the message in place and rebinds only that row. The position must already exist,
     * because List.set does not grow the list.
     */
    public void setItem(int position, ChatMessage chatMessage) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.set(position, chatMessage);
        notifyItemChanged(position);
    }

    /**
     * Holders receive the listener as a constructor argument and many keep that value, so set this
     * before the RecyclerView creates its first holders. TextHolder, GifImageHolder and
     * MoreTagHolder read the field directly and see later changes.
     */
    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Walks from the newest message backwards and marks every visible message still in flight as
     * status 4. It stops at the first message that is already 4, so only the tail after the last 4
     * is touched. Messages in status 3 or 7 are skipped and keep their failure state.
     */
    public void markSendingStopped() {
        // An empty or missing list has nothing to mark.
        if (messages == null || messages.isEmpty()) {
            return;
        }

        // Worked example with statuses [4, 2, 1, 3, 6] from oldest to newest. Index 4 (6) becomes
        // 4, index 3 (3) is skipped, index 2 (1) becomes 4, index 1 (2) becomes 4, and index 0 is
        // already 4, so the loop ends there. A delivered status of 2 is also turned into 4.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);

            //未显示的自定义协议
            if (isVisibleMessage(msg) == false) {
                continue;
            }

            if (messages.get(i).getSendStatus() == 4) {
                MDLog.i("MessageAdapter", "xxxxx-->结束了");
                break;
            }
            if (messages.get(i).getSendStatus() == 7 || messages.get(i).getSendStatus() == 3) {
                continue;
            }

            messages.get(i).setSendStatus(4);
            // The "-1" payload goes through the payload overload of onBindViewHolder, which logs
            // it and then runs the same full bindHolder. The status-aware holders draw status 4 as
            // the read label, so rows marked here show the read text.
            notifyItemChanged(i, "-1");
        }
    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Compares the sender with the session uid, read fresh on each call. Messages from the
        // current user take the outgoing branch and map to right-side or shared view types; all
        // others take the incoming branch.
        String fromUid = messages.get(position).getFromUid();

        if (TextUtils.equals(AppSessionManager.getInstance().getUid(), fromUid)) { //发送
            int msgType = messages.get(position).getMessageType();
            // Types 13, 17, 21, 28, 30, 33 and 122–124 are returned unchanged, because
            // onCreateViewHolder already maps those values to a right-side layout or to a layout
            // both sides share. The other listed types map to the right-side constants, and any
            // unlisted type becomes a right text bubble. Example: outgoing type 107 becomes 1071
            // and gets the right audio layout, while incoming 107 stays 107 and gets the left one.
            switch (msgType) {
                case 13:
                case 17:
                case 21:
                case 28:
                case 30:
                case 33:
                    return msgType;
                case 14:
                    return VIEW_TYPE_GROUP_INVITE_RIGHT;
                case 105:
                    return VIEW_TYPE_GIFT_RIGHT;
                case 106:
                    return VIEW_TYPE_WESHINE_RIGHT;
                case 107:
                    return VIEW_TYPE_AUDIO_RIGHT;
                case 109:
                case 118:
                    return VIEW_TYPE_INVITE_FRIEND_RIGHT;
                case 110:
                    return VIEW_TYPE_PICTURE_RIGHT;
                case 112:
                    return VIEW_TYPE_EXCHANGE_WX_RIGHT;
                case 117:
                    return VIEW_TYPE_FAMILY_INVITE_RIGHT;
                case 119:
                    return VIEW_TYPE_INVITE_ATTENTION_RIGHT;
                case 122:
                case 123:
                case 124:
                    return messages.get(position).getMessageType();
                default:
                    return VIEW_TYPE_TEXT_RIGHT;
            }
        } else { //接收
            int msgType = messages.get(position).getMessageType();
            // Listed types pass through unchanged. Anything else returns 12, which has no branch
            // in onCreateViewHolder and so falls through to the left text layout. Incoming type 1
            // also passes through and reaches that same fallback. Incoming 122–124 are not listed,
            // so they show as left text rather than as piggy-bank cards.
            switch (msgType) {
                case 1:
                case 11:
                case 13:
                case 14:
                case 16:
                case 17:
                case 19:
                case 20:
                case 22:
                case 26:
                case 27:
                case 29:
                case 31:
                case 32:
                case 34:
                case 35:
                case 105:
                case 106:
                case 107:
                case 109:
                case 110:
                case 111:
                case 112:
                case 117:
                case 118:
                case 119:
                case 120:
                case 121:
                    return messages.get(position).getMessageType();
                default:
                    //未识别的类型按左侧文本展示
                    return 12;
            }
        }
    }

    /**
     * Fills in the sender avatar and sex before inserting, at index or at the end when index is
     * -1. It does not notify the RecyclerView, so after appending the caller must call
     * notifyLastItemInserted or another notify method. The synchronized modifier only orders this
     * call against addItems and refreshItem; the other methods use the list without the lock.
     */
    public synchronized void addItem(ChatMessage item, int index) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        //自己和对方的头像信息需要填充
        if (item != null) {
            if (TextUtils.equals(selfUserId, item.getFromUid())) {
                item.senderAvatar = selfAvatar;
                item.sex = selfSex;
            } else {
                item.senderAvatar = otherAvatar;
                item.sex = otherSex;
            }
        }
        if (index != -1) {
            messages.add(index, item);
        } else {
            messages.add(item);
        }
    }

    /**
     * items must not be null, because the loop reads it before anything else. Each item gets its
     * avatar and sex from the sender comparison, just as in addItem, and the whole batch is
     * inserted in one call so a single range notification covers it.
     */
    public synchronized void addItems(List<ChatMessage> items, int index) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        //自己和对方的头像信息需要填充
        for (ChatMessage item : items) {
            if (TextUtils.equals(selfUserId, item.getFromUid())) {
                item.senderAvatar = selfAvatar;
                item.sex = selfSex;
            } else {
                item.senderAvatar = otherAvatar;
                item.sex = otherSex;
            }
        }
        if (index != -1) {
            messages.addAll(index, items);
        } else {
            messages.addAll(items);
        }
        // The inserted range is reported from the insert index, or from the old end when appending.
        notifyItemRangeInserted(index != -1 ? index : messages.size() - items.size(), items.size());
    }

    /**
     * 刷新消息所在的条目
     */
    public synchronized void refreshItem(ChatMessage message) {
        // indexOf uses equals and finds the first equal message. A message not in the list
        // refreshes nothing. On a missing list, the new empty list makes indexOf return -1, so the
        // call has no effect.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        int index = messages.indexOf(message);
        if (index != -1) {
            notifyItemChanged(index, "-1");
        }
    }

    /**
     * 获取消息，index从0开始
     */
    public ChatMessage getItem(int index) {
        // An index past the end returns null instead of throwing.
        if (messages != null && messages.size() > index) {
            return messages.get(index);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both onBindViewHolder overloads end here, so full binds and payload binds draw exactly
        // the same thing.
        bindHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Several view types share one holder class with a left or right layout, and bindHolder
        // works out the side from the holder's own view type. Types 109, 118 and 120 share the
        // left invite layout. Types 30/33 and 31/34 share the two video-call layouts. Types 11 and
        // 16 share one layout but use different holders, and types 13 and 35 share the alert
        // layout.
        if (viewType == VIEW_TYPE_TEXT_RIGHT) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.higame_layout_chat_item_text_right, parent, false);
            return new TextHolder(view, itemListener);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_item_official, parent, false);
            return new OfficialHolder(view);
        } else if (viewType == 16) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_item_official, parent, false);
            return new OfficialAltHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_item_alert, parent, false);
            return new AlertHolder(view);
        } else if (viewType == VIEW_TYPE_GROUP_INVITE_RIGHT) { //右边
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_group_item_invite_group_right, parent, false);
            return new GroupCardHolder(view, itemListener);
        } else if (viewType == 14) { //左边
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_group_item_invite_group_left, parent, false);
            return new GroupCardHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_GIFT_RIGHT) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_gift_right, parent, false);
            return new GiftHolder(view, itemListener);
        } else if (viewType == 105) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_gift_left, parent, false);
            return new GiftHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_WESHINE_RIGHT) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_weshineapp_right, parent, false);
            return new GifImageHolder(view, itemListener);
        } else if (viewType == 106) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_weshineapp_left, parent, false);
            return new GifImageHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_AUDIO_RIGHT) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_right, parent, false);
            return new AudioHolder(view, itemListener);
        } else if (viewType == 107) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_left, parent, false);
            return new AudioHolder(view, itemListener);
        } else if (viewType == 17) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_item_accost_gift_alert, parent, false);
            return new AccostGiftAlertHolder(view);
        } else if (viewType == 19) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_more_goto_item_alert, parent, false);
            return new GotoAlertHolder(view);
        } else if (viewType == 32) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_more_goto_item_alert_video, parent, false);
            return new GotoVideoHolder(view);
        } else if (viewType == 109 || viewType == 118 || viewType == 120) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_invite_friend_left, parent, false);
            return new InviteFriendHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_INVITE_FRIEND_RIGHT) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_invite_friend_right, parent, false);
            return new InviteFriendHolder(view, itemListener);
        } else if (viewType == 20) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_more_tag, parent, false);
            return new MoreTagHolder(view, itemListener);
        } else if (viewType == 21) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_telephone_right, parent, false);
            return new AudioTelephoneHolder(view, itemListener);
        } else if (viewType == 22) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_telephone_left, parent, false);
            return new AudioTelephoneHolder(view, itemListener);
        } else if (viewType == 30 || viewType == 33) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_telephone_video_right, parent, false);
            return new VideoCallHolder(view, itemListener);
        } else if (viewType == 31 || viewType == 34) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_telephone_video_left, parent, false);
            return new VideoCallHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_PICTURE_RIGHT) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_picture_right, parent, false);
            return new PictureHolder(view, itemListener);
        } else if (viewType == 110) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_picture_left, parent, false);
            return new PictureHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_EXCHANGE_WX_RIGHT) {
            //自己发送的邀请
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_exchange_wx_right, parent, false);
            return new ExchangeWxHolder(view, itemListener);
        } else if (viewType == 112) {
            //别人请求
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_exchange_wx_left, parent, false);
            return new ExchangeWxHolder(view, itemListener);
        } else if (viewType == VIEW_TYPE_FAMILY_INVITE_RIGHT) {
            //自己发送的邀请
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_invite_into_family_right, parent, false);
            return new GroupInviteHolder(view, itemListener);
        } else if (viewType == 117) {
            //别人请求
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_invite_info_family_left, parent, false);
            return new GroupInviteHolder(view, itemListener);
        } else if (viewType == 111) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_intimacy_tag, parent, false);
            return new IntimacyTagHolder(view, itemListener);
        } else if (viewType == 26) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_intimacy_tag_special, parent, false);
            return new IntimacyTagSpecialHolder(view, itemListener);
        } else if (viewType == 27) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_welcome_new_tag, parent, false);
            return new WelcomeTagHolder(view);
        } else if (viewType == VIEW_TYPE_INVITE_ATTENTION_RIGHT) {
            //自己发送的邀请
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_invite_attention_right, parent, false);
            return new InviteAttentionHolder(view, itemListener);
        } else if (viewType == 119) {
            //别人请求
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_invite_attention_left, parent, false);
            return new InviteAttentionHolder(view, itemListener);
        } else if (viewType == 28) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_match_telephone_right, parent, false);
            return new AudioMatchTelephoneHolder(view, itemListener);
        } else if (viewType == 29) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_chat_item_audio_match_telephone_left, parent, false);
            return new AudioMatchTelephoneHolder(view, itemListener);
        } else if (viewType == 35) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.matchmaker_layout_chat_item_alert, parent, false);
            return new ClickableTextHolder(view);
        } else if (viewType == 121) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_video_free_card, parent, false);
            return new VideoFreeCardHolder(view);
        } else if (viewType == 122) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_piggybank_full, parent, false);
            return new PiggybankFullHolder(view);
        } else if (viewType == 123) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_piggybank_open, parent, false);
            return new PiggybankOpenHolder(view);
        } else if (viewType == 124) {
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.match_maker_layout_newuser_free_video, parent, false);
            return new NewUserFreeVideoHolder(view);
        }

        // Fallback for any view type without a branch above, including 12 and incoming type 1, so
        // unknown incoming messages appear as left text bubbles.
        View view = LayoutInflater.from(chatActivity).inflate(R.layout.higame_layout_chat_item_text_left, parent, false);
        return new TextHolder(view, itemListener);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // When an audio row scrolls back into view while its message is still playing, the wave
        // animation restarts at the player's current position and the activity's listener is
        // registered again, so playback that continued off screen looks continuous. The size check
        // skips holders whose position is past the end of the list.
        if (holder instanceof AudioHolder) {
            if (messages.size() > holder.getAdapterPosition()) {
                ChatMessage message = messages.get(holder.getAdapterPosition());
                AudioHolder audioHolder = (AudioHolder) holder;
                if (AudioPlayManager.getInstance().isPlayingMessage(message)) {
                    audioHolder.audioView.setAnimationCallback(new AudioAnimateView.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            playingIndex = 0;
                        }
                    });
                    audioHolder.audioView.playFrom(AudioPlayManager.getInstance().getPosition());
                    AudioPlayManager.getInstance().setListener(chatActivity.getAudioPlayListener());
                }
            }
        }
    }

    /**
     * Returns the first message whose id equals msgId, or null when the list is empty or has no
     * match. msgId must not be null.
     */
    public ChatMessage findItemById(String msgId) {
        if (messages != null && !messages.isEmpty()) {
            for (ChatMessage message : messages) {
                if (msgId.equals(message.getMessageId())) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the first match. It returns -1 for an empty id, an empty list or no
     * match, and skips null entries instead of failing on them.
     */
    public int findPositionById(String msgId) {
        if (messages == null || messages.isEmpty() || StringUtils.isEmpty(msgId)) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message != null && msgId.equals(message.getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    public List<ChatMessage> getItems() {
        return this.messages;
    }

    /**
     * Removes whatever sits at fromIndex and inserts the given message at toIndex, so the message
     * argument, not the removed element, ends up in the list. toIndex counts positions after the
     * removal. Example: with 5 items, moveItem(4, 0, m) puts m first and moves items 0–3 to
     * positions 1–4.
     */
    public void moveItem(int fromIndex, int toIndex, ChatMessage message) {
        if (messages == null || messages.size() <= fromIndex) {
            return;
        }
        messages.remove(fromIndex);
        messages.add(toIndex, message);

        notifyItemMoved(fromIndex, toIndex);
    }

    /**
     * Stores the new values, then rewrites avatar and sex on every message on both sides, giving
     * own messages the current self values, and rebinds all rows. With an empty list only the
     * fields change, and later adds use them.
     */
    public void setOtherUserInfo(String avatar, String sex) {
        otherAvatar = avatar;
        otherSex = sex;

        if (ListUtils.isEmpty(messages)) {
            return;
        }

        for (ChatMessage message : messages) {
            if (TextUtils.equals(selfUserId, message.getFromUid())) {
                message.senderAvatar = selfAvatar;
                message.sex = selfSex;
            } else {
                message.senderAvatar = avatar;
                message.sex = sex;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Mirror of setOtherUserInfo for the current user's side. Every message is rewritten again,
     * and other-side messages get the stored other values.
     */
    public void setSelfUserInfo(String avatar, String sex) {
        selfAvatar = avatar;
        selfSex = sex;

        if (ListUtils.isEmpty(messages)) {
            return;
        }

        for (ChatMessage message : messages) {
            if (TextUtils.equals(selfUserId, message.getFromUid())) {
                message.senderAvatar = avatar;
                message.sex = sex;
            } else {
                message.senderAvatar = otherAvatar;
                message.sex = otherSex;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the first message of type 119 or 1191 is rebound, and the loop returns right after it.
     * Any later invite-attention cards pick up the new flag only when they are bound again, for
     * example after scrolling.
     */
    public void setFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;

        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message == null) {
                continue;
            }
            if (119 == message.getMessageType() || VIEW_TYPE_INVITE_ATTENTION_RIGHT == message.getMessageType()) {
                notifyItemChanged(i, "-1");
                return;
            }
        }
    }

    /**
     * Pairs with addItem(item, -1). It reports the last index as newly inserted, so it must run
     * after the item has been appended.
     */
    public void notifyLastItemInserted() {
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Stores the flag, then rebinds only the first type-19 message in the list. Later type-19 rows
     * see the new value the next time they are bound.
     */
    public void setShowAuthButton(boolean showAuthButton) {
        this.showAuthButton = showAuthButton;

        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message != null && 19 == message.getMessageType()) {
                notifyItemChanged(i, "-1");
                return;
            }
        }
    }

    /**
     * Stores both values; if there are rows, it rebinds all of them, because every two-sided
     * holder passes these values to bindWithExtras.
     */
    public void setPageInfo(String source, String entry) {
        pageSource = source;
        pageEntry = entry;
        if (messages != null && !messages.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list is the normal full-bind case. A non-empty one has its first
        // element logged as a String, and the row is still bound in full, so payloads never narrow
        // what gets redrawn here.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (ListUtils.isNotEmpty(payloads)) {
                MDLog.e("payload = ", (String) payloads.get(0));
            }
            bindHolder(holder, position);
        }
    }

    /**
     * The instanceof chain picks the bind method for each holder. For two-sided holders the side
     * comes from comparing the holder's own view type with the right-side constant, not from the
     * message sender, so the side drawn always matches the layout that was inflated.
     */
    private void bindHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if (holder instanceof TextHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_TEXT_RIGHT;
            ((TextHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof OfficialHolder) {
            ((OfficialHolder) holder).messageView.setText(DateUtils.formatChatTime(message.getTime()) + "\u2000" + message.getContent());
        } else if (holder instanceof OfficialAltHolder) {
            ((OfficialAltHolder) holder).messageView.setText(message.getContent());
        } else if (holder instanceof AlertHolder) {
            AlertHolder alertHolder = (AlertHolder) holder;
            // Builds the alert text with a clickable span over the body's highlight text, coloured
            // with a leading '#' added (for example "FF5500" becomes "#FF5500"). A tap reports the
            // position captured at bind time through onItemClick2.
            CharSequence text = TextSpanUtils.createLinkSpan(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick2(v, position);
                }
            }, message.getContent(), message.getBody().getHighlightText(), "#" + message.getBody().getHighlightTextColor(), false);
            alertHolder.messageView.setText(text);
            // Without LinkMovementMethod the TextView does not pass touches to the clickable span,
            // and taps on the highlight would do nothing.
            alertHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (holder instanceof GroupCardHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_GROUP_INVITE_RIGHT;
            ((GroupCardHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof GiftHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_GIFT_RIGHT;
            ((GiftHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof GifImageHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_WESHINE_RIGHT;
            ((GifImageHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof AudioHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_AUDIO_RIGHT;
            ((AudioHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof AccostGiftAlertHolder) {
            ((AccostGiftAlertHolder) holder).bind(message);
        } else if (holder instanceof GotoAlertHolder) {
            ((GotoAlertHolder) holder).bind(message, chatActivity, showAuthButton);
        } else if (holder instanceof GotoVideoHolder) {
            ((GotoVideoHolder) holder).bind(message, position, chatActivity);
        } else if (holder instanceof InviteFriendHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_INVITE_FRIEND_RIGHT;
            ((InviteFriendHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof MoreTagHolder) {
            ((MoreTagHolder) holder).loadUserCard(message);
        } else if (holder instanceof AudioTelephoneHolder) {
            boolean isRight = holder.getItemViewType() == 21;
            ((AudioTelephoneHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof VideoCallHolder) {
            boolean isRight = holder.getItemViewType() == 30 || holder.getItemViewType() == 33;
            ((VideoCallHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof AudioMatchTelephoneHolder) {
            boolean isRight = holder.getItemViewType() == 28;
            ((AudioMatchTelephoneHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof PictureHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_PICTURE_RIGHT;
            ((PictureHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof IntimacyTagHolder) {
            ((IntimacyTagHolder) holder).bind(message);
        } else if (holder instanceof IntimacyTagSpecialHolder) {
            ((IntimacyTagSpecialHolder) holder).bind(message);
        } else if (holder instanceof WelcomeTagHolder) {
            ((WelcomeTagHolder) holder).bind(message);
        } else if (holder instanceof ExchangeWxHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_EXCHANGE_WX_RIGHT;
            ((ExchangeWxHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof InviteAttentionHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_INVITE_ATTENTION_RIGHT;
            ((InviteAttentionHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof GroupInviteHolder) {
            boolean isRight = holder.getItemViewType() == VIEW_TYPE_FAMILY_INVITE_RIGHT;
            ((GroupInviteHolder) holder).bindItem(message, chatSource, position, isRight);
        } else if (holder instanceof UnsupportedHolder) {
            ((UnsupportedHolder)holder).messageView.setText("该版本暂不支持此消息");
        } else if (holder instanceof ClickableTextHolder) {
            ((ClickableTextHolder)holder).bindText(message);
        } else if (holder instanceof VideoFreeCardHolder) {
            ((VideoFreeCardHolder)holder).bind(message);
        } else if (holder instanceof PiggybankFullHolder) {
            ((PiggybankFullHolder)holder).bind(message);
        } else if (holder instanceof PiggybankOpenHolder) {
            ((PiggybankOpenHolder)holder).bind(message);
        } else if (holder instanceof NewUserFreeVideoHolder) {
            ((NewUserFreeVideoHolder)holder).bind(message);
        }
    }

    /**
     * Text bubble holder for both sides. Besides the content it draws the time separator, the
     * send-state widgets on outgoing rows and the cost hints on incoming rows. Status fields are
     * read from the adapter list at the bound position, which holds the same object bindHolder
     * passed in.
     */
    public class TextHolder extends ChatItemViewHolder implements View.OnClickListener {
        public TextView dateView;
        public GifTextView contentText;
        public TextView extendView;
        public ImageView failIconView;
        public ImageView paperIconView;
        public TextView bottomTipView;
        public RelativeLayout bottomTipLayout;
        public ProgressBar progressView;
        public TextView sendStatusView;
        public TextView retryView;
        public TextView errorMessageView;

        /**
         * Three views forward taps: the bubble, the retry label and the failure icon. onClick
         * tells them apart by view id.
         */
        public TextHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            contentText = itemView.findViewById(R.id.chat_item_content_text);
            extendView = itemView.findViewById(R.id.tv_extend_ext);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            paperIconView = itemView.findViewById(R.id.iv_paper_chat);
            bottomTipView = itemView.findViewById(R.id.tv_bottom_tip);
            bottomTipLayout = itemView.findViewById(R.id.rl_bottom_tip);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            retryView = itemView.findViewById(R.id.chat_item_click_retry);
            errorMessageView = itemView.findViewById(R.id.chat_item_error_message);

            itemView.findViewById(R.id.layout_chat_content).setOnClickListener(this);
            retryView.setOnClickListener(this);
            failIconView.setOnClickListener(this);
        }

        public void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            // Runs the shared ChatItemViewHolder binding with this adapter's page source and entry
            // before the type-specific views are set.
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            if (isRight) {
                // Error codes 110102 and 110104 select fixed failure notes under an outgoing
                // bubble. Any other code hides the note, which also clears a note left behind by a
                // recycled holder.
                if (messages.get(position).getErrorCode() == 110102) {
                    errorMessageView.setVisibility(View.VISIBLE);
                    errorMessageView.setText("消息发送失败，账号涉嫌违规");
                } else if (messages.get(position).getErrorCode() == 110104) {
                    errorMessageView.setVisibility(View.VISIBLE);
                    errorMessageView.setText("消息发送失败，对方已经把你拉黑");
                } else {
                    errorMessageView.setVisibility(View.GONE);
                }
            }

            contentText.setVisibility(View.VISIBLE);
            contentText.setText(EmotionPanel.buildEmotionText(chatActivity, item.getContent(), contentText));

            // 判定是否显示时间
            boolean showTime;
            // A row shows its timestamp when it is the first row, or when its time exceeds the
            // previous row's by more than 5 * 60 * 1000 = 300000. Example: 1,000,000 followed by
            // 1,350,000 differs by 350,000, so the date shows; 1,200,000 would differ by 200,000
            // and hide it. Most holders below repeat this rule.
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            if (isRight) {
                // Status mapping: 2 and 4 show the status label (2 the delivered text, 4 the read
                // text); 1 and 6 are in flight; 3 shows the failure icon; 7 shows the retry label;
                // any other value is drawn like in flight. Each branch sets the icon, the label
                // and the retry view explicitly, because a recycled holder keeps the previous
                // row's visibility.
                if (messages.get(position).getSendStatus() != 2 && messages.get(position).getSendStatus() != 4) { //没有收到已送达回执，不显示已读回执
                    if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) { //发送中
                        failIconView.setVisibility(View.GONE);
                        // The progress bar is changed only while showSendProgress is true. While
                        // it is false, the layout's own visibility for the bar stays as it is.
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);

                    } else if (messages.get(position).getSendStatus() == 3) { //发送失败
                        failIconView.setVisibility(View.VISIBLE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.GONE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 7) { //发送失败
                        retryView.setVisibility(View.VISIBLE);
                        sendStatusView.setVisibility(View.GONE);
                        failIconView.setVisibility(View.GONE);
                    } else {
                        failIconView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                    }
                } else { //显示已送达和已读回执
                    failIconView.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    if (showSendProgress) {
                        progressView.setVisibility(View.GONE);
                    }
                    sendStatusView.setVisibility(View.VISIBLE);
                    if (messages.get(position).getSendStatus() == 2) {
                        sendStatusView.setText("已送达");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_send_message_delivery);
                    } else {
                        sendStatusView.setText("对方已读");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_message_readed);
                    }
                }

                // deductionType "2" shows the chat-card deduction label. The comparison is on
                // strings, so a missing deductionType simply hides the label.
                if (StringUtils.isEqual("2", item.deductionType)) {
                    extendView.setText("聊天卡抵扣");
                    extendView.setVisibility(View.VISIBLE);
                } else {
                    extendView.setVisibility(View.GONE);
                }
            } else {
                failIconView.setVisibility(View.GONE);
                if (showSendProgress) {
                    progressView.setVisibility(View.GONE);
                }
                sendStatusView.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
            }

            if (!isRight) {
                // Incoming cost hints. msgCostType 1 shows the paper icon. Type 2 with a non-empty
                // label shows the bottom tip with "积分" removed, for example "+10积分" becomes "+10".
                // Incoming text rows rely on getBody() being present here.
                paperIconView.setVisibility(1 == item.getBody().getMsgCostType() ? View.VISIBLE : View.GONE);

                if (2 == item.getBody().getMsgCostType()
                    && StringUtils.isNotEmpty(item.getBody().getMsgCostLabel())) {
                    String bottomTipContent = item.getBody().getMsgCostLabel().replace("积分", "");
                    bottomTipView.setText(bottomTipContent);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomTipLayout.setVisibility(View.GONE);
                }
            }
            // Stores the bind-time position on the row view. It stays as set until the row is
            // bound again, even if rows above it are added or removed.
            itemView.setTag(position);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while the row is being removed or has not been laid
            // out yet. Taps in that window are dropped instead of indexing the list.
            int index = getAdapterPosition();
            if (index < 0) {
                return;
            }
            int id = v.getId();
            if (id == R.id.chat_item_click_retry) {
                if (itemListener != null) {
                    itemListener.onItemAvatarClick(v, index);
                }
            } else if (id == R.id.chat_item_fail) {
                if (itemListener != null) {
                    // For error code 110104 the failure icon shows a toast and does not pass the
                    // tap on. Other failures go to onItemAvatarClick, the same callback the retry
                    // label uses.
                    if (messages.get(index).getErrorCode() == 110104) {
                        ToastUtil.show("消息已发出，但对方拒收");
                    } else {
                        itemListener.onItemAvatarClick(v, index);
                    }
                }
            } else if (id == R.id.layout_chat_content) {
                if (itemListener != null) {
                    itemListener.onItemClick2(v, index);
                }
            }
        }
    }

    /**
     * System line shown as the formatted message time, then an en quad space (U+2000), then the
     * content; bindHolder builds this string directly.
     */
    public static class OfficialHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        OfficialHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Uses the same layout as OfficialHolder, but bindHolder sets only the content, without the
     * time prefix.
     */
    public static class OfficialAltHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        OfficialAltHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Alert row whose text bindHolder fills with a clickable highlight span.
     */
    public static class AlertHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        AlertHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Tip row with up to three action buttons whose labels and targets depend on the body's ext
     * value.
     */
    public static class GotoAlertHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView oneGotoView;
        TextView twoGotoView;
        TextView threeGotoView;

        GotoAlertHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
            oneGotoView = itemView.findViewById(R.id.tv_one_goto);
            twoGotoView = itemView.findViewById(R.id.tv_two_goto);
            threeGotoView = itemView.findViewById(R.id.tv_three_goto);
        }

        /**
         * When ext is "认证", the first button is hidden, the second opens the wallet web page, and
         * the third (real-person auth) appears only when isShowAuthButton is true; the first
         * button still gets its label and price-setting listener. When ext is "充值", the first
         * button opens the task centre page and the second opens the recharge dialog with the
         * message sender's uid. A missing body matches neither case.
         */
        private void bind(ChatMessage message, AppCompatActivity activity, boolean isShowAuthButton) {
            messageView.setText(message.getContent());

            if (message.getBody() != null && StringUtils.isEqual("认证", message.getBody().getExt())) {
                oneGotoView.setVisibility(View.GONE);
                twoGotoView.setVisibility(View.VISIBLE);

                if (isShowAuthButton) {
                    threeGotoView.setVisibility(View.VISIBLE);
                    threeGotoView.setText("真人认证");
                    threeGotoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NotifyActionRouter.handleUri(activity, "goto://RealPersonAuth_Page_Protocol?innerSource=chatTip");
                        }
                    });
                } else {
                    threeGotoView.setVisibility(View.GONE);
                }

                oneGotoView.setText("设置消费收费");
                twoGotoView.setText("查看收益");

                oneGotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessagePriceSettingActivity.start(activity);
                    }
                });

                twoGotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotifyActionRouter.handleUri(activity, "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(MatchmakerConstants.newWalletUrl));
                    }
                });

            } else if (message.getBody() != null && StringUtils.isEqual("充值", message.getBody().getExt())) {
                oneGotoView.setVisibility(View.VISIBLE);
                twoGotoView.setVisibility(View.VISIBLE);
                threeGotoView.setVisibility(View.GONE);

                oneGotoView.setText("免费赚爱心");
                twoGotoView.setText("去充值");

                oneGotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MomoMKWebActivity.start(activity, MatchmakerConstants.taskCenterUrl);
                    }
                });

                twoGotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RechargeDialogFragment.showRechargeDialog(null, message.getFromUid(), "paysource002", activity, 11007);
                    }
                });
            }
        }
    }

    /**
     * Plain text alert used for view type 17 on both sides; bind only copies the content.
     */
    public static class AccostGiftAlertHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        private void bind(ChatMessage msg) {
            messageView.setText(msg.getContent());
        }

        private AccostGiftAlertHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Card offering voice and video calls, with the current user's avatar on the right and the
     * sender's avatar loaded on the left.
     */
    public static class GotoVideoHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        ConstraintLayout oneGotoLayout;
        ConstraintLayout twoGotoLayout;
        TextView audioTitleView;
        TextView audioDescView;
        TextView videoTitleView;
        TextView videoDescView;
        ImageView leftAvatarView;
        ImageView rightAvatarView;

        GotoVideoHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
            oneGotoLayout = itemView.findViewById(R.id.cl_one_goto);
            twoGotoLayout = itemView.findViewById(R.id.cl_two_goto);
            audioTitleView = itemView.findViewById(R.id.tv_audio_title);
            audioDescView = itemView.findViewById(R.id.tv_audio_desc);
            videoTitleView = itemView.findViewById(R.id.tv_video_title);
            videoDescView = itemView.findViewById(R.id.tv_video_desc);
            leftAvatarView = itemView.findViewById(com.pelrotia.xintian.R.id.iv_avatar_left);
            rightAvatarView = itemView.findViewById(com.pelrotia.xintian.R.id.iv_avatar_right);
        }

        /**
         * Returns at once for a null message. For a user who is not male, bind shows fixed text
         * about earnings; for a male user it shows the message content. Both sides fill the call
         * titles and the two descriptions from the message's audioDesc and videoDesc.
         */
        @SuppressLint("SetTextI18n")
        private void bind(ChatMessage message, int position, AppCompatActivity activity) {
            if (message == null) {
                return;
            }

            if (!AppSessionManager.getInstance().isMale()) {
                messageView.setText("你们解锁了语音和视频聊天，完成通话可获得收益，红人等级越高，通话价格越高");
            } else {
                messageView.setText(message.getContent());
            }

            audioTitleView.setText("语音通话");
            videoTitleView.setText("视频通话");
            audioDescView.setText(message.audioDesc);
            videoDescView.setText(message.videoDesc);

            // Both buttons call startCall with the same first argument, "2", and differ only in
            // the source string they log and pass along.
            oneGotoLayout.setOnClickListener(v -> {
                EventLogger.logSimpleClick("c_msg_voicechat_intimacy");
                ((ChatActivity) activity).startCall("2", "c_msg_voicechat_intimacy");
            });

            twoGotoLayout.setOnClickListener(v -> {
                EventLogger.logSimpleClick("c_msg_videochat_intimacy");
                ((ChatActivity) activity).startCall("2", "c_msg_videochat_intimacy");
            });

            ImageLoader.loadAvatar(activity, AppSessionManager.getInstance().getNoPassAvatarUrl(), rightAvatarView, AppSessionManager.getInstance().getSex());

            // A sender of "1000000" skips the lookup and leaves the left avatar as it was. Other
            // senders load their avatar asynchronously through UserInfoLoader, keyed by position,
            // and a failed lookup also leaves the avatar unchanged.
            if (!message.getFromUid().equals("1000000")) {
                UserInfoLoader.getInstance().requestUserInfo(position, message.getFromUid(), new UserInfoLoader.UserInfoCallback() {
                    @Override
                    public void onSuccess(UsersBean usersBean) {
                        ImageLoader.loadAvatar(activity, usersBean.avatarUrl, leftAvatarView, usersBean.sex);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }

            // Logged on every bind, including rebinding after scrolling, not only on the first
            // display.
            EventLogger.logClickWithSource("p_chat_videocall", "2");
        }
    }

    /**
     * bindHolder fills this holder with a fixed notice that this version cannot show the message.
     */
    public class UnsupportedHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        UnsupportedHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Voice message holder for both sides. currentMessage is kept so the tap listener, set once in
     * the constructor, can check the message the row currently shows.
     */
    public class AudioHolder extends ChatItemViewHolder {
        public TextView dateView;
        public TextView durationView;
        public AudioAnimateView audioView;
        public TextView sendStatusView;
        public LinearLayout contentLayout;
        public ImageView failIconView;
        public ProgressBar progressView;
        public TextView bottomTipView;
        public TextView retryView;
        private ChatMessage currentMessage;
        private RelativeLayout bottomTipLayout;

        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            // Set before anything else, so a tap that arrives after this bind compares the player
            // state against this row's message and not the previous one.
            currentMessage = item;

            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            //不播放
            audioView.stop();
            //通过回调控制动画
            if (StringUtils.isNotEmpty(item.audioTime)) {
                // audioTime holds whole seconds as text. For example "12" shows 12'' and sets a
                // 12000 ms animation. With an empty audioTime the duration label and animation
                // length keep their previous values.
                durationView.setText(item.audioTime + "''");
                audioView.setDuration(Integer.parseInt(item.audioTime) * 1000);

                // If the manager reports this message as playing, the wave resumes at the player's
                // position and the activity's listener is registered again. Otherwise the wave
                // stays stopped from the stop call made just before.
                if (AudioPlayManager.getInstance().isPlayingMessage(item)) {
                    audioView.setAnimationCallback(new AudioAnimateView.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            playingIndex = 0;
                        }
                    });
                    audioView.playFrom(AudioPlayManager.getInstance().getPosition());
                    AudioPlayManager.getInstance().setListener(chatActivity.getAudioPlayListener());
                }
            }

            // Outgoing send states follow the same mapping as the text bubble: 2 and 4 show the
            // label, 3 the failure icon, 7 the retry label, and the rest are drawn as in flight.
            if (isRight) {
                if (messages.get(position).getSendStatus() != 2 && messages.get(position).getSendStatus() != 4) { //没有收到已送达回执，不显示已读回执
                    if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) { //发送中
                        failIconView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 3) { //发送失败
                        failIconView.setVisibility(View.VISIBLE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.GONE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 7) { //发送失败
                        retryView.setVisibility(View.VISIBLE);
                        sendStatusView.setVisibility(View.GONE);
                        failIconView.setVisibility(View.GONE);
                    } else {
                        failIconView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                    }
                } else { //显示已送达和已读回执
                    failIconView.setVisibility(View.GONE);
                    if (showSendProgress) {
                        progressView.setVisibility(View.GONE);
                    }
                    sendStatusView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    if (messages.get(position).getSendStatus() == 2) {
                        sendStatusView.setText("已送达");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_send_message_delivery);
                    } else {
                        sendStatusView.setText("对方已读");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_message_readed);
                    }
                }

                // The extension label is looked up on each bind rather than kept in a field; it
                // shows the chat-card deduction text only when deductionType is "2".
                TextView extendView = itemView.findViewById(R.id.tv_extend_ext);
                if (StringUtils.isEqual("2", item.deductionType)) {
                    extendView.setText("聊天卡抵扣");
                    extendView.setVisibility(View.VISIBLE);
                } else {
                    extendView.setVisibility(View.GONE);
                }
            } else {
                // Incoming audio shows the cost tip whenever the label is non-empty, with "积分"
                // removed, and does not check msgCostType.
                if (StringUtils.isNotEmpty(item.getBody().getMsgCostLabel())) {
                    String bottomTipContent = item.getBody().getMsgCostLabel().replace("积分", "");
                    bottomTipView.setText(bottomTipContent);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomTipLayout.setVisibility(View.GONE);
                }
            }
        }

        private AudioHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);
            dateView = itemView.findViewById(R.id.chat_item_date);
            audioView = itemView.findViewById(R.id.iv_audio);
            durationView = itemView.findViewById(R.id.tv_audio_time);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            bottomTipView = itemView.findViewById(R.id.tv_bottom_tip);
            retryView = itemView.findViewById(R.id.chat_item_click_retry);
            bottomTipLayout = itemView.findViewById(R.id.rl_bottom_tip);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            // Tapping a message that is playing releases the player and asks the activity to
            // refresh the list. Tapping any other message starts the wave from 0 and reports the
            // position through onItemRemoved on the listener captured when the holder was created.
            // The callback on the wave resets playingIndex to 0 when the animation ends.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }

                    if (AudioPlayManager.getInstance().isPlayingMessage(currentMessage)) {
                        //停止播放动画
                        chatActivity.releaseVoicePlayer();
                        chatActivity.notifyAdapterChanged();
                    } else {
                        audioView.setAnimationCallback(new AudioAnimateView.AnimationCallback() {
                            @Override
                            public void onEnd() {
                                playingIndex = 0;
                            }
                        });
                        audioView.playFrom(0);
                        if (listener != null) {
                            listener.onItemRemoved(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for image-sticker messages (view types 106 and 1061). Only the retry label forwards
     * taps.
     */
    public class GifImageHolder extends ChatItemViewHolder implements View.OnClickListener {
        public TextView dateView;
        private ImageView gifView;
        public TextView bottomTipView;
        public RelativeLayout bottomTipLayout;
        public ImageView failIconView;
        public ProgressBar progressView;
        public TextView sendStatusView;
        public TextView retryView;

        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            // Loading is skipped once the activity is destroyed, and also when imageGif is empty;
            // in that case the view keeps whatever image it already had. Both the small image and
            // the gif are requested into the same view, small first.
            if (chatActivity != null && !chatActivity.isDestroyed()) {
                if (StringUtils.isNotEmpty(item.imageGif)) {
                    ImageLoader.loadUrlWithPlaceholder(chatActivity, item.imageSmall, gifView, R.drawable.iv_default_chat_load);
                    ImageLoader.loadUrlWithPlaceholder(chatActivity, item.imageGif, gifView, R.drawable.iv_default_chat_load);
                }
            }

            // Incoming rows show the cost tip when the label is non-empty. Outgoing rows use the
            // same send-state mapping as the text bubble.
            if (!isRight) {
                if (StringUtils.isNotEmpty(item.getBody().getMsgCostLabel())) {
                    String bottomTipContent = item.getBody().getMsgCostLabel().replace("积分", "");
                    bottomTipView.setText(bottomTipContent);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomTipLayout.setVisibility(View.GONE);
                }
            } else {
                if (messages.get(position).getSendStatus() != 2 && messages.get(position).getSendStatus() != 4) {
                    if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) { //发送中
                        failIconView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 3) { //发送失败
                        failIconView.setVisibility(View.VISIBLE);
                        retryView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.GONE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 7) { //发送失败
                        retryView.setVisibility(View.VISIBLE);
                        sendStatusView.setVisibility(View.GONE);
                        failIconView.setVisibility(View.GONE);
                    } else {
                        failIconView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                    }
                } else { //显示已送达和已读回执
                    failIconView.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    if (showSendProgress) {
                        progressView.setVisibility(View.GONE);
                    }
                    sendStatusView.setVisibility(View.VISIBLE);
                    if (messages.get(position).getSendStatus() == 2) {
                        sendStatusView.setText("已送达");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_send_message_delivery);
                    } else {
                        sendStatusView.setText("对方已读");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_message_readed);
                    }
                }
            }
        }

        private GifImageHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            gifView = itemView.findViewById(R.id.iv_image_gif);
            bottomTipView = itemView.findViewById(R.id.tv_bottom_tip);
            bottomTipLayout = itemView.findViewById(R.id.rl_bottom_tip);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            retryView = itemView.findViewById(R.id.chat_item_click_retry);
            retryView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            if (index < 0) {
                return;
            }
            if (v.getId() == R.id.chat_item_click_retry && itemListener != null) {
                itemListener.onItemAvatarClick(v, index);
            }
        }
    }

    /**
     * Gift card for both sides (view types 105 and 1051). Tapping the card reports the position
     * through onItemFollow.
     */
    public class GiftHolder extends ChatItemViewHolder {
        public TextView dateView;
        private TextView giftTitleView;
        private TextView userNameView;
        private TextView contentView;
        private TextView sendToView;
        private ImageView giftImageView;
        public RelativeLayout contentLayout;

        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }
            setGiftInfo(this, item);
        }

        /**
         * Names whose display length, as measured by StringUtils.getDisplayLength, is over 4 are
         * cut to 4 by StringUtils.cutToLength. The description is shown as cardDes, then giftCount
         * in brackets; for example cardDes "Rose" with giftCount 3 gives "Rose(3)". The icon loads
         * with no placeholder (-1) and only while the activity is alive.
         */
        @SuppressLint("SetTextI18n")
        private void setGiftInfo(GiftHolder holder, ChatMessage item) {
            if (StringUtils.isNotEmpty(item.cardName) && StringUtils.getDisplayLength(item.cardName) > 4) { //名字过长
                holder.userNameView.setText(StringUtils.cutToLength(item.cardName, 4));
            } else {
                holder.userNameView.setText(item.cardName);
            }
            holder.giftTitleView.setText(item.cardTitle);
            holder.sendToView.setText("送礼给TA");

            if (!chatActivity.isDestroyed()) {
                ImageLoader.loadUrlWithPlaceholder(chatActivity, item.cardIcon, holder.giftImageView, -1);
            }
            holder.contentView.setText(item.cardDes + "(" + item.giftCount + ")");
        }

        private GiftHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            giftTitleView = itemView.findViewById(R.id.tv_chat_gift_title);
            userNameView = itemView.findViewById(R.id.tv_chat_gift_user_name);
            contentView = itemView.findViewById(R.id.tv_gift_content);
            sendToView = itemView.findViewById(R.id.tv_send_gift_to_who);
            giftImageView = itemView.findViewById(R.id.iv_gift_image);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemFollow(index);
                    }
                }
            });
        }
    }

    /**
     * Family invite card for both sides (view types 117 and 1171). cardGoto is stored as the
     * content layout's tag, and a tap reports the position through onItemClick2.
     */
    public class GroupInviteHolder extends ChatItemViewHolder {
        public TextView dateView;
        public TextView titleView;
        public ImageView iconView;
        public TextView contentView;
        public RelativeLayout contentLayout;

        public GroupInviteHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            titleView = itemView.findViewById(R.id.tv_group_invite_title);
            iconView = itemView.findViewById(R.id.ic_join_icon);
            contentView = itemView.findViewById(R.id.tv_group_content);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, index);
                    }
                }
            });
        }

        public void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            // Unlike most holders, this compares with the next row (position + 1) and always shows
            // the time on the last row. Example: with 5 rows, position 4 always shows its time,
            // while position 2 shows it only if it is more than 300000 later than row 3.
            int count = getItemCount();
            if (position < count - 1) {
                long msgTimeSec = item.getTime();
                //新的在前
                ChatMessage lastItem = messages.get(position + 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            titleView.setText(item.cardTitle);
            if (!chatActivity.isDestroyed()) {
                ImageLoader.loadUrlWithPlaceholder(chatActivity, item.cardIcon, iconView, R.drawable.default_avatar);
            }

            contentView.setText(item.cardDes);
            contentLayout.setTag(item.cardGoto);
        }
    }

    /**
     * Picture message holder for both sides (view types 110 and 1101). Tapping the picture reports
     * onItemSelected, and the retry label reports onItemAvatarClick.
     */
    public class PictureHolder extends ChatItemViewHolder {
        public TextView dateView;
        public AudioAnimateView audioView;
        public TextView sendStatusView;
        public ImageView pictureView;
        public ImageView failIconView;
        private RelativeLayout bottomTipLayout;
        public TextView bottomTipView;
        public TextView retryView;
        public ProgressBar progressView;

        @SuppressLint("SetTextI18n")
        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            // Equal height and width give a 140×140 dp box. If height / width is positive, the box
            // is 140×105 dp; otherwise, or when the width is not positive, it is 100×135 dp. With
            // integer sizes the quotient is positive only when height is at least width, so
            // 300×200 gives 1 and 140×105, while 200×300 gives 0 and 100×135.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
            if (item.imageWidth > 0) {
                if (item.imageHeight == item.imageWidth) {
                    layoutParams.width = ViewOutlineUtils.dpToPx(140);
                    layoutParams.height = ViewOutlineUtils.dpToPx(140);

                } else if ((item.imageHeight / item.imageWidth) > 0) {
                    layoutParams.width = ViewOutlineUtils.dpToPx(140);
                    layoutParams.height = ViewOutlineUtils.dpToPx(105);
                } else {
                    layoutParams.width = ViewOutlineUtils.dpToPx(100);
                    layoutParams.height = ViewOutlineUtils.dpToPx(135);
                }
            } else { //给默认值
                layoutParams.width = ViewOutlineUtils.dpToPx(100);
                layoutParams.height = ViewOutlineUtils.dpToPx(135);
            }

            // The small and the big image are both loaded into the same view, small first, each
            // with the load-error drawable as placeholder. The corners are then clipped to a 10 dp
            // radius.
            ImageLoader.loadUrlWithPlaceholder(chatActivity, item.imageSmall, pictureView, R.drawable.chat_picture_load_error);
            ImageLoader.loadUrlWithPlaceholder(chatActivity, item.imageBig, pictureView, R.drawable.chat_picture_load_error);

            //设置圆角
            ViewOutlineUtils.clipRoundCorners(pictureView, ViewOutlineUtils.dpToPx(10));

            // Outgoing rows use the same send-state mapping as the text bubble plus the chat-card
            // deduction label. Incoming rows show the cost tip when the label is non-empty.
            if (isRight) {
                if (messages.get(position).getSendStatus() != 2 && messages.get(position).getSendStatus() != 4) { //没有收到已送达回执，不显示已读回执
                    if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) { //发送中
                        failIconView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 3) { //发送失败
                        failIconView.setVisibility(View.VISIBLE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.GONE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                    } else if (messages.get(position).getSendStatus() == 7) { //发送失败
                        retryView.setVisibility(View.VISIBLE);
                        sendStatusView.setVisibility(View.GONE);
                        failIconView.setVisibility(View.GONE);
                    } else {
                        failIconView.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                        if (showSendProgress) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        sendStatusView.setVisibility(View.GONE);
                    }
                } else { //显示已送达和已读回执
                    failIconView.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    if (showSendProgress) {
                        progressView.setVisibility(View.GONE);
                    }
                    sendStatusView.setVisibility(View.VISIBLE);
                    if (messages.get(position).getSendStatus() == 2) {
                        sendStatusView.setText("已送达");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_send_message_delivery);
                    } else {
                        sendStatusView.setText("对方已读");
                        sendStatusView.setBackgroundResource(R.drawable.ic_tv_message_readed);
                    }
                }

                TextView extendView = itemView.findViewById(R.id.tv_extend_ext);
                if (StringUtils.isEqual("2", item.deductionType)) {
                    extendView.setText("聊天卡抵扣");
                    extendView.setVisibility(View.VISIBLE);
                } else {
                    extendView.setVisibility(View.GONE);
                }
            } else {

                if (StringUtils.isNotEmpty(item.getBody().getMsgCostLabel())) {
                    String bottomTipContent = item.getBody().getMsgCostLabel().replace("积分", "");
                    bottomTipView.setText(bottomTipContent);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomTipLayout.setVisibility(View.GONE);
                }
            }
        }

        private PictureHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            audioView = itemView.findViewById(R.id.iv_audio);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            pictureView = itemView.findViewById(R.id.iv_chat_picture);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            bottomTipLayout = itemView.findViewById(R.id.rl_bottom_tip);
            bottomTipView = itemView.findViewById(R.id.tv_bottom_tip);
            retryView = itemView.findViewById(R.id.chat_item_click_retry);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });

            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }

                    if (listener != null) {
                        listener.onItemAvatarClick(v, index);
                    }
                }
            });
        }
    }

    /**
     * Room invite card. View types 109, 118 and 120 use the left layout, and 1081 uses the right.
     * currentMessage lets the tap listener check the bound message type.
     */
    public class InviteFriendHolder extends ChatItemViewHolder {
        public TextView dateView;
        private RelativeLayout contentLayout;
        private TextView titleView;
        private TextView roomNameView;
        private TextView enterRoomView;
        private ImageView roomAvatarView;

        private ChatMessage currentMessage;

        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            currentMessage = item;

            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            titleView.setText(item.cardTitle);
            roomNameView.setText(item.cardName);
            enterRoomView.setText(item.cardDes);
            contentLayout.setTag(item.cardGoto);
            int roomIcon;
            // The placeholder shown while the room avatar loads depends on type: 109 uses the
            // voice-room drawable, and every other type here (118, 120) uses the video-room
            // drawable.
            if (item.getMessageType() == 109) { //语音房间
                roomIcon = R.drawable.ic_room_default_avatar_voice;
            } else {
                roomIcon = R.drawable.ic_room_default_avatar_video;
            }
            ImageLoader.loadUrlWithPlaceholder(chatActivity, item.cardIcon, roomAvatarView, roomIcon);

            // Type 120 logs a show event on every bind, including rebinding after scrolling.
            if (item.getMessageType() == 120) {
                EventLogger.logSimpleClick("p_message_roominvite");
            }
        }

        private InviteFriendHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            titleView = itemView.findViewById(R.id.chat_item_invite_title);
            roomNameView = itemView.findViewById(R.id.chat_item_room_name);
            enterRoomView = itemView.findViewById(R.id.chat_item_click_enter_room);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);
            roomAvatarView = itemView.findViewById(R.id.chat_item_room_avatar);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null tag (cardGoto never set) ignores the tap. Otherwise the tag's string
                    // is routed through NotifyActionRouter, and type 120 also logs a click event.
                    if (v.getTag() == null) {
                        return;
                    }
                    NotifyActionRouter.handleUri(chatActivity, v.getTag().toString());
                    if (currentMessage.getMessageType() == 120) {
                        EventLogger.logSimpleClick("c_message_roominvite");
                    }
                }
            });
        }
    }

    /**
     * Group invite card (view type 14 on the left, 15 on the right). Its title, icon, description
     * and tap target come from JSON in the body's ext, not from the message's card fields.
     */
    public class GroupCardHolder extends ChatItemViewHolder {
        public TextView dateView;
        public TextView titleView;
        public ImageView iconView;
        public TextView contentView;
        public RelativeLayout contentLayout;

        public GroupCardHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            titleView = itemView.findViewById(R.id.tv_group_invite_title);
            iconView = itemView.findViewById(R.id.ic_join_icon);
            contentView = itemView.findViewById(R.id.tv_group_content);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() == null) {
                        return;
                    }
                    NotifyActionRouter.handleUri(chatActivity, v.getTag().toString());
                }
            });
        }

        public void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            // Uses the same next-row rule as GroupInviteHolder: each row compares with position +
            // 1, and the last row always shows its time.
            int count = getItemCount();
            if (position < count - 1) {
                long msgTimeSec = item.getTime();
                //新的在前
                ChatMessage lastItem = messages.get(position + 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            //ext->cardTitle, cardIcon, cardDes, cardGoto
            bindCardInfo(this, item);
        }

        private void bindCardInfo(GroupCardHolder holder, ChatMessage item) {
            if (item.getBody() == null || StringUtils.isEmpty(item.getBody().getExt())) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(item.getBody().getExt());
                holder.titleView.setText(jsonObject.optString("cardTitle"));
                if (!chatActivity.isDestroyed()) {
                    ImageLoader.loadUrlWithPlaceholder(chatActivity, jsonObject.optString("cardIcon"), holder.iconView, R.drawable.default_avatar);
                }
                holder.contentView.setText(jsonObject.optString("cardDes"));
                holder.contentLayout.setTag(jsonObject.optString("cardGoto"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * User card for view type 20. It shows the other user's album, verification icons, profile
     * line, matching degree, topic line, voice intro and self labels, all taken from the card
     * cached on the adapter.
     */
    public class MoreTagHolder extends RecyclerView.ViewHolder {
        private RecyclerView albumRecycler;
        private LinearLayout certLayout;
        private LinearLayout selfLabelLayout;
        private LinearLayout profileLayout;
        private LinearLayout voiceLayout;
        private TextView profileView;

        private TextView voiceTimeView;
        private ImageView voicePlayIcon;
        private RelativeLayout rootLayout;

        private ImageView realPersonIcon;
        private ImageView realStatusIcon;
        private TextView matchingDegreeView;
        private TextView matchingPreView;
        private TextView matchingOtherView;

        private PersonAlbumAdapter albumAdapter;

        private ChatMessage currentMessage;

        /**
         * Ignores taps while the row has no position or when the current message's sender is
         * empty; otherwise it reports onItemMoreClick. It reads the adapter's itemListener field,
         * not the listener passed to the constructor.
         */
        private void onPhotoClicked(View v) {
            if (getAdapterPosition() < 0) {
                return;
            }

            if (StringUtils.isEmpty(currentMessage.getFromUid())) {
                return;
            }

            if (itemListener != null) {
                itemListener.onItemMoreClick(v, getAdapterPosition());
            }
        }

        private MoreTagHolder(View itemView, ItemActionListener listener) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            realPersonIcon = itemView.findViewById(R.id.tv_real_person);
            realStatusIcon = itemView.findViewById(R.id.tv_real_status);
            matchingDegreeView = itemView.findViewById(R.id.tv_matching_degree);
            matchingPreView = itemView.findViewById(R.id.tv_matching_pre);
            matchingOtherView = itemView.findViewById(R.id.tv_matching_other);
            voiceTimeView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_voice_time);
            voicePlayIcon = itemView.findViewById(com.pelrotia.xintian.R.id.iv_play_voice);
            albumRecycler = itemView.findViewById(R.id.rv_album_photos);
            certLayout = itemView.findViewById(R.id.ll_renzheng);
            selfLabelLayout = itemView.findViewById(R.id.ll_self_label);
            profileLayout = itemView.findViewById(R.id.ll_profile);
            voiceLayout = itemView.findViewById(R.id.ll_voice);
            profileView = itemView.findViewById(R.id.tv_profile);
            voicePlayIcon = itemView.findViewById(com.pelrotia.xintian.R.id.iv_play_voice);
            // A tap on a playing voice releases the player and refreshes the list. Otherwise the
            // position goes to onItemRemoved. The voice URL reaches the message through
            // bindUserCard, which copies it into currentMessage.audioUrl.
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (AudioPlayManager.getInstance().isPlayingMessage(currentMessage)) {
                        //停止播放动画
                        chatActivity.releaseVoicePlayer();
                        chatActivity.notifyAdapterChanged();
                    } else {
                        if (listener != null) {
                            listener.onItemRemoved(index);
                        }
                    }
                }
            });

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClicked(v);
                }
            });
        }

        private void loadUserCard(ChatMessage message) {
            currentMessage = message;
            // With no cached card, a request is made only when UserFormatUtils.isUidAboveThreshold
            // accepts the sender uid. A non-null result is cached on the adapter and bound. Errors
            // are ignored, so the row keeps its laid-out state. With a cached card, it is bound at
            // once without a request.
            if (cachedTagBean == null) {
                if (UserFormatUtils.isUidAboveThreshold(message.getFromUid())) {
                    ApiHelper.getApiService().getUserChatMiniCard("getUserChatMiniCard", message.getFromUid())
                            .compose(TheadHelper.applySchedulers())
                            .compose(ResponseTransformer.handleResult())
                            .subscribe(data -> {
                                if (data != null) {
                                    cachedTagBean = data;
                                    bindUserCard(cachedTagBean);
                                }
                            }, error -> {
                            });
                }
            } else {
                bindUserCard(cachedTagBean);
            }
        }

        @SuppressLint("SetTextI18n")
        private void bindUserCard(ChatItemTagBean tagBean) {

            // Copies the card's voice URL onto the message, so the playing check and the voice tap
            // work with the card's audio.
            currentMessage.audioUrl = tagBean.getVoice();

            //认证
            if ("1".equals(tagBean.getRealPersonStatus()) || "1".equals(tagBean.getRealStatus())) {
                // The certification row appears when either status is "1", and each icon is then
                // shown only when its own status is "1".
                certLayout.setVisibility(View.VISIBLE);
                realPersonIcon.setVisibility("1".equals(tagBean.getRealPersonStatus()) ? View.VISIBLE : View.GONE);
                realStatusIcon.setVisibility("1".equals(tagBean.getRealStatus()) ? View.VISIBLE : View.GONE);
            } else {
                certLayout.setVisibility(View.GONE);
            }

            //相册
            String baseAvatar = !StringUtils.isEmpty(tagBean.getAvatar()) ? tagBean.getAvatar()
                : StringUtils.isEqual(tagBean.getSex(), "1") ? "https://static.example/album/person_album_man_mini.png" : "https://static.example/album/person_album_woman_mini.png";

            // The first album slot always holds the avatar, marked with guid "-1". An empty list
            // gets just that entry; otherwise the avatar is prepended unless the first entry
            // already has "-1". The check matters because the cached card's list is reused on
            // later binds, and without it each bind would add another avatar. With no avatar, sex
            // "1" picks the man image and any other value the woman image.
            if (ListUtils.isEmpty(tagBean.photoList)) {
                tagBean.photoList = new ArrayList<>();
                tagBean.photoList.add(new PersonPhotoBean("-1", baseAvatar));
            } else {
                if (!StringUtils.isEqual(tagBean.photoList.get(0).guid, "-1")) {
                    //首张照片不是头像
                    tagBean.photoList.add(0, new PersonPhotoBean("-1", baseAvatar));
                }
            }

            // A new album adapter and layout manager are created on every bind. Album taps go to
            // onPhotoClicked, the same handler the root layout uses.
            albumAdapter = new PersonAlbumAdapter(R.layout.item_chat_photo_item_layout, tagBean.photoList);
            albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onPhotoClicked(view);
                }
            });

            albumRecycler.setLayoutManager(new LinearLayoutManager(chatActivity, LinearLayoutManager.HORIZONTAL, false));
            albumRecycler.setAdapter(albumAdapter);

            // Worked example: age "25", province "Zhejiang", city "Hangzhou", height "170" and
            // profession "IT~Engineer" give "25岁  ZhejiangHangzhou  170cm  Engineer". A province
            // equal to the city appears once. A profession without "~" is shown whole.
            StringBuilder profileString = new StringBuilder();
            if (StringUtils.isNotEmpty(tagBean.getAge())) {
                profileString.append(tagBean.getAge());
                profileString.append("岁");
                profileString.append("  ");
            }

            if (StringUtils.isNotEmpty(tagBean.getProvinceName()) || StringUtils.isNotEmpty(tagBean.getCityName())) {
                if (StringUtils.isEqual(tagBean.getCityName(), tagBean.getProvinceName())) {
                    //相等
                    profileString.append(tagBean.getCityName());
                } else {
                    if (StringUtils.isNotEmpty(tagBean.getProvinceName())) {
                        profileString.append(tagBean.getProvinceName());
                    }
                    if (StringUtils.isNotEmpty(tagBean.getCityName())) {
                        profileString.append(tagBean.getCityName());
                    }
                }
                profileString.append("  ");
            }

            if (StringUtils.isNotEmpty(tagBean.getHeight())) {
                profileString.append(tagBean.getHeight());
                profileString.append("cm");
                profileString.append("  ");
            }

            if (StringUtils.isNotEmpty(tagBean.getProfession())) {
                String[] professions = tagBean.getProfession().split("~");
                if (professions.length >= 2) {
                    profileString.append(professions[professions.length - 1]);
                } else {
                    profileString.append(tagBean.getProfession());
                }
            }

            if (StringUtils.isNotEmpty(profileString.toString())) {
                profileLayout.setVisibility(View.VISIBLE);
                profileView.setVisibility(View.VISIBLE);
                profileView.setText(profileString);
            } else {
                profileLayout.setVisibility(View.GONE);
                profileView.setVisibility(View.GONE);
            }

            // The matching degree is shown only when the card's sex differs from the current
            // user's sex.
            if (!StringUtils.isEqual(tagBean.getSex(), AppSessionManager.getInstance().getSex())) {
                matchingPreView.setVisibility(View.VISIBLE);
                matchingDegreeView.setVisibility(View.VISIBLE);
                matchingDegreeView.setText(tagBean.getMatchingDegree());
            } else {
                matchingPreView.setVisibility(View.GONE);
                matchingDegreeView.setVisibility(View.GONE);
            }


            StringBuilder otherString = new StringBuilder();

            // The two-space prefix separates this text from the matching degree only when that
            // degree is visible. The card text is used first, then the first chat topic, and the
            // view is hidden when both are empty.
            if (matchingPreView.getVisibility() == View.VISIBLE) {
                otherString.append("  ");
            }

            if (StringUtils.isNotEmpty(tagBean.getText())) {
                otherString.append(tagBean.getText());
            } else if (ListUtils.isNotEmpty(tagBean.getChatTopic())) {
                otherString.append((String) tagBean.getChatTopic().get(0));
            }

            if (StringUtils.isNotEmpty(otherString.toString())) {
                matchingOtherView.setVisibility(View.VISIBLE);
                matchingOtherView.setText(otherString);
            } else {
                matchingOtherView.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(tagBean.getVoice())) {
                voiceLayout.setVisibility(View.VISIBLE);
                // The voice length gets an "s" suffix, so 8 shows "8s". The icon shows pause only
                // while the player reports currentMessage as playing.
                voiceTimeView.setText(tagBean.getVoiceLength() + "s");
                if (AudioPlayManager.getInstance().isPlayingMessage(currentMessage)) {
                    voicePlayIcon.setImageResource(R.drawable.icon_chat_voice_pause);
                } else {
                    voicePlayIcon.setImageResource(R.drawable.chat_ic_play_audio);
                }
            } else {
                voiceLayout.setVisibility(View.GONE);
            }

            // Labels are rebuilt on each bind, and removeAllViews runs first so rebinding a cached
            // card does not stack duplicates. Each label is a 10 sp TextView with 6 dp side
            // padding and a 4 dp right margin.
            if (tagBean.getSelfLabels() != null && ListUtils.isNotEmpty(tagBean.getSelfLabels().getTags())) { //自定义标签
                selfLabelLayout.removeAllViews();
                selfLabelLayout.setVisibility(View.VISIBLE);
                for (ChatItemTagBean.ExpectLabelsBean.TagsBeanX tag : tagBean.getSelfLabels().getTags()) {
                    TextView textView = new TextView(chatActivity);
                    textView.setPadding(ViewOutlineUtils.dpToPx(6), 0, ViewOutlineUtils.dpToPx(6), 0);
                    textView.setText(tag.getTag_content());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTextColor(Color.parseColor("#7B81A0"));
                    textView.setBackgroundResource(R.drawable.bg_chat_f0f1f5_shape_9);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, ViewOutlineUtils.dpToPx(4), 0);
                    textView.setLayoutParams(layoutParams);
                    selfLabelLayout.addView(textView);
                }
            } else {
                selfLabelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Intimacy tag card (view type 111). The tag area reports taps through onItemClick2.
     */
    public class IntimacyTagHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;

        private LinearLayout clickTagLayout;
        private ImageView tagIconView;
        private TextView clickTagView;

        private void bind(ChatMessage msg) {
            titleView.setText(msg.cardTitle);
            contentView.setText(msg.getContent());
            // Labels are checked in the order "15", "17", "18", so the first match wins; for
            // example ["17", "15"] shows the phone icon. These three use tagText and replace the
            // content with cardName. Other labels, or none, hide the icon, show cardDes and keep
            // the content.
            if (ListUtils.isNotEmpty(msg.labels)) {
                if (PermissionLabelHelper.listContainsValue(msg.labels, "15")) {
                    tagIconView.setVisibility(View.VISIBLE);
                    tagIconView.setImageResource(R.drawable.ic_qmd_audio_telephone);
                    clickTagView.setText(msg.tagText);
                    contentView.setText(msg.cardName);
                } else if (PermissionLabelHelper.listContainsValue(msg.labels, "17")) {
                    tagIconView.setVisibility(View.VISIBLE);
                    tagIconView.setImageResource(R.drawable.ic_qmd_in_wechat);
                    clickTagView.setText(msg.tagText);
                    contentView.setText(msg.cardName);
                } else if (PermissionLabelHelper.listContainsValue(msg.labels, "18")) {
                    tagIconView.setVisibility(View.GONE);
                    clickTagView.setText(msg.tagText);
                    contentView.setText(msg.cardName);
                } else {
                    tagIconView.setVisibility(View.GONE);
                    clickTagView.setText(msg.cardDes);
                }
            } else {
                tagIconView.setVisibility(View.GONE);
                clickTagView.setText(msg.cardDes);
            }
        }

        private IntimacyTagHolder(View itemView, ItemActionListener listener) {
            super(itemView);
            this.titleView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_title);
            this.contentView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_content);
            this.clickTagLayout = itemView.findViewById(R.id.ll_click_tag);

            this.tagIconView = itemView.findViewById(R.id.iv_tag);
            this.clickTagView = itemView.findViewById(R.id.tv_click_tag);
            clickTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, index);
                    }
                }
            });
        }

    }
    /**
     * Special intimacy card (view type 26), filled from intimacyTitle, the content and
     * clickTagText. The tag area reports onItemClick2.
     */
    public class IntimacyTagSpecialHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;

        private LinearLayout clickTagLayout;
        public TextView clickTagView;

        private void bind(ChatMessage msg) {
            titleView.setText(msg.intimacyTitle);
            contentView.setText(msg.getContent());
            clickTagView.setText(msg.clickTagText);
        }

        private IntimacyTagSpecialHolder(View itemView, ItemActionListener listener) {
            super(itemView);
            this.titleView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_title);
            this.contentView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_content);
            this.clickTagView = itemView.findViewById(R.id.tv_click_tag);
            this.clickTagLayout = itemView.findViewById(R.id.ll_click_tag);
            clickTagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, index);
                    }
                }
            });
        }
    }

    /**
     * Welcome card (view type 27) showing cardTitle and the content. It forwards no taps.
     */
    public class WelcomeTagHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;

        private void bind(ChatMessage msg) {
            titleView.setText(msg.cardTitle);
            contentView.setText(msg.getContent());
        }

        private WelcomeTagHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_title);
            this.contentView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_content);
        }
    }

    /**
     * Follow-invite card (view type 119 on the left, 1191 on the right). A tap anywhere on the
     * root reports onItemClick2.
     */
    public class InviteAttentionHolder extends ChatItemViewHolder {
        public TextView dateView;
        public TextView sendStatusView;
        public TextView titleView;
        public TextView contentView;
        public TextView inviteButton;
        public ConstraintLayout rootLayout;
        public ImageView failIconView;
        public ProgressBar progressView;

        @SuppressLint("SetTextI18n")
        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            titleView.setText("邀请关注");

            // The button state comes from the adapter-wide isFollowing flag, so every card of this
            // kind shows the same follow state.
            if (isFollowing) {
                inviteButton.setText("已关注");
                inviteButton.setTextColor(chatActivity.getResources().getColor(R.color.white));
                inviteButton.setBackgroundResource(R.drawable.bg_14dp_white_stroke);
            } else {
                inviteButton.setText("关注");
                inviteButton.setTextColor(chatActivity.getResources().getColor(R.color.hn_new_home_table_selected_1));
                inviteButton.setBackgroundResource(R.drawable.bg_17dp_white_shape);
            }

            // Outgoing inviteStatus "2" shows agreed, "3" shows timed out, and any other value,
            // including null, shows waiting. Incoming "1" shows claimed, "3" shows expired, and
            // anything else shows the reward offer.
            if (isRight) {
                if (StringUtils.isEqual("2", item.getInviteStatus())) {
                    contentView.setText("对方已同意");
                } else if (StringUtils.isEqual("3", item.getInviteStatus())) {
                    contentView.setText("对方超时未答复");
                } else {
                    contentView.setText("等待对方答复");
                }
            } else {
                if (StringUtils.isEqual("1", item.getInviteStatus())) {
                    contentView.setText("邀请奖励已领取");
                } else if (StringUtils.isEqual("3", item.getInviteStatus())) {
                    contentView.setText("已过期");
                } else {
                    // The reward text uses cardDes first, then the configured inviteFollowReward,
                    // then "1.5元", and is inserted in white through Html.fromHtml. Example: empty
                    // cardDes and a config value of "2元" produce the offer text ending in a white
                    // "2元".
                    String desc = "1.5元";
                    if (AppSessionManager.getInstance().getDataConfig() != null && AppSessionManager.getInstance().getDataConfig().conf != null
                        && StringUtils.isNotEmpty(AppSessionManager.getInstance().getDataConfig().conf.inviteFollowReward)) {
                        desc = AppSessionManager.getInstance().getDataConfig().conf.inviteFollowReward;
                    }
                    contentView.setText(Html.fromHtml("接受邀请可以获得<font color='#FFFFFF'>" + (StringUtils.isNotEmpty(item.cardDes) ? item.cardDes : desc) + "</font>"));
                }

                // Logged on every incoming bind, including rebinding after scrolling.
                EventLogger.logSimpleClick("p_invitefocus_card_receive");
            }
        }


        private InviteAttentionHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            titleView = itemView.findViewById(R.id.chat_tv_title);
            contentView = itemView.findViewById(R.id.chat_tv_content);
            inviteButton = itemView.findViewById(R.id.tv_invite);
            rootLayout = itemView.findViewById(R.id.cl_root);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, index);
                    }
                }
            });
        }
    }

    /**
     * WeChat-exchange invite card (view type 112 on the left, 1121 on the right). The root reports
     * taps through onItemClick2.
     */
    public class ExchangeWxHolder extends ChatItemViewHolder {
        public TextView dateView;
        public TextView sendStatusView;
        public TextView titleView;
        public TextView contentView;
        public TextView inviteButton;
        public ConstraintLayout rootLayout;
        public ImageView failIconView;
        public ProgressBar progressView;

        @SuppressLint("SetTextI18n")
        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            titleView.setText("邀请交换微信");

            // Outgoing: inviteStatus "2" shows agreed with a view button, and anything else shows
            // waiting. Incoming: "1" shows agreed and rewarded; anything else shows the offer,
            // whose reward text uses cardDes, then changeWxReward from config, then "2.7元".
            if (isRight) {
                if (StringUtils.isEqual("2", item.getInviteStatus())) {
                    contentView.setText("对方已同意，点击查看");
                    inviteButton.setText("查看");
                    inviteButton.setTextColor(chatActivity.getResources().getColor(R.color.hn_new_home_table_selected_1));
                    inviteButton.setBackgroundResource(R.drawable.bg_17dp_white_shape);
                } else {
                    contentView.setText("等待对方答复");
                    inviteButton.setText("待回复");
                    inviteButton.setTextColor(chatActivity.getResources().getColor(R.color.white));
                    inviteButton.setBackgroundResource(R.drawable.bg_14dp_white_stroke);
                }

            } else {
                if (StringUtils.isEqual("1", item.getInviteStatus())) {
                    contentView.setText("恭喜，已获得交换微信奖励");
                    inviteButton.setText("已同意");
                    inviteButton.setTextColor(chatActivity.getResources().getColor(R.color.white));
                    inviteButton.setBackgroundResource(R.drawable.bg_14dp_white_stroke);
                } else {
                    String desc = "2.7元";
                    if (AppSessionManager.getInstance().getDataConfig() != null && AppSessionManager.getInstance().getDataConfig().conf != null
                        && StringUtils.isNotEmpty(AppSessionManager.getInstance().getDataConfig().conf.changeWxReward)) {
                        desc = AppSessionManager.getInstance().getDataConfig().conf.changeWxReward;
                    }
                    contentView.setText(Html.fromHtml("同意后可以获得<font color='#FFFFFF'>" + (StringUtils.isNotEmpty(item.cardDes) ? item.cardDes : desc) + "</font>"));
                    inviteButton.setText("同意");
                    inviteButton.setTextColor(chatActivity.getResources().getColor(R.color.hn_new_home_table_selected_1));
                    inviteButton.setBackgroundResource(R.drawable.bg_17dp_white_shape);
                }

                EventLogger.logSimpleClick("p_wechat_card_receive");
            }
        }


        private ExchangeWxHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);

            dateView = itemView.findViewById(R.id.chat_item_date);
            sendStatusView = itemView.findViewById(R.id.chat_item_sendstatus);
            titleView = itemView.findViewById(R.id.chat_tv_title);
            contentView = itemView.findViewById(R.id.chat_tv_content);
            inviteButton = itemView.findViewById(R.id.tv_invite);
            rootLayout = itemView.findViewById(R.id.cl_root);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, index);
                    }
                }
            });
        }
    }

    /**
     * Audio-match call record (view type 28 on the right, 29 on the left) showing the content. A
     * tap calls onRefresh2 without a position, so no check for -1 is needed.
     */
    public class AudioMatchTelephoneHolder extends ChatItemViewHolder {
        public TextView dateView;
        public TextView telephoneTextView;
        public AudioAnimateView audioView;
        public LinearLayout contentLayout;
        public ImageView failIconView;
        public ProgressBar progressView;

        @SuppressLint("SetTextI18n")
        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            telephoneTextView.setText(item.getContent());
        }

        private AudioMatchTelephoneHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);
            dateView = itemView.findViewById(R.id.chat_item_date);
            audioView = itemView.findViewById(R.id.iv_audio);
            telephoneTextView = itemView.findViewById(R.id.tv_send_telephone_audio);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh2();
                    }
                }
            });
        }
    }

    /**
     * Voice call record (view type 21 on the right, 22 on the left) showing the content. A tap
     * calls onRefresh2, the same callback the audio-match record uses.
     */
    public class AudioTelephoneHolder extends ChatItemViewHolder {
        public TextView dateView;
        public AudioAnimateView audioView;
        public TextView telephoneTextView;
        public LinearLayout contentLayout;
        public ImageView failIconView;
        public ProgressBar progressView;

        @SuppressLint("SetTextI18n")
        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            telephoneTextView.setText(item.getContent());
        }

        private AudioTelephoneHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);
            dateView = itemView.findViewById(R.id.chat_item_date);
            audioView = itemView.findViewById(R.id.iv_audio);
            telephoneTextView = itemView.findViewById(R.id.tv_send_telephone_audio);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh2();
                    }
                }
            });
        }
    }

    /**
     * Video call record (view types 30 and 33 on the right, 31 and 34 on the left). currentMessage
     * lets the tap listener tell match calls from ordinary ones.
     */
    public class VideoCallHolder extends ChatItemViewHolder {
        public TextView dateView;
        public AudioAnimateView audioView;
        public TextView telephoneTextView;
        public LinearLayout contentLayout;
        private ChatMessage currentMessage;
        public ImageView failIconView;
        public ProgressBar progressView;

        @SuppressLint("SetTextI18n")
        private void bindItem(ChatMessage item, String source, int position, boolean isRight) {
            currentMessage = item;
            // Types 33 and 34 log a video-match impression on every bind.
            if (item.getMessageType() == 34 || item.getMessageType() == 33) {
                EventLogger.logButtonClick("p_msg_videomatch");
            }

            bindWithExtras(chatActivity, item, source, position, isRight, pageSource, pageEntry);

            // 判定是否显示时间
            boolean showTime;
            if (position > 0) {
                long msgTimeSec = item.getTime();
                ChatMessage lastItem = messages.get(position - 1);
                long lastTimeSec = lastItem.getTime();
                showTime = ((msgTimeSec - lastTimeSec) > 5 * 60 * 1000);
            } else {
                showTime = true;
            }
            if (showTime) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatChatTime(item.getTime()));
            } else {
                dateView.setVisibility(View.GONE);
            }

            telephoneTextView.setText(item.getContent());
        }

        private VideoCallHolder(View itemView, ItemActionListener listener) {
            super(itemView, listener);
            dateView = itemView.findViewById(R.id.chat_item_date);
            audioView = itemView.findViewById(R.id.iv_audio);
            telephoneTextView = itemView.findViewById(R.id.tv_send_telephone_audio);
            contentLayout = itemView.findViewById(R.id.layout_chat_content);
            failIconView = itemView.findViewById(R.id.chat_item_fail);
            progressView = itemView.findViewById(R.id.chat_item_progress);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 33 and 34 log and send "c_msg_videomatch"; every other type logs and
                    // sends "c_msg_videochat_continue". Both go through onItemTagSelected.
                    if (currentMessage.getMessageType() == 34 || currentMessage.getMessageType() == 33) {
                        EventLogger.logButtonClick("c_msg_videomatch");
                        if (listener != null) {
                            listener.onItemTagSelected("c_msg_videomatch");
                        }
                    } else   {
                        EventLogger.logButtonClick("c_msg_videochat_continue");
                        if (listener != null) {
                            listener.onItemTagSelected("c_msg_videochat_continue");
                        }
                    }
                }
            });
        }
    }

    /**
     * Full piggy-bank card (outgoing view type 122). Its texts come from nested JSON in the body's
     * ext, with fixed defaults.
     */
    public class PiggybankFullHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView tipsView;
        private TextView rewardView;

        public PiggybankFullHolder(@NonNull View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tv_tips);
            titleView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_title);
            contentView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_content);
            rewardView = itemView.findViewById(R.id.tv_reward);
        }

        public void bind(ChatMessage message) {
            EventLogger.logSimpleClick("Im_msg_truelove_lovefillcard_show");
            if (message.getBody() != null && StringUtils.isNotEmpty(message.getBody().getExt())) {
                try {
                    // ext's "extra" field is itself a JSON string and is parsed a second time.
                    // Example: ext {"extra":"{\"title\":\"T\",\"heartNum\":\"20\"}"} shows T and
                    // 20, the default tips and an empty content. Any exception is swallowed,
                    // leaving the earlier text.
                    JSONObject jsonObject = new JSONObject(new JSONObject(message.getBody().getExt()).optString("extra"));
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("content");
                    String tips = jsonObject.optString("tips");
                    String heartNum = jsonObject.optString("heartNum");
                    if (StringUtils.isNotEmpty(heartNum)) {
                        rewardView.setText(heartNum);
                    } else {
                        rewardView.setText("");
                    }
                    if (StringUtils.isNotEmpty(title)) {
                        titleView.setText(title);
                    } else {
                        titleView.setText("恭喜！我们的存钱罐已经装满了！");
                    }
                    if (StringUtils.isNotEmpty(tips)) {
                        tipsView.setText(tips);
                    } else {
                        tipsView.setText("装满的储蓄罐无法自动存钱，快去取款吧");
                    }
                    if (StringUtils.isNotEmpty(content)) {
                        contentView.setText(content);
                    } else {
                        contentView.setText("");
                    }
                } catch (Exception e) {

                }
            }

            // The tap listener is set on every bind, even without ext. A tap logs and starts a
            // call with "2" and source "1_4".
            itemView.setOnClickListener((view) -> {
                EventLogger.logSimpleClick("Im_msg_truelove_lovefillcard_video_click");
                chatActivity.startCall("2", "1_4");
            });
        }
    }

    /**
     * Opened piggy-bank card (outgoing view type 123) showing both users' avatars over
     * gender-coloured rings.
     */
    public class PiggybankOpenHolder extends RecyclerView.ViewHolder {
        private ImageView avatarBgLeftView;
        private ImageView avatarLeftView;
        private ImageView avatarBgRightView;
        private ImageView avatarRightView;
        private TextView titleView;
        private TextView contentView;

        public PiggybankOpenHolder(@NonNull View itemView) {
            super(itemView);
            avatarBgLeftView = itemView.findViewById(com.pelrotia.xintian.R.id.iv_avatar_bg_left);
            avatarLeftView = itemView.findViewById(com.pelrotia.xintian.R.id.iv_avatar_left);
            avatarBgRightView = itemView.findViewById(com.pelrotia.xintian.R.id.iv_avatar_bg_right);
            avatarRightView = itemView.findViewById(com.pelrotia.xintian.R.id.iv_avatar_right);
            titleView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_title);
            contentView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_content);
        }

        public void bind(ChatMessage message) {
            EventLogger.logSimpleClick("Im_msg_truelove_startcard_show");
            // Without ext, bind returns before any view or listener is set, and only the show
            // event is logged.
            if (message.getBody() == null || StringUtils.isEmpty(message.getBody().getExt())) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(new JSONObject(message.getBody().getExt()).optString("extra"));
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                String userAvatar = jsonObject.optString("userAvatar");
                String userName = jsonObject.optString("userName");
                String remoteAvatar = jsonObject.optString("remoteUserAvatar");
                String remoteUid = jsonObject.optString("remoteUid");
                String remoteSex = jsonObject.optString("remoteSex");

                // The left ring follows the current user's gender. The right ring uses
                // bg_circle_man when remoteSex is "1" and bg_circle_woman for any other value.
                if (AppSessionManager.getInstance().isMale()) {
                    avatarBgLeftView.setImageResource(R.drawable.bg_circle_man);
                } else {
                    avatarBgLeftView.setImageResource(R.drawable.bg_circle_woman);
                }

                if (StringUtils.isEqual(remoteSex, "1")) {
                    avatarBgRightView.setImageResource(R.drawable.bg_circle_man);
                } else {
                    avatarBgRightView.setImageResource(R.drawable.bg_circle_woman);
                }

                ImageLoader.loadAvatar(chatActivity, userAvatar, avatarLeftView, AppSessionManager.getInstance().getSex());
                ImageLoader.loadAvatar(chatActivity, remoteAvatar, avatarRightView, remoteSex);

                if (StringUtils.isNotEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText("乔迁之喜！恭喜有情人入住真爱小屋");
                }
                if (StringUtils.isNotEmpty(content)) {
                    contentView.setText(content);
                } else {
                    contentView.setText("唯愿君心似我心，定不符相思意\n我们的浪漫恋爱之旅才刚刚开始");
                }
                // A tap opens LoveRoomActivity with 4, remoteUid and userName, then finishes the
                // chat activity.
                itemView.setOnClickListener((view) -> {
                    EventLogger.logSimpleClick("Im_msg_truelove_startcard_enter_click");
                    LoveRoomActivity.Companion.start(4, chatActivity, remoteUid, userName);
                    chatActivity.finish();
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * New-user free video card (outgoing view type 124). A tap starts a free video call with
     * "newuservideo".
     */
    public class NewUserFreeVideoHolder extends RecyclerView.ViewHolder {
        private TextView descView;
        public NewUserFreeVideoHolder(@NonNull View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_free_desc);
        }

        public void bind(ChatMessage message) {
            // Logs the show event with the chat id on every bind. The description comes from the
            // nested "extra" JSON's title, falling back to fixed text when it is empty. Parse
            // errors are swallowed, leaving the earlier text.
            EventLogger.logEventWithExtras("msg_chat_freevideo_show", "", "", "", "", message.getChatId());
            if (message.getBody() != null && StringUtils.isNotEmpty(message.getBody().getExt())) {
                try {
                    JSONObject jsonObject = new JSONObject(new JSONObject(message.getBody().getExt()).optString("extra"));
                    String title = jsonObject.optString("title");
                    if (StringUtils.isNotEmpty(title)) {
                        descView.setText(title);
                    } else {
                        descView.setText("你们聊得如此火热，官方助力关系推动，即刻发起视频看看她，首分钟免费。");
                    }
                } catch (Exception e) {

                }
            }

            itemView.setOnClickListener((view) -> chatActivity.startFreeVideoCall("newuservideo"));
        }
    }

    /**
     * Free video card (incoming view type 121) with a static layout. Bind only sets a tap that
     * logs and starts a call with source "c_freevideo".
     */
    public class VideoFreeCardHolder extends RecyclerView.ViewHolder {
        public VideoFreeCardHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(ChatMessage message) {
            itemView.setOnClickListener((view) -> {
                EventLogger.logSimpleClick("c_freevideo");
                chatActivity.startCall("2", "c_freevideo");
            });
        }
    }

    /**
     * Text with several tappable keywords (view type 35), drawn in the alert layout.
     */
    public class ClickableTextHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        ClickableTextHolder(@NonNull View v) {
            super(v);
            messageView = v.findViewById(R.id.chat_item_message);
        }

        public void bindText(ChatMessage message) {
            try {
                // ext holds "textList", a JSON array string that Gson parses into TextMoreConfBean
                // entries. A tap on span pos routes that entry's textGoto, and a pos past the end
                // is ignored. A JSONException is printed, and the view keeps its earlier text.
                String textList = new JSONObject(message.getBody().getExt()).optString("textList");
                List<TextMoreConfBean> metaConfs = new Gson().fromJson(textList, new TypeToken<List<TextMoreConfBean>>() {}.getType());
                SpannableString spannableString = TextSpanUtils.createMoreTextSpans(new ClickableKeywordSpan.ClickableSpanListener() {
                    @Override
                    public void onSpanClick(int pos) {
                        if (ListUtils.isNotEmpty(metaConfs) && metaConfs.size() > pos) {
                            TextMoreConfBean textConf = metaConfs.get(pos);
                            NotifyActionRouter.handleUri(chatActivity, textConf.textGoto);
                        }
                    }
                }, metaConfs, "#3f446f", false);

                messageView.setText(spannableString);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
