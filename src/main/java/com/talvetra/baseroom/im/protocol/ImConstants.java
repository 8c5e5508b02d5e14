/*
 * Shared protocol keys and log tag. The values msg, auth, ret and event are the tags the
 * dispatchMessage switches compare. ec and em carry a reply's code and message, eventid and roomid
 * are read from events, and OBJECT_GIFT holds a gift bean object rather than text.
 */
package com.talvetra.baseroom.im.protocol;

public interface ImConstants {

    String LOG_TAG = "common-im";


    char SEPARATOR = (char) 0x03;
    String UNDERSCORE = "_";


    //协议 key
    String NS_KEY = "ns";


    String MSG_KEY = "msg";
    String PI_KEY = "PI";
    String PO_KEY = "PO";
    String PROBE_KEY = "probe";


    String AUTH_KEY = "auth";
    String RET_KEY = "ret";
    String EVENT_KEY = "event";
    String EVENT_ID_KEY = "eventid";
    String GIFT_OBJECT_KEY = "OBJECT_GIFT";
    String BUSI_KEY = "busi";
    String ROOM_ID_KEY = "roomid";
    String AP_KEY = "ap";
    String UTF8_CHARSET = "UTF-8";


    String ID_KEY = "id";
    String EC_KEY = "ec";
    String EM_KEY = "em";
    String TEXT_KEY = "text";
    String GOTO_KEY = "goto";
    String MOMO_ID_KEY = "momoid";
    String NAME_KEY = "name";
    String FORTUNE_KEY = "fortune";

    interface ImRoomTag {
        String BASE_ROOM_TAG = "BaseRoom";
    }

}
