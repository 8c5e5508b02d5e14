/*
 * Wraps a room JSON message. The class is itself an org.json object, so each typed getter reads
 * one fixed short key ("_", "busi", "id", "ns", "roomid") and each setter writes it. Subclasses
 * supply the message kind and its binary header and body encodings. The getters use getString, so
 * they throw JSONException when the key is absent.
 */
package com.talvetra.baseroom.json;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RoomJsonMessage extends JSONObject {

    private String source;

    /**
     * Parses source into this object's keys and also keeps the raw text, so getSource returns
     * exactly what was parsed; the no-argument constructor leaves source null.
     */
    public RoomJsonMessage(String source) throws JSONException {
        super(source);
        this.source = source;
    }

    public RoomJsonMessage() throws JSONException {
    }

    public abstract String getKind();

    public abstract byte[] toBinaryHeader();

    public abstract byte[] toBinaryBody();

    public String getTag() throws JSONException {
        return getString("_");
    }

    public String getBusi() throws JSONException {
        return getString("busi");
    }

    public String getId() throws JSONException {
        return getString("id");
    }

    public String getNamespace() throws JSONException {
        return getString("ns");
    }

    public String getSource() {
        return source;
    }

    public String getRoomId() throws JSONException {
        return getString("roomid");
    }

    public void setTag(String tag) throws JSONException {
        put("_", tag);
    }

    public void setBusi(String busi) throws JSONException {
        put("busi", busi);
    }

    public void setId(String id) throws JSONException {
        put("id", id);
    }

    public void setNamespace(String namespace) throws JSONException {
        put("ns", namespace);
    }

    public void setRoomId(String roomId) throws JSONException {
        put("roomid", roomId);
    }
}
