package talvetra.com.mklibrary.core.image.callback;

import android.graphics.Bitmap;

/**
 * Result of loading an image for the kit; bitmap is null when loading failed.
 */
public interface c_2 {
    void a(String path, Bitmap bitmap);
}
