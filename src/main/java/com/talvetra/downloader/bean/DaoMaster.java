/*
 * Builds the greenDAO layer for the download-task table. The open helpers create the table on a
 * new database, and the dev variant drops and recreates it on any version change. Each DaoMaster
 * wraps an open database, registers DownloadTaskDao, and hands out DaoSession objects built from
 * its config map. newDevSession chains these steps: open a writable database, wrap it, then open a
 * session-scoped session.
 */
package com.talvetra.downloader.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadTaskDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadTaskDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // The helper is not kept; only the writable database it opens lives on inside the returned
        // session.
        Database db = (new DaoMaster.DevOpenHelper(context, name)).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The literal 1 is the schema version given to greenDAO, equal to SCHEMA_VERSION.
        // Registering the DAO class fills daoConfigMap, which each DaoSession constructor reads.
        super(db, 1);
        this.registerDaoClass(DownloadTaskDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String content = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Every stored download task is lost here, because onCreate rebuilds the table empty.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false means a plain create, which suits a new database or the empty state
            // just after dropAllTables.
            DaoMaster.createAllTables(db, false);
        }
    }
}
