/*
 * Forwards EventBus permission events to an optional listener on the main thread.
 * ShowPermissionDesc sets visibility, and PermissionDescBean sets the type and then shows the
 * description. Registration happens during construction, so release must run to unregister and
 * drop the listener.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.model

import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.widget.base.model.BaseWidgetModel
import com.pelrotia.matchmaker.widget.widgetimpl.IPermissionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PermissionModel(var listener: IPermissionListener?) : BaseWidgetModel() {
    init {
        EventBus.getDefault().register(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(showBean: ShowPermissionDesc) {
        listener?.onPermissionDescVisible(showBean.isShow)
    }
    fun release(){
        EventBus.getDefault().unregister(this)
        listener =null
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(permissionDesc: PermissionDescBean) {
        // The type is updated before visibility so the description appears with its new type.
        listener?.onPermissionDescChanged(permissionDesc.getPermissionType().type)
        listener?.onPermissionDescVisible(true)
    }
}
