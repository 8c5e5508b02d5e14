/*
 * Maps rows of the interact list table to InteractBean objects and back, keyed by the text column
 * _id, using the shared BaseDao query and write helpers. Reads go through mapRow, which creates a
 * bean and lets fillFromCursor copy every column into it. Writes go through toContentValues, which
 * builds a column map without _id; the key is used only as the match for updates and deletes.
 * Inserts retry general failures, and findPage pages through rows by comparing _id.
 */
package com.pelrotia.matchmaker.hongniang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.pelrotia.matchmaker.hongniang.db.ChatDatabaseHelper;
import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;

import java.util.HashMap;
import java.util.Map;

public class InteractDao extends BaseDao<InteractBean, String> {

    public InteractDao(SQLiteDatabase db) {
        // _id is passed as the key column, so getInteract's findById and the _id-based update and
        // delete all address the same column.
        super(db, ChatDatabaseHelper.INTERACT_LIST_TABLE, "_id");
    }

    @Override
    protected InteractBean mapRow(Cursor cursor) {
        InteractBean item = new InteractBean();
        fillFromCursor(item, cursor);
        return item;
    }

    @Override
    protected void fillFromCursor(InteractBean item, Cursor cursor) {
        item.id = getString(cursor, "_id");
        item.avatarURL = getString(cursor, "avatarURL");
        item.uid = getString(cursor, "uid");
        item.sex = getString(cursor, "sex");
        item.nickName = getString(cursor, "nickName");
        item.interactedType = getString(cursor, "interactedType");
        item.interactedDes = getString(cursor, "interactedDes");
        item.newsType = getString(cursor, "newsType");
        item.newsPosterURL = getString(cursor, "newsPosterURL");
        // The stored timestamp text must parse as a long. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException, and the row cannot be mapped.
        // toContentValues stores timeStamp as a long, which reads back as digit text.
        item.timeStamp = Long.parseLong(getString(cursor, "timestamp"));
        item.newsID = getString(cursor, "newsID");
        item.newsText = getString(cursor, "newsText");
        item.newsOwnerID = getString(cursor, "newsOwnerID");
        item.newsOwnerNickName = getString(cursor, "newsOwnerNickName");
        item.newsOwnerAvatar = getString(cursor, "newsOwnerAvatar");
        item.newsOwnerSex = getString(cursor, "newsOwnerSex");
        item.commentID = getString(cursor, "commentID");
        item.commentText = getString(cursor, "commentText");
        item.replyerID = getString(cursor, "replyerID");
        item.replyerNickName = getString(cursor, "replyerNickName");
        item.replyerAvatar = getString(cursor, "replyerAvatar");
        item.replyerSex = getString(cursor, "replyerSex");
        item.extra1 = getString(cursor, "extra1");
        item.extra2 = getString(cursor, "extra2");
        item.extra3 = getString(cursor, "extra3");
        item.extra4 = getString(cursor, "extra4");
        item.extra5 = getString(cursor, "extra5");
    }

    private Map<String, Object> toContentValues(InteractBean item) {
        // _id is left out of the map, so an insert does not set it and an update never rewrites
        // the key it matches on.
        Map<String, Object> cv = new HashMap<>();
        cv.put("avatarURL", item.avatarURL);
        cv.put("uid", item.uid);
        cv.put("nickName", item.nickName);
        cv.put("sex", item.sex);
        cv.put("interactedType", item.interactedType);
        cv.put("interactedDes", item.interactedDes);
        cv.put("newsType", item.newsType);
        cv.put("newsPosterURL", item.newsPosterURL);
        cv.put("newsID", item.newsID);
        cv.put("newsText", item.newsText);
        cv.put("newsOwnerID", item.newsOwnerID);
        cv.put("newsOwnerNickName", item.newsOwnerNickName);
        cv.put("newsOwnerAvatar", item.newsOwnerAvatar);
        cv.put("newsOwnerSex", item.newsOwnerSex);
        cv.put("commentID", item.commentID);
        cv.put("commentText", item.commentText);
        cv.put("replyerID", item.replyerID);
        cv.put("replyerNickName", item.replyerNickName);
        cv.put("replyerAvatar", item.replyerAvatar);
        cv.put("replyerSex", item.replyerSex);
        cv.put("timestamp", item.timeStamp);
        cv.put("extra1", item.extra1);
        cv.put("extra2", item.extra2);
        cv.put("extra3", item.extra3);
        cv.put("extra4", item.extra4);
        cv.put("extra5", item.extra5);
        return cv;
    }

    @Override
    public void insertEntity(InteractBean item) {
        // Up to three attempts; constraint, full and read-only errors are not retried.
        int retries = 0;
        while (retries < 3) {
            try {
                insertFromMap(toContentValues(item));
                return;
            } catch (SQLiteConstraintException | SQLiteFullException | SQLiteReadOnlyDatabaseException e) {
                throw e;
            } catch (Exception e) {
                retries++;
                // After the third general failure the last exception propagates. Two failures
                // followed by a success return normally from the third attempt.
                if (retries == 3) throw e;
            }
        }
    }

    @Override
    public void updateEntity(InteractBean item) {
        // Every mapped column of the row whose _id equals item.id is overwritten with the bean's
        // values.
        updateFromMap(toContentValues(item), new String[]{"_id"}, new Object[]{item.id});
    }

    @Override
    public void deleteEntity(InteractBean item) {
        deleteWhere(new String[]{"_id"}, new Object[]{item.id});
    }

    public void deleteById(String id) {
        deleteWhere(new String[]{"_id"}, new Object[]{id});
    }

    public java.util.List<InteractBean> listAll() {
        return findAll();
    }

    public java.util.List<InteractBean> findPage(int lastId, int size) {
        // A lastId of -1 means the first page: no filter, offset 0, at most size rows ordered by
        // _id. Any other value keeps only rows with _id below lastId, so lastId 50 and size 20
        // asks for up to 20 rows whose _id is under 50.
        if (lastId == -1) {
            return findListRange(new String[0], new String[0], new String[0],
                    "_id", false, 0, size);
        }
        return findListLimited(new String[]{"_id"}, new String[]{"<"},
                new String[]{lastId + ""}, "_id", false, size);
    }

    public InteractBean getInteract(String id) {
        return findById(id);
    }
}
