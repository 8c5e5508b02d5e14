/*
 * Parses a button group from JSON: a shared callback and type, plus the "btns" array. Each array
 * element becomes a GroupButton that falls back to the group's values.
 */
package com.pelrotia.matchmaker.mk.view.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupButtonBean {
    public String callback;
    private int type = 0;
    public GroupButton[] groupButtons;

    public GroupButtonBean() {
    }

    public void setData(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        callback = jsonObject.optString("callback");
        // A missing "type" key sets the group type to 0.
        type = jsonObject.optInt("type");

        JSONArray jsonArray = jsonObject.optJSONArray("btns");
        // With no "btns" array, or an empty one, groupButtons keeps its previous value, which is
        // null for a new bean.
        if(jsonArray != null && jsonArray.length() > 0){
            int length = jsonArray.length();
            groupButtons = new GroupButton[length];
            for (int i = 0; i < length; i++) {
                // A non-object element yields a GroupButton with default fields, which still
                // receives the group callback and its index.
                GroupButton groupButton = new GroupButton(jsonArray.optJSONObject(i));
                if(TextUtils.isEmpty(groupButton.callback)){
                    groupButton.callback = callback;
                }
                // Only the last button takes the group type, and only if its own type is
                // TYPE_NORMAL. For example, with three buttons, group type 1 and no type on the
                // last button, the last ends with type 1 and the first two keep their own types.
                if(groupButton.getType() == GroupButton.TYPE_NORMAL && i == length - 1){
                    groupButton.setType(type);
                }
                groupButton.index = i;
                groupButtons[i] = groupButton;
            }
        }
    }

    public GroupButtonBean(JSONObject jsonObject){
        setData(jsonObject);
    }
}
