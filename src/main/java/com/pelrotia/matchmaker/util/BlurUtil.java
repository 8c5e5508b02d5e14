/*
 * Blurs a bitmap with the RenderScript intrinsic blur after shrinking it to 40% on each side,
 * which makes the blur cheaper; the returned bitmap keeps that reduced size.
 */
package com.pelrotia.matchmaker.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtil {
    /**
     * 缩小 downscaleRatio，提高模糊计算效率
     */
    private static final float downscaleRatio = 0.4f;

    /**
     * Works on a downscaled copy: a 1000x500 input becomes 400x200, and the result is also
     * 400x200. The radius goes straight to ScriptIntrinsicBlur, which accepts only values above 0
     * and up to 25, and the blur looks stronger once the small result is stretched back to full
     * size.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap (Context context, Bitmap bitmap, float radius) {
        //缩小图片
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * downscaleRatio),
                Math.round(bitmap.getHeight() * downscaleRatio), false);

        //需要一个与scaledBitmap一样的图片作为当前画布
        Bitmap result = Bitmap.createBitmap(scaledBitmap);
        //初始化Rs
        RenderScript rs = RenderScript.create(context);
        //初始化ScriptIntrinsicBlur
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //将输入数据放到Allocation输入中
        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        //将输出数据放到Allocation
        Allocation output = Allocation.createFromBitmap(rs, result);

        //设置模糊半径
        intrinsicBlur.setRadius(radius);
        //设置输入
        intrinsicBlur.setInput(input);
        //执行模糊，输入到output
        intrinsicBlur.forEach(output);
        //将output输出的数据复制到result
        output.copyTo(result);

        // Destroys the allocations, the script and the RenderScript context before returning, so
        // each call builds and releases its own context.
        input.destroy();
        output.destroy();
        intrinsicBlur.destroy();
        rs.destroy();

        return result;
    }
}
