/*
 * Maps keys built from a class name, a page path and an action path to require ids; entries are
 * added through typed put methods or a create block, and getRequireId reads them back by
 * rebuilding the same key text.
 */
package com.talvetra.mmstatistics.event

class RequireIdRegistry {
    val requireIds = mutableMapOf<String, String>()

    /**
     * Each put returns the id previously stored under the key, or null; a missing action appends
     * "null", giving a key such as "LaunchEvent-home-null".
     */
    fun putLaunchRequireId(page: BaseEvent.PagePath, requireId: String) =
        requireIds.put(buildKey(LaunchEvent::class.java, page), requireId)

    fun putPvRequireId(page: BaseEvent.PagePath, requireId: String) =
        requireIds.put(buildKey(PVEvent::class.java, page), requireId)

    fun putExposureRequireId(
        page: BaseEvent.PagePath,
        action: BaseEvent.ActionPath,
        requireId: String
    ) =
        requireIds.put(buildKey(ExposureEvent::class.java, page, action), requireId)

    fun putClickRequireId(page: BaseEvent.PagePath, action: BaseEvent.ActionPath, requireId: String) =
        requireIds.put(buildKey(ClickEvent::class.java, page, action), requireId)

    fun putTaskRequireId(page: BaseEvent.PagePath, action: BaseEvent.ActionPath, requireId: String) =
        requireIds.put(buildKey(TaskEvent::class.java, page, action), requireId)

    /**
     * Entries from other overwrite duplicate keys, and this registry is mutated and returned.
     */
    fun merge(other: RequireIdRegistry): RequireIdRegistry {
        this.requireIds.putAll(other.requireIds)
        return this
    }

    /**
     * A null path appends "null", which matches buildKey's text for a missing action; an unknown
     * key gives an empty string.
     */
    fun getRequireId(
        clazz: Class<*>,
        eventPath: String?,
        actionPath: String?
    ) = requireIds[StringBuilder()
        .append(clazz.simpleName).append("-")
        .append(eventPath).append("-")
        .append(actionPath).toString()] ?: ""

    companion object {
        fun create(init: RequireIdRegistry.() -> Unit) = RequireIdRegistry().apply(init)

        /**
         * 生成 "类名-eventPath-actionPath" 形式的键
         */
        fun buildKey(clazz: Class<*>, page: BaseEvent.PagePath, actionPath: BaseEvent.ActionPath? = null) =
            StringBuilder().apply {
                append(clazz.simpleName).append("-")
                append(page.path).append("-")
                append(actionPath?.path)
            }.toString()
    }
}
