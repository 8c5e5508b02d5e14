package com.talvetra.downloader.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * DAO of table "DOWNLOAD_TASK" holding DownloadTask rows, keyed by the task id.
 */
public class DownloadTaskDao extends AbstractDao<DownloadTask, String> {

    public static final String TABLENAME = "DOWNLOAD_TASK";

    public static class Properties {
        public static final Property TaskID = new Property(0, String.class, "taskID", true, "TASK_ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Des = new Property(2, String.class, "des", false, "DES");
        public static final Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property SourceUrls = new Property(4, String.class, "sourceUrls", false, "SOURCE_URLS");
        public static final Property Md5Str = new Property(5, String.class, "md5Str", false, "MD5_STR");
        public static final Property CheckCode = new Property(6, String.class, "checkCode", false, "CHECK_CODE");
        public static final Property Index = new Property(7, int.class, "index", false, "IDX");
        public static final Property Length = new Property(8, long.class, "length", false, "LENGTH");
        public static final Property DownloadInfos = new Property(9, String.class, "downloadInfos", false, "DOWNLOAD_INFOS");
        public static final Property Status = new Property(10, int.class, "status", false, "STATUS");
    }

    private final DownloadInfoConvert downloadInfosConverter = new DownloadInfoConvert();

    public DownloadTaskDao(DaoConfig config) {
        super(config);
    }

    public DownloadTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK\" ("
                + "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"NAME\" TEXT,"
                + "\"DES\" TEXT,"
                + "\"IMAGE_URL\" TEXT,"
                + "\"SOURCE_URLS\" TEXT,"
                + "\"MD5_STR\" TEXT,"
                + "\"CHECK_CODE\" TEXT,"
                + "\"IDX\" INTEGER NOT NULL ,"
                + "\"LENGTH\" INTEGER NOT NULL ,"
                + "\"DOWNLOAD_INFOS\" TEXT,"
                + "\"STATUS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK\"");
    }

    private static String joinUrls(String[] urls) {
        if (urls == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String url : urls) {
            array.put(url);
        }
        return array.toString();
    }

    private static String[] splitUrls(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] urls = new String[array.length()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = array.optString(i, null);
            }
            return urls;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadTask entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.taskID);
        bindString(stmt, 2, entity.name);
        bindString(stmt, 3, entity.des);
        bindString(stmt, 4, entity.imageUrl);
        bindString(stmt, 5, joinUrls(entity.sourceUrls));
        bindString(stmt, 6, entity.md5Str);
        bindString(stmt, 7, entity.checkCode);
        stmt.bindLong(8, entity.index);
        stmt.bindLong(9, entity.length);
        bindString(stmt, 10, downloadInfosConverter.convertToDatabaseValue(entity.downloadInfos));
        stmt.bindLong(11, entity.status);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadTask entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.taskID);
        bindString(stmt, 2, entity.name);
        bindString(stmt, 3, entity.des);
        bindString(stmt, 4, entity.imageUrl);
        bindString(stmt, 5, joinUrls(entity.sourceUrls));
        bindString(stmt, 6, entity.md5Str);
        bindString(stmt, 7, entity.checkCode);
        stmt.bindLong(8, entity.index);
        stmt.bindLong(9, entity.length);
        bindString(stmt, 10, downloadInfosConverter.convertToDatabaseValue(entity.downloadInfos));
        stmt.bindLong(11, entity.status);
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DownloadTask readEntity(Cursor cursor, int offset) {
        DownloadTask entity = new DownloadTask();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadTask entity, int offset) {
        entity.taskID = cursor.isNull(offset) ? null : cursor.getString(offset);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.des = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.imageUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.sourceUrls = cursor.isNull(offset + 4) ? null : splitUrls(cursor.getString(offset + 4));
        entity.md5Str = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.checkCode = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.index = cursor.getInt(offset + 7);
        entity.length = cursor.getLong(offset + 8);
        entity.downloadInfos = cursor.isNull(offset + 9) ? null
                : downloadInfosConverter.convertToEntityProperty(cursor.getString(offset + 9));
        entity.status = cursor.getInt(offset + 10);
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadTask entity, long rowId) {
        return entity.taskID;
    }

    @Override
    public String getKey(DownloadTask entity) {
        return entity == null ? null : entity.taskID;
    }

    @Override
    public boolean hasKey(DownloadTask entity) {
        return entity.taskID != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
