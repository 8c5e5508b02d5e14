/*
 * Token, action and group id, plus a list of user ids.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class KickBean {

    public String app_csrf_token;
    public String action;
    public String groupId;
    public List<String> uids;
}
