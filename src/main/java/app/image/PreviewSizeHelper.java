/*
 * Supplies camera preview sizes and picks the one that best matches a target. The supported list
 * is fetched once from the camera manager and kept in a static cache that later calls reuse. A
 * null or empty result is fetched again on the next call. serializeSizes and deserializeSizes
 * convert between a size list and text lines of the form widthxheight, such as 1280x720.
 */
package app.image;

import android.content.Context;

import com.core.glcore.camera.CameraManagerImpl;
import com.core.glcore.config.GlSize;
import com.core.glcore.util.CameraHelper;

import java.util.ArrayList;
import java.util.List;

public class PreviewSizeHelper {

    private static List<GlSize> cachedSizes;
    private static final String LINE_SEPARATOR = "\n";
    private static final String SIZE_SEPARATOR = "x";

    private static boolean hasCachedSizes(){
        return cachedSizes != null && !cachedSizes.isEmpty();
    }

    public static List<GlSize> getSupportedSizes(Context context) {
        if(hasCachedSizes()){
            return cachedSizes;
        }
        cachedSizes = CameraManagerImpl.getSupportedPreviewSizes(context, 3);
        cacheSizes(cachedSizes);
        return cachedSizes;
    }

    public static String serializeSizes(List<GlSize> sizes) {

        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Null entries are skipped, and every line ends with a newline, the last included. For
        // example, [1280x720, 640x480] gives "1280x720\n640x480\n".
        for (int i = 0, len = sizes.size(); i < len; i++) {
            GlSize size = sizes.get(i);
            if (size == null) {
                continue;
            }
            builder.append(size.getWidth()).append(SIZE_SEPARATOR).append(size.getHeight()).append(LINE_SEPARATOR);
        }
        return builder.toString();
    }

    private static boolean isEmptyText(CharSequence text){
        return  text == null || text.length() == 0;
    }

    private static GlSize parseSize(String text){
        if(isEmptyText(text)){
            return null;
        }

        String[] parts = text.split(SIZE_SEPARATOR);
        // Text that does not split into exactly two parts, or has non-integer parts, gives null;
        // for example, 1280x720x1 or 12ax34.
        if(parts != null && parts.length == 2){
            try{
                int width = Integer.parseInt(parts[0]);
                int height = Integer.parseInt(parts[1]);
                return new GlSize(width, height);
            }catch(Exception e){

            }
        }
        return null;

    }

    public static List<GlSize> deserializeSizes(String text){
        if(isEmptyText(text)){
            return null;
        }
        // String.split drops the trailing empty entry left by the final newline, so serialized
        // text reads back to the same list. Lines that cannot be parsed are skipped rather than
        // failing the whole list.
        String[] lines = text.split(LINE_SEPARATOR);
        if(lines == null){
            return null;
        }
        int count = lines.length;
        ArrayList<GlSize> sizes = new ArrayList<>(count);
        for(int i = 0; i < count; i++){
            GlSize size = parseSize(lines[i]);
            if(size != null){
                sizes.add(size);
            }
        }

        return sizes;
    }

    /**
     * Same as selectBestSizeAt with mode 0.
     */
    public static GlSize selectBestSize(Context context, GlSize targetSize, float ratio){
        List<GlSize> supportedSizes = getSupportedSizes(context);
        return CameraHelper.seletecMatchSize(supportedSizes, targetSize, 0, ratio);
    }

    private static void cacheSizes(List<GlSize> sizes){
        String serialized = serializeSizes(sizes);
        if(isEmptyText(serialized)){
            return;
        }
    }


    public static GlSize selectBestSizeAt(Context context, GlSize targetSize, int mode, float ratio){
        List<GlSize> supportedSizes = getSupportedSizes(context);
        return CameraHelper.seletecMatchSize(supportedSizes, targetSize, mode, ratio);
    }
}
