package app.beauty;

/** Output port through which model data is handed over to the render layer. */
public interface CartoonModelSink {

    void setBodyLandmarkModel(String modelPath);

    void setOdModel(String modelPath);

    void setHandGestureModel(String modelPath);

    void setCartoonPath(String modelPath);

    /**
     * The list is positional: index 0 holds the FD model path and index 1 the FA model path, as
     * the manager builds it.
     */
    void setFaModels(java.util.List<String> modelPaths);

    void setMaceMomentModel(String modelPath);
}
