/*
 * Holds device and app details with empty-string defaults and converts them into a protobuf
 * CommonHeader, turning any null field into an empty string.
 */
package com.talvetra.mmstatistics.event

import android.os.Build
import com.talvetra.mts.datatransfer.protobuf.CommonHeader

class DeviceInfo {
    var deviceId: String? = ""
    var device: String? = ""
    var brand: String? = ""
    var carrier: String? = ""
    var appName: String? = ""
    val os: String = "android"
    var osVer: String? = Build.VERSION.RELEASE
    var ext1: String? = ""
    var ext2: String? = ""
    var ext3: Int? = 0

    /**
     * ext1 to ext3 are not copied into the header, and os is always "android".
     */
    fun toProto(): CommonHeader {
        return CommonHeader.newBuilder().run {
            deviceId = this@DeviceInfo.deviceId ?: ""
            device = this@DeviceInfo.device ?: ""
            brand = this@DeviceInfo.brand ?: ""
            carrier = this@DeviceInfo.carrier ?: ""
            appName = this@DeviceInfo.appName ?: ""
            os = this@DeviceInfo.os
            osVer = this@DeviceInfo.osVer ?: ""
            build()
        }
    }
}
