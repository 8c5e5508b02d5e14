/*
 * Sends a gift by posting the caller-built parameter map to the "sendGift" API and parsing the
 * response's "data" object into a CommonSendGiftResult with Gson. It extends DialogAsyncTask and
 * overrides its hooks to return a progress text and false for both cancel options. onPreTask
 * decides whether the parent's pre-task step runs at all. The listener passed to a constructor is
 * added only when non-null. It gets onSuccess or onError with the gift, and onFinish from
 * onTaskFinish.
 */
package com.talvetra.baseroom.gift;

import com.google.gson.Gson;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.gift.bean.BaseGift;
import com.talvetra.baseroom.gift.bean.CommonSendGiftResult;
import com.talvetra.baseroom.gift.panel.DialogAsyncTask;
import com.talvetra.baseroom.gift.widget.GiftCategoryConstants;
import com.talvetra.mmutil.StringUtils;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SendGiftTask extends DialogAsyncTask<Object, Object, CommonSendGiftResult> {
    public final static int GIFT_CODE_LIMIT = 430;
    private CopyOnWriteArrayList<SendGiftListener> listeners = new CopyOnWriteArrayList<>();
    private Map<String, Object> params;
    private BaseGift gift;
    /**
     * Set only by the four-argument constructor. With the three-argument one it stays null, and
     * onPreTask then skips the category check.
     */
    private String category;

    public SendGiftTask(BaseGift gift, Map<String, Object> params, SendGiftListener listener) {
        this.params = params;
        if (listener != null) {
            listeners.add(listener);
        }
        this.gift = gift;

    }

    public SendGiftTask(BaseGift gift, Map<String, Object> params, String category, SendGiftListener listener) {
        this.params = params;
        if (listener != null) {
            listeners.add(listener);
        }
        this.gift = gift;
        this.category = category;
    }

    @Override
    protected CommonSendGiftResult executeTask(Object... params) throws Exception {
        // Posts this.params, the constructor's map, not the varargs argument of the same name.
        String jsondata=AppContext.get().getGiftApi().doGiftPost( "sendGift",this.params);
        JSONObject jsonObject=new JSONObject(jsondata).getJSONObject("data");
        Gson gson=new Gson();
        return gson.fromJson(jsonObject.toString(),CommonSendGiftResult.class);

    }

    @Override
    protected void onTaskSuccess(CommonSendGiftResult data) {
        super.onTaskSuccess(data);

        for (SendGiftListener listener : listeners) {
            listener.onSuccess(data, gift);
        }
    }

    @Override
    protected void onPreTask() {
        // Example: category "906" matches, so the method returns and super.onPreTask never runs.
        // The same happens for single chat, group chat, chat room, "905" and "908".
        if(!StringUtils.isEmpty(category) && (category.equals(GiftCategoryConstants.SINGLE_CHAT) ||category.equals(GiftCategoryConstants.GROUP_CHAT) ||category.equals(GiftCategoryConstants.CHAT_ROOM) ||
                category.equals("905") || category.equals("906")|| category.equals("908"))){
            return;
        }
        // For any other category or a null one, the parent step runs only when the gift has game
        // info. gift must be non-null here.
        if(gift.getGameInfo()!=null)
        super.onPreTask();
    }

    @Override
    protected void onTaskError(Exception e) {
        super.onTaskError(e);
        for (SendGiftListener listener : listeners) {
            listener.onError(e, gift);
        }
    }

    @Override
    protected void onTaskFinish() {
        // Parent finish handling runs before the listeners' onFinish.
        super.onTaskFinish();
        for (SendGiftListener listener : listeners) {
            listener.onFinish();
        }
    }

    @Override
    protected String getProgressMessage() {
        return "正在发送...";
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    public interface SendGiftListener {
        void onSuccess(CommonSendGiftResult result, BaseGift gift);

        void onError(Exception e, BaseGift gift);

        void onFinish();
    }
}
