/*
 * Holds a star value, seat flag and seat info, which init copies from the constructor; isUpSeat
 * defaults to true.
 */
package com.pelrotia.matchmaker.bean

class LovePlanetUserInfo(
    starValue : String,
    isUpSeat : Boolean = true,
    seatInfo : RoomResponse.RoomSeatInfosBean?
        ) {
    var starValue : String
    var isUpSeat : Boolean
    var seatInfo : RoomResponse.RoomSeatInfosBean? = null

    init {
        this.starValue = starValue
        this.isUpSeat = isUpSeat
        this.seatInfo = seatInfo
    }
}
