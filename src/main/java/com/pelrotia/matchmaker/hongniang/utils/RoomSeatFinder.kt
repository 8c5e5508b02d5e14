/*
 * Returns the key of the first seat, in map iteration order, whose uid equals the given uid, and
 * an empty string for a null uid or when no seat matches.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.util.MapUtils

object RoomSeatFinder {
   fun findSeatKeyByUid(uid: String?, seatInfos: Map<String, RoomResponse.RoomSeatInfosBean?>?): String? {
      if (uid == null) return ""
      if (MapUtils.isMapNotEmpty(seatInfos)) {
         for (entry in seatInfos!!.entries) {
            val key = entry.key; val seat = entry.value
            if (uid == seat?.uid) return key
         }
      }
      return ""
   }
}
