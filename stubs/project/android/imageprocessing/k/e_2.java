// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.k;

import android.graphics.Bitmap;

/** Texture helpers; no GL texture is made here, so 0 (no texture) is returned. */
public class e_2 {
    public static int a(Bitmap bitmap) {
        return 0;
    }
}
