/*
 * Composes share images by copying a source bitmap onto a fresh ARGB_8888 canvas of the same size,
 * then painting watermarks, an avatar and text at fixed pixel offsets. The three watermark methods
 * never modify src or the overlay bitmaps, and they return null only when src is null.
 * toCircleBitmap crops the largest square, masks it to a circle and hands it to scaleBitmap.
 * scaleBitmap shrinks it to 98x98 and recycles the intermediate bitmap, so only the returned
 * bitmap stays usable from that path.
 */
package com.pelrotia.matchmaker.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

class ShareImageUtil {
    companion object {
        /**
         * Centres the watermark horizontally with its bottom edge 250 px above the image bottom.
         * Example: a 1080x1920 source and a 400x100 watermark give left (1080-400)/2 = 340 and top
         * 1920-100-250 = 1570. A watermark wider than src gets a negative left and is clipped on
         * both sides.
         */
        fun addWatermark(src: Bitmap?, watermark: Bitmap): Bitmap? {
            if (src == null) {
                return null
            }
            val w = src.width
            val h = src.height
            val ww = watermark.width
            val wh = watermark.height
            //create the new blank bitmap
            val newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) //创建一个新的和SRC长度宽度一样的位图
            val paint = Paint()
            val cv = Canvas(newb)
            //draw src into
            cv.drawBitmap(src, 0f, 0f, paint) //在 0，0坐标开始画入src
            //draw watermark into
            cv.drawBitmap(watermark, ( w.toFloat() -  ww ) / 2, h - wh.toFloat() - 250, paint) //在src的底部居中画入水印
            //save all clip
            cv.save() //保存全部图层
            cv.restore() //存储
            return newb
        }

        /**
         * The watermark sits 5 px right of centre with its bottom 125 px above the image bottom.
         * The optional head is drawn at x = 100 with its top 145 px higher than the watermark's
         * top. Both text lines use absolute coordinates, so they only line up on a source of the
         * size this layout was built for.
         */
        fun addInviteWatermark(src: Bitmap?, watermark: Bitmap,head : Bitmap?, invitCode : String , name : String): Bitmap? {
            if (src == null) {
                return null
            }
            val w = src.width
            val h = src.height
            val ww = watermark.width
            val wh = watermark.height
            //create the new blank bitmap
            val newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) //创建一个新的和SRC长度宽度一样的位图
            val paint = Paint()
            paint.isAntiAlias = true
            val cv = Canvas(newb)
            //draw src into
            cv.drawBitmap(src, 0f, 0f, paint) //在 0，0坐标开始画入src
            //draw watermark into
            cv.drawBitmap(watermark, ( w.toFloat() -  ww ) / 2 + 5, h - wh.toFloat() - 125, paint)
            if (head != null){
                cv.drawBitmap(head, 100.0f, h - wh.toFloat() - 120 - 150, paint)
            }
            val textPaint = Paint()
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.style = Paint.Style.FILL

            textPaint.textSize = 28f

            textPaint.color = Color.parseColor("#ffffff")
            textPaint.isAntiAlias = true

            // drawText y values are baselines, so the 28 px text rises above y = 1022 and y = 558.
            cv.drawText("$name 邀请您一起加入", 220.0f, 1022.0f, textPaint) //打水印的字
            cv.drawText("我的邀请码：$invitCode", 260.0f, 558.0f, textPaint) //打水印的字

            //save all clip
            cv.save() //保存全部图层
            cv.restore() //存储
            return newb
        }

        /**
         * Places the watermark with its right edge 44 px in from the right and its bottom 50 px
         * above the bottom. Example: a 1080x1920 source with a 200x60 watermark gives left 836 and
         * top 1810.
         */
        fun addCornerWatermark(src: Bitmap?, watermark: Bitmap): Bitmap? {
            if (src == null) {
                return null
            }
            val w = src.width
            val h = src.height
            val ww = watermark.width
            val wh = watermark.height
            //create the new blank bitmap
            val newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) //创建一个新的和SRC长度宽度一样的位图
            val paint = Paint()
            paint.isAntiAlias = true
            val cv = Canvas(newb)
            //draw src into
            cv.drawBitmap(src, 0f, 0f, paint) //在 0，0坐标开始画入src
            //draw watermark into
            var left = w.toFloat() - ww - 44
            cv.drawBitmap(watermark, left, h - wh.toFloat() - 50, paint) //在src的右下角画入水印
            val textPaint = Paint()
            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.style = Paint.Style.FILL

            textPaint.textSize = 28f

            textPaint.color = Color.parseColor("#ffffff")
            textPaint.isAntiAlias = true

            //save all clip
            cv.save() //保存全部图层
            cv.restore() //存储
            return newb
        }

        /**
         * When width <= height, the source square is the full width anchored at the top, so tall
         * images lose their lower part; wider images keep a horizontally centred square. Example:
         * 300x200 gives side 200, left 50 and from = Rect(50,0,250,200); 200x300 gives
         * Rect(0,0,200,200).
         */
        fun toCircleBitmap(bitmap: Bitmap): Bitmap? {
            var newbitMap: Bitmap? = null

            //sr为原图

            val width = bitmap.width
            val height = bitmap.height
            //取宽和长中较小的一值，也可以不弄成正方形
            var side = width
            var left = 0f
            var top = 0f
            var right = width.toFloat()
            var bottom = height.toFloat()
            if (width <= height) {
                side = width
                right = side.toFloat()
                bottom = right
            } else {
                side = height
                left = (width - side) / 2f
                bottom = side.toFloat()
                right = bottom
                right += left
            }

            //创建一个side高和宽的空白位图
            newbitMap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            //原图
            val from = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            // 规则图形
            val to = Rect(0, 0, side, side)
            // 圆形图形
            val rectF = RectF(to)
            val paint = Paint()
            paint.isAntiAlias = true
            val c = Canvas(newbitMap)
            // 透明背景
            c.drawARGB(0, 0, 0, 0)
            // 画圆
            paint.color = -0xbdbdbe
            // A round rect with both radii equal to side/2 is a full circle inscribed in the
            // square, and it serves as the mask.
            c.drawRoundRect(rectF, side / 2f, side / 2f, paint)
            // 设置图形相交模式
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            c.drawBitmap(bitmap, from, to, paint)
            // The circular bitmap is scaled to 98x98 and then recycled inside scaleBitmap; the
            // caller's bitmap is left as it is.
            return scaleBitmap(newbitMap, 98, 98)
        }

        /**
         * Scales each axis independently, so a non-square origin is stretched. Example: a 200x200
         * origin gives factors 98/200 = 0.49 on both axes. Passing filter = false skips bilinear
         * filtering when the bitmap is resampled.
         */
        private fun scaleBitmap(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
            if (origin == null) {
                return null
            }
            val height = origin.height
            val width = origin.width
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight) // 使用后乘
            val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
            // origin is recycled after the copy, so callers must not reuse the bitmap they pass
            // in.
            if (!origin.isRecycled) {
                origin.recycle()
            }
            return newBM
        }
    }
}
