/*
 * Map keys for response data, error code and error message, names of room request parameters, a
 * default timeout of 10000, a page size of 20 and a log tag.
 */
package com.talvetra.baseroom.f;

/**
 * 房间模块的常量
 */
public interface RoomKeys {

    String DATA_KEY = "data";

    String ERROR_CODE_KEY = "ec";

    String ERROR_MESSAGE_KEY = "em";

    int DEFAULT_TIMEOUT = 10000;
    int PAGE_SIZE = 20;
    String LOG_TAG = "LogRoomMedia";

    String ROOM_ID_KEY = "roomId";

    String ROOM_LOCATION_KEY = "roomLocation";
    String ROOM_TYPE_KEY = "roomType";
    String ROOM_NAME_KEY = "roomName";

    String TRACE_ID_KEY = "traceId";

    String ROOM_MODE_KEY = "roomMode";


    String SERVER_TYPE_KEY = "serverType";
    String USER_ROOM_INFO_KEY = "userRoomInfo";

}
