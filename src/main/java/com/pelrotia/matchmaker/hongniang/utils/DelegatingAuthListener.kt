/*
 * Forwards each login result to whichever LoginCallback is currently set as delegate, and drops
 * results while none is set.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.galravan.authbase.LoginCallback
import com.galravan.authbase.LoginResult

internal class DelegatingAuthListener : LoginCallback {
    var delegate: LoginCallback? = null

    override fun onResult(result: LoginResult?) {
        delegate?.onResult(result)
    }
}
