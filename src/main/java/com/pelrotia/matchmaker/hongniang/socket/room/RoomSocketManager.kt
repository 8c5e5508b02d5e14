/*
 * Implements the room connection interface on top of PhotonIMSender and ImConnectionManager.
 * connect stores the room id, sends a join request and registers the room, while quitRoom and stop
 * send a quit request and leave. Join and quit results are only logged, and setListener ignores
 * its listener, so nothing is reported back through it.
 */
package com.pelrotia.matchmaker.hongniang.socket.room

import com.galravan.mdlog.MDLog
import com.talvetra.baseroom.im.protocol.ImCallbackMarker
import com.talvetra.baseroom.im.protocol.ImConnection
import com.pelrotia.matchmaker.util.StringUtils

class RoomSocketManager : ImConnection {
    /**
     * Starts empty, so stop before any successful connect returns at once. Neither quitRoom nor
     * stop clears it, so a later stop sends another quit for the last connected room.
     */
    private var currentRoomId: String? = ""

    override fun setListener(listener: ImCallbackMarker?) {
    }

    /**
     * Leaves the given room; an empty or null id does nothing.
     */
    override fun quitRoom(roomId: String?) {
        if (StringUtils.isEmpty(roomId)) return
        PhotonIMSender.getInstance().sendQuitRoom(roomId!!
        ) { i: Int, s: String?, l: Long -> logQuitResult(i, s, l) }
        ImConnectionManager.getInstance().leaveRoom()
    }

    private fun logResult(code: Int, msg: String?, time: Long) {
        MDLog.i("match_maker_im", "code:$code msg:$msg ")
    }

    private fun logJoinResult(code: Int, msg: String?, time: Long) {
        MDLog.i("match_maker_im", "joinRoom:code:$code msg:$msg ")
    }

    private fun logQuitResult(code: Int, msg: String?, time: Long) {
        MDLog.i("match_maker_im", "quitRoom:code:$code msg:$msg ")
    }

    override fun connect(host: String?, port: Int, roomId: String?, extra: String?, serverType: Int) {
        if (StringUtils.isNotEmpty(roomId)) {
            currentRoomId = roomId
            PhotonIMSender.getInstance().sendJoinRoom(roomId!!
            ) { i: Int, s: String?, l: Long -> logJoinResult(i, s, l) }
            ImConnectionManager.getInstance().joinRoom(roomId, serverType)
        }
    }

    override fun release() {
        // Only leaves through ImConnectionManager; unlike stop and quitRoom, no quit request is
        // sent to the IM client.
        ImConnectionManager.getInstance().leaveRoom()
    }

    override fun stop() {
        if (StringUtils.isEmpty(currentRoomId)) return
        PhotonIMSender.getInstance().sendQuitRoom(currentRoomId!!
        ) { i: Int, s: String?, l: Long -> logResult(i, s, l) }
        ImConnectionManager.getInstance().leaveRoom()
        MDLog.i("xxxx", "stop")
    }
}
