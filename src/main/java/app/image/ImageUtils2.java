// @gen
package app.image;

public class ImageUtils2 {
    public ImageUtils2() {
    }
    public static Object loadSampledFile(java.io.File p0) {
        return null;
    }
    public static Object loadSampledFile(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static android.graphics.Bitmap rotate(android.graphics.Bitmap p0) {
        return null;
    }
    public static Object rotate(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object scaleTo(android.graphics.Bitmap p0) {
        return null;
    }
    public static Object scaleTo(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static Object toRawBytes(android.graphics.Bitmap p0) {
        return null;
    }
}
