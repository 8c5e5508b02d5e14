/*
 * Keeps delayed red bags in arrival order, reports only the head to onCountdownUpdate, and moves
 * bags into a second FIFO of ready bags when advanceQueue is called. Ready bags are handed to
 * onBagReady one at a time unless the queue is paused, and setPaused(false) releases the next one.
 * Either callback can receive null when its list is empty.
 */
package com.pelrotia.matchmaker.hongniang.activity.familychat

import com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean
import java.util.LinkedList

class FamilyDelayRedBagQueue(var listener: FamilyDelayRedBagListener) {
    private val delayedBags: LinkedList<FamilyDelayRedBagBean> = LinkedList<FamilyDelayRedBagBean>()
    private val readyBags: LinkedList<FamilyDelayRedBagBean> = LinkedList<FamilyDelayRedBagBean>()
    var isPaused = false
        private set

    private fun peekDelayedBag(): FamilyDelayRedBagBean? {
        return if (delayedBags.size > 0) delayedBags.peekFirst() else null
    }

    private fun pollReadyBag(): FamilyDelayRedBagBean? {
        return if (readyBags.size > 0) readyBags.pollFirst() else null
    }

    //红包队列清空
    fun reset() {
        delayedBags.clear()
        readyBags.clear()
        setPaused(false)
    }

    //红包倒计时入列
    fun enqueueDelayed(info: FamilyDelayRedBagBean?) {
        if (info == null) {
            return
        }
        delayedBags.offerLast(info)
        // Only a bag that arrives at an empty queue starts a countdown; later bags wait behind the
        // head.
        if (delayedBags.size == 1) {
            listener.onCountdownUpdate(peekDelayedBag())
        }
    }

    //红包倒计时入列
    fun addAllDelayed(infoList: List<FamilyDelayRedBagBean>?) {
        if (infoList == null) {
            return
        }
        delayedBags.addAll(infoList)
        listener.onCountdownUpdate(peekDelayedBag())
    }

    //红包可抢入列
    fun enqueueReady(info: FamilyDelayRedBagBean?) {
        if (info == null) {
            return
        }
        readyBags.offerLast(info)
        // A ready bag is handed out at once only when it is the only one waiting and the queue is
        // not paused.
        if (readyBags.size == 1 && !isPaused) {
            listener.onBagReady(pollReadyBag())
        }
    }

    //红包可抢入列
    fun addAllReady(infoList: List<FamilyDelayRedBagBean>?) {
        if (infoList == null) {
            return
        }
        readyBags.addAll(infoList)
        if (!isPaused) {
            listener.onBagReady(pollReadyBag())
        }
    }

    /**
     * Moves the head to ready, then ages the new head by the seconds since its timeStamp. For
     * example, delayTime 60 with a timeStamp 45 s ago becomes 15, and that bag's countdown is
     * reported.
     */
    fun advanceQueue() {
        if (delayedBags.size == 0) {
            return
        }
        enqueueReady(delayedBags.pollFirst())
        if (delayedBags.size > 0) {
            val info = peekDelayedBag()
            if (info != null) {
                info.delayTime -= (System.currentTimeMillis() - info.timeStamp) / 1000
                // An already expired next bag goes straight to ready, and the bag behind it is
                // checked in turn.
                if (info.delayTime <= 0) {
                    advanceQueue()
                } else {
                    listener.onCountdownUpdate(info)
                }
            }
        }
    }

    fun setPaused(paused: Boolean) {
        isPaused = paused
        // Unpausing always polls one ready bag, passing null when none is waiting.
        if (!paused) {
            listener.onBagReady(pollReadyBag())
        }
    }


}
