/*
 * Holds a replaceable Action2; invoke does nothing while the action is null.
 */
package com.pelrotia.matchmaker.bind.callbacks

/**
 * 包装Action，供singleClick绑定调用
 */
open class ActionHolder(
    var action: Action2?
) {
    fun invoke() {
        action?.call()
    }
}
