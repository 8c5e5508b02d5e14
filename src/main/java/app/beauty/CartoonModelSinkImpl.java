/*
 * Forwards each model path to a method of the recorder given to the constructor; the cartoon path
 * goes instead to the static CartoonProcess.resetPath, so it needs no recorder.
 */
package app.beauty;

/**
 * Sink that applies loaded models to the recorder.
 */
public final class CartoonModelSinkImpl implements CartoonModelSink {

    protected final com.talvetra.moment.j.d_2 momentRecorder;

    public CartoonModelSinkImpl(com.talvetra.moment.j.d_2 recorder) {
        this.momentRecorder = recorder;
    }

    @Override
    public final void setBodyLandmarkModel(String modelPath) {
        momentRecorder.P(true, modelPath);
    }

    @Override
    public final void setOdModel(String modelPath) {
        momentRecorder.R(modelPath);
    }

    @Override
    public final void setHandGestureModel(String modelPath) {
        momentRecorder.S(modelPath);
    }

    @Override
    public final void setCartoonPath(String modelPath) {
        // Unlike the other setters, this one does not touch momentRecorder.
        com.dorviria.mcamera.mask.cartoon.CartoonProcess.resetPath(modelPath);
    }

    @Override
    public final void setFaModels(java.util.List<String> modelPaths) {
        momentRecorder.x0(modelPaths);
    }

    @Override
    public final void setMaceMomentModel(String modelPath) {
        momentRecorder.T(modelPath);
    }
}
