/*
 * Callback for showing or hiding a permission description and changing its type.
 */
package com.pelrotia.matchmaker.widget.widgetimpl

interface IPermissionListener {
    fun onPermissionDescVisible(visible:Boolean)
    fun onPermissionDescChanged(type:Int?)
}
