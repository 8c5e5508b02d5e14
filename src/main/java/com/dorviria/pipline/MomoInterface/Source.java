package com.dorviria.pipline.MomoInterface;

public class Source {
    public Source() {
    }

    public interface CameraController extends MediaSource {
    }

    public interface ImageSource extends MediaSource {
    }

    /**
     * A source as the camera and bitmap pipelines give it: the surface it draws to, its id and
     * the output told of each new frame.
     */
    public interface MediaSource {
        project.android.imageprocessing.l.a_2 getOutputSurface();

        void setSourceId(int id);

        void setOutput(com.dorviria.pipline.Output output);
    }
}
