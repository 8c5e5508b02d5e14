/*
 * Wires a segmentation mask effect: CompatibleSegmentFilter feeds the v filter, whose output is
 * slot 2 of MaskBlendFilter, while DodgeBlendFilter and BitmapOverlayFilter feed slots 0 and 1.
 * MaskBlendFilter is terminal and sends to this group. The mask bitmap goes to both
 * DodgeBlendFilter and BitmapOverlayFilter, and each frame result goes to the segment and blend
 * filters.
 */
package app.beauty.filter;

import android.graphics.Bitmap;

import com.core.glcore.cv.FaceDetectFilter;
import com.core.glcore.cv.FrameResult;
import com.dorviria.mcamera.mask.CompatibleSegmentFilter;

import project.android.imageprocessing.j.a0.q1.v;
import project.android.imageprocessing.j.i_2;

public final class SegmentMaskGroupFilter extends i_2 implements FaceDetectFilter {
    private DodgeBlendFilter maskFilter;
    private MaskBlendFilter triggerFilter;
    private CompatibleSegmentFilter segmentFilter;
    private v blurFilter;
    private BitmapOverlayFilter overlayFilter;
    /**
     * Copied into maskFilter.intensity at construction; changing the field later does not reach
     * the filter.
     */
    private float blurRadius = 0.2f;
    private Bitmap maskBitmap;

    public SegmentMaskGroupFilter() {
        this(null);
    }

    public SegmentMaskGroupFilter(Bitmap maskBitmap) {
        initFilters(maskBitmap);

    }

    private void initFilters(Bitmap maskBitmap) {
        overlayFilter = new BitmapOverlayFilter();
        segmentFilter = new CompatibleSegmentFilter();
        blurFilter = new v(0.0f);
        maskFilter = new DodgeBlendFilter();
        maskFilter.intensity = blurRadius;
        triggerFilter = new MaskBlendFilter();

        segmentFilter.addTarget(blurFilter);
        overlayFilter.addTarget(triggerFilter);
        blurFilter.addTarget(triggerFilter);
        maskFilter.addTarget(triggerFilter);
        triggerFilter.addTarget(this);

        triggerFilter.registerFilterLocation(maskFilter, 0);
        triggerFilter.registerFilterLocation(overlayFilter, 1);
        triggerFilter.registerFilterLocation(blurFilter, 2);

        registerInitialFilter(segmentFilter);
        registerInitialFilter(maskFilter);
        registerInitialFilter(overlayFilter);

        registerFilter(blurFilter);

        registerTerminalFilter(triggerFilter);

        // Without a bitmap, the overlay filter passes its input texture through unchanged.
        if (maskBitmap != null) {
            setMaskBitmap(maskBitmap);
        }
    }

    // 模板 需要和 原图 混合
    public final void setMaskBitmap(Bitmap bitmap) {
        // Both filters receive the same bitmap reference, and null puts the overlay filter back
        // into pass-through.
        this.maskBitmap = bitmap;
        if (maskFilter != null) {
            maskFilter.setMaskBitmap(maskBitmap);
        }

        if (overlayFilter != null) {
            overlayFilter.bitmap = maskBitmap;
        }
    }


    @Override
    public final synchronized void destroy() {
        // Only the reference is dropped; the bitmap is not recycled here.
        maskBitmap = null;

        super.destroy();



    }

    @Override
    public final void setMMCVInfo(FrameResult result) {
        if (segmentFilter != null) {
            segmentFilter.setMMCVInfo(result);
        }

        if (triggerFilter != null) {
            triggerFilter.setMMCVInfo(result);
        }
    }

    /**
     * After the parent sets the size, the v filter gets the output width over 50, for example 21.6
     * for a 1080-wide output.
     */
    @Override
    public final void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        // 模糊参数和宽有关
        blurFilter.F1(getWidth() * 1.0f / 50);
    }
}
