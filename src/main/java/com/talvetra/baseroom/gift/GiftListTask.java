/*
 * Fetches the gift tab list in the background by posting a "getGiftTabList" request that carries
 * the app category from AppContext, then reads the response's "data" object into a
 * CommonGetGiftResult with Gson. On success it first stores the current time under a key ending in
 * the appId, which keeps the last successful fetch time per app, and then calls onSuccess on each
 * listener. On error each listener's onError gets the exception. The three- and four-argument
 * constructors both chain into the extType constructor, which stores the ids and adds the one
 * listener.
 */
package com.talvetra.baseroom.gift;

import com.google.gson.Gson;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.gift.bean.CommonGetGiftResult;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.util.GiftPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 获取礼物列表任务
 */
public class GiftListTask extends ErrorHandlers.Task<Object, Object, CommonGetGiftResult> {

    private CopyOnWriteArrayList<GiftListListener> listeners = new CopyOnWriteArrayList<>();
    private String appId;
    private String sceneId;
    private Map<String, String> params;
    private boolean flag;

    public GiftListTask(String appId, String sceneId, boolean needGroupBuyGift, GiftListListener listener) {
        this(appId, sceneId, listener);
        flag = needGroupBuyGift;
    }

    public GiftListTask(String appId, String sceneId, GiftListListener listener) {
        this(appId, sceneId, "0", listener);
    }

    /**
     * Builds the request map: app_id and ext_type are always put, while scene_id is put only when
     * sceneId is non-empty, so a null or "" sceneId leaves that key out. The three-argument
     * constructor passes "0" as ext_type.
     */
    public GiftListTask(String appId, String sceneId, String extType, GiftListListener listener) {
        this.appId = appId;
        this.sceneId = sceneId;
        params = new HashMap<>();
        params.put("app_id", appId);
        params.put("ext_type", extType);
        if (!StringUtils.isEmpty(sceneId)) {
            params.put("scene_id", sceneId);
        }
        listeners.add(listener);
    }

    @Override
    protected CommonGetGiftResult executeTask(Object... params) throws Exception {
        Map<String,Object> objectMap=new HashMap<>();
        objectMap.put("category", AppContext.get().getCategory());
        String jsonData= AppContext.get().getGiftApi().doGiftPost("getGiftTabList",objectMap);

        // getJSONObject throws a JSONException out of executeTask when the response has no "data"
        // object.
        JSONObject jsonObject=new JSONObject(jsonData).getJSONObject("data");

        Gson gson=new Gson();
        return gson.fromJson(jsonObject.toString(),CommonGetGiftResult.class);
    }

    public String getAppId() {
        return appId;
    }

    @Override
    protected void onTaskSuccess(CommonGetGiftResult commonRoomGiftResult) {
        // The parent hook runs before the time is recorded and before the listeners are called.
        super.onTaskSuccess(commonRoomGiftResult);
        // 记录拉取礼物列表成功的时间
        GiftPrefs.putLong4(AppContext.get().getContext(), "KEY_LAST_GET_GIFT_LIST_TIME" + appId, System.currentTimeMillis());
        // Listeners live in a CopyOnWriteArrayList, so this loop walks a snapshot and a change to
        // the list during a callback does not disturb it.
        for (GiftListListener listener : listeners) {
            listener.onSuccess(this, commonRoomGiftResult);
        }
    }

    @Override
    protected void onTaskError(Exception e) {
        super.onTaskError(e);
        for (GiftListListener listener : listeners) {
            listener.onError(this, e);
        }
    }

    public interface GiftListListener {
        void onSuccess(GiftListTask task, CommonGetGiftResult commonRoomGiftResult);
        void onError(GiftListTask task, Exception e);
    }


}
