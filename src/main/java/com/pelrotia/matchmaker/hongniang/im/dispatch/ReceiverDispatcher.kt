/*
 * Keeps a map from event id to ReceiverList and delivers bundles to the list for an event.
 * dispatch returns at once and does the lookup in a coroutine on the main thread. register,
 * unregister and the lookup are synchronized on this instance, so map changes from other threads
 * are serialized. A receiver with several ids sits in each id's list.
 */
package com.pelrotia.matchmaker.hongniang.im.dispatch

import android.os.Bundle
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.hongniang.im.receiver.BundleEventReceiver
import com.pelrotia.matchmaker.hongniang.socket.utils.ReceiverList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 分发器（receivers 加锁 + 主线程分发）。
 */
class ReceiverDispatcher {

    private val receiversByEvent: MutableMap<String, ReceiverList> = HashMap()

    /**
     * SupervisorJob keeps one failed dispatch coroutine from cancelling the scope and later
     * dispatches.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun dispatch(extras: Bundle?, event: String?) {
        scope.launch {
            val receiverList = findReceivers(event)
            // An id with no registered list, including null, is dropped.
            if (receiverList != null) {
                MDLog.i("match_maker_im_group", "主协程 dispatch " + Thread.currentThread().name)
                receiverList.dispatch(extras)
            }
        }
    }

    @Synchronized
    private fun findReceivers(event: String?): ReceiverList? = receiversByEvent[event]

    @Synchronized
    fun register(receiver: BundleEventReceiver) {
        val eventIds = receiver.eventIds
        for (eventId in eventIds) {
            // The nested synchronized call is fine because JVM monitors are reentrant.
            var receivers = findReceivers(eventId)
            if (receivers == null) {
                receivers = ReceiverList(eventId)
                receiversByEvent[eventId] = receivers
            }
            receivers.add(receiver)
            MDLog.i("match_maker_im_group", "子线程 dispatch " + receivers.size + " : " + Thread.currentThread().name)
        }
    }

    @Synchronized
    fun unregister(receiver: BundleEventReceiver): Boolean {
        // True if the receiver left at least one list; lists that become empty stay in the map.
        var changed = false
        val eventIds = receiver.eventIds
        for (eventId in eventIds) {
            findReceivers(eventId)?.let { if (it.remove(receiver)) changed = true }
        }
        return changed
    }
}
