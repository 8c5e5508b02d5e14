package app.beauty;

public class CartoonModelBase {
    public Object sink;
    private java.lang.String mCartoonPath;
    private java.util.List<java.lang.String> mFaModels;
    public CartoonModelBase() {
    }
    public CartoonModelBase(app.beauty.CartoonModelSink p0) {
    }
    public void loadBodyLandmarkModel() {
    }
    public void loadCartoonModel(int p0) {
    }
    public void loadFaceAndFdModels(com.talvetra.resdownloader.k p0) {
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
    }
    public void setCartoonPath(java.lang.String p0) {
        mCartoonPath = p0;
    }
    public void setFaModels(java.util.List<java.lang.String> p0) {
        mFaModels = p0;
    }
}
