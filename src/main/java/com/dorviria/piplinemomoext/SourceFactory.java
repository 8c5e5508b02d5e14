package com.dorviria.piplinemomoext;

public class SourceFactory {
    public SourceFactory() {
    }
    public static com.dorviria.pipline.MomoInterface.source.FilterCameraController createCameraSource(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static com.dorviria.pipline.MomoInterface.source.ImageSource createImageSource(java.lang.Object p0) {
        return null;
    }
    public static com.dorviria.pipline.MomoInterface.source.ScreenSource createScreenSource() {
        return null;
    }
}
