package talvetra.com.mklibrary.core.image.callback;

import android.widget.ImageView;

/**
 * The app's image loading for kit views, and where image results are reported.
 */
public interface DataCollector {
    void showImage(String url, ImageView imageView, int width);

    void onImageResult(String key, ImageResult result);
}
