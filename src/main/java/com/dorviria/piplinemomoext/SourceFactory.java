package com.dorviria.piplinemomoext;

public class SourceFactory {
    public SourceFactory() {
    }
    public static com.dorviria.pipline.MomoInterface.source.FilterCameraController createCameraSource(Object p0, Object p1, Object p2) {
        return null;
    }
    public static com.dorviria.pipline.MomoInterface.source.ImageSource createImageSource(Object p0) {
        return null;
    }
    public static com.dorviria.pipline.MomoInterface.source.ScreenSource createScreenSource() {
        return null;
    }
}
