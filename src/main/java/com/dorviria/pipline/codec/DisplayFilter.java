/*
 * Overrides drawFrame as a no-op; drawPreview runs onDrawFrame, then the parent's drawFrame
 * directly.
 */
package com.dorviria.pipline.codec;

public class DisplayFilter extends project.android.imageprocessing.i.f_2 {

    public DisplayFilter() {
        V3(false);
    }
    
    @Override
    protected void drawFrame() {

    }

    public void drawPreview(){
        onDrawFrame();
        super.drawFrame();
    }
}
