/*
 * Receives a result code, status text and payload, as map or string.
 */
package com.talvetra.baseroom.callback;

import java.util.Map;

public interface RoomCallback {
    void callback(int code, String status, Map<String, Object> map);


    void callbackOb(int code, String status, String map);
}
