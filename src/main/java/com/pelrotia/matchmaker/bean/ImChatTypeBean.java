package com.pelrotia.matchmaker.bean;

/**
 * Which kind of gift/chat the other side accepts.
 */
public class ImChatTypeBean {
    public String type;
}
