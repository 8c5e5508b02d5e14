/*
 * greenDAO session that exposes the single record DAO and holds its own cloned DaoConfig, so
 * identity-scope caching is kept per session.
 */
package talvetra.com.mklibrary.core.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class BridgeSession extends AbstractDaoSession {

    private final DaoConfig recordConfig;

    private final MKBridgeRecordDao recordDao;


    public BridgeSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from other sessions. This needs the master to have registered MKBridgeRecordDao.
        recordConfig = daoConfigMap.get(MKBridgeRecordDao.class).clone();
        recordConfig.initIdentityScope(type);

        recordDao = new MKBridgeRecordDao(recordConfig, this);

        registerDao(BridgeRecord.class, recordDao);
    }


    public MKBridgeRecordDao getRecordDao() {
        return recordDao;
    }


    /**
     * Empties only the entity cache; the rows in the database are untouched.
     */
    public void clear() {
        recordConfig.clearIdentityScope();
    }

}
