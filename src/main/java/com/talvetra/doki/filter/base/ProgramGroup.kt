/*
 * Keeps an ordered list of render programs and applies size, setup and teardown to each in list
 * order. Width and height are read from the first program, or are 0 when the list is empty, and
 * are written to all. destroy keeps the list, whereas clearPrograms destroys and then empties it.
 */
package com.talvetra.doki.filter.base

abstract class ProgramGroup: RenderSurface {
    var programs: MutableList<RenderSurface> = ArrayList()

    override var width: Int
        get() = if (programs.isNotEmpty()) programs[0].width else 0
        set(value) {
            programs.forEach { it.width = value }
        }

    override var height: Int
        get() = if (programs.isNotEmpty()) programs[0].height else 0
        set(value) {
            programs.forEach { it.height = value }
        }

    override fun resize(width: Int, height: Int) {
        programs.forEach { it.resize(width, height) }
    }

    override fun initialize() {
        programs.forEach { it.initialize() }
    }

    /**
     * Ready means only non-empty; the members' own readiness is not checked.
     */
    override fun isReady(): Boolean = programs.isNotEmpty()

    override fun destroy() {
        programs.forEach { it.destroy() }
    }

    fun clearPrograms() {
        programs.forEach { it.destroy() }
        programs.clear()
    }

    fun addProgram(program: RenderSurface) {
        if (programs.contains(program)) return
        programs.add(program)
    }

    fun removeProgram(program: RenderSurface) {
        if (!programs.contains(program)) return
        programs.remove(program)
    }

    fun insertProgram(index: Int, program: RenderSurface) {
        // With 3 programs, index 1 inserts at position 1; index 3 or more, or an empty list,
        // appends.
        if (programs.isNotEmpty() && index < programs.size) {
            programs.add(index, program)
        } else {
            programs.add(program)
        }
    }
}
