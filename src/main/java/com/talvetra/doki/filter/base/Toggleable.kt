/*
 * On/off state that implementers expose through one mutable property.
 */
package com.talvetra.doki.filter.base

interface Toggleable {
    /**
     * 是否激活
     */
    var enabled: Boolean
}
