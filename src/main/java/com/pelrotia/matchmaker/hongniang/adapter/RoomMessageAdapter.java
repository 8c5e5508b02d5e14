/*
 * Renders room chat events in a RecyclerView, choosing a row layout from each event's type through
 * getItemViewType and onCreateViewHolder, then filling that row in onBindViewHolder. User message
 * rows show an avatar, an optional identity tag, medal images, sex and age, the text and a
 * decorated badge; notice rows show one line whose colour and behaviour depend on the event's tag.
 * The adapter owns its message list, which is filled by replaceMessages and addMessage. It takes
 * its Context and LayoutInflater lazily from the first parent in onCreateViewHolder, so binding
 * relies on a holder having been created first. Avatar and @-name taps go out through
 * OnUserClickListener as user ids.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.utils.TextSpanUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.ArrayList;

/**
 * Chat list for a room: "msg" events get the user row, "notice" events a centred line; any other
 * event type gets an empty holder.
 */
public class RoomMessageAdapter extends RecyclerView.Adapter {
    /**
     * Returned for "msg" events and mapped to the MessageViewHolder layout.
     */
    public static final int VIEW_TYPE_TEXT = 1001;
    /**
     * The three view types are consecutive from 1001; onCreateViewHolder builds an empty holder
     * for the third.
     */
    public static final int VIEW_TYPE_NOTICE = VIEW_TYPE_TEXT + 1;
    public static final int VIEW_TYPE_OTHER = VIEW_TYPE_TEXT + 2;
    private Context context;
    /**
     * Created here and afterwards only cleared and refilled, so the instance handed out by
     * getMessages stays the one the adapter shows.
     */
    private ArrayList<RoomMessageEvent> messages = new ArrayList<>();
    private LayoutInflater inflater;
    private OnUserClickListener listener;
    private boolean isOwner;

    public RoomMessageAdapter(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public ArrayList<RoomMessageEvent> getMessages() {
        // Returns the live list; edits made through it appear only after a notify call.
        return messages;
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public void replaceMessages(ArrayList<RoomMessageEvent> messages) {
        // Copies the given items into the adapter's own list. Passing the list returned by
        // getMessages clears it before the copy, so the adapter ends up empty.
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessage(RoomMessageEvent event) {
        if (messages != null) {
            messages.add(event);
            // notifyDataSetChanged rebinds every row, even though only one event was appended.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The size check only guards the get below; with any valid position it holds.
        if (messages.size() > 0) {
            String type = messages.get(position).getEventType();
            switch (type) {
                case "msg":
                    return VIEW_TYPE_TEXT;
                case "notice":
                    return VIEW_TYPE_NOTICE;
                default:
                    // VIEW_TYPE_OTHER has no case in onCreateViewHolder, which then returns an
                    // empty holder for it.
                    return VIEW_TYPE_OTHER;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so each branch below sets both visibility and content for a field,
        // whether the field is present or absent.
        RoomMessageEvent message = messages.get(position);
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            // Sex "1" picks the male default avatar; any other value, including null, picks the
            // female one.
            boolean isMan = "1".equals(message.getSex());
            int defaultIcon = isMan ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
            ImageLoader.loadWithPlaceholder(context, message.getAvatar(), messageViewHolder.avatarView, defaultIcon);
            // A new listener is set on every bind, so it captures this row's message and not one
            // from an earlier binding of the recycled view.
            messageViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserClick(message.getFromId());
                    }
                }
            });
            if (ListUtils.isNotEmpty(message.getIdentities())){
                messageViewHolder.guardTipView.setVisibility(View.VISIBLE);
                // Only the first identity is shown.
                String userName = message.getIdentities().get(0).getName();
                // Names of 7 or more characters keep their first and last three: "abcdefgh"
                // becomes "abc...fgh", while a 6-character name is left unchanged.
                if (StringUtils.isNotEmpty(userName)&&userName.length()>=7){
                    userName = userName.substring(0,3)+"..."+userName.substring(userName.length()-3);
                }
                messageViewHolder.guardTipView.setText(userName);
                //设置文字颜色
                messageViewHolder.guardTipView.setTextColor(Color.parseColor("#" + message.getIdentities().get(0).getColor()));
                //设置背景颜色
                messageViewHolder.guardTipView.setBackgroundColor(Color.parseColor("#" + message.getIdentities().get(0).getBgColor()));
                ViewOutlineUtils.clipRoundCorners(messageViewHolder.guardTipView, ViewOutlineUtils.dpToPx(8));
                // The name is capped at 57dp while the tag is shown; the else branch restores
                // 100dp for recycled rows.
                messageViewHolder.nameView.setMaxWidth(ViewOutlineUtils.dpToPx(57));
            }else {
                messageViewHolder.guardTipView.setVisibility(View.GONE);
                messageViewHolder.nameView.setMaxWidth(ViewOutlineUtils.dpToPx(100));
            }

            if(ListUtils.isNotEmpty(message.getMedals())){
                messageViewHolder.medalsLayout.setVisibility(View.VISIBLE);
                // Clearing first stops medals from an earlier binding of this recycled row from
                // piling up.
                messageViewHolder.medalsLayout.removeAllViews();
                // One 44x14dp LayoutParams with a 5dp bottom margin and a 4dp right margin is
                // shared by every medal ImageView in the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(44),ViewOutlineUtils.dpToPx(14));
                params.bottomMargin = ViewOutlineUtils.dpToPx(5);
                params.rightMargin = ViewOutlineUtils.dpToPx(4);
                for (RoomMessageEvent.MedalsBean medalsBean : message.getMedals()) {
                    ImageView textView = new ImageView(context);
                    textView.setLayoutParams(params);
                    ImageLoader.loadStringInto(context,medalsBean.getUrl(),textView);
                    messageViewHolder.medalsLayout.addView(textView);
                }
            }else {
                messageViewHolder.medalsLayout.setVisibility(View.GONE);
            }
            messageViewHolder.nameView.setText(message.getUsername());
            // Like the avatar check above, a null sex falls through to the hidden branch.
            if ("1".equals(message.getSex())){
                // Sex "1" and "2" each get a blue or pink background with a matching icon and the
                // age as text; any other value hides the badge.
                messageViewHolder.sexAgeView.setVisibility(View.VISIBLE);
                messageViewHolder.sexAgeView.setBackgroundResource(R.drawable.bg_radius_9dp_soft_bule_two);
                messageViewHolder.sexAgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.hn_room_sex_men),null,null,null);
                messageViewHolder.sexAgeView.setText(message.getAge());
            }else if("2".equals(message.getSex())){
                messageViewHolder.sexAgeView.setVisibility(View.VISIBLE);
                messageViewHolder.sexAgeView.setBackgroundResource(R.drawable.bg_radius_9dp_buble_gumpink);
                messageViewHolder.sexAgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.hn_room_sex_women),null,null,null);
                messageViewHolder.sexAgeView.setText(message.getAge());
            }else{
                messageViewHolder.sexAgeView.setVisibility(View.GONE);
            }
            //tag == 2 说明有跳转，name  显示不同颜色
            if(StringUtils.isNotEmpty(message.getTag())&&message.getTag().equals("2")){
                // For tag "2", the text gets a clickable span built from the @-name and its
                // colour, and LinkMovementMethod is set so that taps on the span are delivered.
                SpannableString spannableString = TextSpanUtils.createLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( !TextUtils.isEmpty( message.getTag() ) && message.getTag().equals( "2" ) ) {
                            if (listener!=null){
                                // This reports the @-target's atUid, not the sender's fromId that
                                // the avatar tap reports.
                                listener.onUserClick(message.getAtUid());
                            }
                        }
                    }
                },message.getText(),message.getAtName(),"#"+message.getAtColor(),false);
                messageViewHolder.contentView.setText(spannableString);
                messageViewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                messageViewHolder.contentView.setText(message.getText());
            }
            //加载头像框和文字svga
            RoomStyleBinder.INSTANCE.bindBadge(messageViewHolder.angelTextView,messageViewHolder.avatarBorderView,message.iconBorder,message.iconUrl);
        } else if (holder instanceof NoticeViewHolder) {
            // Tag "1" gives plain text in the sunYellowTwo colour, tag "2" gives HTML text in
            // white that opens gotoUrl when tapped, and any other tag gives plain white text.
            if(StringUtils.isNotEmpty(message.getTag())&&message.getTag().equals("1")){
                ((NoticeViewHolder)holder).titleView.setText(message.getText());
                ((NoticeViewHolder)holder).titleView.setTextColor(context.getResources().getColor(R.color.hn_color_sunYellowTwo));
            }else if(StringUtils.isNotEmpty(message.getTag())&&message.getTag().equals("2")){
                ((NoticeViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.white));
                ((NoticeViewHolder)holder).titleView.setText(Html.fromHtml(message.getText()));
                ((NoticeViewHolder)holder).titleView.setOnClickListener(v -> {
                    if (StringUtils.isNotEmpty(message.gotoUrl)) {
                        // gotoUrl is first converted by GotoUrlUtils.toGotoUrl and then routed by
                        // NotifyActionRouter; when gotoUrl is empty, the tap does nothing.
                        NotifyActionRouter.handleUri(context, GotoUrlUtils.toGotoUrl(message.gotoUrl));
                    }
                });
            }else{
                ((NoticeViewHolder)holder).titleView.setText(message.getText());
                ((NoticeViewHolder)holder).titleView.setTextColor(context.getResources().getColor(R.color.white));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The constructor takes no Context, so one is taken from the first parent.
        // onBindViewHolder uses this field, which is already set because RecyclerView creates a
        // holder before binding it.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        switch (viewType) {
            case VIEW_TYPE_TEXT:
                View view = inflater.inflate(R.layout.hn_room_message_text_item, parent, false);
                return new MessageViewHolder(view);
            case VIEW_TYPE_NOTICE:
                view = inflater.inflate(R.layout.hn_room_message_notice_item, parent, false);
                return new NoticeViewHolder(view);
        }
        // A holder around a bare View built from context; onBindViewHolder matches neither holder
        // class for it and leaves it untouched.
        return new RecyclerView.ViewHolder(new View(context)) {};
    }

    private class NoticeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(com.pelrotia.xintian.R.id.tv_title);
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView nameView;
        private TextView sexAgeView;
        private CircleImageView avatarView;
        private FlexboxLayout medalsLayout;
        private ImageView avatarBorderView;
        private TextView guardTipView;
        public MomoSVGAImageView angelTextView;
        public MessageViewHolder(View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.contentView = itemView.findViewById(R.id.tv_message);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.sexAgeView = itemView.findViewById(R.id.tv_sex_age);
            this.avatarBorderView = itemView.findViewById(R.id.ic_border);
            this.medalsLayout = itemView.findViewById(R.id.ll_medals);
            this.guardTipView = itemView.findViewById(R.id.tv_guard_tip);
            angelTextView = itemView.findViewById(R.id.svga_angel_text_item);
        }
    }

    public interface OnUserClickListener {
        /**
         * Receives fromId for avatar taps and atUid for @-name taps.
         */
        void onUserClick(String momoid);
    }

}
