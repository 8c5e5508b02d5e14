/*
 * Keeps string values under string keys in the record_info table and reads them back as strings or
 * longs. The companion's TableHelper describes the four columns in the order that bindValues and
 * readEntity use by position. Writes go through the inherited insertOrReplace, and reads build
 * entities from cursor rows.
 */
package com.talvetra.mmstatistics.datastore.bean

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import com.talvetra.mmstatistics.datastore.BaseEntityDao
import com.talvetra.mmstatistics.datastore.IndexDefinition
import com.talvetra.mmstatistics.datastore.Property
import com.talvetra.mmstatistics.datastore.TableHelper

internal class RecordInfoDao(db: SQLiteDatabase) :
    BaseEntityDao<RecordInfo>(db, RecordInfoDao.tableHelper) {

    companion object {

        private const val TableName = "record_info"

        private val Id = Property(Long::class.javaPrimitiveType!!, "_id", primaryKey = true, notNull = true)

        private val Key = Property(String::class.java, "KEY")

        private val Value = Property(String::class.java, "VALUE")

        private val LastUpdateTime = Property(Long::class.javaPrimitiveType!!, "LAST_UPDATE_TIME")

        val tableHelper = TableHelper(
            TableName,
            arrayOf(Id, Key, Value, LastUpdateTime),
            index = IndexDefinition(true, Key)
        )

    }

    fun getInfo(key: String): String? {
        // Only the first matching row is read, and its value is taken from the entity built at
        // cursor offset 0.
        val cursor = db.rawQuery(selectAll + " WHERE T." + Key.columnName + " = ? limit 1", arrayOf(key))
        // The use block closes the cursor on both paths, and a missing key gives null.
        return cursor.use { if (it.moveToFirst()) readEntity(it, 0).value else null }
    }

    /**
     * A missing key and a stored value that is not a valid long both give default; for example,
     * "42" gives 42 and "abc" gives -1.
     */
    fun getLongInfo(key: String, default: Long = -1): Long {
        return try {
            getInfo(key)?.toLong() ?: default
        } catch (e: Exception) {
            default
        }
    }

    fun saveInfo(key: String, value: Long): Unit? {
        return saveInfo(key, value.toString())
    }

    /**
     * The entity is built without an id, so bindValues leaves column 1 unbound.
     */
    fun saveInfo(key: String, value: String): Unit? {
        return insertOrReplace(listOf(RecordInfo(key = key, value = value)))
    }


    override fun getKey(entity: RecordInfo): Long? = entity.id

    override fun updateKeyAfterInsert(entity: RecordInfo, rowId: Long) {
        entity.id = rowId
    }

    override fun bindValues(stmt: SQLiteStatement, entity: RecordInfo) {
        with(stmt) {
            // Clearing first means that a null id is bound as NULL, not as a value left over from
            // an earlier entity.
            clearBindings()
            entity.id?.let { bindLong(1, it) }
            bindString(2, entity.key)
            bindString(3, entity.value)
            bindLong(4, entity.lastUpdateTime)
        }
    }

    override fun readEntity(cursor: Cursor, offset: Int): RecordInfo {
        return RecordInfo().also { readEntity(cursor, it, offset) }
    }

    override fun readEntity(cursor: Cursor, entity: RecordInfo, offset: Int) {
        // The column indexes here match the Id, Key, Value, LastUpdateTime order used in
        // tableHelper and bindValues.
        entity.id = if (cursor.isNull(offset + 0)) null else cursor.getLong(offset + 0)
        entity.key = cursor.getString(offset + 1)
        entity.value = cursor.getString(offset + 2)
        entity.lastUpdateTime = cursor.getLong(offset + 3)
    }
}
