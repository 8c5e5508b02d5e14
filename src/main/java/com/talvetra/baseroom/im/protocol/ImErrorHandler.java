/*
 * Callback for a connection failure, given its connection id, host and cause, and for each
 * incoming message, alongside small positive and negative error codes.
 */
package com.talvetra.baseroom.im.protocol;

import com.talvetra.baseroom.json.RoomJsonMessage;

public interface ImErrorHandler {

    int CODE_ERR_1 = 1;
    int CODE_ERR_2 = 2;
    int CODE_ERR_3 = 3;
    int CODE_ERR_4 = 4;


    int CODE_NEG_100 = -100;
    int CODE_NEG_101 = -101;
    int CODE_NEG_102 = -102;
    int CODE_NEG_103 = -103;
    int CODE_NEG_104 = -104;


    int CODE_NEG_105 = -105;


    int CODE_NEG_106 = -106;




    void onError(int connectionId, String host, Throwable tr);

    void onMessage(RoomJsonMessage data);
}
