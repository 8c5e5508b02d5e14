package com.dorviria.piplinemomoext;

public class SourceFactory {
    public SourceFactory() {
    }
    public static com.dorviria.pipline.MomoInterface.source.FilterCameraController createCameraSource(Object config, Object audioSource, Object streamController) {
        return null;
    }
    public static com.dorviria.pipline.MomoInterface.source.ImageSource createImageSource(Object context) {
        return null;
    }
    public static com.dorviria.pipline.MomoInterface.source.ScreenSource createScreenSource() {
        return null;
    }
}
