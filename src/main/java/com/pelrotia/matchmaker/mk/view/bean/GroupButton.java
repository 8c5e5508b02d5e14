/*
 * Holds one button's settings parsed from a JSON object: icon URL, type and callback. It also has
 * index and bubble fields that parsing leaves for the caller to set.
 */
package com.pelrotia.matchmaker.mk.view.bean;

import org.json.JSONObject;

public class GroupButton {
    public String icon;
    private int type;
    public String callback;
    public int index;
    public String bubbleText = null;
    public boolean showBubble = false;
    public static final int TYPE_NORMAL = 0;  //普通按钮
    public static final int TYPE_QUANZI_NOTICE = 1;

    /**
     * A null object leaves every field unchanged. Missing "iconUrl" or "callback" keys become
     * empty strings, while a missing "type" keeps the current type, which is 0 for a new instance.
     */
    public void setData(JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }
        icon = jsonObject.optString("iconUrl");
        setType(jsonObject.optInt("type", type));
        callback = jsonObject.optString("callback");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GroupButton{" +
                "iconUrl='" + icon + '\'' +
                ", type=" + type +
                ", callback='" + callback + '\'' +
                ", index=" + index +
                ", bubbleText='" + bubbleText + '\'' +
                ", showBubble=" + showBubble +
                '}';
    }

    public GroupButton(JSONObject jsonObject) {
        setData(jsonObject);
    }

    public GroupButton() {

    }
}
