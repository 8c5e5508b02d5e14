/*
 * Opens the statistics SQLite database at version 3 and manages its schema through the three DAO
 * table helpers. Creation makes all three tables. A downgrade drops and recreates them, and an
 * upgrade from below version 3 does the same, so stored rows are lost in both cases.
 */
package com.talvetra.mmstatistics.datastore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.talvetra.mmstatistics.datastore.bean.LongTermRecordDao
import com.talvetra.mmstatistics.datastore.bean.RecordDao
import com.talvetra.mmstatistics.datastore.bean.RecordInfoDao

internal class StatisticsDatabaseHelper(
    context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?
) : SQLiteOpenHelper(context, name, factory, DATABASE_VERSION) {

    companion object {
        const val INITIAL_VERSION = 1
        const val DATABASE_VERSION = 3
        const val SCHEMA_VERSION = DATABASE_VERSION
    }

    override fun onCreate(db: SQLiteDatabase) {
        RecordInfoDao.tableHelper.createTable(db)
        RecordDao.tableHelper.createTable(db)
        LongTermRecordDao.tableHelper.createTable(db)
    }

    // force downgrade
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        RecordInfoDao.tableHelper.dropTable(db)
        RecordDao.tableHelper.dropTable(db)
        LongTermRecordDao.tableHelper.dropTable(db)
        onCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 3) {
            RecordInfoDao.tableHelper.dropTable(db)
            RecordDao.tableHelper.dropTable(db)
            LongTermRecordDao.tableHelper.dropTable(db)
        }
        // onCreate runs after the drops, and its IF NOT EXISTS statements leave any surviving
        // tables in place.
        onCreate(db)
    }
}
