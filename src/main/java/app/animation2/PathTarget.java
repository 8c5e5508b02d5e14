package app.animation2;

public class PathTarget {
    private float mRotation;
    private float mX;
    private float mY;
    public PathTarget() {
    }
    public void setRotation(float p0) {
        mRotation = p0;
    }
    public void setX(float p0) {
        mX = p0;
    }
    public void setY(float p0) {
        mY = p0;
    }
}
