/*
 * Binds interaction message rows from InteractBean. Content, description, reply line, poster image
 * and relative time are set synchronously during convert, while the sex icon, nickname and avatar
 * are written later from a UserInfoLoader2 callback. The view tag set before the request lets that
 * callback drop results that arrive after the holder was rebound to another item. longAgoPosition
 * marks the single row position whose tv_long_ago label is shown.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.List;

public class InteractMessageAdapter extends BaseQuickAdapter<InteractBean, BaseViewHolder> {
    /**
     * Holder position at which tv_long_ago is shown; it stays 0 when the two-argument constructor
     * is used, so then only the first row shows it.
     */
    private int longAgoPosition;

    public InteractMessageAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    public InteractMessageAdapter(int layoutResId, @Nullable List data, int longAgoPosition) {
        this(layoutResId, data);
        this.longAgoPosition = longAgoPosition;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final InteractBean item) {

        // Prints the holder position and uid to standard output on every bind.
        System.out.println("bean::convert::" + holder.getPosition() + "_mm_" + item.uid);
        // The request key joins the holder position and uid with "_mm_", for example "3_mm_1001".
        // The callback writes into this holder only while the holder is still bound to this item.
        holder.itemView.setTag(R.id.iv_item_avatar, item);
        UserInfoLoader2.getInstance().requestUserInfo(
                holder.getPosition() + "_mm_" + item.uid,
                new UserInfoLoader2.UserInfoCallback() {
                    @Override
                    public void onLoaded(UsersBean bean) {
                        if (holder.itemView.getTag(R.id.iv_item_avatar) != item) {
                            return;
                        }
                        ImageView ivchatsex = holder.getView(R.id.iv_chat_sex);
                        // A non-empty sex of "1" picks the ic_man_chat icon and any other
                        // non-empty value ic_femen_chat; an empty sex hides the icon.
                        if (StringUtils.isNotEmpty(bean.sex)) {
                            ivchatsex.setVisibility(View.VISIBLE);
                            ivchatsex.setImageResource(bean.sex.equals("1") ? R.drawable.ic_man_chat : R.drawable.ic_femen_chat);
                        } else {
                            ivchatsex.setVisibility(View.GONE);
                        }


                        // The nickname comes from the item but is only written once user info
                        // loads; a name whose StringUtils.textLength exceeds 6.0 is shortened by
                        // StringUtils.limitLength to 6.0.
                        if (StringUtils.isNotEmpty(item.nickName) && StringUtils.textLength(item.nickName) > 6.0) {
                            String limitName = StringUtils.limitLength(item.nickName, 6.0);
                            holder.setText(R.id.iv_nick_name, limitName);
                        } else {
                            holder.setText(R.id.iv_nick_name, item.nickName);
                        }


                        ImageLoader.loadAvatar(mContext, bean.avatarUrl, (ImageView) holder.getView(R.id.iv_item_avatar), bean.sex);
                    }

                    // On failure nothing is written, so the sex icon, nickname and avatar keep
                    // whatever the recycled view showed before.
                    @Override
                    public void onFailure() {

                    }
                }
        );

        // Types "0" and "2" show the comment as content with the description beneath, "1" shows
        // only the description as content, and "3" adds the iv_type_3 line and puts the replier's
        // name in the description; any other type leaves these views as the recycled row last had
        // them.
        if (StringUtils.isEqual(item.interactedType, "0")) {
            holder.setGone(R.id.iv_type_3, false);
            holder.setText(R.id.iv_content, item.commentText);
            holder.setText(R.id.iv_des, item.interactedDes);
        } else if (StringUtils.isEqual(item.interactedType, "1")) {
            holder.setGone(R.id.iv_type_3, false);
            holder.setText(R.id.iv_des, "");
            holder.setText(R.id.iv_content, item.interactedDes);
        } else if (StringUtils.isEqual(item.interactedType, "2")) {
            holder.setGone(R.id.iv_type_3, false);
            holder.setText(R.id.iv_content, item.commentText);
            holder.setText(R.id.iv_des, item.interactedDes);
        } else if (StringUtils.isEqual(item.interactedType, "3")) {
            holder.setGone(R.id.iv_type_3, true);
            // The replier's name uses a tighter 5.0 limit than the 6.0 used for the nickname.
            if (StringUtils.isNotEmpty(item.replyerNickName) && StringUtils.textLength(item.replyerNickName) > 5.0) {
                String limitName = StringUtils.limitLength(item.replyerNickName, 5.0);
                holder.setText(R.id.iv_des, limitName);
            } else {
                holder.setText(R.id.iv_des, item.replyerNickName);
            }
            holder.setText(R.id.iv_type_3, item.interactedDes);
            holder.setText(R.id.iv_content, item.commentText);
        }

        ImageView ivDynamicImage = holder.getView(R.id.iv_dynamic_image);
        ImageLoader.loadWithPlaceholder(mContext,
                item.newsPosterURL, ivDynamicImage, R.drawable.default_avatar);

        // Rounds the poster image's corners with an 8 dp radius, converted to pixels, on every
        // bind.
        ViewOutlineUtils.clipRoundCorners(ivDynamicImage, ViewOutlineUtils.dpToPx(8.0F));

        holder.setText(R.id.iv_item_date, TimeUtils.formatTimeAgo(item.timeStamp));
        // Shown only on the row whose holder position equals longAgoPosition and set to GONE on
        // all others.
        holder.setGone(R.id.tv_long_ago, holder.getPosition() == longAgoPosition);
        // Registers lin_avatar as a child click target, so taps there reach the adapter's child
        // click listener.
        holder.addOnClickListener(R.id.lin_avatar);

    }
}
