/*
 * Declares a controller that starts or replaces a screen capture from an Android MediaProjection.
 */
package com.dorviria.pub.control;

import android.media.projection.MediaProjection;

public interface ProjectionController extends BaseController {

    void startProjection(int requestCode,MediaProjection mediaProjection);

    void setProjection(MediaProjection mediaProjection);

}
