/*
 * Keeps closed uids in UserPrefs as one comma-terminated string. Adding appends an entry, checking
 * splits the string on commas, and clearing resets it to an empty string.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.pelrotia.matchmaker.util.UserPrefs

object UserCloseStore {
    private const val USER_CLOSE_UIDS = "user_close_uids"

    fun clearCloseUids() {
        UserPrefs.putString(USER_CLOSE_UIDS, "")
    }

    fun isCloseUid(uid: String?): Boolean {
        // A null uid is never treated as closed, and addCloseUid ignores it.
        if (uid == null) return false
        val closeUids = UserPrefs.getString(USER_CLOSE_UIDS, "")
        // stored as a comma-terminated list, so match whole entries only
        return closeUids.split(",").contains(uid)
    }

    fun addCloseUid(uid: String?) {
        if (uid == null) return
        val closeUids = UserPrefs.getString(USER_CLOSE_UIDS, "")
        val newCloseUids = StringBuilder(closeUids)
        // Duplicates are not checked: adding "7" twice stores "7,7,".
        newCloseUids.append(uid).append(",")
        UserPrefs.putString(USER_CLOSE_UIDS, newCloseUids.toString())
    }
}
