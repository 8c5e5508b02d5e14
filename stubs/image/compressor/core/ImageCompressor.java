// Stand-in for the maker's image compression library (not served), under the other package name the
// app uses: the same compression as image.compress.core.ImageCompressor.
package image.compressor.core;

import android.content.Context;

import java.io.File;

public final class ImageCompressor {
    private ImageCompressor() {
    }

    public static File compress(Context context, File file) {
        return image.compress.core.ImageCompressor.compress(context, file);
    }
}
