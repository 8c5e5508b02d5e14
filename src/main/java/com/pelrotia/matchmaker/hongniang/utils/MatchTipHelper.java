/*
 * Builds local tip messages from a chat message and puts them into the conversation. Most methods
 * first check the source message: its ext JSON, its event fields, the current user's gender and
 * uid, and session checks in ImMessageStore. They then build a new ChatMessage that carries a
 * RoomMessageEvent, store it with ImMessageStore.saveOrUpdate, and post it on EventCenter under
 * the key "receive_action_<uid>" so an open chat view can show it. sendGmsgTip is different: it
 * hands its message to ImMessageThread.sendMessage and stores nothing. The class keeps no state
 * beyond one constant. Several methods sleep 60 ms before posting, which blocks the calling
 * thread.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.pelrotia.matchmaker.bean.eventbean.HomeGuideEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventCenter;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.util.SwitchEnum;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.AbTestManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchTipHelper {

    /**
     * Compared with the ext key "choicenessGreat" in sendChoicenessGreatTip.
     */
    private static final String ONE_FLAG = "1";

    /**
     * 接收消息后插入免费消息提示文案
     */
    public static void sendFreeMsgTip(ChatMessage chatMessage,int matchFlag) {
        // Only a JSONException from parsing ext is caught here. The chosen text decides whether
        // anything is stored: an empty text ends the method at the isEmpty check further down.
        try {
            // 创建一条模拟的接收消息
            ChatMessage replyChatMessage = new ChatMessage();
            replyChatMessage.setCategory(chatMessage.getCategory());
            // Direction 1 is set on every tip this method inserts.
            replyChatMessage.setDirection(1);
            replyChatMessage.setFromId(chatMessage.getFromId());
            final RoomMessageEvent eventBean = new RoomMessageEvent();
            String text = "";
            String tipId = "";

            // optString returns "" when "isFree" is absent, and an empty ext gives "" too. Either
            // way the isFree branches are skipped.
            String freeFlag =StringUtils.isNotEmpty(chatMessage.getExt())?new JSONObject(chatMessage.getExt()).optString("isFree"):"";

            // With matchFlag 1, isFree 1 on a message from the peer and isFree 2 on my own message
            // get fixed texts. Any other case falls back to the gender rules. Other matchFlag
            // values use only the gender rules, and there a male user never gets a tip.
            if (matchFlag == 1) {
                if (StringUtils.isNotEmpty(freeFlag) &&
                        Integer.parseInt(freeFlag) == 1 && !ChatMessageSender.isSentByMe(chatMessage)) {
                    text = "她对你非常心动，快跟她聊聊吧";
                }  else if (StringUtils.isNotEmpty(freeFlag) &&
                        Integer.parseInt(freeFlag) == 2 && ChatMessageSender.isSentByMe(chatMessage)) {
                    text = "你的魅力吸引了他，快跟他聊聊吧";
                } else {
                    // Returns when a male user sent the message or a female user received it. So
                    // tips go only to a male user receiving a message or a female user sending
                    // one. For example, a female user replying (sent by me) passes this check.
                    if ((UserManager.getInstance().isMale() && ChatMessageSender.isSentByMe(chatMessage)) || (!UserManager.getInstance().isMale() && !ChatMessageSender.isSentByMe(chatMessage))) {
                        return;
                    }
                    if (UserManager.getInstance().isMale()) {
                        // Chat type 2 for a male user sets "-15" on the event and returns at once,
                        // so nothing is stored or posted.
                        if (chatMessage.getEvent().getChatType() == 2) {
                            tipId = "-15";
                            eventBean.setContentSource(tipId);
                            return;
                        } else {
                            // The "-18" tip is added only while ImMessageStore.hasPendingWith
                            // reports true for this session and tag.
                            if(ImMessageStore.getInstance().hasPendingWith("msg",chatMessage.getSessionId(),"-18")) {
                                tipId = "-18";
                                eventBean.setContentSource(tipId);
                                text = "她主动搭讪了你，快跟她聊聊吧";
                            }
                        }
                    }else {
                        if (chatMessage.getEvent().getChatType() == 2) {
                            if(ImMessageStore.getInstance().hasPendingWith("msg",chatMessage.getSessionId(),"-16")) {
                                tipId = "-16";
                                eventBean.setContentSource(tipId);
                                // Fills secretaryIncome from the source event into the constant
                                // template.
                                text = String.format(MatchmakerConstants.secretaryTipText, chatMessage.getEvent().secretaryIncome);
                            }
                        }else {
                            if(ImMessageStore.getInstance().hasPendingWith("msg",chatMessage.getSessionId(),"-18")) {
                                tipId = "-18";
                                eventBean.setContentSource(tipId);
                                // Same pattern as the "-16" branch, but with pickupIncome and the
                                // accost template.
                                text = String.format(MatchmakerConstants.accostRewardText, chatMessage.getEvent().pickupIncome);
                            }
                        }
                    }
                }
            } else {
                // Same gender filter as in the matchFlag 1 fallback.
                if ((UserManager.getInstance().isMale() && ChatMessageSender.isSentByMe(chatMessage)) || (!UserManager.getInstance().isMale() && !ChatMessageSender.isSentByMe(chatMessage))) {
                    return;
                }
                if (UserManager.getInstance().isMale()) {
                    if (chatMessage.getEvent().getChatType() == 2) {
                        tipId = "-15";
                        eventBean.setContentSource(tipId);
                        return;
                    }
                } else {
                    if (chatMessage.getEvent().getChatType() == 2) {
                        if(ImMessageStore.getInstance().hasPendingWith("msg",chatMessage.getSessionId(),"-16")) {
                            tipId = "-16";
                            eventBean.setContentSource(tipId);
                            text = String.format(MatchmakerConstants.secretaryTipText, chatMessage.getEvent().secretaryIncome);
                        }
                    }
                }
            }
            // No branch picked a text, so no message is stored or posted. An example is a female
            // user on chat type 2 with no pending "-16".
            if (StringUtils.isEmpty(text)) return;
            eventBean.setText(text);
            replyChatMessage.setContent(text);
            replyChatMessage.setTimestamp(System.currentTimeMillis());
            replyChatMessage.setEvent(eventBean);
            // Type 13 is the text-tip type that most methods in this class use.
            replyChatMessage.setMsgType(13);

            ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);
            // The home guide event fires only while the stored flag is still 0, the source message
            // has content source "3", it came from someone else, and the user is not female.
            // Nothing here writes that flag.
            int showGuideDailog = SharedPreferencesUtil.getAdInt(AppEnv.getContext(), "current_user_user_is_show_home_guide", 0);
            if(showGuideDailog == 0 && StringUtils.equals("3",chatMessage.getEvent().getContentSource()) && !StringUtils.equals(chatMessage.getFromId(), UserManager.getInstance().getUid()) && !UserManager.isFemale()){
                EventBus.getDefault().post(new HomeGuideEvent());
            }
            try {
                // If the sleep is interrupted, the tip is already stored but is never posted.
                Thread.sleep(60);
                // Posted under the sender's uid, the same key the other tips in this class use for
                // a peer's message.
                EventCenter.getInstance().post(String.format("receive_action_%s", chatMessage.getFromId()), replyChatMessage);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收消息精选大咖tip
     */
    public static void sendChoicenessGreatTip(ChatMessage chatMessage) {

        // Same entry checks as sendLabelTestTip: only "msg" category, a sender id, an event
        // object, and a sender that is not an official user.
        if(!StringUtils.equals(chatMessage.getCategory(), "msg")){
            return;
        }

        if (StringUtils.isEmpty(chatMessage.getFromId())) {
            return;
        }

        if (chatMessage.getEvent() == null) {
            return;
        }

        if(UserFormatUtils.isOfficialUser(chatMessage)){
            return;
        }

        // Catches any exception, including JSON parse errors from ext, and drops the tip.
        try {
            // The tip goes only to a male user, for a message from the peer whose ext has
            // "choicenessGreat" equal to "1".
            if (StringUtils.isNotEmpty(chatMessage.getExt()) && UserManager.getInstance().isMale() && !StringUtils.equals(chatMessage.getFromId(), UserManager.getInstance().getUid()) && StringUtils.equals(ONE_FLAG, new JSONObject(chatMessage.getExt()).optString("choicenessGreat"))) {
                ChatMessage replyChatMessage = new ChatMessage();
                replyChatMessage.setCategory(chatMessage.getCategory());
                replyChatMessage.setDirection(1);
                if (StringUtils.equals(chatMessage.getFromId(),UserManager.getInstance().getUid())) {
                    replyChatMessage.setFromId(chatMessage.getToId());
                } else {
                    replyChatMessage.setFromId(chatMessage.getFromId());
                }
                final RoomMessageEvent eventBean = new RoomMessageEvent();
                String text = "她对你心动了，快跟她聊聊吧";
                eventBean.setText(text);
                // "-20" marks this tip's content source.
                eventBean.setContentSource("-20");
                replyChatMessage.setContent(text);
                replyChatMessage.setTimestamp(System.currentTimeMillis());
                replyChatMessage.setEvent(eventBean);
                replyChatMessage.setMsgType(13);

                ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);

                // Posted right away, without the 60 ms sleep the other tips use.
                EventCenter.getInstance().post(String.format("receive_action_%s", replyChatMessage.getFromId()), replyChatMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知消息
     */
    public static void sendGmsgTip(ChatMessage chatMessage) {
        // Builds a "gmsg" notification with display type "36" and message type 36. It copies ext,
        // username and avatar; username and avatar are copied only when the source has an event.
        // The message is sent through ImMessageThread, not saved locally.
        final ChatMessage replyChatMessage = new ChatMessage();
        replyChatMessage.setCategory("gmsg");
        replyChatMessage.setFromId(chatMessage.getFromId());
        replyChatMessage.setDirection(1);
        replyChatMessage.setToId(chatMessage.getToId());
        RoomMessageEvent eventBean = new RoomMessageEvent();
        eventBean.setExt(chatMessage.getExt());
        eventBean.setDisplayType("36");
        if(chatMessage.getEvent() != null){
            eventBean.setUsername(chatMessage.getEvent().getUsername());
            eventBean.setAvatar(chatMessage.getEvent().getAvatar());
        }
        replyChatMessage.setTimestamp(System.currentTimeMillis());
        replyChatMessage.setEvent(eventBean);
        replyChatMessage.setMsgType(36);

        ImMessageThread.getInstance().sendMessage(replyChatMessage);
    }

    /**
     * 插入一条消息消耗提示
     */
    public static void sendMsgCostTip(ChatMessage chatMessage, int matchFlag) {

        // Inserted only when matchFlag is 2 and ImMessageStore.hasPending reports true for this
        // session. The source message must have an event, because its cost fields are read below.
        if(matchFlag == 2 && ImMessageStore.getInstance().hasPending("msg",chatMessage.getSessionId())){
            ChatMessage replyChatMessage = new ChatMessage();
            replyChatMessage.setCategory(chatMessage.getCategory());
            replyChatMessage.setDirection(1);
            replyChatMessage.setFromId(chatMessage.getFromId());
            final RoomMessageEvent eventBean = new RoomMessageEvent();
            String text = "";
            // Male users see the points template filled with msgCostScore. Female users see the
            // income template filled with msgCostMoney.
            if (UserManager.getInstance().isMale()) {
                text = String.format(MatchmakerConstants.replyPointsTipText, chatMessage.getEvent().msgCostScore);
            } else {
                text = String.format(MatchmakerConstants.replyIncomeTipText, chatMessage.getEvent().msgCostMoney);
            }
            eventBean.setText(text);
            eventBean.setContentSource("-14");
            eventBean.setExt("认证");
            replyChatMessage.setContent(text);
            replyChatMessage.setTimestamp(System.currentTimeMillis());
            replyChatMessage.setEvent(eventBean);
            // Type 19 sets this cost tip apart from the type-13 text tips.
            replyChatMessage.setMsgType(19);

            ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);
            try {
                Thread.sleep(60);
                EventCenter.getInstance().post(String.format("receive_action_%s", chatMessage.getFromId()), replyChatMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加好友消息插入提示文案
     */
    public static void sendAddFriendTip(ChatMessage chatMessage) {
        // The event id is compared as a string, so the integer id from ImEvent is turned into text
        // first. The event must not be null here.
        if(StringUtils.equals(ImEvent.RECIVE_ADD_FRIEND.getEventId()+"", chatMessage.getEvent().getEventid())){
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getExt());
                String firstPickUpUid = jsonObject.optString("pickUpFirst");
                String saveTip = jsonObject.optString("saveTip");
                if(StringUtils.isNotEmpty(firstPickUpUid)){
                    // The tip is shown only to the side that did not make the first pickup, and
                    // only when the server sent a non-empty "saveTip" text.
                    if(!StringUtils.equals(firstPickUpUid,UserManager.getInstance().getUid())){
                        if(StringUtils.isNotEmpty(saveTip)){
                            ChatMessage replyChatMessage = new ChatMessage();
                            replyChatMessage.setCategory(chatMessage.getCategory());
                            replyChatMessage.setDirection(1);
                            replyChatMessage.setFromId(chatMessage.getFromId());
                            final RoomMessageEvent eventBean = new RoomMessageEvent();
                            eventBean.setText(saveTip);
                            replyChatMessage.setContent(saveTip);
                            replyChatMessage.setTimestamp(System.currentTimeMillis());
                            replyChatMessage.setEvent(eventBean);
                            replyChatMessage.setMsgType(13);
                            // The tip uses the server's saveTip text as it is, with no content
                            // source set.
                            ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);
                            EventCenter.getInstance().post(String.format("receive_action_%s", chatMessage.getFromId()), replyChatMessage);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送标签测试提示
     */
    public static void sendLabelTestTip(ChatMessage chatMessage) {

        // Stops early for non-"msg" messages, a missing sender, a missing event, official users,
        // and message types 11 and 27.
        if(!StringUtils.equals(chatMessage.getCategory(), "msg")){
            return;
        }

        if (StringUtils.isEmpty(chatMessage.getFromId())) {
            return;
        }

        if (chatMessage.getEvent() == null) {
            return;
        }

        if(UserFormatUtils.isOfficialUser(chatMessage)){
            return;
        }

        if(chatMessage.getMsgType() == 11 || chatMessage.getMsgType() == 27){
            return;
        }

        // Returns when the session already holds a type-20 message.
        if (!ImMessageStore.getInstance().lacksInteractMessage("msg",chatMessage.getSessionId())) {
            return;
        }

        // Runs only while the LabelTestAB switch is on.
        if (AbTestManager.INSTANCE.isSwitchEnabledSafe(SwitchEnum.LabelTestAB)) {
            ChatMessage replyChatMessage = new ChatMessage();
            replyChatMessage.setCategory(chatMessage.getCategory());
            replyChatMessage.setDirection(1);
            // The tip's sender is always the peer: the recipient for my own message, the sender
            // otherwise.
            if (StringUtils.equals(chatMessage.getFromId(),UserManager.getInstance().getUid())) {
                replyChatMessage.setFromId(chatMessage.getToId());
            } else {
                replyChatMessage.setFromId(chatMessage.getFromId());
            }
            final RoomMessageEvent eventBean = new RoomMessageEvent();
            String text = "";
            eventBean.setText(text);
            eventBean.setContentSource("-11");
            replyChatMessage.setContent(text);
            replyChatMessage.setTimestamp(System.currentTimeMillis());
            replyChatMessage.setEvent(eventBean);
            // Type 20 is the type that lacksInteractMessage looks for above. Once this tip is
            // stored, later calls for the same session return early, so a session gets at most
            // one.
            replyChatMessage.setMsgType(20);

            ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);

            EventCenter.getInstance().post(String.format("receive_action_%s", replyChatMessage.getFromId()), replyChatMessage);
        }
    }

    /**
     * Runs only when the event asks for the guide (showNewUserGuide == 1) and names the current
     * user in showNewUserGuideUid. The text, highlight and color come from the data config held by
     * UserManager.
     */
    public static void sendNewUserGuide(ChatMessage chatMessage) {
        if(chatMessage.getEvent().showNewUserGuide == 1
                && StringUtils.equals(chatMessage.getEvent().showNewUserGuideUid,UserManager.getInstance().getUid())){
            ChatMessage replyChatMessage = new ChatMessage();
            replyChatMessage.setCategory("msg");
            replyChatMessage.setFromId(chatMessage.getFromId());
            replyChatMessage.setDirection(1);
            replyChatMessage.setToId(chatMessage.getToId());
            RoomMessageEvent eventBean = new RoomMessageEvent();
            eventBean.setText(UserManager.getInstance().getDataConfig().conf.newUserGuideTxt);
            eventBean.setContentSource("-11");
            eventBean.setHighlightText(UserManager.getInstance().getDataConfig().conf.newUserGuideHighLightTxt);
            eventBean.setHighlightTextColor(UserManager.getInstance().getDataConfig().conf.newUserGuideHighLightColor);
            // guideFlag "1" and guideUid tie the stored message to the user the guide was meant
            // for.
            replyChatMessage.setGuideFlag("1");
            replyChatMessage.setGuideUid(chatMessage.getEvent().showNewUserGuideUid);
            replyChatMessage.setContent(UserManager.getInstance().getDataConfig().conf.newUserGuideTxt);
            replyChatMessage.setTimestamp(System.currentTimeMillis());
            replyChatMessage.setEvent(eventBean);
            replyChatMessage.setMsgType(13);
            ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);
            try {
                Thread.sleep(60);
                EventCenter.getInstance().post(String.format("receive_action_%s", chatMessage.getFromId()), replyChatMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //发送真人认证通过消息
    public static void sendRealPersonTip(ChatMessage chatMessage,int matchFlag) {
        // Skipped when matchFlag is 1; needs real-person status "1" and no such tip yet in the
        // session, so each conversation gets at most one.
        if(matchFlag != 1&&"1".equals(chatMessage.getEvent().getRealPersonStatus())){
            if(ImMessageStore.getInstance().lacksRealAuthPassedTip("msg",chatMessage.getSessionId())){
                ChatMessage replyChatMessage = new ChatMessage();
                replyChatMessage.setCategory(chatMessage.getCategory());
                replyChatMessage.setDirection(1);
                replyChatMessage.setFromId(chatMessage.getFromId());
                final RoomMessageEvent eventBean = new RoomMessageEvent();
                String text =MatchmakerConstants.realAuthPassedTip;
                eventBean.setText(text);
                eventBean.setContentSource("-11");
                replyChatMessage.setContent(text);
                replyChatMessage.setTimestamp(System.currentTimeMillis());
                replyChatMessage.setEvent(eventBean);
                // Stored as a plain type-13 text tip with the constant real-auth text.
                replyChatMessage.setMsgType(13);

                ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);



                try {
                    Thread.sleep(60);
                    EventCenter.getInstance().post(String.format("receive_action_%s", chatMessage.getFromId()), replyChatMessage);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理ext中带提示文案的消息
     * @param eventBean
     */
    public static void dispatchIncomingMessage(RoomMessageEvent eventBean) {
        // Direction 0 means the current user sent the source message, and 1 means a peer did. The
        // value picks the EventCenter key below and is then overwritten.
        try {
            ChatMessage replyChatMessage = new ChatMessage();
            replyChatMessage.setCategory("msg");

            replyChatMessage.setDirection(StringUtils.equals(UserManager.getInstance().getUid(),eventBean.getFromId())?0:1);

            replyChatMessage.setFromId(eventBean.getFromId());
            replyChatMessage.setToId(eventBean.toId);

            final RoomMessageEvent eventBean2 = new RoomMessageEvent();

            // Without ext there is no tip text, so nothing is stored. The message built so far is
            // dropped.
            if(StringUtils.isEmpty(eventBean.getExt())){
                return;
            }

            // Text, highlight text and highlight color all come from ext. optString gives "" for
            // any key that is missing.
            JSONObject jsonObject = new JSONObject(eventBean.getExt());

            eventBean2.setText(jsonObject.optString("text"));
            eventBean2.setHighlightText(jsonObject.optString("highlightText"));
            eventBean2.setHighlightTextColor(jsonObject.optString("highlightTextColor"));
            eventBean2.setExt(eventBean.getExt());

            replyChatMessage.setTimestamp(System.currentTimeMillis());
            replyChatMessage.setContent(eventBean2.getText());
            replyChatMessage.setMsgType(13);

            // A dataString "extra" object with type "0", "1" or "2" maps to message type 123, 122
            // or 124, and is copied into ext as a string under "extra". Any other type keeps type
            // 13. For example, type "1" gives 122.
            if (StringUtils.isNotEmpty(eventBean.dataString)) {
                JSONObject dataObject = new JSONObject(eventBean.dataString);
                if (!dataObject.isNull("extra")) {
                    JSONObject extraObject = dataObject.optJSONObject("extra");
                    if (extraObject != null) {

                        String type = extraObject.optString("type");
                        if (StringUtils.equals(type,"0")) {
                            replyChatMessage.setMsgType(123);
                            jsonObject.put("extra",extraObject.toString());
                            eventBean2.setExt(jsonObject.toString());
                        }
                        if (StringUtils.equals(type,"1")) {
                            replyChatMessage.setMsgType(122);
                            jsonObject.put("extra",extraObject.toString());
                            eventBean2.setExt(jsonObject.toString());
                        }
                        if (StringUtils.equals(type,"2")) {
                            replyChatMessage.setMsgType(124);
                            jsonObject.put("extra",extraObject.toString());
                            eventBean2.setExt(jsonObject.toString());
                        }
                    }
                }
            }

            replyChatMessage.setEvent(eventBean2);

            // Gets the same jsonObject, which includes "extra" only when one of the types above
            // matched.
            ChatMessageSender.attachExtra(replyChatMessage, jsonObject, 13);

            ImMessageStore.getInstance().saveOrUpdate(replyChatMessage);

            String key = eventBean.getFromId();

            // The key is the peer's uid. For my own message, with fromId equal to my uid, that is
            // toId. Otherwise it is fromId.
            if (replyChatMessage.getDirection() == 0) {
                key = eventBean.toId;
            }

            // Reset only after saveOrUpdate has been called with the computed direction, so the
            // posted message always carries 1.
            replyChatMessage.setDirection(1);

            EventCenter.getInstance().post(String.format("receive_action_%s", key), replyChatMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
