/*
 * Serializable pair of session id and online time, with a cached time stored as a long.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class OnlineTimeBean implements Serializable {

    public String sessionId;
    public String onlineTime;
    /*云信sdk方法获取的时间*/
    public long cacheTime;

}
