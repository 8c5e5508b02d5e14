/*
 * Holds one snapshot of game state built from constructor arguments: the init block copies each
 * argument into a same-named mutable property, storing maps and lists as passed, with null allowed
 * for each.
 */
package com.pelrotia.matchmaker.bean

/**
 * 描述 :心动星球所有状态
 */
class LovePlanetGameInfo(
        stage : Int,
        endTime : Int,
        mvp : RoomResponse.ExtBean.MVPInfoBean?,
        seatIdStar : Map<String, String>?,
        onSeatUserChoose : Map<String, RoomResponse.ExtBean.SeatSelectInfo>?,
        loverOrderUserId : List<String>?,
        loverOrderSeatId : List<String>?,
        loverSelfOrderStar : List<String>?,
        loverOrderStar : List<String>?
        ) {
    /**
     * These 0 and null initializers are replaced in init, which runs after them.
     */
    var stage = 0
    var endTime = 0
    var mvp : RoomResponse.ExtBean.MVPInfoBean? = null
    /**
     * Properties without initializers compile only because init assigns every one.
     */
    var seatIdStar : Map<String, String>?
    var onSeatUserChoose : Map<String, RoomResponse.ExtBean.SeatSelectInfo>?
    var loverOrderUserId : List<String>?
    var loverOrderSeatId : List<String>?
    var loverSelfOrderStar : List<String>?
    var loverOrderStar : List<String>?

    init {
        this.stage = stage
        this.endTime = endTime
        this.mvp = mvp
        this.seatIdStar = seatIdStar
        this.onSeatUserChoose = onSeatUserChoose
        this.loverOrderUserId = loverOrderUserId
        this.loverOrderSeatId = loverOrderSeatId
        this.loverSelfOrderStar = loverSelfOrderStar
        this.loverOrderStar = loverOrderStar
    }
}
