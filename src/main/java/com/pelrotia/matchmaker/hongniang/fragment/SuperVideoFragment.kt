package com.pelrotia.matchmaker.hongniang.fragment

/**
 * 超级视频房：座位上显示远端画面。
 */
open class SuperVideoFragment : BaseRoomFragment() {

    /** A remote picture is ready: its seat view is put on screen. */
    override fun firstRemoteVideoDecodedOfUid(uid: Int) {
        showSeatView(presenter?.getRoomContext()?.getSeatView(uid), uid)
    }
}
