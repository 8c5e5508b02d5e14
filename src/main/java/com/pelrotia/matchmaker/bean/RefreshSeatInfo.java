/*
 * Carries refreshed room seat data: the seat list, the room name and the room star value.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class RefreshSeatInfo {
    public List<RoomResponse.RoomSeatInfosBean> roomSeatInfos;
    public String roomName;
    public String roomStarValue;

}
