package database.binding;

import android.database.Cursor;

import org.greenrobot.greendao.h_2;

/**
 * Fills an entity from the current cursor row using the given property order.
 */
public interface RowReader {
    void readRow(Cursor cursor, h_2[] properties);
}
