package app.animation2;

public class ObjectAnimator2 {
    public ObjectAnimator2() {
    }
    public static Object ofFloat(android.view.View p0) {
        return null;
    }
    public static Object ofFloat(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    public static Object ofFloat(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        return null;
    }
}
