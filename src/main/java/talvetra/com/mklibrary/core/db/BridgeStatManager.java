/*
 * Process-wide singleton giving access to the mk_bridge_stat database. Each public method first
 * calls ensureSession, which opens the database through BridgeSchemaHelper and creates a session
 * on first use, or again after release has cleared it. release closes the database and drops the
 * session, so the next call reopens both. Records with state 0 are read back by loadAll, added by
 * insertMissing when their key is not yet stored, and written back by updateRecords.
 */
package talvetra.com.mklibrary.core.db;

import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import com.talvetra.mmutil.app.AppContextHolder;

public class BridgeStatManager {

    private BridgeStatManager() {
    }


    private boolean ensureSession() {
        // session and database are set together here and cleared together in release, so a null
        // session means the database has to be reopened.
        if (session == null) {
            BridgeSchemaHelper schemaHelper = new BridgeSchemaHelper(AppContextHolder.getContext(), "mk_bridge_stat");
            database = schemaHelper.getWritableDb();
            BridgeDaoMaster bridgeDaoMaster = new BridgeDaoMaster(database);
            session = bridgeDaoMaster.newSession();
            attachSession(session);
        }
        return true;
    }

    private static class SingletonHolder {
        private static BridgeStatManager INSTANCE = new BridgeStatManager();
    }

    public static BridgeStatManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private BridgeSession session;

    private Database database;

    private void attachSession(BridgeSession session) {
        // SQL statements and bound values are logged only when the app's debug flag is set.
        QueryBuilder.LOG_SQL = AppContextHolder.debug;
        QueryBuilder.LOG_VALUES = AppContextHolder.debug;
        this.session = session;
    }

    public void release() {
        if (database != null) {
            database.beginTransaction();
            if (session != null) {
                session.clear();
                session = null;
            }
            database.endTransaction();
            database.close();
            database = null;
        }
    }


    @Nullable
    public org.greenrobot.greendao.AbstractDao<?, ?> findDao(Class<?> clazz) {
        if (!ensureSession()) {
            return null;
        }
        return session.getDao(clazz);
    }


    public List<BridgeRecord> loadAll() {
        ensureSession();
        if (database != null) {
            MKBridgeRecordDao recordDao = session.getRecordDao();
            // Returns only rows whose state equals 0; a record given any other state drops out of
            // this list.
            return recordDao.queryBuilder().where(MKBridgeRecordDao.Properties.State.eq(0)).list();
        }
        return null;
    }


    public void insertMissing(List<BridgeRecord> bridgeRecords) {
        if (bridgeRecords == null || bridgeRecords.size() <= 0) {
            return;
        }
        ensureSession();
        if (database != null) {
            MKBridgeRecordDao recordDao = session.getRecordDao();
            for (BridgeRecord bridgeRecord : bridgeRecords) {
                // Runs one count query per record, looked up by primary key. If the list holds two
                // records with the same key, the first is inserted and the second then sees count
                // 1 and is skipped.
                long count = recordDao.queryBuilder().where(recordDao.getPkProperty().eq(bridgeRecord.key)).count();
                if (!(count > 0)) {
                    recordDao.insert(bridgeRecord);
                }
            }

        }
    }


    public void updateRecords(List<BridgeRecord> records) {
        if (records != null && records.size() > 0) {
            ensureSession();
            // Every update runs in one transaction, and each row is matched by its key.
            session.getRecordDao().updateInTx(records);
        }
    }
}
