/*
 * Lets a component be switched on or off and report that state.
 */
package com.talvetra.doki.filter.base

interface Switchable {

    fun setActive(active: Boolean)

    fun isActive(): Boolean
}
