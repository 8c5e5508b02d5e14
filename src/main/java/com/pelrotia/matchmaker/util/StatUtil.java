/*
 * Builds analytics payloads as string-keyed maps and sends them to the server without waiting for
 * a result. Most methods set a common set of keys: type, eid, button_id, inner_source, and guildId
 * and signId from UserManager when they are non-empty. They then turn the shared AB config held by
 * AutoPollingManager into an "ext" JSON string, add no_encode, and send the map through
 * ApiHelper's logevent with TheadHelper schedulers and empty handlers. A second group posts
 * "action"-keyed maps to msgReadRecord, and some of these URL-encode Gson JSON of a list. The
 * class keeps no state of its own, and each call reads abConfig and user data at the moment it
 * runs.
 */
package com.pelrotia.matchmaker.util;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.ObjectUtils;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.hdata.android.MDevice;
import com.talvetra.medialog.util.utilcode.util.JsonUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.bean.FeedRecordInfo;
import com.pelrotia.matchmaker.bean.RecordBean;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers only. Each call builds a new map, so calls from different places share nothing
 * but abConfig and UserManager.
 */
public class StatUtil {
    public static final String launchEvent = "launch";//启动事件
    public static final String wxLoginOkEvent = "wxLoginOK";
    public static final String phoneLoginOkEvent = "phoneLoginOK";
    public static final String wxBindOkEvent = "wxBindOK";
    public static final String registerEvent = "register";
    public static final String zanEvent = "zan";
    public static final String singleMsgEvent = "singleMSG";
    public static final String groupMsgEvent = "groupMSG";
    public static final String roomMsgEvent = "roomMSG";
    public static final String familyMsgEvent = "familyMSG";

    /**
     * Returns a separate map so callers can add keys such as p_time without changing the shared
     * abConfig; adding to the copy never touches the source. When abConfig is null, the result is
     * an empty map, so callers never see null.
     */
    private static LinkedTreeMap<String, Object> copyAbConfig() {
        LinkedTreeMap<String, Object> copy = new LinkedTreeMap<>();
        LinkedTreeMap<String, Object> src = AutoPollingManager.getInstance().abConfig;
        if (src != null) {
            copy.putAll(src);
        }
        return copy;
    }

    /*** 2-8行为 点击按钮打点，附带 material_ids*/
    @SuppressLint("CheckResult")
    public static void logBehaviorWithMaterials(String buttonId, String inner_source, String newsIds, String Tos, String materials) {
        // Sends only when at least one of newsIds or Tos is non-empty; when both are empty or
        // null, nothing is logged. The null checks below are looser, so a non-null empty string
        // still gets its key.
        if (StringUtils.isNotEmpty(newsIds) || StringUtils.isNotEmpty(Tos)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "behavior");
            map.put("eid", "2-8");
            map.put("button_id", buttonId);
            if (newsIds != null) {
                map.put("news_ids", newsIds);
            }
            if (Tos != null) {
                map.put("tos", Tos);
            }
            if (materials != null) {
                map.put("material_ids", materials);
            }
            // Here abConfig is serialized as it stands, with nothing added, so there is no need to
            // copy it first.
            String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
            map.put("ext", ext);
            map.put("inner_source", inner_source);
            // The flag is stored as a Boolean object in the map, not as the string "true".
            map.put("no_encode", true);
            // Both handlers are empty, so a failed send is dropped without a trace and the caller
            // never learns of it. @SuppressLint("CheckResult") hides the lint warning about the
            // ignored subscription.
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }

    /**
     * Plain click event with eid 2-8. room_count and to are always present as empty strings, and
     * guildId and signId are added only when UserManager returns non-empty values. Many of the
     * short forms at the end of the class route here.
     */
    public static void logButtonClick(String buttonId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("room_count", "");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        map.put("to", "");
        String guildId = UserManager.getInstance().getGuildId();
        if (StringUtils.isNotEmpty(guildId)) {
            map.put("guildId", guildId);
        }
        String signId = UserManager.getInstance().getSign();
        if (StringUtils.isNotEmpty(signId)) {
            map.put("signId", signId);
        }
        //加上不要编码 的
        map.put("ext", JsonUtils.toJson(AutoPollingManager.getInstance().abConfig));
        map.put("no_encode", true);
        // When ApiHelper has no service yet, the payload is built and then discarded without being
        // sent.
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    /**
     * Same payload as logButtonClick, with one difference: inner_source is added only when
     * innerSrc is non-empty, so null or "" leaves the key out.
     */
    public static void logButtonClickWithSource(String buttonId, String innerSrc) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("room_count", "");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        if (StringUtils.isNotEmpty(innerSrc)) {
            map.put("inner_source", innerSrc);
        }
        map.put("to", "");
        String guildId = UserManager.getInstance().getGuildId();
        if (StringUtils.isNotEmpty(guildId)) {
            map.put("guildId", guildId);
        }
        String signId = UserManager.getInstance().getSign();
        if (StringUtils.isNotEmpty(signId)) {
            map.put("signId", signId);
        }
        //加上不要编码 的
        map.put("ext", JsonUtils.toJson(AutoPollingManager.getInstance().abConfig));
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }

    /**
     * 展现 曝光时长
     */
    public static void logButtonDurationWithSource(String buttonId, int innerSrc, long ps_time) {

        // Elapsed milliseconds since the caller's start time ps_time. Example: a ps_time 3,500 ms
        // before now gives 3500 here and "3" after the division below. A ps_time in the future
        // gives a negative value.
        long p_time_long = System.currentTimeMillis() - ps_time;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("room_count", "");
        map.put("eid", "2-8");
        // innerSrc is an int here, so the map holds an Integer, while the other methods pass
        // inner_source as a String.
        map.put("inner_source", innerSrc);
        map.put("button_id", buttonId);
        map.put("to", "");
        String guildId = UserManager.getInstance().getGuildId();
        if (StringUtils.isNotEmpty(guildId)) {
            map.put("guildId", guildId);
        }
        String signId = UserManager.getInstance().getSign();
        if (StringUtils.isNotEmpty(signId)) {
            map.put("signId", signId);
        }
        //加上不要编码 的
        // With no AB config the copy is empty, so ext holds only p_time.
        LinkedTreeMap<String, Object> ext = copyAbConfig();
        // Integer division truncates to whole seconds, and the result is stored as a string.
        // Example: 3999 ms becomes "3".
        ext.put("p_time", (p_time_long / 1000)+"");
        String extStr = JsonUtils.toJson(ext);
        map.put("ext", extStr);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }

    /**
     * Passes an empty innerSrc, which the isNotEmpty check drops, so this event carries no
     * inner_source key.
     */
    public static void logButtonClickWithClass(String buttonId, String class1) {
        logButtonClickWithSourceAndClass(buttonId, "", class1);
    }

    /**
     * Click event that adds inner_source and class1 only when each is non-empty, plus the same
     * user ids and full AB ext as logButtonClick.
     */
    public static void logButtonClickWithSourceAndClass(String buttonId, String innerSrc, String class1) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("room_count", "");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        if (StringUtils.isNotEmpty(innerSrc)) {
            map.put("inner_source", innerSrc);
        }
        map.put("to", "");
        String guildId = UserManager.getInstance().getGuildId();
        if (StringUtils.isNotEmpty(guildId)) {
            map.put("guildId", guildId);
        }
        String signId = UserManager.getInstance().getSign();
        if (StringUtils.isNotEmpty(signId)) {
            map.put("signId", signId);
        }
        if (StringUtils.isNotEmpty(class1)) {
            map.put("class1", class1);
        }
        //加上不要编码 的
        map.put("ext", JsonUtils.toJson(AutoPollingManager.getInstance().abConfig));
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void logDurationWithSource(String buttonId, long ps_time, String innerSrc) {
        // Same elapsed-time math as logButtonDurationWithSource. Example: 2,999 ms since ps_time
        // gives p_time 2.
        long p_time_long = System.currentTimeMillis() - ps_time;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        // Put without a check, so a null or empty innerSrc is still sent under this key.
        // logButtonClickWithSource, by contrast, leaves the key out in that case.
        map.put("inner_source", innerSrc);
        String guildId = UserManager.getInstance().getGuildId();
        if (StringUtils.isNotEmpty(guildId)) {
            map.put("guildId", guildId);
        }
        String signId = UserManager.getInstance().getSign();
        if (StringUtils.isNotEmpty(signId)) {
            map.put("signId", signId);
        }
        LinkedTreeMap<String, Object> ext = copyAbConfig();

        // Stored as a Long rather than a string, so the same key has a different value type than
        // in logButtonDurationWithSource.
        ext.put("p_time", p_time_long/1000);
        String extStr = JsonUtils.toJson(ext);
        map.put("ext", extStr);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    /**
     * 展现 曝光时长
     */
    @SuppressLint("CheckResult")
    public static void logDuration(String buttonId, String p_time_long) {
        // The caller supplies p_time already formatted, and it goes into the ext copy unchanged.
        // This event carries no guildId, signId or inner_source.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        LinkedTreeMap<String, Object> ext = copyAbConfig();

        ext.put("p_time", p_time_long);
        String extStr = JsonUtils.toJson(ext);
        map.put("ext", extStr);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    /**
     * 展现 曝光时长打点
     *
     * @param p_time_long 持续互动时间
     * @param roomId      房间
     */
    @SuppressLint("CheckResult")
    public static void logRoomEvent(String p_time_long, String roomId, String trMediaCaller, String roomPattern, String roomTopic, String ownerSignId, String signId, String ownerGuildId, String guildId, String micPosition) {
        // Event with eid 1-3. Every argument is added only when non-empty, and several are
        // renamed: roomPattern becomes state, p_time_long becomes interval, trMediaCaller becomes
        // host_id and roomTopic becomes class1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "1-3");
        if (StringUtils.isNotEmpty(roomPattern)) {
            map.put("state", roomPattern);
        }
        if (StringUtils.isNotEmpty(p_time_long)) {
            map.put("interval", p_time_long);
        }
        if (StringUtils.isNotEmpty(trMediaCaller)) {
            map.put("host_id", trMediaCaller);
        }
        if (StringUtils.isNotEmpty(roomTopic)) {
            map.put("class1", roomTopic);
        }
        if (StringUtils.isNotEmpty(roomId)) {
            map.put("room_id", roomId);
        }
        if (StringUtils.isNotEmpty(ownerSignId)) {
            map.put("ownerSignId", ownerSignId);
        }
        if (StringUtils.isNotEmpty(signId)) {
            map.put("signId", signId);
        }
        if (StringUtils.isNotEmpty(ownerGuildId)) {
            map.put("ownerGuildId", ownerGuildId);
        }
        if (StringUtils.isNotEmpty(guildId)) {
            map.put("guildId", guildId);
        }
        if (StringUtils.isNotEmpty(micPosition)) {
            map.put("micPosition", micPosition);
        }

        // Falls back to AutoPollingManager's extraState for guildId, but only when no guildId
        // argument was added above. Example: guildId "" with extraState "g7" sends guildId "g7".
        if (StringUtils.isNotEmpty(AutoPollingManager.getInstance().extraState) && map.get("guildId") == null){
            map.put("guildId", AutoPollingManager.getInstance().extraState);
        }
        // Logs the map before ext and no_encode are added, so the log line never shows those two
        // keys.
        MDLog.i("AutoPollingInstance", "morgan--1-3打点:" + map.toString());
        //加上不要编码 的
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map.put("ext", ext);
        map.put("no_encode", true);
        // Runs without the null guard used by most methods here, so the API service must already
        // exist when this is called.
        ApiHelper.getApiService().logevent(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                }, e -> {
                });
    }


    /**
     * 按钮 reason 打点
     */
    public static void logButtonReason(String buttonId, String buttonReason, String inner_source) {
        // reason and inner_source are put without checks, so null values are stored as they are.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-8");
        map.put("reason", buttonReason);
        map.put("button_id", buttonId);
        map.put("ext", JsonUtils.toJson(AutoPollingManager.getInstance().abConfig));
        map.put("inner_source", inner_source);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    /**
     * 打点添加自定义reaSon 和 点击位置
     */
    @SuppressLint("CheckResult")
    public static void logButtonReasonWithExt(String buttonId, String buttonReason, String innerSrc) {
        // Same keys as logButtonReason. The difference is that a null abConfig is replaced with an
        // empty map before serializing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        map.put("reason", buttonReason);
        map.put("inner_source", innerSrc);

        // Serializes the shared map directly rather than a copy, because nothing is added to it.
        // The new empty map is used only when the shared one is null.
        LinkedTreeMap<String, Object> ext = AutoPollingManager.getInstance().abConfig;
        if (ext == null){
            ext = new LinkedTreeMap<>();
        }
        String extStr = JsonUtils.toJson(ext);
        map.put("ext", extStr);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    /**
     * 消息事件打点
     */
    @SuppressLint("CheckResult")
    public static void recordMsgRead(String src, String msgId, String fromUid, String toUid, String fromSex, String toSex, String innerSrc) {
        // Posts to msgReadRecord with action "msgReadRecord". Every field is put without a check,
        // and there is no ext, no no_encode and no null guard on the service.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "msgReadRecord");
        map.put("src", src);
        map.put("msgId", msgId);
        map.put("fromUid", fromUid);
        map.put("toUid", toUid);
        map.put("fromSex", fromSex);
        map.put("toSex", toSex);
        map.put("innerSrc", innerSrc);
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });
    }

    /**
     * 收集提交设备信息
     */
    public static void collectDeviceInfo(final String url) {
        // Asks the channel reader twice and falls back to "primary" when it returns null. This
        // value is used only for the skip check below.
        String channel = WalleChannelReader.getChannel(GameApplication.getContext()) != null ? WalleChannelReader.getChannel(GameApplication.getContext())  : "primary";

        //渠道名称为HUAWEI 时按状态跳过
        if (UserManager.getInstance().followCount == 1 && StringUtils.isEqual(channel, "huawei")){
            return;
        }
        // Every step inside is wrapped, so a failure while reading user data or calling
        // MDevice.collect is printed and never reaches the caller.
        try {
            // Walks user, userAccount and uid in turn, and uses "" if any link is null.
            String uid = UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().userAccount != null && UserManager.getInstance().getUser().userAccount.uid != null ? UserManager.getInstance().getUser().userAccount.uid : "";
            String token = StringUtils.isNotEmpty(UserManager.getToken()) ? UserManager.getToken() : "";
            String ua = ApiHelper.getInstance().getUserAgent();
            // Uses a different default from the skip check: a null or empty channel gives "1"
            // here, but "primary" above.
            String chid = StringUtils.isNotEmpty(WalleChannelReader.getChannel(GameApplication.getContext())) ? WalleChannelReader.getChannel(GameApplication.getContext())  : "1";
            MDevice.collect(GameApplication.getContext(), url, uid, token, chid, ua, NetworkUtil.getNetworkType());
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 记录点击 info
     */
    @SuppressLint("CheckResult")
    public static void recordClick(String logInfo, String slot, int type) {
        // Sends action "clickRecord" through the msgReadRecord endpoint, with the click type as an
        // int under clickType.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "clickRecord");
        map.put("logInfo", logInfo);
        map.put("slot", slot);
        map.put("clickType", type);
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });
    }


    /**
     * 记录 已经曝光的 feedIds
     *
     * @param feedIds
     */
    @SuppressLint("CheckResult")
    public static void recordFeedIdsDisplay(List<String> feedIds) {
        // Returns before building anything when ListUtils reports the list empty.
        if (ListUtils.isEmpty(feedIds)) return;
        feedIds.toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "addFeedRecDisplay");
        // The ids become a JSON array, which is then URL-encoded with the platform default
        // charset. Example: ["a","b"] becomes %5B%22a%22%2C%22b%22%5D.
        map.put("feedIds", URLEncoder.encode(new Gson().toJson(feedIds)));
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }

    /**
     * 记录 feeds 信息
     *
     * @param list
     */
    @SuppressLint("CheckResult")
    public static void recordFeedInfosDisplay(List<FeedRecordInfo> list) {
        // Uses the same action as recordFeedIdsDisplay, but sends whole FeedRecordInfo objects
        // under "infos" instead of ids under "feedIds".
        if (ListUtils.isEmpty(list)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "addFeedRecDisplay");
        map.put("infos", URLEncoder.encode(new Gson().toJson(list)));
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }

    /**
     * 记录 信息
     *
     * @param list
     */
    @SuppressLint("CheckResult")
    public static void recordDisplayRecords(List<RecordBean> list) {
        // Action "displayRecord". The RecordBean list is encoded the same way as feed ids: Gson
        // JSON, then URL encoding.
        if (ListUtils.isEmpty(list)) return;
        list.toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "displayRecord");
        map.put("infos", URLEncoder.encode(new Gson().toJson(list)));
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }


    /**
     * 记录 UserLike 人员信息
     *
     * @param list
     */
    @SuppressLint("CheckResult")
    public static void recordUserLikeDisplay(List<String> list) {
        // Action "displayUserLikePeople", with the string list JSON-encoded and URL-encoded under
        // "infos".
        if (ListUtils.isEmpty(list)) return;
        list.toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "displayUserLikePeople");
        map.put("infos", URLEncoder.encode(new Gson().toJson(list)));
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }

    /**
     * 记录 WhoSeeMe  人员信息
     *
     * @param list
     */
    @SuppressLint("CheckResult")
    public static void recordWhoSeeMeDisplay(List<String> list) {
        // Action "displayWhoSeeMePeople". The payload shape is identical to recordUserLikeDisplay;
        // only the action differs.
        if (ListUtils.isEmpty(list)) return;
        list.toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "displayWhoSeeMePeople");
        map.put("infos", URLEncoder.encode(new Gson().toJson(list)));
        ApiHelper.getApiService().msgReadRecord(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }


    /**
     * 带 id 的打点
     */
    @SuppressLint("CheckResult")
    public static void logEventWithId(String eid, String buttonId, int id) {
        // The caller chooses the eid, and id is stored as an Integer. This event carries no ext
        // and no inner_source, and the service is called without a null guard.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", eid);
        map.put("button_id", buttonId);
        map.put("id", id);
        //加上不要编码 的
        map.put("no_encode", true);
        ApiHelper.getApiService().logevent(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }



    /**
     * banner点击打点
     *
     * @param banner_type 推荐位类型
     * @param people_type 用户类型
     * @param index       点击banner坑位值
     */
    @SuppressLint("CheckResult")
    public static void logBannerClick(String buttonId, String banner_type, String people_type, String index) {
        // Banner click with eid 2-8. The three banner fields are put without checks, and no AB ext
        // is attached. A send error is printed rather than dropped silently.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        map.put("banner_type", banner_type);
        map.put("people_type", people_type);
        map.put("index", index);
        //加上不要编码 的
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> e.printStackTrace());
        }
    }


    /**
     * Delegates to the five-argument logEvent with eid 2-8 and empty inner_source, room_count and
     * to.
     */
    public static void logSimpleClick(String buttonId) {
        logEvent("2-8", buttonId, "", "", "");
    }

    /**
     * Like logSimpleClick, but with inner_source filled in.
     */
    public static void logClickWithSource(String buttonId, String innerSrc) {
        logEvent("2-8", buttonId, innerSrc, "", "");
    }


    /**
     * The argument order changes when delegating: innerSrc goes to the third slot and to to the
     * last.
     */
    public static void logClickWithTo(String buttonId, String to, String innerSrc) {
        logEvent("2-8", buttonId, innerSrc, "", to);
    }


    /**
     * @describe 点击行为2-8添加参数news_id
     */
    @SuppressLint("CheckResult")
    public static void logNewsClick(String buttonId, String innerSrc, String newsIds, String to) {

        // Uses the key "news_id" (singular), while logNewsIds and logBehaviorWithMaterials send
        // "news_ids". newsIds and to are added only when non-null, and empty strings still count.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("room_count", "");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        if (newsIds != null) {
            map.put("news_id", newsIds);
        }

        // When to is null, the key is left out entirely. logEvent, by contrast, always sends to.
        if (to != null) {
            map.put("to", to);
        }
        //加上不要编码 的
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map.put("ext", ext);
        map.put("inner_source", innerSrc);
        map.put("no_encode", true);

        ApiHelper.getApiService().logevent(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {

                }, e -> {
                });

    }

    @SuppressLint("CheckResult")
    public static void logEvent(String eid, String buttonId, String innerSrc, String roomCount, String to) {

        // Core generic sender used by several delegates. Every field is put without a check, so
        // empty strings from callers are sent as empty values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("room_count", roomCount);
        map.put("eid", eid);
        map.put("button_id", buttonId);
        map.put("to", to);
        //加上不要编码 的
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map.put("ext", ext);
        map.put("inner_source", innerSrc);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }

    /**
     * Content event with eid 2-5. button_id is always an empty string. cType and to are put
     * without checks, while inner_source and content are added only when non-empty.
     */
    public static void logContentEvent(String innerSrc, String content, String to, String cType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-5");
        if (StringUtils.isNotEmpty(innerSrc)) {
            map.put("inner_source", innerSrc);
        }
        if (StringUtils.isNotEmpty(content)) {
            map.put("content", content);
        }

        map.put("button_id", "");

        map.put("cType", cType);
        map.put("to", to);
        //加上不要编码 的
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map.put("ext", ext);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }

    /**
     * Every optional field, including to, is added only when non-empty.
     */
    public static void logStateEvent(String buttonId, String innerSrc, String content, String reason, String state, String to) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("button_id", buttonId);
        map.put("eid", "2-8");
        if (StringUtils.isNotEmpty(innerSrc)) {
            map.put("inner_source", innerSrc);
        }
        if (StringUtils.isNotEmpty(content)) {
            map.put("content", content);
        }

        if (StringUtils.isNotEmpty(to)) {
            map.put("to", to);
        }

        if (StringUtils.isNotEmpty(reason)) {
            map.put("reason", reason);
        }

        if (StringUtils.isNotEmpty(state)) {
            map.put("state", state);
        }
        //加上不要编码 的
        if (MapUtils.isNotEmpty(AutoPollingManager.getInstance().abConfig)){
            String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
            map.put("ext", ext);
        }

        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    @SuppressLint("CheckResult")
    public static void logButtonClickWithExt(String buttonId, String innerSrc, Map<String, String> extMap) {

        // Merges caller-supplied ext entries into a copy of abConfig.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");

        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        map.put("inner_source", innerSrc);
        //加上不要编码 的
        LinkedTreeMap<String, Object> ext = copyAbConfig();
        // A caller key equal to an AB key replaces it. Example: abConfig {exp:"A"} with extMap
        // {exp:"B", pos:"3"} gives ext {"exp":"B","pos":"3"}.
        if (extMap != null && extMap.size() >0){
            Set<String> keys = extMap.keySet();
            for (String key : keys) {
                ext.put(key, extMap.get(key));
            }
        }

        String extStr = JsonUtils.toJson(ext);
        map.put("ext", extStr);
        map.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    public static void logButtonOnly(String buttonId) {
        logEvent(buttonId, "", "", "", "");
    }

    /**
     * @describe 点击按钮增加扩展参数 ext
     */
    public static void logButtonExt(String buttonId, Map<String, Object> map) {
        // Builds ext in a HashMap: AB entries first, then the caller's map, so caller values win
        // on key clashes. Unlike the LinkedTreeMap copies, a HashMap does not preserve insertion
        // order.
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("type", "behavior");
        map2.put("room_count", "");
        map2.put("eid", "2-8");
        map2.put("button_id", buttonId);
        map2.put("to", "");
        //加上不要编码 的
        HashMap<String, Object> extMap = new HashMap<>();
        if (MapUtils.isNotEmpty(AutoPollingManager.getInstance().abConfig)){
            extMap.putAll(AutoPollingManager.getInstance().abConfig);
        }


        if (MapUtils.isNotEmpty(map)) {
            extMap.putAll(map);
        }

        String ext = JsonUtils.toJson(extMap);
        map2.put("ext", ext);
        map2.put("inner_source", "");
        map2.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map2)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }

    }


    /**
     * @describe 点击按钮增加扩展参数 ext 和 inner_source
     */
    public static void logButtonExtWithSource(String buttonId, Map<String, Object> map, String innerSource) {
        // Here the caller's entries go into the top-level payload, not into ext.
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("type", "behavior");
        map2.put("room_count", "");
        map2.put("eid", "2-8");
        map2.put("button_id", buttonId);
        map2.put("to", "");
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map2.put("ext", ext);
        // putAll runs after type, eid, button_id, to and ext are set, so caller keys with those
        // names replace them. inner_source and no_encode are put afterwards and always win over
        // the caller's values.
        if (ObjectUtils.isNotEmpty(map)) {
            MDLog.i("ext打点:", "button_id::" + buttonId + "：：：" + map.toString());
            map2.putAll(map);
        }

        // A null or empty innerSource is sent as "", so the key is always present.
        map2.put("inner_source", StringUtils.isEmpty(innerSource) ? "" : innerSource);
        map2.put("no_encode", true);
        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map2)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }

    }


    /**
     * @describe 点击打点
     */
    @SuppressLint("CheckResult")
    public static void logTypedClick(String buttonId, String innerSrc, String type) {

        // type is taken from the caller instead of the fixed "behavior" used everywhere else.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        //加上不要编码 的
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map.put("ext", ext);
        map.put("inner_source", innerSrc);
        map.put("no_encode", true);

        if (ApiHelper.getApiService() != null) {
            ApiHelper.getApiService().logevent(map)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(response -> {
                    }, e -> {
                    });
        }
    }


    /**
     * @describe 点击房间数量打点
     */
    public static void logRoomCount(String buttonId, String roomCount) {
        // Sends eid 2-8 with room_count filled in and empty inner_source and to.
        logEvent("2-8", buttonId, "", roomCount, "");
    }


    /**
     * @describe 点击行为2-8 对某人的新闻id打点
     */
    @SuppressLint("CheckResult")
    public static void logNewsIds(String buttonId, String innerSrc, String newsIds, String to) {
        // Returns only when both newsIds and to are empty, so one non-empty value is enough to
        // send. to is sent under the plural key "tos".
        if (StringUtils.isEmpty(newsIds) && StringUtils.isEmpty(to)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "behavior");
        map.put("eid", "2-8");
        map.put("button_id", buttonId);
        if (newsIds != null) {
            map.put("news_ids", newsIds);
        }
        if (to != null) {
            map.put("tos", to);
        }
        //加上不要编码 的
        String ext = JsonUtils.toJson(AutoPollingManager.getInstance().abConfig);
        map.put("ext", ext);
        map.put("inner_source", innerSrc);
        map.put("no_encode", true);
        ApiHelper.getApiService().logevent(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                }, e -> {
                });

    }

    // ---- short forms used by newer screens ----

    public static void track(String buttonId) {
        // Same as logButtonClick: eid 2-8, button_id, user ids when present, and the full AB ext.
        logButtonClick(buttonId);
    }

    public static void trackWithValue(String buttonId, String value) {
        // The value is sent as reason, and inner_source is an empty string.
        logButtonReason(buttonId, value, "");
    }

    public static void trackDetail(String buttonId, String innerSrc, String content, String reason, String state, String to) {
        // Passes every argument straight through, so the same non-empty checks from logStateEvent
        // apply.
        logStateEvent(buttonId, innerSrc, content, reason, state, to);
    }

    public static void trackPageEvent(String buttonId) {
        // Same payload as track; the page and click variants are not distinguished in the event.
        logButtonClick(buttonId);
    }

    public static void trackClickEvent(String buttonId) {
        // Also routes to logButtonClick, so this event cannot be told apart from track or
        // trackPageEvent.
        logButtonClick(buttonId);
    }

    public static void simpleClick(String buttonId) {
        // Goes through logEvent rather than logButtonClick, so no guildId or signId is attached.
        logSimpleClick(buttonId);
    }

    public static void logClick(String buttonId) {
        // Another alias of logButtonClick with the same payload.
        logButtonClick(buttonId);
    }

    public static void onPageShow(String buttonId) {
        // Page shows are logged as eid 2-8 clicks through logButtonClick, with no separate event
        // type.
        logButtonClick(buttonId);
    }

    public static void onClickEvent(String buttonId, String innerSrc) {
        // Forwards to logButtonClickWithSource, so an empty innerSrc leaves out inner_source.
        logButtonClickWithSource(buttonId, innerSrc);
    }

    public static void reportEvent(String buttonId) {
        // Same payload as logButtonClick.
        logButtonClick(buttonId);
    }

    public static void reportEventValue(String buttonId, String value) {
        // Identical to trackWithValue: the value goes in as reason, with an empty inner_source.
        logButtonReason(buttonId, value, "");
    }

    public static void logEventValue(String buttonId, String value) {
        // Also sends the value as reason through logButtonReason.
        logButtonReason(buttonId, value, "");
    }

    public static void logEvent(String buttonId) {
        // This one-argument overload routes to logButtonClick, not to the five-argument logEvent,
        // so it carries user ids and no room_count argument.
        logButtonClick(buttonId);
    }
}
