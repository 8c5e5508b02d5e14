/*
 * Paints a transparent rounded rectangle so that only its shadow layer shows. setBounds turns the
 * bounds into an inset rectangle that draw then fills, so draw must not run before bounds are set.
 */
package com.pelrotia.matchmaker.hongniang.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ShadowDrawable(private val radius: Float, private val shadowRadius: Float, private val shadowDx: Float, private val shadowDy: Float, private val shadowColor: Int) : Drawable() {
    private lateinit var mRect : RectF
    private val paint = Paint().apply {
        // The transparent fill leaves the shadow as the only visible output.
        color = Color.TRANSPARENT
        isAntiAlias = true
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(mRect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Each side is pulled in by shadowRadius and shifted against the offset: bounds
        // 0,0,100,100 with radius 10, dx 2 and dy 4 give 8,6,88,86.
        mRect = RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
