/*
 * Maps rows of the user table to and from UsersBean, keyed by user_uid. toContentValues builds the
 * column map used by both insert and full update. mapRow creates a bean that fillFromCursor fills
 * column by column, so the two must name the same columns for a bean to round-trip. The province
 * name is kept in extra1, while extra2 to extra5 map to same-named bean fields.
 */
package com.pelrotia.matchmaker.hongniang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     数据库接口类：UsersDao
 *     1.操作数据表
 *     2.提供接口返回数据列表
 *     3.提供接口存储数据单个对象
 * </pre>
 */
public class UsersDao extends BaseDao<UsersBean, String> {
    public UsersDao(SQLiteDatabase db) {
        // user_uid is passed to the base class as this table's key column.
        super(db, ChatDatabaseHelper.USER_LIST_TABLE, "user_uid");
    }

    private Map<String, Object> toContentValues(UsersBean bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_uid", bean.uid);
        map.put("user_sex", bean.sex);
        map.put("name", bean.userName);
        map.put("age", bean.age);
        map.put("guard_text", bean.guard);
        map.put("guard_id", bean.guardId);
        map.put("avatar", bean.avatarUrl);
        map.put("grade", bean.matchmakerLevel);
        // timestamp must be stored as a number, because fillFromCursor parses it back without an
        // empty check.
        map.put("timestamp", bean.timestamp);
        map.put("extra1", bean.provinceName);
        map.put("extra2", bean.extra2);
        map.put("extra3", bean.extra3);
        map.put("extra4", bean.extra4);
        map.put("extra5", bean.extra5);
        return map;
    }

    @Override
    protected UsersBean mapRow(Cursor cursor) {
        UsersBean bean = new UsersBean();
        fillFromCursor(bean, cursor);
        return bean;
    }

    @Override
    protected void fillFromCursor(UsersBean bean, Cursor cursor) {
        bean.uid = getString(cursor, "user_uid");
        bean.sex = getString(cursor, "user_sex");
        bean.userName = getString(cursor, "name");
        bean.age = getString(cursor, "age");
        bean.guard = getString(cursor, "guard_text");
        bean.guardId = getString(cursor, "guard_id");
        bean.avatarUrl = getString(cursor, "avatar");
        // A null, empty or non-numeric timestamp makes Long.parseLong throw here, so reading such
        // a row fails.
        bean.timestamp = Long.parseLong(getString(cursor, "timestamp"));
        // The grade column is read as an int into matchmakerLevel, matching what toContentValues
        // writes.
        bean.matchmakerLevel = getInt(cursor, "grade");
        bean.provinceName = getString(cursor, "extra1");

        bean.extra2 = getString(cursor, "extra2");
        bean.extra3 = getString(cursor, "extra3");
        bean.extra4 = getString(cursor, "extra4");
        bean.extra5 = getString(cursor, "extra5");
    }

    /**
     * 删除制定uid数据
     */
    @Override
    public void deleteEntity(UsersBean bean) {
        deleteWhere(new String[]{"user_uid"}, new Object[]{bean.uid});
    }

    /**
     * 删除制定uid数据
     */
    public void deleteByUid(String uid) {
        deleteWhere(new String[]{"user_uid"}, new Object[]{uid});
    }

    /**
     * 根据uid查找数据
     */
    public UsersBean findByUid(String uid) {
        // uid is passed as the id, and the constructor named user_uid as the key column.
        return findById(uid);
    }

    /**
     * 将单个数据对象插入到数据表中
     */
    @Override
    public void insertEntity(UsersBean bean) {
        // As in SessionDao, the insert is tried up to three times. Constraint, disk-full and
        // read-only errors are rethrown at once; any other exception is retried, and the third
        // failure is rethrown.
        int retryCount = 0;
        while (retryCount < 3) {
            try {
                insertFromMap(toContentValues(bean));
                break;
            } catch (SQLiteConstraintException e) {
                throw e;
            } catch (SQLiteFullException e) {
                throw e;
            } catch (SQLiteReadOnlyDatabaseException e) {
                throw e;
            } catch (Exception e) {
                if (++retryCount == 3) {
                    throw e;
                }
            }
        }
    }

    /**
     * 表中的数据全部取出来
     */
    public List<UsersBean> queryAll() {
        return findAll();
    }

    /**
     * 根据守护id查询
     */
    public List<UsersBean> queryByGuardIds(String[] ids) {
        // An empty string and false are passed as findListIn's last two arguments.
        return findListIn("guard_id", ids, "", false);
    }

    /**
     * 更新数据表中的UserBean数据
     */
    @Override
    public void updateEntity(UsersBean bean) {
        // A full update rewrites every mapped column of the row whose user_uid equals bean.uid. No
        // column is dropped from the map first.
        updateFromMap(toContentValues(bean), new String[]{"user_uid"}, new Object[]{bean.uid});
    }
}
