/*
 * Renders official system messages in a chat-like list, with one layout for each message type: 1,
 * 102, 103, 104 and 108. Each row first gets the official avatar and a date header, and then
 * convert fills the content for its type. For clickable types, tapping a message whose status is
 * not "1" records the click, stores the message through ImMessageThread and marks it read as "1",
 * so later taps skip that step. Friend-online notices, which are type 102 messages with sourceType
 * "1000", log one impression per message id; the ids already logged are kept in
 * shownFriendOnlineIds.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.FeedImagePreviewActivity;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.utils.TextSpanUtils;
import com.pelrotia.matchmaker.hongniang.view.ClickableKeywordSpan;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.DateUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.OfficeBackgroundRecord;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OfficialMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    /**
     * Ids of friend-online messages whose impression was already logged. The list lives as long as
     * the adapter, so scrolling a row back into view does not log it again; contains is a linear
     * scan.
     */
    private List<String> shownFriendOnlineIds = new ArrayList<>();

    public OfficialMessageAdapter(List<ChatMessage> data) {
        super(data);
        addItemType(1, R.layout.item_official_message);
        addItemType(102, R.layout.item_official_message_enable_click);
        addItemType(108, R.layout.item_official_message_more_enable_click);
        addItemType(103, R.layout.item_official_message_picture_click);
        addItemType(104, R.layout.item_official_message_picture_text_click);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatMessage entity) {
        // The avatar is the same official icon for every message type.
        helper.setImageResource(R.id.chat_item_avatar, R.drawable.ic_chat_official);
        // 设置日期分栏
        helper.setText(R.id.chat_item_date, DateUtils.formatDate(entity.getTime()));
        // The date header shows for the first row, and also when the previous row's time is more
        // than 5 minutes (300000 ms) later than this row's. For example, a previous row at 10:10
        // and this row at 10:00 differ by 600000 ms, so the header shows.
        helper.setGone(R.id.chat_item_date, helper.getPosition() >= getItemCount() || helper.getPosition() == 0 ||
                ((ChatMessage) getData().get(helper.getPosition() - 1)).getTime() - entity.getTime() > 5 * 60 * 1000);

        switch (helper.getItemViewType()) {
            case 1:
                // 显示高亮文字
                TextView textView = (TextView) helper.getView(R.id.chat_item_content_text);
                // The "#" is added here, so getHighlightTextColor() must hold the hex digits
                // without a leading "#" for the color to parse.
                textView.setText(TextSpanUtils.createLinkSpan(null, entity.getContent(), entity.getExtBean().getHighlightText(), "#" + entity.getExtBean().getHighlightTextColor(), false));

                break;
            case 104:
                // Navigates to gotoUrl first and then runs the read step, and only while the
                // status is not yet "1".
                helper.setOnClickListener(R.id.lin_subject, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotifyActionRouter.handleUri(mContext, entity.gotoUrl);

                        if (!StringUtils.isEqual("1", entity.getStatus())) {
                            OfficeBackgroundRecord.recordImClick(entity.recordId);
                            ImMessageThread.getInstance().insertMessage(entity);
                            entity.markRead("1");
                        }

                    }
                });

                helper.setText(R.id.chat_item_content_title, entity.title);
                helper.setText(R.id.chat_item_content_text, entity.getContent());
                ImageLoader.loadStringInto(mContext, entity.imageUrl, helper.getView(R.id.iv_pic_des));

                // Clips the card to 10 dp rounded corners.
                ViewOutlineUtils.clipRoundCorners((LinearLayout) helper.getView(R.id.lin_subject), ViewOutlineUtils.dpToPx(10.0F));
                break;
            case 103:
                // Runs the read step and then opens a full-screen preview of picUrl as a
                // single-image list at index 0. The cast requires mContext to be an Activity.
                helper.setOnClickListener(R.id.lin_subject, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEqual("1", entity.getStatus())) {
                            OfficeBackgroundRecord.recordImClick(entity.recordId);
                            ImMessageThread.getInstance().insertMessage(entity);
                            entity.markRead("1");
                        }

                        ArrayList<String> url = new ArrayList<>();
                        url.add(entity.picUrl);
                        FeedImagePreviewActivity.start((Activity) mContext, url, 0, -1);
                    }
                });
                ImageLoader.loadStringInto(mContext, entity.imageUrl, helper.getView(R.id.layout_chat_content));
                ViewOutlineUtils.clipRoundCorners((LinearLayout) helper.getView(R.id.lin_subject), ViewOutlineUtils.dpToPx(10.0F));
                break;
            case 102:
                // fromUid stays "" when the ext JSON is missing or does not parse, and the
                // impression and click logs then carry an empty id.
                String fromUid = "";
                try {
                    JSONObject extJson = new JSONObject(entity.getExtBean().getExt());
                    fromUid = extJson.optString("fromUid");
                    // The JSON is passed on together with the code 1000 to
                    // ChatMessageSender.markFriendOnline.
                    ChatMessageSender.markFriendOnline(entity, extJson, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Logs the shown event only for sourceType "1000", and only the first time each
                // message id is bound.
                if (StringUtils.isEqual(entity.sourceType, "1000") && !shownFriendOnlineIds.contains(entity.getMsgId())) {
                    EventLogger.logButtonReasonWithExt("notice_friendsonline_show", fromUid, "");
                    shownFriendOnlineIds.add(entity.getMsgId());
                }

                TextView tvContent = helper.getView(R.id.chat_item_content_text);
                tvContent.setText(TextSpanUtils.createLinkSpan(null, entity.getContent(), entity.getExtBean().getHighlightText(), "#" + entity.getExtBean().getHighlightTextColor(), false));

                // A copy is needed because fromUid is reassigned inside the try, so the anonymous
                // listener cannot capture it.
                String clickFromUid = fromUid;
                helper.setOnClickListener(R.id.lin_subject, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!StringUtils.isEqual("1", entity.getStatus())) {
                            OfficeBackgroundRecord.recordImClick(entity.recordId);
                            ImMessageThread.getInstance().insertMessage(entity);
                            entity.markRead("1");
                        }

                        if (StringUtils.isEqual(entity.sourceType, "1000")) {
                            EventLogger.logButtonReasonWithExt("notice_friendsonline_click", clickFromUid, "");
                        }

                        NotifyActionRouter.handleUri(mContext, entity.gotoUrl);
                    }
                });

                // The title view is shown only for a non-empty title, and its text is set only
                // then.
                helper.setGone(R.id.chat_item_content_title, StringUtils.isNotEmpty(entity.title));
                if (StringUtils.isNotEmpty(entity.title)) {
                    helper.setText(R.id.chat_item_content_title, entity.title);
                }
                break;
            case 108:
                // Each keyword span reports its index into gotoBeanList.
                TextView textView1 = (TextView) helper.getView(R.id.chat_item_content_text);
                textView1.setText(TextSpanUtils.createKeywordSpans(new ClickableKeywordSpan.ClickableSpanListener() {
                    @Override
                    public void onKeywordClick(int position) {
                        // The bounds check skips taps with no matching target; with two entries, a
                        // position of 2 is ignored.
                        if (ListUtils.isNotEmpty(entity.gotoBeanList) && entity.gotoBeanList.size() > position) {
                            NotifyActionRouter.handleUri(mContext, entity.gotoBeanList.get(position).getGotoStr());
                        }
                    }
                }, entity.getContent(), entity.gotoBeanList, "#3f446f", true));
                // Without LinkMovementMethod, the clickable spans would not receive taps.
                textView1.setMovementMethod(LinkMovementMethod.getInstance());

                helper.setGone(R.id.chat_item_content_title, StringUtils.isNotEmpty(entity.title));
                if (StringUtils.isNotEmpty(entity.title)) {
                    helper.setText(R.id.chat_item_content_title, entity.title);
                }
                break;
        }
    }

}
