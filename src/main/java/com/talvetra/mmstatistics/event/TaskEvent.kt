package com.talvetra.mmstatistics.event

/**
 * Task event; reported only with a require id registered for its page and action.
 */
class TaskEvent private constructor() : BaseEvent<TaskEvent>("task") {

    override fun shouldReport(): Boolean = requireId != null
}
