/*
 * Binds one chat row: avatar, nickname, sex icon, two medal slots, an angel border drawn either as
 * a static image or an SVGA animation, and an optional room-style avatar border. bind forwards to
 * bindWithExtras, which picks the data source. The user-info path writes views only while boundMsg
 * still holds the same message, so every bind must go through bindWithExtras to refresh that
 * field. showAngelBadge and showMedals are shared by every path. Taps on the avatar are reported
 * by adapter position to the listener given to the two-argument constructor.
 */
package com.pelrotia.matchmaker.hongniang.adapter.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.momo.android.view.CircleImageView;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Medal;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.utils.SvgaCacheManager;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class ChatItemViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView avatar;
    public ImageView avatarBorder;
    public TextView nickname;
    public ImageView richTag;
    public ImageView charmTag;
    public ImageView sexIcon;

    /**
     * Alternative angel-border views: when a URL is present, showAngelBadge leaves exactly one of
     * the two visible, chosen by the .svga suffix.
     */
    public ImageView borderIcon;
    public MomoSVGAImageView angelSvga;

    /**
     * Null when the single-argument constructor is used; the click handler checks for that.
     */
    private ItemActionListener adapterListener;

    /**
     * Message from the latest bind. Callbacks compare it by reference, so a newer bind with an
     * equal but distinct message object still causes an older result to be dropped.
     */
    private ChatMessage boundMsg;

    /**
     * this(view) runs first, so the click listener exists before adapterListener is assigned; the
     * listener reads the field at click time and therefore sees the value set here.
     */
    public ChatItemViewHolder(View view, ItemActionListener adapterListener) {
        this(view);
        this.adapterListener = adapterListener;
    }

    public ChatItemViewHolder(@NonNull View itemView) {
        super(itemView);

        avatar = itemView.findViewById(R.id.chat_item_avatar);
        avatarBorder = itemView.findViewById(R.id.chat_item_border);
        nickname = itemView.findViewById(R.id.chat_item_nickname);
        richTag = itemView.findViewById(R.id.ic_chat_tag_rich);
        charmTag = itemView.findViewById(R.id.ic_chat_tag_charm);
        sexIcon = itemView.findViewById(R.id.iv_chat_sex);
        borderIcon = itemView.findViewById(R.id.ic_border);
        // Resolved through a different R class from the other views, so the inflated layout must
        // contain that id for this lookup to find the view.
        angelSvga = itemView.findViewById(com.pelrotia.xintian.R.id.svga_angel);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the holder has
                // no valid position, such as during a pending layout or a removal; the pos > -1
                // test skips the callback then.
                int pos = getAdapterPosition();

                if (null != adapterListener && pos > -1) {
                    adapterListener.onItemMoreClick(v, pos);
                }
            }
        });
    }

    private void hideViews(ImageView rich, ImageView charm) {
        rich.setVisibility(View.GONE);
        charm.setVisibility(View.GONE);
    }

    /**
     * Shows a border when angelType or angelUrl is non-empty, and otherwise hides both border
     * views. A URL takes priority over the type; without one, angelType selects a bundled
     * drawable, for example "20002" gives ic_angel_knight_two.
     */
    private void showAngelBadge(Activity activity, MomoSVGAImageView borderSvga, ImageView borderIcon, ImageView sexIcon, String angelType, String angelUrl) {
        if (!StringUtils.isEmpty(angelType) || !StringUtils.isEmpty(angelUrl)) {
            // The sex icon is hidden whenever a badge is shown, which is why the callbacks call
            // this method after they set the sex icon.
            if (sexIcon.getVisibility() == View.VISIBLE) {
                sexIcon.setVisibility(View.GONE);
            }

            borderIcon.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(angelUrl)) {
                // endsWith is case-sensitive, so a URL ending in ".SVGA" takes the static-image
                // branch.
                if (angelUrl.endsWith(".svga")) {
                    borderIcon.setVisibility(View.GONE);
                    borderSvga.setVisibility(View.VISIBLE);
                    // getOrCreate() returns the shared manager, which plays the file into
                    // borderSvga.
                    SvgaCacheManager.Companion.getOrCreate().play(borderSvga, angelUrl);
                } else {
                    borderIcon.setVisibility(View.VISIBLE);
                    borderSvga.setVisibility(View.GONE);
                    ImageLoader.loadUrl(activity, angelUrl, borderIcon);
                }
            // 无链接时按类型使用本地边框
            } else if ("10001".equals(angelType)) {
                borderIcon.setImageResource(R.drawable.ic_angel_one);
            } else if ("20001".equals(angelType)) {
                borderIcon.setImageResource(R.drawable.ic_angel_knight_one);
            } else if ("10002".equals(angelType)) {
                borderIcon.setImageResource(R.drawable.ic_angel_two);
            } else if ("20002".equals(angelType)) {
                borderIcon.setImageResource(R.drawable.ic_angel_knight_two);
            } else if ("10003".equals(angelType)) {
                borderIcon.setImageResource(R.drawable.ic_angel_three);
            } else if ("20003".equals(angelType)) {
                borderIcon.setImageResource(R.drawable.ic_angel_knight_three);
            } else if("30001".equals(angelType)){
                borderIcon.setImageResource(R.drawable.ic_first_recharge_border);
            }

        } else {
            borderIcon.setVisibility(View.GONE);
            borderSvga.setVisibility(View.GONE);
        }
    }

    /**
     * Fills at most two slots: the first medal goes to rich and the second to charm, later entries
     * are ignored, and an empty list hides both. For a three-medal list, rich shows [0], charm
     * shows [1] and [2] is unused; for a one-medal list, rich shows it and charm is hidden.
     */
    private void showMedals(Activity activity, ImageView rich, ImageView charm, List<Medal> list) {
        if (ListUtils.isEmpty(list)) {
            hideViews(rich, charm);
        } else {
            boolean single = list.size() == 1;
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    rich.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrl(activity, list.get(i).getUrl(), rich);
                    if (single) {
                        charm.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    charm.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrl(activity, list.get(i).getUrl(), charm);
                    if (single) {
                        rich.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Passes null for roomStyle and roomBorderUrl, so the room-border branch depends on what
     * RoomStyleBinder.hasText returns for null.
     */
    protected void bind(Activity activity, ChatMessage msg, String defaultAvatar, int pageIndex, boolean isMe) {
        bindWithExtras(activity, msg, defaultAvatar, pageIndex, isMe, null, null);
    }

    /**
     * Three paths. For the local user, the avatar and border come from the local profile. For user
     * id "1000000", data comes from the message itself. For everyone else, a user-info request
     * runs and binding happens in its callback. A result that arrives after the row has been
     * rebound to another message is dropped.
     */
    protected void bindWithExtras(Activity activity, ChatMessage msg, String defaultAvatar, int pageIndex, boolean isMe, String roomStyle, String roomBorderUrl) {
        // Recorded before any request starts, so callbacks from an earlier bind of this holder see
        // a different message and return.
        boundMsg = msg;
        if (isMe) {
            User user = UserManager.getInstance().getUser();
            // The avatar load is skipped when there is no user or no profile; the angel badge
            // below still runs.
            if (null != user && null != user.userProfile) {
                ImageLoader.loadAvatar(activity, UserManager.getInstance().getNoPassAvatarUrl(), avatar, user.userProfile.sex);
            }

            showAngelBadge(activity, angelSvga, borderIcon, sexIcon, msg.angelId, msg.angelUrl);
        } else if (msg.getUserId().equals("1000000")) {
            if (msg.getAction().equals("gmsg")) {
                nickname.setVisibility(View.VISIBLE);
                nickname.setText(msg.getFromName());
            } else {
                nickname.setVisibility(View.GONE);
            }
            // The avatar comes straight from the message, with default_avatar as placeholder; no
            // user-info request is made.
            ImageLoader.loadUrlWithPlaceholder(activity, msg.senderAvatar, avatar, R.drawable.default_avatar);
        } else {
            // pageIndex is passed through to the loader. The callback captures msg and this
            // holder, and a late result is dropped if the holder has since been rebound to
            // another message.
            UserInfoLoader.getInstance().requestUserInfo(pageIndex, msg.getUserId(), new UserInfoLoader.UserInfoCallback() {
                @Override
                public void onSuccess(UsersBean user) {
                    // Reference check against the holder's current message; see boundMsg.
                    if (boundMsg != msg) {
                        return;
                    }
                    ImageLoader.loadAvatar(activity, user.avatarUrl, avatar, user.sex);
                    // Hidden for "msg" actions or an empty sex; otherwise "1" shows ic_man_chat
                    // and any other value, such as "2" or "0", shows ic_femen_chat.
                    if (msg.getAction().equals("msg") || !StringUtils.isNotEmpty(user.sex)) {
                        sexIcon.setVisibility(View.GONE);
                    } else {
                        sexIcon.setVisibility(View.VISIBLE);
                        sexIcon.setImageResource(user.sex.equals("1") ? R.drawable.ic_man_chat : R.drawable.ic_femen_chat);
                    }
                    if (msg.getAction().equals("gmsg")) {
                        nickname.setVisibility(View.VISIBLE);
                        nickname.setText(user.userName);

                        // Runs after the sex-icon step so that a shown badge can hide the sex icon
                        // set just above.
                        showAngelBadge(activity, angelSvga, borderIcon, sexIcon, msg.angelId, msg.angelUrl);
                        // Medals are shown only in the "gmsg" branch; every other action hides
                        // both slots.
                        showMedals(activity, richTag, charmTag, msg.medals);
                    } else {
                        hideViews(richTag, charmTag);
                        nickname.setVisibility(View.GONE);

                        // With a room style, the room's small avatar border replaces the angel
                        // badge, which is not called on this branch.
                        if (RoomStyleBinder.INSTANCE.hasText(roomStyle)) {
                            avatarBorder.setVisibility(View.VISIBLE);
                            RoomStyleBinder.INSTANCE.setSmallAvatarImage(avatarBorder, roomBorderUrl);
                        } else {
                            avatarBorder.setVisibility(View.GONE);

                            showAngelBadge(activity, angelSvga, borderIcon, sexIcon, msg.angelId, msg.angelUrl);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    if (boundMsg != msg) {
                        return;
                    }
                    // Uses defaultAvatar when it is non-empty, else msg.senderAvatar, and takes
                    // sex from the message instead of the lookup.
                    ImageLoader.loadAvatar(activity, StringUtils.isNotEmpty(defaultAvatar) ? defaultAvatar : msg.senderAvatar, avatar, msg.getSex());
                    if (!StringUtils.isNotEmpty(msg.getSex())) {
                        sexIcon.setVisibility(View.GONE);
                    } else {
                        sexIcon.setVisibility(View.VISIBLE);
                        sexIcon.setImageResource(msg.getSex().equals("1") ? R.drawable.ic_man_chat : R.drawable.ic_femen_chat);
                    }
                    // Same layout rules as onSuccess, except that the nickname comes from
                    // msg.getFromName().
                    if (msg.getAction().equals("gmsg")) {
                        nickname.setVisibility(View.VISIBLE);
                        nickname.setText(msg.getFromName());

                        showAngelBadge(activity, angelSvga, borderIcon, sexIcon, msg.angelId, msg.angelUrl);
                        showMedals(activity, richTag, charmTag, msg.medals);
                    } else {
                        hideViews(richTag, charmTag);
                        nickname.setVisibility(View.GONE);

                        if (RoomStyleBinder.INSTANCE.hasText(roomStyle)) {
                            avatarBorder.setVisibility(View.VISIBLE);
                            RoomStyleBinder.INSTANCE.setSmallAvatarImage(avatarBorder, roomBorderUrl);
                        } else {
                            avatarBorder.setVisibility(View.GONE);

                            showAngelBadge(activity, angelSvga, borderIcon, sexIcon, msg.angelId, msg.angelUrl);
                        }
                    }
                }
            });
        }
    }
}
