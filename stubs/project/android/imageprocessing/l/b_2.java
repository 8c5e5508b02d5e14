// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.l;

import android.graphics.Bitmap;

/** A bitmap as texture source for the filters it feeds. */
public class b_2 extends a_2 {
    private Bitmap image;

    public b_2() {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public void destroy() {
        super.destroy();
        image = null;
    }
}
