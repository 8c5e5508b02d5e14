package app.beauty;

public class CartoonModelBase {
    public app.beauty.CartoonModelSink sink;
    private String mCartoonPath;
    private java.util.List<String> mFaModels;
    public CartoonModelBase() {
    }
    public CartoonModelBase(app.beauty.CartoonModelSink sink) {
        this.sink = sink;
    }
    public void loadBodyLandmarkModel() {
    }
    public void loadCartoonModel(int style) {
    }
    public void loadFaceAndFdModels(com.talvetra.resdownloader.DownloadCallback callback) {
    }
    public void loadFaceModels() {
    }
    public void loadFaceRigModel() {
    }
    public void loadHandGestureModel() {
    }
    public void loadMaceMomentModel() {
    }
    public void loadOdModel() {
    }
    public void release() {
        sink = null;
    }
    public void setCartoonPath(String modelPath) {
        mCartoonPath = modelPath;
    }
    public void setFaModels(java.util.List<String> modelPaths) {
        mFaModels = modelPaths;
    }
}
