/*
 * Routes IM event bundles to subscribed receivers through one shared ReceiverDispatcher. init must
 * run before dispatch, register or unregister, because it creates that dispatcher and adds the
 * family chat change id to changeEventIds. register wraps a listener in an EventSubscription under
 * a caller tag, and unregister uses the same tag to remove it.
 */
package com.pelrotia.matchmaker.hongniang.im.dispatch

import android.os.Bundle
import com.pelrotia.matchmaker.hongniang.im.receiver.BundleEventReceiver
import com.pelrotia.matchmaker.hongniang.im.receiver.EventSubscription
import com.pelrotia.matchmaker.hongniang.im.receiver.ReceiverListener
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import java.util.concurrent.ConcurrentHashMap

/** IM 事件分发。 */
object ImEventDispatcher {

    const val DATA_KEY: String = "data"

    /**
     * Touching this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var receiverDispatcher: ReceiverDispatcher

    // 这些事件只分发给 receiver，不再作为聊天消息处理。
    private val changeEventIds: MutableSet<String> = HashSet()

    /**
     * Keyed by caller tag, so unregistering needs only the tag.
     */
    private val receivers: MutableMap<Any, BundleEventReceiver> = ConcurrentHashMap()

    fun dispatch(extras: Bundle?, eventId: String?) {
        receiverDispatcher.dispatch(extras, eventId)
    }

    fun init() {
        receiverDispatcher = ReceiverDispatcher()
        changeEventIds.add(ImEvent.RECIVE_FAMILY_CHAT_CHANGE.eventId.toString())
    }

    @Synchronized
    fun isChangeEvent(eventId: String?): Boolean = changeEventIds.contains(eventId)

    fun register(tag: Any, innerReceiver: ReceiverListener?, vararg eventIds: String): BundleEventReceiver {
        val receiver = EventSubscription(1, innerReceiver, *eventIds)
        // Registering an existing tag again replaces its map entry and unregisters the earlier
        // receiver.
        receivers.put(tag, receiver)?.let { receiverDispatcher.unregister(it) }
        receiverDispatcher.register(receiver)
        return receiver
    }

    fun unregister(tag: Any) {
        val receiver = receivers[tag]
        receivers.remove(tag)
        // A tag with no entry is ignored.
        receiver?.let { receiverDispatcher.unregister(it) }
    }
}
