/*
 * Loads the fifty most recently added images from the external MediaStore files table, skipping
 * empty files.
 */
package app.media.loader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class RecentMediaLoader extends CursorLoader {

    private final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.MediaColumns.DURATION
    };

    private static final String SELECTION_MEDIA_TYPE = "(media_type=?) AND _size>0";
    /**
     * Binds MEDIA_TYPE_IMAGE, so only image rows match.
     */
    private static final String[] SELECTION_ARGS = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public RecentMediaLoader(Context context) {
        super(context);

        setProjection(PROJECTION);
        setUri(MediaStore.Files.getContentUri("external"));
        // The row limit is carried inside the sort order string, which the provider appends to its
        // ORDER BY clause.
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT 50");

        applySelection();
    }

    private void applySelection() {
        setSelection(SELECTION_MEDIA_TYPE);
        setSelectionArgs(SELECTION_ARGS);
    }


}
