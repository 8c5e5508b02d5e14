package com.galravan.photon.im;

import com.galravan.photon.im.messagebody.PhotonIMBaseBody;

/**
 * One IM message as the app sees it. chatType: 1 single chat, 2 group or room, 4 system.
 */
public class PhotonIMMessage {
    public String id;
    public String from;
    public String to;
    public long time;
    public int chatType;
    public int messageType;
    public PhotonIMBaseBody body;

    public PhotonIMMessage() {
    }

    @Override
    public String toString() {
        return "PhotonIMMessage{id=" + id + ", from=" + from + ", to=" + to + ", time=" + time
                + ", chatType=" + chatType + ", messageType=" + messageType + "}";
    }
}
