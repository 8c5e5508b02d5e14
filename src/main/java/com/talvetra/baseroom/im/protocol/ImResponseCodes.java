/*
 * Codes read from the ec field: 401 and 500 come from auth, 404, 407, 408 and 415 from keepalive
 * replies, and 101 is raised locally on a room id mismatch.
 */
package com.talvetra.baseroom.im.protocol;

public interface ImResponseCodes {


    int CODE_UNAUTHORIZED = 401;
    int CODE_SERVER_ERROR = 500;
    /**
     * 1511 被禁言
     */
    int CODE_MUTED = 1511;

    int CODE_NOT_FOUND = 404;
    int CODE_UNSUPPORTED_TYPE = 415;
    int CODE_NOT_ACCEPTABLE = 406;
    int CODE_KEEPALIVE_TIMEOUT = 407;
    int CODE_REQUEST_TIMEOUT = 408;
    /**
     * 101	Roomid mismatch
     */
    int CODE_ROOM_MISMATCH = 101;

}
