/*
 * Holds one session's DownloadTaskDao, built from a private copy of the DAO config so that each
 * session keeps its own cache of loaded entities.
 */
package com.talvetra.downloader.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig downloadTaskDaoConfig;
    private final DownloadTaskDao downloadTaskDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line from being shared with other
        // sessions of the same DaoMaster.
        this.downloadTaskDaoConfig = daoConfigMap.get(DownloadTaskDao.class).clone();
        this.downloadTaskDaoConfig.initIdentityScope(type);
        this.downloadTaskDao = new DownloadTaskDao(this.downloadTaskDaoConfig, this);
        this.registerDao(DownloadTask.class, this.downloadTaskDao);
    }

    /**
     * Empties the entity cache, so later loads read rows from the database again.
     */
    public void clear() {
        this.downloadTaskDaoConfig.clearIdentityScope();
    }

    public DownloadTaskDao getDownloadTaskDao() {
        return this.downloadTaskDao;
    }
}
