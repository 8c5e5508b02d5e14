/*
 * Models one analytics event that callers fill through chained setters and then report; the event
 * is stored through EventDataStore and later encoded into a protobuf GenericEvent whose header
 * this class builds. Most header fields are captured from MMStatistics.instance when the event is
 * constructed, while the requireId fallback and the ab group are read only when the header is
 * built. Subclasses decide through shouldReport whether anything is stored, and override
 * toGenericEventBuilder to add a body after calling super. Page and action paths are dotted chains
 * built from nested PagePath and ActionPath objects.
 */
package com.talvetra.mmstatistics.event

import androidx.annotation.CallSuper
import com.talvetra.mmstatistics.MMStatistics
import com.talvetra.mmstatistics.datastore.EventDataStore
import com.talvetra.mmstatistics.helper.log
import com.talvetra.mts.datatransfer.protobuf.EventHeader
import com.talvetra.mts.datatransfer.protobuf.GenericEvent
import com.talvetra.mts.datatransfer.protobuf.NetType
import java.security.MessageDigest
import java.util.UUID

/**
 * Index is the concrete subclass type, so every chained setter returns this cast to Index and a
 * chain can go on with subclass methods.
 */
abstract class BaseEvent<Index : BaseEvent<Index>>(
    private val eventType: String
) {
    var requireId: String? = null
    var eventPath: String? = null
    var parentPath: String? = null
    var actionPath: String? = null
    /**
     * These defaults are read once per instance at construction, so a change in MMStatistics after
     * an event is created does not reach it unless the var is set again.
     */
    var sessionId: String = MMStatistics.instance.sessionId
    var userId: String = MMStatistics.instance.userIdProvider()
    var net: Int = MMStatistics.instance.versionCodeProvider()
    /**
     * A coordinate of exactly 0.0 is treated as absent and left null, which buildHeader sends as
     * 0f; any other value is kept as text rounded to two decimals.
     */
    var lng: String? =
        MMStatistics.instance.locationProvider()?.first?.let { if (it != 0.0) "%.2f".format(it) else null }
    var lat: String? =
        MMStatistics.instance.locationProvider()?.second?.let { if (it != 0.0) "%.2f".format(it) else null }

    private var channel: String? = MMStatistics.instance.requireInfoMap.ext1
    private var appVer: String? = MMStatistics.instance.requireInfoMap.ext2
    private var appVn: Int? = MMStatistics.instance.requireInfoMap.ext3
    open val eventId: String = UUID.randomUUID().toString()
    /**
     * The log time is the moment of creation, not the moment of reporting or encoding.
     */
    private val timestamp: Long = System.currentTimeMillis()
    private var args = mutableMapOf<String, String?>()

    /**
     * 是否需要进行上报
     */
    protected abstract fun shouldReport(): Boolean

    /**
     * 构建Event的Header
     */
    private fun buildHeader(): EventHeader {
        val eventHeaderBuilder = EventHeader.newBuilder()
        eventHeaderBuilder.apply {
            sessionId = this@BaseEvent.sessionId
            userId = this@BaseEvent.userId
            // forNumber yields null for a number with no NetType constant, so such a value is sent
            // as UNRECOGNIZED.
            net = NetType.forNumber(this@BaseEvent.net) ?: NetType.UNRECOGNIZED
            lng = this@BaseEvent.lng?.toFloatOrNull() ?: 0f
            lat = this@BaseEvent.lat?.toFloatOrNull() ?: 0f

            channel = this@BaseEvent.channel ?: ""
            appVer = this@BaseEvent.appVer ?: ""
            appVn = this@BaseEvent.appVn ?: 0

            logTime = timestamp
            // Null-valued args are dropped here, so putArg with a null value only hides an earlier
            // value for that key.
            putAllArgs(this@BaseEvent.args.filter { it.value != null } as Map<String, String>)
            // Without an explicit id, the lookup uses the runtime subclass plus both paths, so it
            // depends on withEventPath and withActionPath having been called before encoding.
            requireId = this@BaseEvent.requireId ?: MMStatistics.instance.commonInfo.getRequireId(
                this@BaseEvent.javaClass,
                eventPath,
                actionPath
            )
            eventType = this@BaseEvent.eventType
            val extraMap = MMStatistics.instance.extraProvider()
            val abGroup = extraMap?.get("ab_group")
            this.abGroup = abGroup ?: ""
        }
        return eventHeaderBuilder.build()
    }

    /**
     * 上报事件
     */
    @CallSuper
    open fun report() {
        // Nothing is stored when the subclass vetoes or statistics are disabled; report itself
        // never encodes the event.
        if (!shouldReport()) return

        if (MMStatistics.instance.isEnabled) {
            EventDataStore.saveEvent(this)
        }
    }

    /**
     * 生成尚未添加[GenericEvent.Builder.body]的[GenericEvent]
     */
    @CallSuper
    open fun toGenericEventBuilder(): GenericEvent.Builder {
        val builder = GenericEvent.newBuilder()
        builder.header = buildHeader()
        return builder
    }

    /**
     * 事件数据编码
     */
    internal fun encode(): Pair<String, ByteArray> = Pair(eventId, toGenericEventBuilder().build().also {
        it.log()
    }.toByteArray())

    @Deprecated("This parameter will no longer be used.", ReplaceWith("requireId(eventPath)"))
    fun withIgnoredEventPath(eventPath: String?): Index {
        // The argument is ignored and no state changes.
        @Suppress("UNCHECKED_CAST")
        return this as Index
    }

    @CallSuper
    open fun withActionPath(path: ActionPath?): Index {
        // A null path clears both parentPath and actionPath.
        parentPath = path?.parent?.path
        actionPath = path?.path

        @Suppress("UNCHECKED_CAST")
        return this as Index
    }

    fun withEventPath(path: PagePath?): Index {
        eventPath = path?.path

        @Suppress("UNCHECKED_CAST")
        return this as Index
    }

    fun putBoolean(key: String?, value: Boolean?): Index {
        return putArg(key, value?.toString())
    }

    fun putDouble(key: String?, value: Double?): Index {
        return putArg(key, value?.toString())
    }

    fun putInt(key: String?, value: Int?): Index {
        return putArg(key, value?.toString())
    }

    fun putArg(key: String?, value: String?): Index {
        // A null key is ignored, and a repeated key overwrites the earlier value.
        key?.let {
            this.args[it] = value
        }

        @Suppress("UNCHECKED_CAST")
        return this as Index
    }

    fun putAllArgs(args: Map<String, String?>?): Index {
        // An exception while iterating is swallowed, leaving the entries copied before it in
        // place.
        try {
            args?.forEach {
                this.args[it.key] = it.value
            }
        } catch (ignore: Exception) {
        }

        @Suppress("UNCHECKED_CAST")
        return this as Index
    }

    fun withRequireId(id: String?): Index {
        requireId = id

        @Suppress("UNCHECKED_CAST")
        return this as Index
    }

    /**
     * 页面跳转路径（eventPath）描述
     *
     * @param name 页面名称
     * @param parent 当 `eventPath` 从属另一个 eventPath 时可以通过 parent 参数传入
     * @param label eventPath 的描述标签
     */
    open class PagePath(
        name: String,
        internal val parent: PagePath? = null,
        internal val label: String? = null
    ) {
        val path: String by lazy {
            // Example: PagePath("home").child("list").path is "home.list"; a blank parent path
            // yields just the name.
            parent?.path?.takeIf { it.isNotBlank() }?.let { "${it}.$name" } ?: name
        }

        fun child(name: String): PagePath = PagePath(name, this)
    }

    /**
     * 操作按钮（actionPath）描述
     *
     * @param name 操作名称
     * @param parent 当 `actionPath` 从属另一个 actionPath 时可以通过 parent 参数传入
     */
    open class ActionPath(name: String, internal val parent: ActionPath? = null) {
        val path: String by lazy {
            parent?.path?.takeIf { it.isNotBlank() }?.let { "${it}.$name" } ?: name
        }

        fun child(name: String): ActionPath = ActionPath(name, this)
    }

    companion object {
        private const val hexDigits = "0123456789ABCDEF"

        /**
         * Returns the SHA-1 of the string's bytes as 40 uppercase hex characters.
         */
        fun String.sha1(): String {
            val digest = MessageDigest.getInstance("SHA-1")
            val bytes = digest.digest(toByteArray())
            val hexBuilder = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0x0f after the shift strips the sign extension of negative bytes,
                // so byte -1 gives 'F' for both nibbles.
                hexBuilder.append(hexDigits[(b.toInt() shr 4) and 0x0f])
                hexBuilder.append(hexDigits[b.toInt() and 0x0f])
            }
            return hexBuilder.toString()
        }
    }
}
