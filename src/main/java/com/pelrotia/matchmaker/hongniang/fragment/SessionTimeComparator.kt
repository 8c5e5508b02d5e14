/*
 * Orders sessions by timestamp, newest first. Larger timestamps sort earlier, equal timestamps
 * compare as 0, and a null on either side is treated as equal.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.hongniang.im.beans.Session

import java.util.Comparator

class SessionTimeComparator : Comparator<Session> {
    override fun compare(s1: Session?, s2: Session?): Int {
        if (s1 == null || s2 == null) {
            return 0
        }
        val timestamp1: Long = s1.timestamp
        val timestamp2: Long = s2.timestamp
        return if (timestamp1 > timestamp2) {
            -1
        } else {
            if (timestamp1 < timestamp2) 1 else 0
        }
    }
}
