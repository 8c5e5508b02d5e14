/*
 * Resolves a content Uri to the file path stored in its MediaStore DATA column. It queries the
 * context's content resolver for that one column and reads the first row.
 */
package com.pelrotia.matchmaker.util.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ContentUriUtils {

    public static String getDataPath(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj,
                null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Runs on every path once a cursor exists, including the early return from the
                // first row.
                cursor.close();
            }
        }
        return null;
    }
}
