package com.pelrotia.matchmaker.hongniang.bean

/**
 * One row of the task center list; the screen fills the list with fixed entries.
 */
data class TaskCenterBean(var type: String?)
