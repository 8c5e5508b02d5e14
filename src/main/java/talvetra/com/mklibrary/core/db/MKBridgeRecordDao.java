package talvetra.com.mklibrary.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "MK_BRIDGE_RECORD" holding BridgeRecord rows, keyed by the record key.
 */
public class MKBridgeRecordDao extends AbstractDao<BridgeRecord, String> {

    public static final String TABLENAME = "MK_BRIDGE_RECORD";

    public static class Properties {
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property StatusTag = new Property(1, String.class, "statusTag", false, "STATUS_TAG");
        public static final Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
        public static final Property Extra = new Property(4, String.class, "extra", false, "EXTRA");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property State = new Property(6, int.class, "state", false, "STATE");
        public static final Property Remark = new Property(7, String.class, "remark", false, "REMARK");
    }

    public MKBridgeRecordDao(DaoConfig config) {
        super(config);
    }

    public MKBridgeRecordDao(DaoConfig config, BridgeSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MK_BRIDGE_RECORD\" ("
                + "\"KEY\" TEXT PRIMARY KEY NOT NULL ,"
                + "\"STATUS_TAG\" TEXT,"
                + "\"SOURCE\" TEXT,"
                + "\"NAME\" TEXT,"
                + "\"EXTRA\" TEXT,"
                + "\"CONTENT\" TEXT,"
                + "\"STATE\" INTEGER NOT NULL ,"
                + "\"REMARK\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MK_BRIDGE_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BridgeRecord entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getKey());
        bindString(stmt, 2, entity.getStatusTag());
        bindString(stmt, 3, entity.getSource());
        bindString(stmt, 4, entity.getName());
        bindString(stmt, 5, entity.getExtra());
        bindString(stmt, 6, entity.getContent());
        stmt.bindLong(7, entity.getState());
        bindString(stmt, 8, entity.getRemark());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BridgeRecord entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getKey());
        bindString(stmt, 2, entity.getStatusTag());
        bindString(stmt, 3, entity.getSource());
        bindString(stmt, 4, entity.getName());
        bindString(stmt, 5, entity.getExtra());
        bindString(stmt, 6, entity.getContent());
        stmt.bindLong(7, entity.getState());
        bindString(stmt, 8, entity.getRemark());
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
    public BridgeRecord readEntity(Cursor cursor, int offset) {
        BridgeRecord entity = new BridgeRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BridgeRecord entity, int offset) {
        entity.setKey(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setStatusTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtra(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(BridgeRecord entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(BridgeRecord entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    public boolean hasKey(BridgeRecord entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
