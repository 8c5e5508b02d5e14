package talvetra.com.mklibrary.core.image.callback;

import android.widget.ImageView;

/**
 * Image loading the app gives the kit: a shows path in an image view (with a placeholder),
 * b loads path and reports to the callback.
 */
public interface b_2 {
    void a(String path, ImageView imageView, int placeholder);

    void b(String path, c_2 callback);
}
