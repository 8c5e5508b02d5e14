/*
 * Exposes the permission description type and its visibility as LiveData. PermissionModel updates
 * both, because it receives this view model as its IPermissionListener.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.widget.base.viewmodel.BaseViewModel
import com.pelrotia.matchmaker.widget.widgetimpl.IPermissionListener
import com.pelrotia.matchmaker.widget.widgetimpl.model.PermissionModel

class PermissionViewModel(application: Application) : BaseViewModel(application),
    IPermissionListener {

    /**
     * Starts at type 1. A null type from the listener is stored as it is.
     */
    var permissionDesc = MutableLiveData(1)

    var isShowDesc = MutableLiveData(false)

    var permissionModel: PermissionModel? = PermissionModel(this)

    override fun onPermissionDescChanged(type: Int?) {
        permissionDesc.value = type
    }

    override fun onPermissionDescVisible(visible: Boolean) {
        isShowDesc.value = visible
    }

    fun release() {
        permissionModel?.release()
        // Nulling the model makes later release calls do nothing.
        permissionModel = null

    }

}
