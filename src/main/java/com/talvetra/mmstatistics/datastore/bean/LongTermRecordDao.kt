/*
 * Maps LongTermRecord objects to rows of the long_term_record table, and the companion's column
 * array fixes the order that bindValues and readEntity share. getKey and updateKeyAfterInsert keep
 * the entity's id matched to its row id. buildRangeCursor reads rows in an id window, delete
 * removes the same window, and maxId gives the top id that can bound one.
 */
package com.talvetra.mmstatistics.datastore.bean

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

import com.talvetra.mmstatistics.datastore.BaseEntityDao
import com.talvetra.mmstatistics.datastore.IndexDefinition
import com.talvetra.mmstatistics.datastore.Property
import com.talvetra.mmstatistics.datastore.TableHelper

class LongTermRecordDao(db:SQLiteDatabase): BaseEntityDao<LongTermRecord>(db, tableHelper){

    companion object{

        private const val  TableName = "long_term_record"

        private val Id  = Property(Long::class.java,"_id",true,autoIncrement = true)

        private val Key  = Property(String::class.java,"KEY")

        private val Value  = Property(ByteArray::class.java,"VALUE")

        private val LastUpdateTime  = Property(Long::class.java,"LAST_UPDATE_TIME")

        private val IsUploaded  = Property(Boolean::class.java,"IS_UPLOADED")

        /**
         * Parameters 1 to 5 in bindValues and cursor offsets 0 to 4 in readEntity follow this
         * array's order.
         */
        val tableHelper = TableHelper(
                TableName,
                arrayOf(Id,Key,Value,LastUpdateTime,IsUploaded),
                IndexDefinition(true,Key)
        )

    }

    /**
     * The window excludes from and includes to, so from=100 and to=200 reads ids 101 to 200,
     * capped at limit rows. The T. prefix relies on selectAll naming the table T.
     */
    fun buildRangeCursor(from:Long, to:Long, limit:Long = 10000L):Cursor{
        return db.rawQuery("${selectAll} WHERE T.${Id.columnName} > ? and T.${Id.columnName} <= ? limit ?", arrayOf("$from","$to","$limit"))
    }

    fun delete(from:Long,to:Long){
        db.compileStatement("DELETE FROM \"$TableName\" WHERE ${Id.columnName} > $from and ${Id.columnName} <= $to ").execute()
    }

    /**
     * simpleQueryForLong throws when no row comes back, so an empty table yields -1.
     */
    fun maxId():Long{
        try{
            return db.compileStatement("SELECT ${Id.columnName} FROM $TableName order by ${Id.columnName} desc limit 1").simpleQueryForLong()
        }catch(_:Exception){
        // Do Nothing
        }
        return -1L
    }

    override fun bindValues(stmt: SQLiteStatement, entity: LongTermRecord) {
        stmt.clearBindings()

        // A null id leaves parameter 1 NULL after clearBindings, so the database chooses the row
        // id.
        entity.id?.let {
            stmt.bindLong(1,it)
        }
        stmt.bindString(2,entity.key)
        entity.value?.let {
            stmt.bindBlob(3,it)
        }
        stmt.bindLong(4,entity.lastUpdateTime)
        stmt.bindLong(5,if(entity.isUploaded)1.toLong() else 0.toLong())
    }

    override fun getKey(entity: LongTermRecord): Long? {
        return entity.id
    }

    override fun updateKeyAfterInsert(entity: LongTermRecord, rowId: Long) {
        entity.id = rowId
    }

    override fun readEntity(cursor: Cursor, offset: Int): LongTermRecord {
        val entity = LongTermRecord()
        readEntity(cursor,entity,offset)
        return entity
    }

    override fun readEntity(cursor: Cursor, entity: LongTermRecord, offset: Int) {

        entity.id = if (cursor.isNull(offset + 0)) null else cursor.getLong(offset + 0)
        entity.key = cursor.getString(offset + 1)
        entity.value = if (cursor.isNull(offset + 2)) null else cursor.getBlob(offset + 2)
        entity.lastUpdateTime = cursor.getLong(offset + 3)
        // Any nonzero stored value reads as true, matching the 1 or 0 that bindValues writes.
        entity.isUploaded = cursor.getLong(offset + 4) != 0L
    }
}
