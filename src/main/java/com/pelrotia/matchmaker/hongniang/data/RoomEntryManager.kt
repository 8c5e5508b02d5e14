/*
 * Moves the app from whatever room is current into a requested room. joinRoom finds the current
 * room from the activities tracked by ActivityLifecycleTracker or, failing that, from RoomSession,
 * and records its id and a connecting flag in currentRoomId and inRoomConnecting. The confirm
 * helpers then re-enter the same room, ask the user before leaving while that flag is set, or
 * close the old session and hide the floating window. enterRoom picks the activity to start from
 * the room type name. If a room activity is still open, it waits through CallbackManager.
 * isActivityOpen writes the two fields as a side effect, so the order of its calls decides which
 * room's values remain.
 */
package com.pelrotia.matchmaker.hongniang.data

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.ActivityLifecycleTracker
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.bean.eventbean.EnterRoomEvent
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity
import com.pelrotia.matchmaker.hongniang.utils.CallbackManager
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.floating.RoomFloatManager
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus

class RoomEntryManager {

    companion object {
        /**
         * The single instance is created eagerly when the companion is initialised, and every
         * caller shares its two state fields.
         */
        private val sInstance : RoomEntryManager = RoomEntryManager()
        @JvmStatic
        fun getInstance():RoomEntryManager {
            return sInstance
        }
    }

    /**
     * Set from the open room activity's owner flag, or from RoomSession.pendingExit or loading
     * when only a session exists. When it is true and the target id differs from currentRoomId, a
     * confirmation dialog is shown before the current room is left.
     */
    private var inRoomConnecting = false
    /**
     * 正常开启房间为空
     * 房间已打开时为该房间id
     */
    private var currentRoomId: String? = null

    /**
     * Resolves the component for cls and scans at most ten running tasks from
     * ActivityManager.getRunningTasks. On the first task whose base activity equals that
     * component, it finishes the tracked RoomActivity instances and returns true. It returns false
     * when the component does not resolve or no task matches.
     */
    private fun finishRoomTaskIfRunning(context: Context, cls: Class<*>): Boolean {
        var finished = false
        val intent = Intent(context, cls)
        val component = intent.resolveActivity(context.packageManager)
        if (component != null) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val taskList = am.getRunningTasks(10)
            for (taskInfo in taskList) {
                if (taskInfo.baseActivity == component) {
                    //该activity是存在的
                    finishActivitiesOf(RoomActivity::class.java)
                    finished = true
                    break
                }
            }
        }
        return finished
    }

    /**
     * Maps a type name to the activity to launch, for example "superAuction" to CommonRoomActivity
     * with the name passed through. "maker" starts RoomActivity with an empty third argument. A
     * null or unlisted name starts nothing.
     */
    private fun startRoomByType(roomTypeName: String?, activity: FragmentActivity, roomId: String, source: String?, recomMeetid: String?) {
        if (StringUtils.isEqual("friend", roomTypeName)) {
            FriendRoomActivity.start(activity, roomId, source, recomMeetid)
        } else if (StringUtils.isEqual("angelVideo", roomTypeName)) {
            FriendVideoRoomActivity.start(activity, roomId, source, recomMeetid)
        } else if (StringUtils.isEqual("superVoice", roomTypeName)
                || StringUtils.isEqual("superLove", roomTypeName)
                || StringUtils.isEqual("superVideo", roomTypeName)
                || StringUtils.isEqual("superAuction", roomTypeName)) {
            CommonRoomActivity.start(activity, roomTypeName, roomId, source, recomMeetid)
        } else if (StringUtils.isEqual("maker", roomTypeName)) {
            RoomActivity.startRoom(activity, roomId, "", source, recomMeetid)
        }
    }

    /**
     * Clears both state fields first so that the isActivityOpen calls below refill them only from
     * rooms that are really open. The isOnlyResume argument is not read here.
     */
    internal fun enterRoom(activity: FragmentActivity, roomTypeName: String?, roomId: String, source: String?, recomMeetid: String?, isOnlyResume: Boolean = false) {
        inRoomConnecting = false
        currentRoomId = ""
        val friendRoomOpen = isActivityOpen(FriendRoomActivity::class.java)
        val videoRoomOpen = isActivityOpen(FriendVideoRoomActivity::class.java)
        val commonRoomOpen = isActivityOpen(CommonRoomActivity::class.java)

        if (videoRoomOpen || friendRoomOpen || commonRoomOpen) {
            // 等已打开的房间关闭后再进入新房间
            CallbackManager.getInstance().setListener {
                startRoomByType(roomTypeName, activity, roomId, source, recomMeetid)
                CallbackManager.getInstance().setListener(null)
            }
            // The new room id is broadcast on the default EventBus while the start waits in the
            // listener above.
            EventBus.getDefault().post(EnterRoomEvent(roomId))
        } else {
            startRoomByType(roomTypeName, activity, roomId, source, recomMeetid)
        }
    }

    /**
     * Used for friend and video rooms. hasRoomOpen says whether the room's activity is on the
     * stack. When it is, RoomSession.closeRoom is skipped and enterRoom's waiting path handles the
     * open activity. The cls argument is not read.
     */
    private fun confirmLeaveAndEnter(id: String, activity: FragmentActivity, roomTypeName: String?, source: String?, recomMeetid: String?, cls: Class<*>, hasRoomOpen: Boolean) {

        // The same id means re-entering the current room, which needs no confirmation and no
        // closing.
        if (currentRoomId == id) {
            enterRoom(activity, roomTypeName, id, source, recomMeetid)
        } else {
            // "取消" is passed as the positive text and "解散" as the negative one, so the
            // leave-and-enter work runs in negativeClick and positiveClick does nothing.
            if (inRoomConnecting && currentRoomId != id) {
                //提示离开房间
                CommonDialogs2.showCommonDialog(activity, "解散房间", "进入其他房间后，你的房间将解散,所有人离开房间，确认要解散吗？", "取消", "解散", object : CommonDialogs2.DialogActionListener {
                    override fun negativeClick() {
                        if (RoomSession.getInstance().roomView != null) {
                            //关闭此前的房间
                            if (!hasRoomOpen) {
                                RoomSession.getInstance().closeRoom("3")
                            }
                        }
                        RoomFloatManager.dismiss(GameApplication.context)
                        enterRoom(activity, roomTypeName, id, source, recomMeetid)
                    }

                    override fun positiveClick() {}
                })
            } else {
                // Without the connecting flag there is no prompt: the session room is closed when
                // only a session holds it, the floating window is dismissed, and the new room is
                // entered at once.
                if (RoomSession.getInstance().roomView != null && !hasRoomOpen) {
                    //关闭此前的房间
                    RoomSession.getInstance().closeRoom("3")
                }
                RoomFloatManager.dismiss(GameApplication.context)
                enterRoom(activity, roomTypeName, id, source, recomMeetid)
            }
        }
    }

    /**
     * Used for the super room types and follows the same steps as confirmLeaveAndEnter with a
     * different prompt. Again the leaving work sits in negativeClick, which is wired to the
     * "进入该房间" button.
     */
    private fun confirmEnterRoom(id: String, activity: FragmentActivity, roomTypeName: String?, source: String?, recomMeetid: String?, hasRoomOpen: Boolean) {
        if (currentRoomId == id) {
            enterRoom(activity, roomTypeName, id, source, recomMeetid)
        } else {
            if (inRoomConnecting && currentRoomId != id) {
                //提示离开房间
                CommonDialogs2.showCommonDialog(activity, "温馨提示", "你当前还在连线，不可进入其他房间", "取消", "进入该房间", object : CommonDialogs2.DialogActionListener {
                    override fun negativeClick() {

                        if (RoomSession.getInstance().roomView != null) {
                            if (!hasRoomOpen) {
                                RoomSession.getInstance().closeRoom("3")
                            }
                        }
                        RoomFloatManager.dismiss(GameApplication.context)
                        enterRoom(activity, roomTypeName, id, source, recomMeetid)
                    }

                    override fun positiveClick() {}
                })
            } else {
                if (RoomSession.getInstance().roomView != null) {
                    if (!hasRoomOpen) {
                        RoomSession.getInstance().closeRoom("3")
                    }
                }
                RoomFloatManager.dismiss(GameApplication.context)
                enterRoom(activity, roomTypeName, id, source, recomMeetid)
            }
        }
    }

    /**
     * Matches tracked, non-finishing activities by exact canonical class name, so subclasses do
     * not count. On the first match it copies that activity's room id and connecting flag into the
     * fields and returns true. CommonRoomActivity always sets the flag to false. A null or empty
     * map returns false and leaves the fields unchanged.
     */
    private fun isActivityOpen(cls: Class<*>): Boolean {
        val map = ActivityLifecycleTracker.activityRecords
        if (!(map == null || map.isEmpty())) {
            for ((_, value) in map) {
                val activity = value?.activity
                if (activity != null) {
                    if (!activity.isFinishing) {
                        val className = activity.javaClass.canonicalName
                        if (className == cls.canonicalName) {
                            if (cls == FriendRoomActivity::class.java) {
                                currentRoomId = (activity as FriendRoomActivity).roomId
                                inRoomConnecting = (activity as FriendRoomActivity).isOwner
                            } else if (cls == FriendVideoRoomActivity::class.java) {
                                currentRoomId = (activity as FriendVideoRoomActivity).roomId
                                inRoomConnecting = (activity as FriendVideoRoomActivity).isOwner
                            } else if (cls == RoomActivity::class.java) {
                                currentRoomId = (activity as RoomActivity).roomId
                                inRoomConnecting = (activity as RoomActivity).isRoomOwner
                            } else if (cls == CommonRoomActivity::class.java) {
                                currentRoomId = (activity as CommonRoomActivity).roomId
                                inRoomConnecting = false
                            } else {
                                continue
                            }
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 必须先判断是否有房有栈中有，后判断是否切片中有，有的话就关闭上一个。
     */
    fun joinRoom(activity: FragmentActivity, roomTypeName: String?, roomId: String, source: String? = "", recomMeetid: String? = "") {
        // All three checks run before branching, so when several room activities are tracked, the
        // values from the last match (common, then video) are left in the fields.
        val friendRoomOpen = isActivityOpen(FriendRoomActivity::class.java)
        val videoRoomOpen = isActivityOpen(FriendVideoRoomActivity::class.java)
        val commonRoomOpen = isActivityOpen(CommonRoomActivity::class.java)
        // The branch is chosen by an open activity or by RoomSession.roomType: 1 is friend, 2 is
        // video, 3 to 6 are super, and anything else falls to maker.
        if (friendRoomOpen || RoomSession.getInstance().roomType == 1) {
            //FriendChat
            if (RoomSession.getInstance().roomView != null) {
                if (!friendRoomOpen) {
                    // With a session view but no friend activity, the room state comes from the
                    // session instead. For example, session room "A" joined toward "B" gives
                    // currentRoomId "A", which leads to the prompt or to the close path.
                    currentRoomId = RoomSession.getInstance().roomId
                    inRoomConnecting = RoomSession.getInstance().pendingExit
                }
            }
            confirmLeaveAndEnter(roomId, activity, roomTypeName, source, recomMeetid, FriendRoomActivity::class.java, friendRoomOpen)
        } else if (videoRoomOpen || RoomSession.getInstance().roomType == 2) {
            //VideoChat
            if (RoomSession.getInstance().roomView != null) {
                if (!videoRoomOpen) {
                    currentRoomId = RoomSession.getInstance().roomId
                    inRoomConnecting = RoomSession.getInstance().pendingExit
                }
            }
            confirmLeaveAndEnter(roomId, activity, roomTypeName, source, recomMeetid, FriendVideoRoomActivity::class.java, videoRoomOpen)
        } else if (commonRoomOpen
                || RoomSession.getInstance().roomType == 3
                || RoomSession.getInstance().roomType == 6
                || RoomSession.getInstance().roomType == 4
                || RoomSession.getInstance().roomType == 5) {
            //Super
            if (RoomSession.getInstance().roomView != null) {
                if (!commonRoomOpen) {
                    currentRoomId = RoomSession.getInstance().roomId
                    // Super rooms take the connecting flag from RoomSession.loading, while friend
                    // and video rooms use pendingExit.
                    inRoomConnecting = RoomSession.getInstance().loading
                }
            }
            confirmEnterRoom(roomId, activity, roomTypeName, source, recomMeetid, commonRoomOpen)
        } else {
            //Maker
            if (isActivityOpen(RoomActivity::class.java)) {
                //判断是否是当前房间
                if (currentRoomId == roomId) {
                    // This is the only call that passes isOnlyResume as true.
                    enterRoom(activity, roomTypeName, roomId, source, recomMeetid, true)
                } else {
                    if (inRoomConnecting && currentRoomId != roomId) {
                        //提示离开房间
                        CommonDialogs2.showCommonDialog(activity, "解散房间", "进入其他房间后，你的房间将解散,所有人离开房间，确认要解散吗？", "取消", "解散", object : CommonDialogs2.DialogActionListener {
                            override fun negativeClick() {
                                finishActivitiesOf(RoomActivity::class.java)
                                RoomFloatManager.dismiss(GameApplication.context)
                                enterRoom(activity, roomTypeName, roomId, source, recomMeetid)
                            }

                            override fun positiveClick() {}
                        })
                    } else {
                        // Maker rooms are left by finishing RoomActivity instances, not by closing
                        // the RoomSession.
                        finishActivitiesOf(RoomActivity::class.java)
                        RoomFloatManager.dismiss(GameApplication.context)
                        enterRoom(activity, roomTypeName, roomId, source, recomMeetid)
                    }
                }
            }
        }
    }

    /**
     * Finishes every tracked instance whose canonical name equals that of clazz and which is not
     * already finishing. A null or empty map does nothing.
     */
    fun finishActivitiesOf(clazz: Class<*>) {
        val map = ActivityLifecycleTracker.activityRecords
        if (!map.isNullOrEmpty()) {
            for ((_, value) in map) {
                val activity = value?.activity
                if (activity != null) {
                    if (!activity.isFinishing && activity.javaClass.canonicalName == clazz.canonicalName) {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Each isActivityOpen call here also rewrites currentRoomId and inRoomConnecting. The result
     * is true when any room activity is tracked or the session still holds a room view.
     */
    val isInRoom: Boolean
        get() = isActivityOpen(FriendRoomActivity::class.java) || isActivityOpen(RoomActivity::class.java) || isActivityOpen(FriendVideoRoomActivity::class.java) || RoomSession.getInstance().roomView != null || isActivityOpen(CommonRoomActivity::class.java)

    val isAvailable: Boolean
        get() {
            return true
        }
}
