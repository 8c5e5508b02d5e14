/*
 * Reports a download's outcome: the resulting file path, or a bare failure.
 */
package com.pelrotia.matchmaker.bean.eventbean

interface PagDownloadCallBack {
    fun onSuccess(filePath: String)
    fun onFail()
}
