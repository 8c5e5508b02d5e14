/*
 * Carries the parameters for opening a chat. A fluent Builder collects the profile id, activity,
 * entry point, origin page and extra info, and build passes the builder to the constructor, which
 * copies those five values into properties. All other fields start as null, false or zero and are
 * assigned on the instance afterwards. looksSquareFlag is worked out from fromPage on every read.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat

import com.pelrotia.matchmaker.bean.UserBaseInfo
import com.pelrotia.matchmaker.util.StringUtils

class ChatEntryParams(val builder: Builder) {
    /**
     * Calling getUserProfileId on a builder whose setUserProfileId was never called throws
     * UninitializedPropertyAccessException, so build fails unless it was set.
     */
    var userProfileId: String = builder.getUserProfileId()
    var entryPoint: String? = builder.getEntryPoint()
    /**
     * getActivity reads a lateinit field, so setActivity must also be called before build.
     */
    var activity: ChatActivity? = builder.getActivity()
    var fromPage: String? = builder.getFromPage()
    var extraInfo: String? = builder.getExtraInfo()
    /**
     * Exposes the getter to Java as isEnabled() rather than getEnabled().
     */
    @get:JvmName("isEnabled")
    var enabled = false
    var accostUserId: String? = null
    var remark: String? = null
    var chatTag: String? = null
    var sourceId: String? = null
    var chatId: String? = null
    var unreadCount = 0
    var totalCount = 0
    var extras: Map<Any, Any>? = null
    var guarder: UserBaseInfo.Guarder? = null

    // "1" when the chat was opened from the looks square, else "0"
    var looksSquareFlag: String = "0"
        get() {
            return if (StringUtils.isEqual(fromPage, "from_looks_square")) {
                "1"
            } else {
                "0"
            }
        }

    /**
     * Each setter returns the same builder so calls chain, e.g.
     * Builder().setUserProfileId(id).setActivity(a).build().
     */
    class Builder {
        private lateinit var userProfileId: String
        private var entryPoint: String? = null
        private lateinit var thisActivity: ChatActivity
        private var fromPage: String? = null
        private var extraInfo: String? = null
        private var accostUserId: String? = null
        private var remark: String? = null
        private var flag: Boolean = false

        fun setAccostUserId(accostUserId: String): Builder {
            this.accostUserId = accostUserId
            return this
        }

        fun getUserProfileId(): String {
            return userProfileId;
        }

        fun setUserProfileId(userProfileId: String): Builder {
            this.userProfileId = userProfileId
            return this
        }

        fun getExtraInfo(): String? {
            return extraInfo;
        }

        fun setExtraInfo(extraInfo: String?): Builder {
            this.extraInfo = extraInfo
            return this
        }

        /**
         * Throws UninitializedPropertyAccessException if setActivity was not called, since
         * thisActivity is lateinit.
         */
        fun getActivity(): ChatActivity {
            return thisActivity;
        }

        fun setActivity(activity: ChatActivity): Builder {
            this.thisActivity = activity
            return this
        }

        fun getEntryPoint(): String? {
            return entryPoint;
        }

        fun setEntryPoint(entryPoint: String?): Builder {
            this.entryPoint = entryPoint
            return this
        }

        fun getFromPage(): String? {
            return fromPage;
        }

        fun setFromPage(fromPage: String?): Builder {
            this.fromPage = fromPage
            return this
        }

        fun build(): ChatEntryParams {
            return ChatEntryParams(this)
        }
    }
}
