package com.dorviria.pipline.MomoInterface;

public class Source {
    public Source() {
    }

    public interface CameraController {
    }

    public interface ImageSource {
    }

    public interface MediaSource {
    }
}
