/*
 * No-op DataCollector that ignores every image request and every image result.
 */
package talvetra.com.mklibrary.core.image.callback

import android.widget.ImageView

class EmptyImageCallback : DataCollector {
    override fun showImage(url: String?, imageView: ImageView?, width: Int) {
    }

    override fun onImageResult(key: String?, result: ImageResult?) {
    }
}
