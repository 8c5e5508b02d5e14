package app.beauty;

public class CartoonModelBase {
    public app.beauty.CartoonModelSink sink;
    private java.lang.String mCartoonPath;
    private java.util.List<java.lang.String> mFaModels;
    public CartoonModelBase() {
    }
    public CartoonModelBase(app.beauty.CartoonModelSink p0) {
        this.sink = p0;
    }
    public void loadBodyLandmarkModel() {
    }
    public void loadCartoonModel(int p0) {
    }
    public void loadFaceAndFdModels(com.talvetra.resdownloader.DownloadCallback p0) {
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
    public void setCartoonPath(java.lang.String p0) {
        mCartoonPath = p0;
    }
    public void setFaModels(java.util.List<java.lang.String> p0) {
        mFaModels = p0;
    }
}
