/*
 * A curve filter whose first three curves stay identity, while the fourth is a three-point curve
 * whose middle point rises with intensity.
 */
package com.talvetra.doki.f.makeup

import android.graphics.Point

class IntensityCurveFilter : CurveFilterBase(
    IDENTITY_CURVE,
    IDENTITY_CURVE,
    IDENTITY_CURVE,
    MID_CURVE
) {

    /**
     * Curves are rebuilt only when the value changes. The middle y is 98 + 47 × value, truncated:
     * 0.5 gives 121 and 1 gives 145. The initial value of 0 matches MID_CURVE.
     */
    var intensity: Float = 0f
        set(value) {
            if (intensity != value) {
                setCurves(
                    IDENTITY_CURVE,
                    IDENTITY_CURVE,
                    IDENTITY_CURVE,
                    arrayOf(
                        Point(0, 0),
                        Point(98, (98 + 47 * value).toInt()), // 中间点上移
                        Point(255, 255)
                    )
                )
            }
            field = value
        }


    override fun onDrawFrame() {

        super.onDrawFrame()




    }


    companion object {

        // 用于表示恒等曲线的 Point 数组
        val IDENTITY_CURVE = arrayOf(
            Point(0, 0),
            Point(255, 255)
        )

        // 初始曲线，中间点位于 (98, 98)
        val MID_CURVE = arrayOf(
            Point(0, 0),
            Point(98, 98),
            Point(255, 255)
        )

    }

}
