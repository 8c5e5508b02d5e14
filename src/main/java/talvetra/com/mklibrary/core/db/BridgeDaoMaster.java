/*
 * greenDAO master for the bridge database, whose one entity table is managed by MKBridgeRecordDao.
 * The constructor registers that DAO so its config lands in daoConfigMap, and each new
 * BridgeSession clones that config. The nested open helpers tie the database to SCHEMA_VERSION.
 * The base helper creates the table when the file is new, and BridgeOpenHelper handles a version
 * change by dropping and recreating it, which loses stored rows. createSession chains these steps:
 * it opens a writable database, builds the master and returns a session.
 */
package talvetra.com.mklibrary.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

@SuppressWarnings("unchecked")
public class BridgeDaoMaster extends AbstractDaoMaster {
    /**
     * The schema version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is true the table is created with IF NOT EXISTS, so this can run over a
        // schema that already exists.
        MKBridgeRecordDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        MKBridgeRecordDao.dropTable(db, ifExists);
    }

    public static class BridgeOpenHelper extends BridgeOpenHelperBase {
        public BridgeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public BridgeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any upgrade discards all records, because the tables are dropped before onCreate
         * rebuilds them.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class BridgeOpenHelperBase extends DatabaseOpenHelper {
        public BridgeOpenHelperBase(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public BridgeOpenHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false, so creation fails if the table already exists; this is acceptable
            // because onCreate runs only for a newly created database file.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade.
     * Convenience method using a {@link BridgeOpenHelper}
     */
    public static BridgeSession createSession(Context context, String name) {
        Database db = new BridgeOpenHelper(context, name).getWritableDb();
        return new BridgeDaoMaster(db).newSession();
    }

    public BridgeDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public BridgeDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // This registration must happen before newSession, because BridgeSession looks up this
        // class in daoConfigMap.
        registerDaoClass(MKBridgeRecordDao.class);
    }

    @Override
    public BridgeSession newSession() {
        // Session scope caches loaded entities for the life of the session, so repeated loads of
        // the same key return the same object.
        return new BridgeSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public BridgeSession newSession(IdentityScopeType type) {
        return new BridgeSession(db, type, daoConfigMap);
    }

}
