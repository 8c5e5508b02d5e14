/*
 * Routes the app into room screens. enterRoom picks an activity by room type, and gotoDatingRoom
 * builds a goto URI and hands it to NotifyActionRouter unless a room is already loaded. The two
 * class-name checks test an activity name against the known room activities.
 */
package com.pelrotia.matchmaker.hongniang.utils

import android.app.Activity
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity
import com.pelrotia.matchmaker.util.StringUtils

/**
 * 按房间类型跳转到对应房间页
 */
object RoomRouter {

    /**
     * 根据 roomType 跳转到对应房间页
     */
    fun enterRoom(activity: Activity, roomType: String?, roomId: String, innerSource: String?, slot: String?) {
        // Room types not listed here open nothing and give no feedback.
        if (StringUtils.isEqual("maker", roomType)) {
            // RoomActivity gets an empty string as its second argument, a parameter the other room
            // starts do not take.
            RoomActivity.startRoom(activity, roomId, "", innerSource, slot)
        } else if (StringUtils.isEqual("friend", roomType)) {
            FriendRoomActivity.start(activity, roomId, innerSource, slot)
        } else if (StringUtils.isEqual("angelVideo", roomType)) {
            FriendVideoRoomActivity.start(activity, roomId, innerSource, slot)
        } else if (StringUtils.isEqual("superVoice", roomType) ||
            StringUtils.isEqual("superVideo", roomType) ||
            StringUtils.isEqual("superAuction", roomType) ||
            StringUtils.isEqual("superLove", roomType)) {
            // The four super types share one activity, which is passed roomType unchanged.
            CommonRoomActivity.start(activity, roomType, roomId, innerSource, slot)
        }
    }

    /**
     * 通过 goto 协议进入约会房间；正在约会时只提示，不跳转
     */
    fun gotoDatingRoom(
        activity: Activity,
        roomId: String,
        entryType: String?,
        innerSource: String? = "",
        slot: String? = ""
    ) {
        if (AppSessionManager.getInstance().isRoomLoaded) {
            ToastUtil.show("正在甜蜜约会，无法进入房间哦~")
            return
        }
        val sb = StringBuilder()
        sb.append("goto://Dating_Room_Protocol")
            .append("?roomId=").append(roomId)
        sb.append("&mode=").append(entryType)
        sb.append("&innerSource=").append(innerSource)
            .append("&slot=").append(slot)
        NotifyActionRouter.handleUri(activity, sb.toString())
    }

    /**
     * 判断 activity 类名是否为好友房、好友视频房或 RoomActivity
     */
    fun isRoomActivity(activityClassName: String): Boolean {
        // Unlike isAnyRoomActivity, this check does not count CommonRoomActivity.
        return StringUtils.isNotEmpty(activityClassName) &&
                (FriendRoomActivity::class.java.name == activityClassName ||
                        FriendVideoRoomActivity::class.java.name == activityClassName ||
                        RoomActivity::class.java.name == activityClassName)
    }

    /**
     * 是否为任意房间页
     */
    fun isAnyRoomActivity(activityClassName: String): Boolean {
        // Also true for CommonRoomActivity, the activity that enterRoom uses for the super room
        // types.
        return StringUtils.isNotEmpty(activityClassName) &&
                (FriendRoomActivity::class.java.name == activityClassName ||
                        FriendVideoRoomActivity::class.java.name == activityClassName ||
                        RoomActivity::class.java.name == activityClassName ||
                        CommonRoomActivity::class.java.name == activityClassName)
    }
}
