/*
 * Handles the two buttons of a dialog: the positive one logs a click statistic and opens the
 * wallet web page over the current top activity, and the negative one only logs a different click
 * statistic.
 */
package com.pelrotia.matchmaker.hongniang.socket.room

import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.util.StatUtil

class EarnTipDialogListener : CommonDialogs2.DialogActionListener {
    override fun positiveClick() {
        StatUtil.logSimpleClick("c_earntip_goto")
        MomoMKWebActivity.start(
            AppSessionManager.getTopActivity(),
            MatchmakerConstants.NEW_WALLET_URL
        )
    }

    override fun negativeClick() {
        StatUtil.logSimpleClick("c_earntip_off")
    }
}
