/*
 * Renders a chat conversation in a RecyclerView. A mutable ChatMessage list is mapped to a view
 * type from the sender and the message type, each type gets its own layout and holder, and
 * bindHolder dispatches on the holder class to fill it. Own messages get distinct right-hand type
 * codes, so each holder learns its side by comparing its view type. Most list edits go through
 * methods that notify RecyclerView themselves; addMessage does not. Audio rows consult the shared
 * AudioPlayManager so that playback animation survives recycling.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.ChatItemTagBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.HNAppConfig;
import com.pelrotia.matchmaker.hongniang.activity.MessagePriceSettingActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.chat.ChatItemViewHolder;
import com.pelrotia.matchmaker.hongniang.audio.AudioPlayManager;
import com.pelrotia.matchmaker.hongniang.bean.TextMoreConfBean;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.utils.TextSpanUtils;
import com.pelrotia.matchmaker.hongniang.view.AudioAnimateView;
import com.pelrotia.matchmaker.hongniang.view.ClickableKeywordSpan;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.EmotionPanel;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.util.DateUtils;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.textview.gif.GifTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder, and every
 * bind path relies on instanceof checks and casts rather than generics.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes for the current user's own messages. They differ from every raw type the
     * peer branch of getItemViewType returns, so a right-hand and a left-hand variant of the same
     * message never share a recycled holder. For example, an own picture (type 110) becomes 1101,
     * while a peer's picture stays 110.
     */
    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_TEXT = 2;//普通消息
    private static final int TYPE_GIFT = 1051;
    private static final int TYPE_SHARE = 15;
    private static final int TYPE_WESHINE = 1061;
    private static final int TYPE_AUDIO = 1071;
    private static final int TYPE_PICTURE = 1101;
    private static final int TYPE_EXCHANGE_WX = 1121;
    private static final int TYPE_RED_PAPER = 1151;
    private static final int TYPE_SHARE_CARD = 1255;

    /**
     * Owning screen. It is the Context for inflation, image loading, resources and routing, and it
     * supplies the audio hooks stopAudio, refreshAdapter and getOnAudioFinishedListener.
     */
    private FamilyChatActivity activity;

    /**
     * Backing list, shared with callers through getMessages. Positions given to RecyclerView are
     * indexes into it, so any outside change must be followed by a notify call. It may start as
     * null; the add, update and replace methods then create an empty ArrayList.
     */
    private List<ChatMessage> messages;

    /**
     * Passed to every binder. In ShareViewHolder card mode a non-empty value is used as the avatar
     * image source instead of the message's own avatar.
     */
    private String peerId;

    /**
     * Set back to 0 by every audio animation end callback in this adapter.
     */
    private int playingPosition = 0;

    /**
     * Gates every progress-bar visibility change in the send-status blocks. While it is false,
     * those blocks leave progress bars as the layout or an earlier bind left them.
     */
    private boolean showSendStatus = false;

    /**
     * Forwarded to GotoAlertViewHolder as showAttitudeButton. It decides whether the third button
     * appears for the verification-style alert.
     */
    private boolean showVerifyButton = true;

    /**
     * Receives row actions. Holders built by onCreateViewHolder get the value current at creation.
     * Some click handlers keep that copy, while others read this field at click time, so replacing
     * the listener later reaches only the latter.
     */
    private ItemActionListener listener;

    private ChatItemTagBean tagBean;

    public ChatMessageAdapter(FamilyChatActivity activity, List<ChatMessage> messages) {
        this(activity, messages, "");
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, "xxx");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores references only. The list is not copied, so the caller and the adapter read and
     * mutate the same list.
     */
    public ChatMessageAdapter(FamilyChatActivity activity, List<ChatMessage> messages, String peerId) {
        this.activity = activity;
        this.messages = messages;
        this.peerId = peerId;
    }


    /**
     * Central bind step used by both onBindViewHolder overloads. It picks the holder's bind method
     * by runtime class and derives isRight by comparing the holder's view type with the right-hand
     * code. A holder inflated from a left layout therefore always binds as the peer's side, for
     * example a GiftViewHolder with view type 105 gets isRight false.
     */
    private void bindHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if (holder instanceof TextMessageViewHolder) {
            //文字消息
            ((TextMessageViewHolder) holder).bindTextMessage(message, peerId, position, holder.getItemViewType() == TYPE_TEXT);

        } else if (holder instanceof GiftViewHolder) {
            //礼物消息
            ((GiftViewHolder) holder).bindGift(message, peerId, position, holder.getItemViewType() == TYPE_GIFT);
        } else {
            // Share rows count as right-hand for both TYPE_SHARE and TYPE_SHARE_CARD, because both
            // own-side codes reach ShareViewHolder.
            if (holder instanceof ShareViewHolder) {
                ((ShareViewHolder) holder).bindShare(message, peerId, position, holder.getItemViewType() == TYPE_SHARE || holder.getItemViewType() == TYPE_SHARE_CARD);

            } else if (holder instanceof GifViewHolder) {
                ((GifViewHolder) holder).bindGif(message, peerId, position, holder.getItemViewType() == TYPE_WESHINE);

            } else if (holder instanceof AudioViewHolder) {
                ((AudioViewHolder) holder).bindAudio(message, peerId, position, holder.getItemViewType() == TYPE_AUDIO);

            } else if (holder instanceof AccostAlertViewHolder) {
                ((AccostAlertViewHolder) holder).bindAccostAlert(message);

            } else if (holder instanceof GotoAlertViewHolder) {
                ((GotoAlertViewHolder) holder).bindGotoAlert(message, activity, showVerifyButton);

            } else if (holder instanceof AlertViewHolder) {
                ((AlertViewHolder) holder).messageText.setText(message.getContent());

            } else if (holder instanceof TelephoneAudioViewHolder) {
                ((TelephoneAudioViewHolder) holder).bindTelephoneAudio(message, peerId, position, holder.getItemViewType() == 21);

            } else if (holder instanceof PictureViewHolder) {
                ((PictureViewHolder) holder).bindPicture(message, peerId, position, holder.getItemViewType() == TYPE_PICTURE);

            } else if (holder instanceof OfficialViewHolder) {
                ((OfficialViewHolder) holder).messageText.setText(DateUtils.formatDate(new Date(message.getTime())) + "\u2000" + message.getContent());
            } else if (holder instanceof IntimacyTagViewHolder) {
                ((IntimacyTagViewHolder) holder).bindIntimacyTag(message);

            } else if (holder instanceof SystemRedPaperViewHolder) {
                ((SystemRedPaperViewHolder) holder).bindSystemRedPaper(message, position);

            } else if (holder instanceof ExchangeWxViewHolder) {
                ((ExchangeWxViewHolder) holder).bindExchangeWx(message, peerId, position, holder.getItemViewType() == TYPE_EXCHANGE_WX);

            } else if (holder instanceof RedPaperViewHolder) {
                ((RedPaperViewHolder) holder).bindRedPaper(message, peerId, position, holder.getItemViewType() == TYPE_RED_PAPER);

            } else if (holder instanceof UnsupportedViewHolder) {
                ((UnsupportedViewHolder) holder).messageText.setText("该版本暂不支持此消息");

            } else if (holder instanceof SimpleOfficialViewHolder) {
                ((SimpleOfficialViewHolder) holder).messageText.setText(message.getContent());

            } else if (holder instanceof TextMoreViewHolder) {
                ((TextMoreViewHolder) holder).bindTextMore(message);

            } else if (holder instanceof WelcomeAlertViewHolder) {
                ((WelcomeAlertViewHolder) holder).bindWelcomeAlert(message, position);

            } else if (holder instanceof CardLinkViewHolder) {
                ((CardLinkViewHolder) holder).bindCardLinkMessage(message, position);
            }
        }
    }

    /**
     * Maps the family tag codes "1", "2" and "3" to their badge drawables; any other value yields
     * -1.
     */
    private int getFamilyTagRes(String familyTag) {
        if ("1".equals(familyTag)) {
            return R.drawable.ic_family_zz;
        } else if ("2".equals(familyTag)) {
            return R.drawable.ic_family_fzz;
        } else if ("3".equals(familyTag)) {
            return R.drawable.ic_family_zl;
        }
        return -1;
    }

    /**
     * Hides the badge for a null, empty or "0" tag and otherwise shows it with the drawable from
     * getFamilyTagRes. Because holders are recycled, the GONE branch is what clears a badge left
     * by a previous message.
     */
    private void showFamilyTag(ImageView iv, String familyTag) {
        if (StringUtils.isNotEmpty(familyTag) && !"0".equals(familyTag)) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(getFamilyTagRes(familyTag));
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts at position, or appends when position is -1, without notifying RecyclerView. The
     * caller must follow with notifyItemInserted, notifyLastItemInserted or similar. Any other
     * out-of-range position makes List.add throw.
     */
    public synchronized void addMessage(ChatMessage message, int position) {
        if (messages == null)
            messages = new ArrayList<>();
        if (position != -1)
            messages.add(position, message);
        else
            messages.add(message);
    }

    /**
     * A null list counts as empty, so RecyclerView can query the count before any message is
     * added.
     */
    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Chooses the holder layout. For the signed-in user's own messages, most types are remapped to
     * the right-hand TYPE_* codes and anything unlisted becomes TYPE_TEXT. For other senders,
     * listed types pass through unchanged and everything else becomes 12, which onCreateViewHolder
     * treats as a left text row. Examples: own type 107 gives TYPE_AUDIO (1071), the right audio
     * layout; peer type 107 gives 107, the left audio layout; peer type 999 gives 12, the left
     * text layout.
     */
    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals treats two nulls as equal, so a null uid and a null sender id together
        // also select the own-message branch.
        if (TextUtils.equals(AppSessionManager.getInstance().getUid(), messages.get(position).getSenderId())) {
            // own messages: map each type to its right-hand layout
            switch (messages.get(position).getMessageType()) {
                // These system-style types need no side variant here. The raw type is returned
                // unchanged, and onCreateViewHolder picks the alert holder for 13, the
                // accost-alert holder for 17 or the right telephone-audio holder for 21.
                case 13:
                case 17:
                case 21:
                    return messages.get(position).getMessageType();
                case 14:
                    return TYPE_SHARE;
                case 36:
                    return TYPE_SHARE_CARD;
                case 110:
                    return TYPE_PICTURE;
                case 112:
                    return TYPE_EXCHANGE_WX;
                case 115:
                    return TYPE_RED_PAPER;
                case 105:
                    return TYPE_GIFT;
                case 106:
                    return TYPE_WESHINE;
                case 107:
                    return TYPE_AUDIO;

                default:
                    return TYPE_TEXT;
            }
        } else {
            // Peer types with dedicated layouts return their own value. onCreateViewHolder has a
            // branch for each of them except 1, which falls to its default left text layout.
            switch (messages.get(position).getMessageType()) {
                case 1:
                case 11:
                case 13:
                case 14:
                case 16:
                case 17:
                case 19:
                case 22:
                case 23:
                case 25:
                case 35:
                case 36:
                case 37:
                case 105:
                case 106:
                case 107:
                case 110:
                case 111:
                case 112:
                case 115:
                case 116:
                    return messages.get(position).getMessageType();
                default:
                    return 12;
            }

        }
    }

    /**
     * Inserts the batch at position, or appends it when position is -1, then notifies the inserted
     * range. When appending, the start is computed from the new size: a list of 10 plus 3 messages
     * grows to 13, so the range starts at 13 - 3 = 10 with a count of 3. The parameter shadows the
     * field, hence the explicit this.messages.
     */
    public synchronized void addMessages(List<ChatMessage> messages, int position) {
        if (this.messages == null)
            this.messages = new ArrayList<>();
        if (position != -1)
            this.messages.addAll(position, messages);
        else
            this.messages.addAll(messages);
        notifyItemRangeInserted(position != -1 ? position : this.messages.size() - messages.size(), messages.size());
    }

    /**
     * Finds the message by equals via indexOf and requests a rebind with payload "-1", which
     * reaches the payload overload of onBindViewHolder. A message not in the list is ignored.
     * Nothing is replaced, so the instance already in the list must carry the new state.
     */
    public synchronized void updateMessage(ChatMessage message) {
        if (this.messages == null)
            this.messages = new ArrayList<>();
        int position = this.messages.indexOf(message);
        if (position != -1) {
            notifyItemChanged(position, "-1");
        }
    }

    /**
     * Returns null past the end of the list. A negative position is not checked, and List.get will
     * throw for it.
     */
    public ChatMessage getMessage(int position) {
        if (messages != null && messages.size() > position) {
            return messages.get(position);
        }
        return null;
    }

    /**
     * Linear scan that returns the first message with that id, or null. messageId must be
     * non-null, because equals is called on it.
     */
    public ChatMessage findMessage(String messageId) {
        ChatMessage message = null;
        if (messages != null && !messages.isEmpty()) {
            for (ChatMessage msg : messages) {
                if (messageId.equals(msg.getMessageId())) {
                    message = msg;
                    break;
                }
            }
        }
        return message;
    }


    /**
     * Works like findMessage but returns the index. It returns -1 for a null or empty list, an
     * empty id or no match, and it skips null entries.
     */
    public int indexOfMessageId(String messageId) {
        if (messages != null && !messages.isEmpty()) {
            if (!StringUtils.isEmpty(messageId)) {
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage msg = messages.get(i);
                    if (msg != null) {
                        if (messageId.equals(msg.getMessageId())) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Exposes the live list, not a copy. Edits made through it bypass the notify calls that the
     * adapter's own methods make.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Uses equals via List.indexOf. Returns -1 when the list is null, empty or lacks the message.
     */
    public int indexOfMessage(ChatMessage message) {
        if (messages != null && !messages.isEmpty()) {
            return messages.indexOf(message);
        }
        return -1;
    }


    /**
     * System red-packet row. Unlike the other bubble holders it extends plain
     * RecyclerView.ViewHolder, so it gets no ChatItemViewHolder bind call and no family badge,
     * only the date, the two texts and the used marker.
     */
    public class SystemRedPaperViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView titleText;
        public TextView contentText;
        public ImageView usedIcon;
        public ConstraintLayout rootLayout;

        @SuppressLint("SetTextI18n")
        private void bindSystemRedPaper(ChatMessage message, int position) {
            boolean showDate = false;
            // Date header rule shared by most bubble holders. The first row always shows a date;
            // later rows show one only when they are more than five minutes (300000 ms) after the
            // previous row. Example: previous at 10:00:00 and this at 10:05:01 differ by 301000
            // ms, so the date shows. At exactly 10:05:00 the gap is 300000 ms and the date stays
            // hidden, because the comparison is strict.
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }

            titleText.setText(message.cardTitle);
            contentText.setText(message.content);
            // The used stamp appears only when readStatus is "1". Setting GONE otherwise matters
            // because the holder may be recycled from a used packet.
            usedIcon.setVisibility(StringUtils.equals("1", message.getReadStatus()) ? View.VISIBLE : View.GONE);
        }

        private SystemRedPaperViewHolder(View view, final ItemActionListener listener) {
            super(view);
            dateText = view.findViewById(R.id.chat_item_date);
            titleText = view.findViewById(R.id.chat_tv_title);
            contentText = view.findViewById(R.id.chat_tv_content);
            usedIcon = view.findViewById(R.id.iv_used_red_paper);
            rootLayout = view.findViewById(R.id.cl_root);
            // getAdapterPosition returns -1 while the row is being removed or has not been laid
            // out, so clicks in that window are dropped instead of reaching the listener with -1.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, position);
                    }
                }
            });
        }
    }

    /**
     * Red-packet bubble with a sender side. It uses the same date and used-stamp rules as the
     * system variant, plus the shared ChatItemViewHolder bind and a family badge.
     */
    public class RedPaperViewHolder extends ChatItemViewHolder {

        public TextView dateText;
        public TextView sendStatusText;
        public ImageView failIcon;
        public TextView titleText;
        public TextView contentText;
        public ImageView usedIcon;
        public ConstraintLayout rootLayout;
        public ImageView tagIcon;
        public ProgressBar progressBar;

        @SuppressLint("SetTextI18n")
        private void bindRedPaper(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);

            showFamilyTag(tagIcon, message.familyTag);

            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }

            titleText.setText(message.cardTitle);
            contentText.setText(message.content);
            usedIcon.setVisibility(StringUtils.equals("1", message.getReadStatus()) ? View.VISIBLE : View.GONE);
        }

        /**
         * Root taps go to the listener captured here, together with the current adapter position.
         */
        private RedPaperViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            sendStatusText = view.findViewById(R.id.chat_item_sendstatus);
            titleText = view.findViewById(R.id.chat_tv_title);
            contentText = view.findViewById(R.id.chat_tv_content);
            usedIcon = view.findViewById(R.id.iv_used_red_paper);
            rootLayout = view.findViewById(R.id.cl_root);
            tagIcon = view.findViewById(R.id.ic_chat_tag_url);
            failIcon = view.findViewById(R.id.chat_item_fail);
            progressBar = view.findViewById(R.id.chat_item_progress);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, position);
                    }
                }
            });
        }
    }

    /**
     * Exchange-request row whose texts and clickable part depend on the side and on readStatus.
     * Click listeners are attached during bind rather than in the constructor, because the
     * clickable view differs: the whole root on the right, the content button on the left.
     */
    public class ExchangeWxViewHolder extends ChatItemViewHolder {
        public TextView dateText;
        public TextView sendStatusText;
        public TextView titleText;
        public TextView contentText;
        public ConstraintLayout rootLayout;

        public ImageView failIcon;
        public ProgressBar progressBar;

        @SuppressLint("SetTextI18n")
        private void bindExchangeWx(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);

            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }

            // Own request: readStatus "2" shows the accepted, tap-to-view text, and anything else
            // shows the waiting text. Taps on the root go to the adapter's current listener.
            if (isRight) {
                titleText.setText("发起交换微信请求");
                if (StringUtils.equals("2", message.getReadStatus())) {
                    contentText.setText("对方已同意，点击查看");
                } else {
                    contentText.setText("等待对方答复");
                }
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        if (ChatMessageAdapter.this.listener != null) {
                            ChatMessageAdapter.this.listener.onItemClick2(v, position);
                        }
                    }
                });
            } else {
                // Peer request: readStatus "1" shows the accepted label on the grey background.
                // Otherwise an accept button appears with the positive background and highlight
                // color. Taps on the content button go to the adapter's current listener.
                titleText.setText("对方发起交换微信请求");
                if (StringUtils.equals("1", message.getReadStatus())) {
                    contentText.setText("已同意");
                    contentText.setBackgroundResource(R.drawable.bg_dialog_cccccc);
                } else {
                    contentText.setText("同意");
                    contentText.setTextColor(activity.getResources().getColor(R.color.mobile_login_color));
                    contentText.setBackgroundResource(R.drawable.bg_dialog_positive);
                }
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        if (ChatMessageAdapter.this.listener != null) {
                            ChatMessageAdapter.this.listener.onItemClick2(v, position);
                        }
                    }
                });
            }
        }

        /**
         * No listeners are set here; bindExchangeWx sets them because the clickable view depends
         * on the side.
         */
        private ExchangeWxViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            sendStatusText = view.findViewById(R.id.chat_item_sendstatus);
            titleText = view.findViewById(R.id.chat_tv_title);
            contentText = view.findViewById(R.id.chat_tv_content);
            rootLayout = view.findViewById(R.id.cl_root);
            failIcon = view.findViewById(R.id.chat_item_fail);
            progressBar = view.findViewById(R.id.chat_item_progress);
        }
    }


    /**
     * Picture bubble. It sizes the image view from the stored dimensions and loads the image with
     * rounded corners. It then shows send status on the own side or a cost label on the peer side.
     */
    public class PictureViewHolder extends ChatItemViewHolder {
        public TextView dateText;
        public ImageView failIcon;
        public ImageView tagIcon;
        public TextView sendStatusText;
        public ProgressBar progressBar;
        public AudioAnimateView audioView;
        public ImageView pictureView;
        public TextView retryText;
        public TextView bottomTipText;
        private RelativeLayout bottomTipLayout;

        @SuppressLint("SetTextI18n")
        private void bindPicture(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);

            showFamilyTag(tagIcon, message.familyTag);

            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }
            // Assumes the layout puts pictureView in a LinearLayout; otherwise this cast throws.
            // Sizes: a height of 0 or less gives 100x135 dp, and a square gives 140x140 dp. Other
            // shapes are decided by the integer quotient width / height: 1200x800 gives 1 and a
            // 140x105 dp landscape box, while 600x900 gives 0 and the 100x135 dp portrait box.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
            if (message.imageHeight > 0) {
                if (message.imageWidth == message.imageHeight) {
                    params.width = ViewOutlineUtils.dpToPx(140.0F);
                    params.height = ViewOutlineUtils.dpToPx(140.0F);
                } else {
                    if (message.imageWidth / message.imageHeight > 0) {
                        params.width = ViewOutlineUtils.dpToPx(140.0F);
                        params.height = ViewOutlineUtils.dpToPx(105.0F);
                    } else {
                        params.width = ViewOutlineUtils.dpToPx(100.0F);
                        params.height = ViewOutlineUtils.dpToPx(135.0F);
                    }
                }
            } else {
                params.width = ViewOutlineUtils.dpToPx(100.0F);
                params.height = ViewOutlineUtils.dpToPx(135.0F);
            }
            ImageLoader.loadUrlWithPlaceholder(activity, message.imageSmall, pictureView, R.drawable.chat_picture_load_error);
            ImageLoader.loadUrlWithPlaceholder(activity, message.imageBig, pictureView, R.drawable.chat_picture_load_error);
            // Corner radius is 10 dp, converted to pixels.
            ViewOutlineUtils.clipRoundCorners(pictureView, ViewOutlineUtils.dpToPx(10.0F));

            // Own-side send status, used in the same form by the audio, GIF and text holders.
            // Status 2 or 4 hides every indicator; 1 or 6 shows the progress bar; 3 shows the fail
            // icon; 7 shows the retry text; any other value shows progress. Progress-bar changes
            // apply only while showSendStatus is true.
            if (isRight) {
                if (messages.get(position).getSendStatus() == 2 || messages.get(position).getSendStatus() == 4) {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    retryText.setVisibility(View.GONE);
                    sendStatusText.setVisibility(View.GONE);
                } else if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    retryText.setVisibility(View.GONE);
                    sendStatusText.setVisibility(View.GONE);
                } else if (messages.get(position).getSendStatus() == 3) {
                    failIcon.setVisibility(View.VISIBLE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    retryText.setVisibility(View.GONE);
                    sendStatusText.setVisibility(View.GONE);
                } else if (messages.get(position).getSendStatus() == 7) {
                    retryText.setVisibility(View.VISIBLE);
                    sendStatusText.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                } else {
                    retryText.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);

                }
            } else {
                // Peer side: the cost label, with the word 积分 removed, goes into the bottom tip,
                // so a label of "5积分" shows "5". An empty label hides the tip. getExtra must
                // return non-null here.
                String content = "";
                if (!StringUtils.isNotEmpty(message.getExtra().getMsgCostLabel())) {
                    bottomTipLayout.setVisibility(View.GONE);
                } else {
                    content = message.getExtra().getMsgCostLabel().replace("积分", "");
                    bottomTipText.setText(content);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * A picture tap reports onItemSelected and a retry tap reports onItemAvatarClick. Both go
         * to the listener captured at creation and are dropped while the position is -1.
         */
        private PictureViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            audioView = view.findViewById(R.id.iv_audio);
            sendStatusText = view.findViewById(R.id.chat_item_sendstatus);
            pictureView = view.findViewById(R.id.iv_chat_picture);
            failIcon = view.findViewById(R.id.chat_item_fail);
            tagIcon = view.findViewById(R.id.ic_chat_tag_url);
            bottomTipLayout = view.findViewById(R.id.rl_bottom_tip);
            bottomTipText = view.findViewById(R.id.tv_bottom_tip);
            retryText = view.findViewById(R.id.chat_item_click_retry);
            progressBar = view.findViewById(R.id.chat_item_progress);
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemAvatarClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Call-record bubble that sets only the date and the content text. The same holder serves the
     * right (21) and left (22) layouts.
     */
    public class TelephoneAudioViewHolder extends ChatItemViewHolder {
        public TextView dateText;
        public ImageView failIcon;
        public ProgressBar progressBar;
        public AudioAnimateView audioView;
        public TextView telephoneText;
        public LinearLayout contentLayout;

        @SuppressLint("SetTextI18n")
        private void bindTelephoneAudio(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);

            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }

            telephoneText.setText(message.getContent());

        }

        private TelephoneAudioViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            audioView = view.findViewById(R.id.iv_audio);
            telephoneText = view.findViewById(R.id.tv_send_telephone_audio);
            contentLayout = view.findViewById(R.id.layout_chat_content);
            failIcon = view.findViewById(R.id.chat_item_fail);
            progressBar = view.findViewById(R.id.chat_item_progress);

            // Unlike the other holders, this click does not read the adapter position, so it fires
            // onRefresh2 even while the row is being removed.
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
     * Voice bubble. It keeps the bound message so that the click listener, built once in the
     * constructor, can check playback against the message currently shown. It starts and stops
     * AudioAnimateView in step with AudioPlayManager.
     */
    public class AudioViewHolder extends ChatItemViewHolder {

        public TextView dateText;
        public ImageView failIcon;
        public ImageView tagIcon;
        public TextView sendStatusText;
        public TextView bottomTipText;
        public ProgressBar progressBar;
        public AudioAnimateView audioView;
        public TextView durationText;
        public LinearLayout contentLayout;
        private RelativeLayout bottomTipLayout;

        public TextView retryText;

        /**
         * Updated on every bind. This is needed because the click listener is created once per
         * holder while the holder is reused for different messages.
         */
        private ChatMessage currentMessage;

        @SuppressLint("SetTextI18n")
        private void bindAudio(ChatMessage message, String peerId, int position, boolean isRight) {
            currentMessage = message;
            bind(activity, message, peerId, position, isRight);
            showFamilyTag(tagIcon, message.familyTag);

            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }


            // Stops any animation a recycled holder carried from a previous message before
            // deciding whether this message is playing.
            audioView.stop();
            if (StringUtils.isNotEmpty(message.audioTime)) {
                durationText.setText(message.audioTime + "\'\'");
                // audioTime holds whole seconds as a string: "12" shows 12'' and sets a 12000 ms
                // duration. A non-numeric value makes parseInt throw. An empty value skips both
                // the duration and the playback resume.
                audioView.setDuration(Integer.parseInt(message.audioTime) * 1000);
                // When AudioPlayManager reports this message as playing, the animation resumes
                // from the manager's current position and the activity's finish listener is
                // registered again. A row that scrolls back into view while its audio plays
                // therefore keeps animating.
                if (AudioPlayManager.getInstance().isPlayingMessage(message)) {
                    audioView.setAnimationCallback(new AudioAnimateView.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            playingPosition = 0;
                        }
                    });
                    audioView.playFrom(AudioPlayManager.getInstance().getPosition());
                    AudioPlayManager.getInstance().setListener(activity.getOnAudioFinishedListener());
                }
            }
            if (isRight) {
                if (messages.get(position).getSendStatus() == 2 || messages.get(position).getSendStatus() == 4) {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                } else if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                } else if (messages.get(position).getSendStatus() == 3) {
                    failIcon.setVisibility(View.VISIBLE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    sendStatusText.setVisibility(View.GONE);

                } else if (messages.get(position).getSendStatus() == 7) {
                    retryText.setVisibility(View.VISIBLE);
                    sendStatusText.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                } else {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                }
            } else {
                // Same cost-label rule as the picture row: the label with 积分 removed, or a hidden
                // tip when the label is empty.
                String content = "";
                if (!StringUtils.isNotEmpty(message.getExtra().getMsgCostLabel())) {
                    bottomTipLayout.setVisibility(View.GONE);
                } else {
                    content = message.getExtra().getMsgCostLabel().replace("积分", "");
                    bottomTipText.setText(content);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        private AudioViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            audioView = view.findViewById(R.id.iv_audio);
            durationText = view.findViewById(R.id.tv_audio_time);
            contentLayout = view.findViewById(R.id.layout_chat_content);
            failIcon = view.findViewById(R.id.chat_item_fail);
            tagIcon = view.findViewById(R.id.ic_chat_tag_url);
            progressBar = view.findViewById(R.id.chat_item_progress);
            bottomTipText = view.findViewById(R.id.tv_bottom_tip);
            retryText = view.findViewById(R.id.chat_item_click_retry);
            bottomTipLayout = view.findViewById(R.id.rl_bottom_tip);
            sendStatusText = view.findViewById(R.id.chat_item_sendstatus);
            // A tap on the message that is playing stops audio through the activity and refreshes
            // the adapter. A tap on any other message starts the animation from 0 and reports
            // onAudioClick with the position. Taps are dropped while the position is -1.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (AudioPlayManager.getInstance().isPlayingMessage(currentMessage)) {
                        activity.stopAudio();
                        activity.refreshAdapter();
                    } else {
                        audioView.setAnimationCallback(new AudioAnimateView.AnimationCallback() {
                            @Override
                            public void onEnd() {
                                playingPosition = 0;
                            }
                        });
                        audioView.playFrom(0L);
                        if (listener != null) {
                            listener.onAudioClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Gift bubble for both sides. Tapping the content reports onItemFollow with the row position.
     */
    public class GiftViewHolder extends ChatItemViewHolder {
        private TextView dateText;
        private TextView giftTitleText;
        private TextView giftUserNameText;
        public RelativeLayout contentLayout;
        private TextView giftContentText;
        private TextView sendToText;
        private ImageView giftImageView;
        private ImageView tagIcon;


        private void bindGift(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);
            showFamilyTag(tagIcon, message.familyTag);
            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }
            bindGiftContent(this, message);
        }


        @SuppressLint("SetTextI18n")
        private void bindGiftContent(GiftViewHolder holder, ChatMessage message) {
            if (StringUtils.isNotEmpty(message.cardName) && StringUtils.getDisplayLength(message.cardName) > 4.0) {
                holder.giftUserNameText.setText(StringUtils.truncate(message.cardName, 4.0));
            } else {
                holder.giftUserNameText.setText(message.cardName);
            }
            holder.giftTitleText.setText(message.cardTitle);
            holder.sendToText.setText("送礼给TA");
            if (!activity.isDestroyed()) {
                ImageLoader.loadUrlWithPlaceholder(activity, message.cardIcon, holder.giftImageView, -1);
            }
            holder.giftContentText.setText(message.content + "(" + message.giftCount + ")");
        }

        private GiftViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            giftTitleText = view.findViewById(R.id.tv_chat_gift_title);
            giftUserNameText = view.findViewById(R.id.tv_chat_gift_user_name);
            giftContentText = view.findViewById(R.id.tv_gift_content);
            sendToText = view.findViewById(R.id.tv_send_gift_to_who);
            giftImageView = view.findViewById(R.id.iv_gift_image);
            tagIcon = view.findViewById(R.id.ic_chat_tag_url);
            contentLayout = view.findViewById(R.id.layout_chat_content);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemFollow(position);
                    }

                }
            });

        }
    }

    /**
     * Plain text row for type 16. It is inflated from the official layout but filled with the
     * content alone, without the date prefix that OfficialViewHolder adds.
     */
    public static class SimpleOfficialViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        SimpleOfficialViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Intimacy-tag card for peer type 111. The title and content views are looked up with ids from
     * the com.pelrotia.xintian R class, while the click target uses this module's R.
     */
    public class IntimacyTagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView contentText;
        public TextView clickTagText;

        /**
         * The clickable tag text is set from the content field and the content view from
         * getContent().
         */
        private void bindIntimacyTag(ChatMessage message) {
            titleText.setText(message.cardTitle);
            contentText.setText(message.getContent());
            clickTagText.setText(message.content);
        }

        private IntimacyTagViewHolder(View view, final ItemActionListener listener) {
            super(view);
            titleText = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
            contentText = view.findViewById(com.pelrotia.xintian.R.id.tv_content);
            clickTagText = view.findViewById(R.id.tv_click_tag);
            // Tag taps go to onItemClick2 with the row position and are dropped while the position
            // is -1.
            clickTagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick2(v, position);
                    }
                }
            });
        }
    }

    /**
     * 系统通知的消息
     */
    public static class AlertViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        /**
         * Used for type 13 on both sides. bindHolder writes the content straight into messageText.
         */
        AlertViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Accost alert for type 17 on both sides; it shows only the content.
     */
    public static class AccostAlertViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        private void bindAccostAlert(ChatMessage message) {
            messageText.setText(message.getContent());
        }

        private AccostAlertViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Alert with up to three action buttons whose labels and targets depend on the extra's ext
     * value. It is static, so it receives the activity as a bind argument.
     */
    public static class GotoAlertViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView oneGotoText;
        TextView twoGotoText;
        TextView threeGotoText;

        GotoAlertViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
            oneGotoText = itemView.findViewById(R.id.tv_one_goto);
            twoGotoText = itemView.findViewById(R.id.tv_two_goto);
            threeGotoText = itemView.findViewById(R.id.tv_three_goto);
        }

        private void bindGotoAlert(ChatMessage message, final AppCompatActivity activity, boolean showAttitudeButton) {
            messageText.setText(message.getContent());
            // For ext "认证", the first button is hidden but still gets its price-setting label and
            // listener. The second button opens the earnings page through a WebView route. The
            // third button adds the real-person verification route only when showAttitudeButton is
            // true. Listeners are replaced on each bind, so a recycled row never keeps the
            // previous message's targets for these buttons.
            if (message.getExtra() != null && StringUtils.equals("认证", message.getExtra().getExt())) {
                oneGotoText.setVisibility(View.GONE);
                twoGotoText.setVisibility(View.VISIBLE);

                if (showAttitudeButton) {
                    threeGotoText.setVisibility(View.VISIBLE);
                    threeGotoText.setText("真人认证");
                    threeGotoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NotifyActionRouter.handleUri(activity, "goto://RealPersonAuth_Page_Protocol?innerSource=chatTip");
                        }
                    });
                } else {
                    threeGotoText.setVisibility(View.GONE);
                }
                oneGotoText.setText("设置消费收费");
                twoGotoText.setText("查看收益");

                oneGotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessagePriceSettingActivity.start(activity);
                    }
                });

                twoGotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wallet URL is encoded with GotoUrlUtils before it goes into the
                        // sourceURL query parameter, so its own query string stays inside that
                        // parameter.
                        NotifyActionRouter.handleUri(activity, "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(HNAppConfig.newWalletUrl));
                    }
                });
            } else if (message.getExtra() != null && StringUtils.equals("充值", message.getExtra().getExt())) {
                oneGotoText.setVisibility(View.VISIBLE);
                twoGotoText.setVisibility(View.VISIBLE);
                threeGotoText.setVisibility(View.GONE);
                oneGotoText.setText("免费赚爱心");
                twoGotoText.setText("去充值");

                oneGotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MomoMKWebActivity.start(activity, HNAppConfig.taskCenterUrl);
                    }
                });
                twoGotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the recharge dialog, with fixed arguments, on the activity's
                        // support FragmentManager.
                        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance(null, "", 11016);
                        rechargeDialogFragment.showDialog(activity.getSupportFragmentManager());
                    }
                });
            }
        }
    }

    /**
     * Row for peer type 35. Its text is built from a JSON list of clickable segments.
     */
    public class TextMoreViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        TextMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);

        }

        /**
         * Parses the extra's ext as JSON, reads its textList string and deserializes it with Gson
         * into TextMoreConfBean entries. It then builds a span in which each clickable keyword
         * reports its index. A JSONException is only printed, and in that case the text is not
         * set.
         */
        public void bindTextMore(ChatMessage message) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(message.getExtra().getExt());
                String textList = jsonObject.optString("textList");
                List<TextMoreConfBean> menuConf = new Gson().fromJson(textList, new TypeToken<List<TextMoreConfBean>>() {
                }.getType());
                SpannableString spannableString = TextSpanUtils.createMoreTextSpans(new ClickableKeywordSpan.ClickableSpanListener() {
                    @Override
                    public void onClick(int clickedIndex) {
                        // The index from the span is checked against the list size before its
                        // textGoto is routed, so an index with no matching entry does nothing.
                        if (ListUtils.isNotEmpty(menuConf) && menuConf.size() > clickedIndex) {
                            NotifyActionRouter.handleUri(activity, menuConf.get(clickedIndex).textGoto);
                        }
                    }
                }, menuConf, "#3f446f", false);
                messageText.setText(spannableString);
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 老版本接收到无法支持的消息
     */
    public class UnsupportedViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        UnsupportedViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
        }
    }

    /**
     * Card-link row for peer type 37, with a highlighted link inside the content.
     */
    public class CardLinkViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView dateText;

        CardLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
            dateText = itemView.findViewById(R.id.chat_item_date);
        }

        /**
         * Dates here compare with the next row instead of the previous one. The last row always
         * shows a date; any other row shows one when its time exceeds the following row's by more
         * than five minutes. Example: this row at 10:10:00 and the next at 10:04:00 differ by
         * 360000 ms, so the date shows.
         */
        private void bindCardLinkMessage(ChatMessage message, int position) {
            boolean showDate = false;
            int count = getItemCount();
            if (position < count - 1) {
                ChatMessage next = messages.get(position + 1);
                if (message.getTime() - next.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }
            messageText.setText(message.getContent());
            // The highlight text is colored with the extra's color prefixed by "#", so the extra
            // must hold bare hex digits. On click, ext is parsed again and its cardGoto is routed;
            // a parse failure is only printed.
            SpannableString span = TextSpanUtils.createLinkSpan(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(message.getExtra().getExt());
                        NotifyActionRouter.handleUri(activity, object.optString("cardGoto"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, message.getContent(), message.getExtra().getHighlightText(), "#" + message.getExtra().getHighlightTextColor(), false);
            // LinkMovementMethod is what lets the ClickableSpan in the text receive taps.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            messageText.setText(span);

        }
    }

    /**
     * 系统通知的消息
     */
    public class WelcomeAlertViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView dateText;

        WelcomeAlertViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
            dateText = itemView.findViewById(R.id.chat_item_date);
        }

        /**
         * Uses the same next-row date rule as the card-link row. The highlighted phrase triggers
         * onItemDeleted only when the highlight text equals 点击欢迎; any other highlight is rendered
         * but does nothing on tap.
         */
        private void bindWelcomeAlert(ChatMessage message, int position) {
            boolean showDate = false;
            int count = getItemCount();
            if (position < count - 1) {
                ChatMessage next = messages.get(position + 1);
                if (message.getTime() - next.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }
            messageText.setText(message.getContent());
            SpannableString span = TextSpanUtils.createLinkSpan(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (ChatMessageAdapter.this.listener != null && StringUtils.equals("点击欢迎", message.getExtra().getHighlightText())) {
                        ChatMessageAdapter.this.listener.onItemDeleted(position);
                    }
                }
            }, message.getContent(), message.getExtra().getHighlightText(), "#" + message.getExtra().getHighlightTextColor(), false);
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            messageText.setText(span);
        }
    }

    /**
     * 官方通知的消息
     */
    public static class OfficialViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        OfficialViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.chat_item_message);
        }


    }


    /**
     * 聊天文字消息
     */
    public class TextMessageViewHolder extends ChatItemViewHolder implements View.OnClickListener {

        public TextView dateText;
        public TextView retryText;
        public TextView sendStatusText;
        public ImageView failIcon;
        public ImageView paperIcon;
        public ImageView tagIcon;
        public RelativeLayout bottomTipLayout;
        public TextView bottomTipText;
        public ProgressBar progressBar;
        public GifTextView contentText;
        public TextView errorText;

        /**
         * 绑定具体的信息
         * */
        public void bindTextMessage(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);
            showFamilyTag(tagIcon, message.familyTag);

            if (isRight) {
                if (messages.get(position).getErrorCode() == 110102) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("消息发送失败，账号涉嫌违规");
                } else if (messages.get(position).getErrorCode() == 110104) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("消息发送失败，对方已经把你拉黑");
                } else {
                    errorText.setVisibility(View.GONE);
                }
            }
            contentText.setVisibility(View.VISIBLE);
            // A non-empty atUid turns the atName occurrence in the content into a colored span.
            // Own messages always use FFE51C; others use the extra's atColor with a "#" prefix.
            // The span's click listener is empty, so it only colors the name. Without an atUid,
            // the content goes through EmotionPanel.buildEmotionText.
            if (StringUtils.isNotEmpty(message.getExtra().getAtUid())) {
                SpannableString spannableString = TextSpanUtils.createEmotionLinkSpan(activity, contentText, new View.OnClickListener() {

                    @Override
                    public void onClick(View widget) {
                    }

                }, message.getContent(), message.getExtra().getAtName(), "#" + (isRight ? "FFE51C" : message.getExtra().getAtColor()), false);

                contentText.setText(spannableString);
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentText.setText(EmotionPanel.buildEmotionText(activity, message.getContent(), contentText));
            }
            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                String formatMessageTime;
                formatMessageTime = DateUtils.formatMessageTime(message.getTime());
                dateText.setText(formatMessageTime);
            } else {
                dateText.setVisibility(View.GONE);
            }
            if (isRight) {
                if (messages.get(position).getSendStatus() == 2 || messages.get(position).getSendStatus() == 4) {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                } else if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                } else if (messages.get(position).getSendStatus() == 3) {
                    failIcon.setVisibility(View.VISIBLE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                } else if (messages.get(position).getSendStatus() == 7) {
                    retryText.setVisibility(View.VISIBLE);
                    sendStatusText.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                } else {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                }
            } else {
                failIcon.setVisibility(View.GONE);
                if (showSendStatus) {
                    progressBar.setVisibility(View.GONE);
                }
                sendStatusText.setVisibility(View.GONE);
                retryText.setVisibility(View.GONE);
            }
            // Peer-side cost markers. msgCostType 1 shows the paper icon. Type 2 with a non-empty
            // label shows the label, without 积分, in the bottom tip. Any other type hides the tip.
            String content = "";
            if (!isRight) {
                paperIcon.setVisibility(1 == message.getExtra().getMsgCostType() ? View.VISIBLE : View.GONE);
                if (2 == message.getExtra().getMsgCostType() && StringUtils.isNotEmpty(message.getExtra().getMsgCostLabel())) {
                    content = message.getExtra().getMsgCostLabel().replace("积分", "");
                    bottomTipText.setText(content);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomTipLayout.setVisibility(View.GONE);
                }
            }
            // Stores the position at bind time on the row view. It can go stale after inserts
            // above the row until the row is rebound.
            itemView.setTag(position);
        }


        public TextMessageViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            contentText = view.findViewById(R.id.chat_item_content_text);
            tagIcon = view.findViewById(R.id.ic_chat_tag_url);
            failIcon = view.findViewById(R.id.chat_item_fail);
            paperIcon = view.findViewById(R.id.iv_paper_chat);
            bottomTipText = view.findViewById(R.id.tv_bottom_tip);
            bottomTipLayout = view.findViewById(R.id.rl_bottom_tip);
            progressBar = view.findViewById(R.id.chat_item_progress);
            sendStatusText = view.findViewById(R.id.chat_item_sendstatus);
            retryText = view.findViewById(R.id.chat_item_click_retry);
            errorText = view.findViewById(R.id.chat_item_error_message);
            // The bubble and the retry text share this holder's onClick, which dispatches on the
            // view id.
            view.findViewById(R.id.layout_chat_content).setOnClickListener(this);
            retryText.setOnClickListener(this);
        }

        /**
         * Drops clicks without a valid position, then dispatches on the clicked view. The bubble
         * reports onItemClick2 and retry reports onItemAvatarClick. The fail-icon id shows a
         * refusal toast for error 110104 and otherwise reports onItemAvatarClick. All branches
         * read the adapter's current listener and do nothing while it is null.
         */
        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            if (position < 0) {
                return;
            }

            int id = v.getId();
            if (id == R.id.layout_chat_content) {
                if (ChatMessageAdapter.this.listener != null) {
                    ChatMessageAdapter.this.listener.onItemClick2(v, position);
                }

            } else if (id == R.id.chat_item_fail) {
                if (ChatMessageAdapter.this.listener != null) {
                    if (messages.get(position).getErrorCode() == 110104) {
                        ToastUtil.show("消息已发出，但对方拒收");
                    } else {
                        ChatMessageAdapter.this.listener.onItemAvatarClick(v, position);
                    }
                }
            } else if (id == R.id.chat_item_click_retry) {
                if (ChatMessageAdapter.this.listener != null) {
                    ChatMessageAdapter.this.listener.onItemAvatarClick(v, position);
                }
            }
        }
    }

    /**
     * Group-invite card filled from JSON in the message extra. The row click routes whatever
     * cardGoto was stored as the layout's tag, and does nothing while no tag is set.
     */
    public class GroupInviteViewHolder extends ChatItemViewHolder {

        public TextView dateText;
        public ImageView iconView;
        public TextView titleText;
        public TextView contentText;
        public RelativeLayout contentLayout;

        public GroupInviteViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            titleText = view.findViewById(R.id.tv_group_invite_title);
            iconView = view.findViewById(R.id.ic_join_icon);
            contentText = view.findViewById(R.id.tv_group_content);
            contentLayout = view.findViewById(R.id.layout_chat_content);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        NotifyActionRouter.handleUri(activity, v.getTag().toString());
                    }
                }
            });
        }

        /**
         * Needs a non-null extra with a non-empty ext. It reads cardTitle, cardIcon, cardDes and
         * cardGoto with optString, so missing keys become empty strings. The icon load is skipped
         * once the activity is destroyed. The goto is kept as the tag of contentLayout for the
         * click listener.
         */
        private void parseGroupInviteCard(GroupInviteViewHolder holder, ChatMessage message) {
            if (message.getExtra() != null && !StringUtils.isEmpty(message.getExtra().getExt())) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getExtra().getExt());
                    holder.titleText.setText(jsonObject.optString("cardTitle"));
                    if (!activity.isDestroyed()) {
                        ImageLoader.loadUrlWithPlaceholder(activity, jsonObject.optString("cardIcon"), holder.iconView, R.drawable.default_avatar);
                    }
                    holder.contentText.setText(jsonObject.optString("cardDes"));
                    holder.contentLayout.setTag(jsonObject.optString("cardGoto"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Uses the next-row date rule, like the card-link row.
         */
        public void bindGroupInvite(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);
            boolean showDate = false;
            int count = getItemCount();
            if (position < count - 1) {
                ChatMessage next = messages.get(position + 1);
                if (message.getTime() - next.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }
            parseGroupInviteCard(this, message);
        }
    }


    /**
     * Share row with two modes fixed at creation. cardMode true renders a goto card from ext;
     * false renders a person card whose tap opens the profile.
     */
    public class ShareViewHolder extends ChatItemViewHolder {
        private final View shareRoot;
        private final ImageView avatarView;
        private final TextView descText;
        private final TextView titleText;
        private final ImageView tagIcon;
        private final ImageView shareTagIcon;
        private final CircleImageView chatAvatar;
        /**
         * true for TYPE_SHARE and type 14, false for TYPE_SHARE_CARD and type 36, as set in
         * onCreateViewHolder.
         */
        private final boolean cardMode;
        /**
         * Profile id taken from the person card's fr field. The root click falls back to it when
         * no goto tag is set.
         */
        private String shareTargetId;

        /**
         * Calls the single-argument super constructor, so the listener parameter is not passed on.
         * The avatar click wired in bindShare reads the adapter's listener field instead.
         */
        public ShareViewHolder(@NonNull View itemView, ItemActionListener listener, boolean cardMode) {
            super(itemView);
            this.cardMode = cardMode;
            tagIcon = (ImageView) itemView.findViewById(R.id.ic_chat_tag_url);
            titleText = itemView.findViewById(R.id.share_title);
            descText = itemView.findViewById(R.id.share_desc);
            avatarView = itemView.findViewById(R.id.family_chat_item_share_avatar);
            shareTagIcon = itemView.findViewById(R.id.share_tag);
            shareRoot = itemView.findViewById(R.id.share_root);
            chatAvatar = (CircleImageView) itemView.findViewById(R.id.chat_item_avatar);
            // A non-empty tag on shareRoot wins and is routed as a URI. Otherwise, a non-empty
            // shareTargetId opens PersonProfilerActivity.
            shareRoot.setOnClickListener(v -> {
                if(v.getTag()!=null && StringUtils.isNotEmpty(v.getTag().toString())) {
                    NotifyActionRouter.handleUri(activity, v.getTag().toString());
                }else if(StringUtils.isNotEmpty(shareTargetId)){
                    PersonProfilerActivity.launch(ChatMessageAdapter.this.activity, shareTargetId);
                }
            });
        }

        public void bindShare(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);
            showFamilyTag(tagIcon, message.familyTag);
            // Person-card mode reads avatar, age, sex, cityName, userName and fr from ext. An
            // empty ext returns early, which also skips the avatar click setup at the end of the
            // method.
            if (!cardMode) {
                message.toString();
                if (StringUtils.isEmpty(message.getExtra().getExt())) {
                    return;
                }
                try {
                    JSONObject rightDateJson = new JSONObject(message.getExtra().getExt());
                    String avatar = rightDateJson.optString("avatar");
                    int age = rightDateJson.optInt("age");
                    int sex = rightDateJson.optInt("sex");
                    String cityName = rightDateJson.optString("cityName");
                    String userName = rightDateJson.optString("userName");
                    shareTargetId = rightDateJson.optString("fr");
                    ImageLoader.loadUrlWithPlaceholder(activity, avatar, avatarView, R.drawable.default_avatar);
                    shareTagIcon.setImageResource(R.drawable.bg_family_chat_new_person);
                    titleText.setText(userName);
                    StringBuffer descTextBuffer = new StringBuffer();
                    // sex 1 means 男 and any other value means 女. For example, sex 1, age 25 and
                    // city Beijing give "男 | 25岁 | Beijing".
                    String sexText = sex == 1 ? "男" : "女";
                    descTextBuffer.append(sexText).append(" | ").append(age).append("岁").append(" | ").append(cityName);
                    descText.setText(descTextBuffer.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (message.getExtra() == null || StringUtils.isEmpty(message.getExtra().getExt())) {
                    return;
                }
                try {
                    JSONObject rightDateJson = new JSONObject(message.getExtra().getExt());
                    titleText.setText(rightDateJson.optString("cardTitle"));
                    if (!activity.isDestroyed()) {
                        // Card mode takes the title, description and goto from ext. The goto
                        // becomes shareRoot's tag so the root click routes it. cardTip "video"
                        // picks the video badge and anything else the voice badge. The avatar
                        // source is peerId when non-empty, otherwise the extra's avatar.
                        ImageLoader.loadUrlWithPlaceholder(activity, StringUtils.isNotEmpty(peerId) ? peerId : message.getExtra().getAvatar(),
                                avatarView, R.drawable.default_avatar);
                    }
                    descText.setText(rightDateJson.optString("cardDes"));
                    String goto2 = rightDateJson.optString("cardGoto");
                    String gotoTip = rightDateJson.optString("cardTip");
                    shareRoot.setTag(goto2);
                    if (StringUtils.isNotEmpty(gotoTip) && gotoTip.equals("video")) {
                        shareTagIcon.setImageResource(R.drawable.bg_share_video);
                    } else {
                        shareTagIcon.setImageResource(R.drawable.bg_share_voice);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Avatar taps report onItemMoreClick with the current position. They use the adapter's
            // listener at click time and are ignored while the position is -1.
            chatAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (ChatMessageAdapter.this.listener != null && adapterPosition > -1) {
                        ChatMessageAdapter.this.listener.onItemMoreClick(v, adapterPosition);
                    }
                }
            });
        }
    }

    /**
     * Animated-sticker row; the retry text is its only click target.
     */
    public class GifViewHolder extends ChatItemViewHolder implements View.OnClickListener {
        public TextView dateText;
        private ImageView gifView;
        public TextView bottomTipText;
        public RelativeLayout bottomTipLayout;
        public TextView retryText;
        public ImageView failIcon;
        public ImageView tagIcon;
        public TextView sendStatusText;
        public ProgressBar progressBar;


        private void bindGif(ChatMessage message, String peerId, int position, boolean isRight) {
            bind(activity, message, peerId, position, isRight);
            showFamilyTag(tagIcon, message.familyTag);
            boolean showDate = false;
            if (position > 0) {
                ChatMessage prev = messages.get(position - 1);
                if (message.getTime() - prev.getTime() > 1000 * 60 * 5) {
                    showDate = true;
                }
            } else {
                showDate = true;
            }
            if (showDate) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatMessageTime(message.getTime()));
            } else {
                dateText.setVisibility(View.GONE);
            }

            // Loading runs only while the activity is alive and imageGif is non-empty. The small
            // image URL is requested first and the GIF URL second, on the same view.
            if (activity != null && !activity.isDestroyed()) {
                if (StringUtils.isNotEmpty(message.imageGif)) {
                    ImageLoader.loadUrlWithPlaceholder(activity, message.imageSmall, gifView, R.drawable.iv_default_chat_load);
                    ImageLoader.loadUrlWithPlaceholder(activity, message.imageGif, gifView, R.drawable.iv_default_chat_load);
                }

            }

            String content = "";
            // The peer side uses the cost-label rule. The own side uses the send-status mapping
            // described for the picture row.
            if (!isRight) {
                if (!StringUtils.isNotEmpty(message.getExtra().getMsgCostLabel())) {
                    bottomTipLayout.setVisibility(View.GONE);
                } else {
                    content = message.getExtra().getMsgCostLabel().replace("积分", "");
                    bottomTipText.setText(content);
                    bottomTipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (messages.get(position).getSendStatus() == 2 || messages.get(position).getSendStatus() == 4) {
                    failIcon.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                } else if (messages.get(position).getSendStatus() == 1 || messages.get(position).getSendStatus() == 6) {
                    failIcon.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);

                } else if (messages.get(position).getSendStatus() == 3) {
                    failIcon.setVisibility(View.VISIBLE);
                    retryText.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.GONE);
                    }
                    sendStatusText.setVisibility(View.GONE);

                } else if (messages.get(position).getSendStatus() == 7) {
                    retryText.setVisibility(View.VISIBLE);
                    sendStatusText.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                } else {
                    failIcon.setVisibility(View.GONE);
                    if (showSendStatus) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    sendStatusText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                }
            }
        }

        private GifViewHolder(View view, final ItemActionListener listener) {
            super(view, listener);
            dateText = view.findViewById(R.id.chat_item_date);
            gifView = view.findViewById(R.id.iv_image_gif);
            bottomTipText = view.findViewById(R.id.tv_bottom_tip);
            bottomTipLayout = view.findViewById(R.id.rl_bottom_tip);
            failIcon = view.findViewById(R.id.chat_item_fail);
            tagIcon = view.findViewById(R.id.ic_chat_tag_url);
            progressBar = view.findViewById(R.id.chat_item_progress);
            sendStatusText = view.findViewById(R.id.chat_item_sendstatus);
            retryText = view.findViewById(R.id.chat_item_click_retry);
            retryText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            int id = v.getId();
            if (id == R.id.chat_item_click_retry) {
                if (ChatMessageAdapter.this.listener != null) {
                    ChatMessageAdapter.this.listener.onItemAvatarClick(v, position);
                }
            }
        }
    }

    /**
     * Notifies the last index as new, which pairs with addMessage(message, -1). messages must be
     * non-null.
     */
    public void notifyLastItemInserted() {
        this.notifyItemInserted(messages.size() - 1);
    }


    /**
     * Removes and notifies one row. Positions at or beyond the size, and a null list, are ignored.
     * A negative position is not checked.
     */
    public void removeMessage(int position) {
        if (messages == null || messages.size() <= position) {
            return;
        }
        messages.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * messages and id must both be non-null. Each match found is removed and notified at its
     * index.
     */
    public void removeMessagesById(String id) {
        for (int i = 0; i < messages.size(); i++) {
            if (id.equals(messages.get(i).getMessageId())) {
                messages.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Replaces the entry at pos and requests a full rebind of that row. pos must be a valid index
     * of the current list, or set throws.
     */
    public void replaceMessage(int pos, ChatMessage message) {
        if (this.messages == null)
            this.messages = new ArrayList<>();
        this.messages.set(pos, message);
        notifyItemChanged(pos);
    }

    /**
     * Call this before the list first lays out. Holders created earlier keep the old listener in
     * their constructor-bound handlers.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps each view type to a layout and a holder. Right-hand TYPE_* codes get the *_right
     * layouts and raw peer types get the *_left layouts; for example 1151 inflates red_paper_right
     * and 115 inflates red_paper_left. Types without a branch, including 12 and 1, inflate the
     * left text layout, so every value from getItemViewType yields a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(activity).inflate(R.layout.higame_layout_chat_item_text_right, parent, false);
            return new TextMessageViewHolder(view, listener);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_official, parent, false);
            return new OfficialViewHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_sytem_alert, parent, false);
            return new WelcomeAlertViewHolder(view);
        } else if (viewType == 16) {
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_official, parent, false);
            return new SimpleOfficialViewHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_alert, parent, false);
            return new AlertViewHolder(view);

        } else if (viewType == TYPE_SHARE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.higame_layout_chat_item_share, parent, false);
            return new ShareViewHolder(view, listener, true);

        } else if (viewType == 14) {
            View view = LayoutInflater.from(activity).inflate(R.layout.higame_layout_chat_item_share_left, parent, false);
            return new ShareViewHolder(view, listener, true);

        } else if (viewType == TYPE_GIFT) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_gift_right, parent, false);
            return new GiftViewHolder(view, listener);

        } else if (viewType == 105 || viewType == 25) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_gift_left, parent, false);
            return new GiftViewHolder(view, listener);

        } else if (viewType == TYPE_WESHINE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_weshineapp_right, parent, false);
            return new GifViewHolder(view, listener);

        } else if (viewType == 106) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_weshineapp_left, parent, false);
            return new GifViewHolder(view, listener);
        } else if (viewType == TYPE_AUDIO) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_audio_right, parent, false);
            return new AudioViewHolder(view, listener);

        } else if (viewType == 107) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_audio_left, parent, false);
            return new AudioViewHolder(view, listener);

        } else if (viewType == 17) {
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_accost_gift_alert, parent, false);
            return new AccostAlertViewHolder(view);

        } else if (viewType == 19) {
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_more_goto_item_alert, parent, false);
            return new GotoAlertViewHolder(view);

        } else if (viewType == 21) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_audio_telephone_right, parent, false);
            return new TelephoneAudioViewHolder(view, listener);

        } else if (viewType == 22) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_audio_telephone_left, parent, false);
            return new TelephoneAudioViewHolder(view, listener);
        } else if (viewType == TYPE_PICTURE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_picture_right, parent, false);
            return new PictureViewHolder(view, listener);

        } else if (viewType == 110) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_picture_left, parent, false);
            return new PictureViewHolder(view, listener);
        } else if (viewType == TYPE_EXCHANGE_WX) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_exchange_wx_right, parent, false);
            return new ExchangeWxViewHolder(view, listener);
        } else if (viewType == 112) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_exchange_wx_left, parent, false);
            return new ExchangeWxViewHolder(view, listener);
        } else if (viewType == TYPE_RED_PAPER) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_red_paper_right, parent, false);
            return new RedPaperViewHolder(view, listener);
        } else if (viewType == 115) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_red_paper_left, parent, false);
            return new RedPaperViewHolder(view, listener);
        } else if (viewType == 111) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_intimacy_tag, parent, false);
            return new IntimacyTagViewHolder(view, listener);
        } else if (viewType == 116) {
            View view = LayoutInflater.from(activity).inflate(R.layout.match_maker_layout_chat_item_system_red_paper, parent, false);
            return new SystemRedPaperViewHolder(view, listener);
        } else if (viewType == 35) {
            // Type 35 reuses the alert layout; TextMoreViewHolder needs only its chat_item_message
            // view.
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_alert, parent, false);
            return new TextMoreViewHolder(view);
        } else if (viewType == TYPE_SHARE_CARD) {
            View view = LayoutInflater.from(activity).inflate(R.layout.higame_layout_chat_item_share, parent, false);
            return new ShareViewHolder(view, listener, false);

        } else if (viewType == 36) {
            View view = LayoutInflater.from(activity).inflate(R.layout.higame_layout_chat_item_share_left, parent, false);
            return new ShareViewHolder(view, listener, false);

        } else if(viewType==37){
            View view = LayoutInflater.from(activity).inflate(R.layout.matchmaker_layout_chat_item_sytem_alert, parent, false);
            return new CardLinkViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(activity).inflate(R.layout.higame_layout_chat_item_text_left, parent, false);
            return new TextMessageViewHolder(view, listener);
        }
    }

    /**
     * Full bind. Holders re-read everything from the message, which is also how recycled holders
     * are reset.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Payload path used by updateMessage. The first payload is cast to String for logging, which
     * holds for the "-1" that updateMessage sends. The row is then rebound completely, so a
     * payload never limits what is redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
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
     * Complements the resume done at bind time. When an audio row reattaches without a rebind, its
     * animation restarts from AudioPlayManager's position if that message is playing. The position
     * is range-checked, because a detached holder may report -1 or an index beyond the current
     * list.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof AudioViewHolder) {
            if (holder.getAdapterPosition() >= 0 && messages.size() > holder.getAdapterPosition()) {
                int position = holder.getAdapterPosition();
                ChatMessage chatMessage = messages.get(position);
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                if (AudioPlayManager.getInstance().isPlayingMessage(chatMessage)) {
                    audioViewHolder.audioView.setAnimationCallback(new AudioAnimateView.AnimationCallback() {
                        @Override
                        public void onEnd() {
                            playingPosition = 0;
                        }
                    });
                    audioViewHolder.audioView.playFrom(AudioPlayManager.getInstance().getPosition());
                    AudioPlayManager.getInstance().setListener(activity.getOnAudioFinishedListener());
                }
            }
        }
    }
}
