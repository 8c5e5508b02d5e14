/*
 * Starts as a pass-through around a single t filter. The first setOverlayBitmap rewires it once:
 * the input goes straight to slot 0 of the s filter and also through the o0 filter and
 * OverlayMaskFilter into slot 1, with s as the new terminal filter. Each call then hands the
 * bitmap to OverlayMaskFilter and marks it dirty.
 */
package app.beauty.filter;

import android.graphics.Bitmap;

import project.android.imageprocessing.j.i_2;
import project.android.imageprocessing.j.w.s;
import project.android.imageprocessing.j.x.t;
import project.android.imageprocessing.j.y.o0;

public final class MaskGroupFilter extends i_2 {
    /**
     * Set after the first rewiring so later calls only swap the bitmap.
     */
    private boolean prepared;
    private OverlayMaskFilter overlayFilter;
    private o0 brightnessFilter;
    s blendFilter;
    private t inputFilter = new t();

    public MaskGroupFilter() {
        inputFilter.addTarget(this);
        registerInitialFilter(inputFilter);
        registerTerminalFilter(inputFilter);
    }

    public final void setOverlayBitmap(Bitmap bitmap) {
        synchronized (getLockObject()) {
            if (!prepared) {
                // The direct edge from the input to the group is removed before rewiring;
                // otherwise the group would receive both the raw and the blended frames.
                inputFilter.removeTarget(this);
                removeTerminalFilter(inputFilter);

                registerFilter(inputFilter);

                blendFilter = new s();
                blendFilter.addTarget(this);
                brightnessFilter = new o0(0.02f, 1.0f);
                overlayFilter = new OverlayMaskFilter();

                inputFilter.addTarget(blendFilter);
                inputFilter.addTarget(brightnessFilter);
                brightnessFilter.addTarget(overlayFilter);
                overlayFilter.addTarget(blendFilter);

                blendFilter.registerFilterLocation(inputFilter, 0);
                blendFilter.registerFilterLocation(overlayFilter, 1);
                blendFilter.addTarget(this);

                registerTerminalFilter(blendFilter);

                prepared = true;
            }

            OverlayMaskFilter maskFilter = this.overlayFilter;
            // Written under the mask filter's own lock, and the dirty flag makes it upload the new
            // bitmap on its next frame.
            synchronized (maskFilter.getLockObject()) {
                maskFilter.overlayBitmap = bitmap;
                maskFilter.overlayDirty = true;
            }

        }
    }

    /**
     * Has no effect until the first setOverlayBitmap creates the o0 filter.
     */
    public final void setBrightness(boolean open) {
        if (brightnessFilter != null) {
            brightnessFilter.S3(open);
        }
    }


    @Override
    public final void destroy() {
        super.destroy();
        if (blendFilter != null) {
            blendFilter.destroy();
        }
        if (inputFilter != null)
            inputFilter.destroy();
    }
}
