/*
 * Routes a room message by its integer "eventid" field. For event 1517 the raw source is parsed
 * into a gift bean and attached to the message. Ids 1501, 1503 and 1505 go to handlers with empty
 * bodies, and any other id is ignored.
 */
package com.talvetra.baseroom.im;

import com.galravan.mdlog.MDLog;
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.json.RoomJsonMessage;
import com.pelrotia.matchmaker.util.GsonHolder;

import org.json.JSONException;

public class ImEventHandler {

    public static void dispatchEvent(RoomJsonMessage message) {
        try {
            int messageType = message.getInt("eventid");
            switch (messageType) {
                case 1501:
                    ignoreEvent(message);
                    break;
                case 1503:
                    ignoreEvent1503(message);
                    break;
                case 1505:
                    ignoreEvent(message);
                    break;
                case 1517:
                    parseGiftMessage(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading the id or parsing the gift is logged under the common-im
            // tag and not rethrown, so dispatchEvent never throws to its caller.
            MDLog.printErrStackTrace("common-im", e);
        }
    }

    private static void parseGiftMessage(RoomJsonMessage message) throws JSONException {
        // The whole raw source is deserialized into a SendGiftInfoBean and stored back on the same
        // message under OBJECT_GIFT, where later readers can find it.
        message.put("OBJECT_GIFT", GsonHolder.getGson().fromJson(
                message.getSource(), SendGiftInfoBean.class));
    }

    private static void ignoreEvent1503(RoomJsonMessage message) throws JSONException {
    }

    private static void ignoreEvent(RoomJsonMessage message) throws JSONException {
    }
}
