/*
 * Keeps a separate database with friends, followers and fans tables that all share one schema
 * built from DatabaseColumns.UserColumns. onCreate calls createTable once per table name, and
 * tableExists checks sqlite_master the same way as ChatDatabaseHelper's method.
 */
package com.pelrotia.matchmaker.hongniang.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendsDatabaseHelper extends SQLiteOpenHelper {
    public static String FRIENDS_TABLE = "friends";
    public static String FOLLOWERS_TABLE = "followers";
    public static String FANS_TABLE = "fans";
    /**
     * At version 1 the framework calls only onCreate for a new database and never onUpgrade, since
     * there is no lower stored version.
     */
    private static final int DATABASE_VERSION = 1;


    public FriendsDatabaseHelper(
            Context context,
            String name
    ) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * Returns false for a null database, a missing table or any error raised while querying.
     */
    public static boolean tableExists(
            final String tableName,
            final SQLiteDatabase db
    ) {
        if (db == null) return false;
        boolean exists = false;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master " + "WHERE type='table' " + "AND name=?", new String[]{tableName});
            if (cursor.getCount() > 0) exists = true;
            cursor.close();
        } catch (Throwable t) {
            // ignore
        }
        return exists;
    }


    /**
     * Builds one table under the given name, with hi_id as INTEGER PRIMARY KEY so each user id
     * appears once per table. IF NOT EXISTS makes a call on an existing table do nothing, even if
     * its columns differ.
     */
    public void createTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + DatabaseColumns.UserColumns.HI_ID + " INTEGER PRIMARY KEY,"
                + DatabaseColumns.UserColumns.NAME + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.AVATAR + " VARCHAR(500),"
                + DatabaseColumns.UserColumns.GENDER + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.AGE + " INTEGER,"
                + DatabaseColumns.UserColumns.CITY + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.BIRTHDAY + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.REG_TIME + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.TIMESTAMP + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.CONSTELLATION + " INTEGER,"
                + DatabaseColumns.UserColumns.EXTRA1 + " VARCHAR(50),"
                + DatabaseColumns.UserColumns.EXTRA2 + " VARCHAR(50)" + ")");
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, FRIENDS_TABLE);
        createTable(db, FOLLOWERS_TABLE);
        createTable(db, FANS_TABLE);
    }

    /**
     * Empty, so raising DATABASE_VERSION alone would leave the existing tables unchanged.
     */
    @Override
    public void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion
    ) {
    }
}
