package app.image;

import android.hardware.Camera;

/**
 * 摄像头数量检测器
 */
public class CameraCountChecker {

    /**
     * 检测设备摄像头数量是否不少于 2 个
     *
     * @return true=至少 2 个摄像头；false=少于 2 个
     */
    public static boolean hasMultipleCameras() {
        // Returns false when no camera is present as well as when only one is.
        return Camera.getNumberOfCameras() >= 2;
    }
}
