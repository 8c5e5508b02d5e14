/*
 * Keeps the state of the current audio or video room in one shared instance. That state includes
 * the RoomHandler view, ids, type and flags. RoomEntryManager reads roomType, roomView, roomId,
 * pendingExit and loading from it to choose how to leave a room. attachRoomView sets the view and,
 * when attached is true, wipes every field. closeRoom ends with attachRoomView(null), so after a
 * close the session is empty and reports no view.
 */
package com.pelrotia.matchmaker.hongniang.data

import android.text.TextUtils
import com.talvetra.baseroom.RoomHandler
import com.talvetra.baseroom.callback.RoomCallback
import com.talvetra.baseroom.utils.NumberParser
import com.pelrotia.matchmaker.bean.ChannelInfoBean
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.bean.VideoCallRoomEntity
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils

class RoomSession {

    var muted = false

    var roomId: String? = null
    var channelName: String? = null
    var ownerId: String? = null
    var reconnecting = false
    var active = true
    var roomView: RoomHandler? = null
    var pendingExit = false
    var loading = false
    var joinPending = false
    var leaving = false
    var memberCount = 0
    var roomTag: String? = null
    var messages = ArrayList<RoomMessageEvent>()

    var videoRoom: VideoCallRoomEntity? = null

    var roomType = 0

    var roomResponse: RoomResponse? = null

    /**
     * Mirrors RoomFloatManager.isShowing() and stores nothing itself.
     */
    val isFloatingShown: Boolean
        get() = RoomFloatManager.isShowing()

    /**
     * Clears joinPending and mutes the local audio when voiceEnabled is false. The muted field is
     * left as it is, and with no view only the flag changes.
     */
    fun setVoiceEnabled(voiceEnabled: Boolean) {
        joinPending = false
        roomView?.setLocalAudioMute(!voiceEnabled)
    }

    /**
     * Only three names are mapped: superVoice to 3, superVideo to 4 and superLove to 6. Any other
     * name leaves roomType unchanged.
     */
    fun setRoomTypeByName(roomTypeName: String?) {
        if (StringUtils.isEqual(roomTypeName, "superVoice")) {
            roomType = 3;
        } else if (StringUtils.isEqual(roomTypeName, "superVideo")) {
            roomType = 4;
        } else if (StringUtils.isEqual(roomTypeName, "superLove")) {
            roomType = 6;
        }
    }

    /**
     * Passing attached as true resets all room state to empty, for example roomType back to 0 and
     * memberCount back to 0. Passing false stores the view and active flag and keeps the rest.
     */
    fun attachRoomView(roomViewNew: RoomHandler?, attached: Boolean = true) {
        active = attached
        this.roomView = roomViewNew
        if (attached) {
            channelName = ""
            ownerId = ""
            roomId = ""
            pendingExit = false
            joinPending = false
            leaving = false
            muted = false
            roomResponse = null
            messages.clear()
            memberCount = 0
            roomType = 0
            reconnecting = false
            loading = false
        }
    }

    fun closeRoom(reason: String) {
        // An empty or null roomId returns early, so the !! below only runs on a non-empty id.
        if (StringUtils.isEmpty(roomId)) {
            return
        }
        //调用离开直播间
        val map = HashMap<String, String>()
        map.put("reason", reason)
        map.put("roomId", roomId!!)
        val handler = roomView
        if (handler != null) {
            // The results of exitRoom are ignored. The rest of the cleanup runs straight after the
            // call, without waiting for its callback.
            handler.exitRoom(map, object : RoomCallback {
                override fun callback(code: Int, msg: String?, data: MutableMap<String, Any>?) {
                }

                override fun callbackOb(code: Int, msg: String?, ob: String?) {
                }
            })
            UserManager.getInstance().isFeedLoaded = false
            handler.stopLocalPreview()
            ImConnectionManager.getInstance().leaveRoom()
            // Detaching with attached true clears roomId, so a second closeRoom call returns at
            // the empty-id check.
            attachRoomView(null)
        }
    }

    fun requestChannelInfo() {
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        ApiHelper.getApiService().refreshChannelInfo("refreshChannelInfo", roomId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult<ChannelInfoBean>())
                .subscribe({
                    it?.let {
                        // The IM room is rejoined and the channel info applied only when the
                        // server type differs from the view's rtcUid. The second media flag is
                        // true unless a join is still pending, and request failures are dropped.
                        if (!TextUtils.equals(it.serverType, roomView?.rtcUid)) {
                            ImConnectionManager.getInstance().joinRoom(roomId, NumberParser.parseIntOrZero(it.serverType))
                            roomView?.setChannelInfo(it)
                            roomView?.setMediaFlags(true, !joinPending)
                        }
                    }
                }, {
                })
    }

    /**
     * The three flags are cleared even when roomView is null. The leaveSeat callbacks are ignored.
     */
    fun leaveRoom(reason: String) {
        joinPending = false
        leaving = false
        muted = false
        val map = HashMap<String, String>()
        map.put("reason", reason)
        roomView?.leaveSeat(map, object : RoomCallback {
            override fun callback(code: Int, msg: String?, data: MutableMap<String, Any>?) {
            }

            override fun callbackOb(code: Int, msg: String?, ob: String?) {
            }

        })
    }


    companion object {
        /**
         * The single instance is created eagerly and shared by RoomEntryManager and the other
         * callers.
         */
        private val instance = RoomSession()

        @JvmStatic
        fun getInstance(): RoomSession {
            return instance
        }
    }
}
