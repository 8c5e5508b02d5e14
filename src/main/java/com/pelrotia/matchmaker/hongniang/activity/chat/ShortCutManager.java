/*
 * Helpers for chat shortcuts and feature gating. Static methods build an outgoing paid-message
 * tip, read which intimacy level unlocks a feature from a map of level keys to comma-separated
 * feature keys, and match text against a cached list of filtered words. An instance bound to one
 * activity fetches shortcut messages, guarded by a stored flag, to decide whether to show the
 * shortcut guide, and dispose cancels that request.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.internal.LinkedTreeMap;
import com.pelrotia.matchmaker.apng.cache.CacheDirs;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.callback2.ResultCallback;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.dialogfragment.GuideShortCutDialogFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StreamUtil;
import com.pelrotia.matchmaker.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortCutManager {
    public static final String SHORTCUT_KEY = "chat_shortcut_key";
    private Disposable disposable;
    private AppCompatActivity activity;
    public ShortCutManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns without sending when the activity is null, destroyed or finishing. The message is
     * outgoing from the current user with state 1 and type 19, carries msg as content but displays
     * the paid-message tip, and attaches a RoomMessageEvent with the same tip text.
     */
    public static void sendMessage(String msg,Activity activity){
        if(activity==null || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setCategory("msg");
        chatMessage.setSenderId(AppSessionManager.getInstance().getUser().userAccount.uid);
        chatMessage.setState(1);
        chatMessage.setOutgoing(true);
        chatMessage.setContent(msg);
        RoomMessageEvent messageEvent = new RoomMessageEvent();
        messageEvent.setText(MatchmakerConstants.paidMessageTipText);
        messageEvent.setContentSource("-14");
        messageEvent.setExt("充值");
        chatMessage.setDisplayText(MatchmakerConstants.paidMessageTipText);
        chatMessage.setTimestamp(System.currentTimeMillis());
        chatMessage.setExtraEvent(messageEvent);
        chatMessage.setMessageType(19);
        ImMessageThread.getInstance().sendMessage(chatMessage);
    }
    //查看该功能对应的key当前的亲密度
    public static int getIntimacyLevel(String featureKey, Map intimacyDates) {
        // With entries {"3": "voice,video", "5": "gift"}, featureKey "gift" returns 5; keys are
        // matched exactly after the split, so "voice, video" would not match "video". Returns -1
        // for an empty map, no match, or a match under an empty key; the first match in iteration
        // order wins. The map must be a LinkedTreeMap or the cast throws, and a matched key must
        // parse as an integer or parseInt throws.
        if (MapUtils.isMapEmpty(intimacyDates)) {
            return -1;
        }

        Set<Map.Entry<String, String>> entries = ((LinkedTreeMap) intimacyDates).entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (StringUtils.isEmpty(entry.getValue())) {
                continue;
            }
            String[] values = entry.getValue().split(",");
            for (int i = 0; i < values.length; i++) {
                if (featureKey.equals(values[i])) {
                    if (StringUtils.isEmpty(entry.getKey())) {
                        return -1;
                    }
                    return Integer.parseInt(entry.getKey());
                }
            }
        }
        return -1;
    }

    /** 拥有某个功能使用权限 */
    public static boolean isFeatureUnlocked(String featureKey, Map intimacyDates, int intimacyLevel) {
        // Same lookup as getIntimacyLevel, but compares: level 3 unlocks a feature listed under
        // "3" but not one under "5". An empty map or unlisted feature means locked.
        if (MapUtils.isMapEmpty(intimacyDates)) {
            return false;
        }

        Set<Map.Entry<String, String>> entries = ((LinkedTreeMap) intimacyDates).entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (StringUtils.isEmpty(entry.getValue())) {
                continue;
            }
            String[] values = entry.getValue().split(",");
            for (int i = 0; i < values.length; i++) {
                if (featureKey.equals(values[i])) {
                    if (StringUtils.isEmpty(entry.getKey())) {
                        return false;
                    }
                    return intimacyLevel >= Integer.parseInt(entry.getKey());
                }
            }
        }
        return false;
    }

    /**
     * True if text contains any word from the cached "chat_filter_map" list. This is a plain
     * substring match.
     */
    public static boolean containsFilteredWord(String text) {
        // Returns false when the file is missing or empty, has no chat_filter_map entries, or
        // fails to read or parse; the exception is only printed. The first matching word ends the
        // scan.
        boolean bContainWord = false;
        File propositionFile = CacheDirs.getPropositionFile();
        if (propositionFile.exists()) {
            try {
                // text must not be null once the list has entries, or contains throws.
                byte[] bytes = StreamUtil.readStreamToBytes(new FileInputStream(propositionFile));
                // Decoded with the platform default charset.
                String content = new String(bytes);
                if (StringUtils.isNotEmpty(content)) {
                    JSONObject json = new JSONObject(content);
                    JSONArray filterWords = json.optJSONArray("chat_filter_map");
                    if (filterWords != null && filterWords.length() > 0) {
                        for (int i = 0; i < filterWords.length(); i++) {
                            String filterWord = filterWords.get(i).toString();
                            if (text.contains(filterWord)) {
                                bContainWord = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bContainWord;
    }

    /**
     * Does nothing once SHORTCUT_KEY is stored as true. The guide shows only when the response's
     * info list is empty, and the flag is set after any successful response, so the request stops
     * after one success; a failed request leaves the flag unset and the next call tries again.
     */
    public void showShortCutGuide(ResultCallback result) {
        if(!GiftPrefs.getBoolean(activity,SHORTCUT_KEY,false)){
            Map<String, String> map = new HashMap<>();
            map.put("xx","xx");
            // Only the latest subscription is kept, so dispose cancels just that one.
            disposable = ApiHelper.getApiService().imChatShortCutMsg(map)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(wechatPhone -> {
                            if(ListUtils.isEmpty(wechatPhone.getInfo())){
                                GuideShortCutDialogFragment.Companion.create(result).showDialog(activity.getSupportFragmentManager());
                            }
                            GiftPrefs.putBoolean4(activity,SHORTCUT_KEY,true);
                        },throwable -> {

                        });
        }
    }

    /**
     * Cancels a pending shortcut request so its callback neither shows the dialog nor writes the
     * flag.
     */
    public void dispose(){
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
