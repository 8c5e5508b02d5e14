/*
 * Callback contract for reading one cursor row with the given greenDAO properties.
 */
package database.binding;

import android.database.Cursor;

import org.greenrobot.greendao.Property;

public interface RowReader {
    void readRow(Cursor cursor, Property[] properties);
}
