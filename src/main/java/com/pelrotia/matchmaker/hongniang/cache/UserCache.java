/*
 * Stores and reads UsersBean records in the app's SQLite database through one shared UserCache
 * object. Callers get it from getInstance, and every data method first calls getUserDao. That
 * method reads the handle through getDatabase and builds the UsersDao only once a handle exists.
 * While no database is available, reads return null, saveOrUpdateUser returns false and the other
 * writes do nothing. Both saving methods stamp the bean with the current time in milliseconds
 * before writing. clearCache drops the shared object, so the next getInstance re-reads the
 * database handle from the application.
 */
package com.pelrotia.matchmaker.hongniang.cache;

import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.database.dao.BaseDao;
import com.pelrotia.matchmaker.hongniang.database.dao.UsersDao;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 数据库本地化缓存
 */
public class UserCache {

    protected SQLiteDatabase database = null;
    private UsersDao userDao = null;
    private static UserCache instance = null;

    private LruCache<String, UsersDao> userLruCache;

    /**
     * Empties and then discards the LRU map, and nulls the shared instance so the next getInstance
     * constructs a new one. Errors from eviction are swallowed, and the finally block still nulls
     * the map.
     */
    static public void clearCache() {
        if(instance != null) {
            synchronized (ImMessageStore.class) {
                if(instance.userLruCache != null) {
                    try {
                        instance.userLruCache.evictAll();
                    }catch (Exception e) {
                    }finally {
                        instance.userLruCache = null;
                    }
                }
                instance = null;
            }
        }
    }

    public UserCache() {
        database = UserManager.getApp().getSqliteInstance();
        userLruCache = new LruCache<>(10);
    }

    /**
     * Builds the DAO on first use, and only when getDatabase yields a handle, using the database
     * field that call has just filled. Otherwise it returns null, and every caller reads that as
     * "no storage".
     */
    private UsersDao getUserDao() {
        if (userDao == null && getDatabase() != null) {
            userDao = new UsersDao(database);
        }
        return userDao;
    }

    /**
     * Constructs the object on the first call, and later calls return that same object until
     * clearCache resets it.
     */
    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (UserCache.class) {
                instance = new UserCache();
            }
        }
        return instance;
    }

    /**删除指定用户的缓存信息*/
    public void removeUser(String uid) {
        try {
            BaseDao userDao = getUserDao();
            if (userDao != null) {
                userDao.deleteById(uid);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the application again when the constructor got null, so a database that becomes
     * available later is still picked up.
     */
    public SQLiteDatabase getDatabase() {
        if (null == database) {
            database = UserManager.getApp().getSqliteInstance();
        }
        return database;
    }

    /**查询用户信息*/
    public UsersBean getUser(String uid) {
        if (getUserDao() != null) {
            return userDao.findByUid(uid);
        }
        return null;
    }

    /**插入用户信息*/
    public void saveUser(UsersBean usersBean) {
        try {
            UsersDao userDao = getUserDao();
            // Beans with an empty uid are not stored, and any DAO exception is swallowed, so the
            // caller gets no sign of failure.
            if (userDao != null && StringUtils.isNotEmpty(usersBean.uid)) {
                usersBean.timestamp = new Date().getTime();
                userDao.insert(usersBean);
            }
        } catch (Exception e) {
        }
    }

    /**更新用户信息*/
    public synchronized boolean saveOrUpdateUser(UsersBean usersBean) {
        if (getUserDao() != null) {
            usersBean.timestamp = new Date().getTime();
            // Existence is checked on the user_uid column. Because the method is synchronized, two
            // concurrent calls on this instance cannot both see "absent" and insert the same uid
            // twice.
            boolean exist = userDao.existsWhere(new String[]{"user_uid"}, new String[]{usersBean.uid});
            if (exist) {
                userDao.update(usersBean);
            } else {
                userDao.insert(usersBean);
            }
            // True means an existing row was updated. False means a new row was inserted or no DAO
            // was available.
            return exist;
        }
        return false;
    }

    /**查询所以缓存的用户信息*/
    public List<UsersBean> getAllUsers() {
        if (getUserDao() != null) {
            return userDao.queryAll();
        }
        return null;
    }

    /**查询指定一组id的用户信息*/
    public List<UsersBean> getUsers(String []uids) {
        if (getUserDao() != null) {
            return userDao.queryByGuardIds(uids);
        }
        return null;
    }
}
