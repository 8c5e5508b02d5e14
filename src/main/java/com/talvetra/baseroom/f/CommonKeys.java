/*
 * Shared string keys: an IM namespace name and a room info key.
 */
package com.talvetra.baseroom.f;

public interface CommonKeys {
    String IM_NAMESPACE = "common-im";

    String ROOM_INFO_KEY = "room_info";
}
