/*
 * Two UI helpers: an Activity extension that lets content draw under a transparent or translucent
 * status bar, picking the method by API level, and a formatter that turns a count of seconds into
 * mm:ss text.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

fun Activity.setTransparentStatusBar() {
    //版本适配
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
        val window = this.window
        // A stable, full-screen layout lets content extend under the status bar; the
        // system-bar-backgrounds flag is needed for statusBarColor to take effect.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        window.decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = Color.TRANSPARENT
    } else {
        val window = this.window
        val layoutParams = window.attributes
        // Below 5.0 only the translucent status flag is available, and the attributes must be
        // assigned back for the window to apply the change.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        window.attributes = layoutParams
    }
}

/**
 * For example, 125 gives min 2 and sec 5, so "02:05"; minutes are not capped, so 6000 gives
 * "100:00".
 */
fun formatDuration(d: Long): String {
    val min = d / 60
    val sec = d % 60
    val builder = StringBuilder()
    if (min < 10) {
        builder.append("0").append(min)
    } else {
        builder.append(min)
    }
    builder.append(":")
    if (sec < 10) {
        builder.append("0").append(sec)
    } else {
        builder.append(sec)
    }
    return builder.toString()
}
