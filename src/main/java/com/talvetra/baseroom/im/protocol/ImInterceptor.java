/*
 * Decides for one message whether to intercept it, returning true to do so; it may throw.
 */
package com.talvetra.baseroom.im.protocol;

import com.talvetra.baseroom.json.RoomJsonMessage;

public interface ImInterceptor {


    boolean intercept(RoomJsonMessage json) throws Exception;
}
