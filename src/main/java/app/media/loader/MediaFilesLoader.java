/*
 * Queries the external MediaStore files table for images, videos or both, keeping only files
 * larger than zero bytes. Results come back newest first by date added.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class MediaFilesLoader extends CursorLoader {

    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * Column order here is the cursor's column order, so readers that use indexes depend on it.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.SIZE,                      // 文件大小
            MediaStore.MediaColumns.DATE_ADDED,                     // 添加时间
            MediaStore.Files.FileColumns.DATA,                      // 文件路径以及名称
            MediaStore.MediaColumns.MIME_TYPE,                      // 媒体类型
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DURATION,                       // 播放时长
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
    };

    private static final String SORT_ORDER = MediaStore.MediaColumns.DATE_ADDED + " DESC";


    public MediaFilesLoader(Context context, int type) {
        super(context);

        setUri(FILES_URI);
        setProjection(PROJECTION);
        setSortOrder(SORT_ORDER);

        final String selection;
        final String[] selectionArgs;

        // media_type 1 is MediaStore's image type and 3 its video type. Type 1 gives images, type
        // 2 gives videos, and any other value gives both; for example, type 0 binds "1" and "3" to
        // the two placeholders.
        switch (type) {
            case 1:
                selection = "(media_type=?) AND _size>0";
                selectionArgs = new String[]{"1"};
                break;

            case 2:
                selection = "(media_type=?) AND _size>0";
                selectionArgs = new String[]{"3"};
                break;

            default:
                selection = "(media_type=? OR media_type=?) AND _size>0";
                selectionArgs = new String[]{"1", "3"};
                break;

        }

        setSelection(selection);
        setSelectionArgs(selectionArgs);
    }

}
