/*
 * Wraps one InteractDao on the app's shared SQLiteDatabase to save, list, page through and delete
 * interact records. The DAO is built in the constructor, and getTable() builds it again if it is
 * null, after getDatabase() has refetched the handle if needed. The constructor is public, so
 * instances other than the one returned by getInstance() can exist.
 */
package com.pelrotia.matchmaker.hongniang.cache;

import android.database.sqlite.SQLiteDatabase;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.database.dao.InteractDao;
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;

import java.util.List;

/**
 * 动态数据库
 */
public class MessageStore {

    private InteractDao table;
    private static MessageStore instance;

    protected SQLiteDatabase database = null;
    public static void warmUp() {
    }

    public MessageStore() {
        database = UserManager.getApp().getSqliteInstance();
        table = new InteractDao(database);
    }

    /**
     * Builds the DAO on the field that getDatabase() has just filled; returns null only when no
     * database is available.
     */
    private InteractDao getTable() {
        if (table == null && getDatabase() != null) {
            table = new InteractDao(database);
        }
        return table;
    }

    public static MessageStore getInstance() {
        if (instance == null) {
            synchronized (MessageStore.class) {
                instance = new MessageStore();
            }
        }
        return instance;
    }

    /**
     * Any exception from the delete is swallowed without being printed.
     */
    public void deleteSession(String distinctId) {
        try {
            if (getTable() != null) {
                table.deleteById(distinctId);
            }
        } catch (Exception e) {
        }
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = UserManager.getApp().getSqliteInstance();
        }
        return database;
    }

    /**
     * 保存动态到数据库
     * @param bean 动态数据实体
     */
    public void saveInteract(InteractBean bean) {
        try {
            if (getTable() != null) {
                table.insertEntity(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not catch exceptions; returns null when no table can be built.
     */
    public List<InteractBean> getAllInteracts() {
        if (getTable() != null) {
            return table.findAll();
        }
        return null;
    }

    /**
     * 获取sqlite数据库分页数据
     */
    public List<InteractBean> getInteractPage(int page, int limit) {
        try {
            if (getTable() != null) {
                return table.findPage(page, limit);
            }
        } catch (Exception e) {
        }
        return null;
    }

}
