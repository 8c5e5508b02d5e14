/*
 * Stores Record objects in the record table, one row each, and the companion's column array sets
 * the order that binding and reading share. getKey and updateKeyAfterInsert tie the entity's id to
 * its row id. buildRangeCursor, delete and maxId work on id windows where the lower bound is left
 * out and the upper bound is kept.
 */
package com.talvetra.mmstatistics.datastore.bean

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

import com.talvetra.mmstatistics.datastore.BaseEntityDao
import com.talvetra.mmstatistics.datastore.IndexDefinition
import com.talvetra.mmstatistics.datastore.Property
import com.talvetra.mmstatistics.datastore.TableHelper

class RecordDao(db:SQLiteDatabase): BaseEntityDao<Record>(db, tableHelper){

    companion object{

        private const val  TableName = "record"

        private val Id  = Property(Long::class.java,"_id",true,autoIncrement = true)

        private val Key  = Property(String::class.java,"KEY")

        private val Value  = Property(ByteArray::class.java,"VALUE")

        private val LastUpdateTime  = Property(Long::class.java,"LAST_UPDATE_TIME")

        private val IsUploaded  = Property(Boolean::class.java,"IS_UPLOADED")

        /**
         * Changing this column order means changing the bind indexes and read offsets below to
         * match.
         */
        val tableHelper = TableHelper(
                TableName,
                arrayOf(Id,Key,Value,LastUpdateTime,IsUploaded),
                IndexDefinition(true,Key)
        )
    }

    /**
     * For example, from=0 and to=maxId() reads rows with ids above 0, at most limit of them, 10000
     * by default. The limit is passed as a bound string argument.
     */
    fun buildRangeCursor(from:Long,to:Long,limit:Long = 10000L):Cursor{
        return db.rawQuery("${selectAll} WHERE T.${Id.columnName} > ? and T.${Id.columnName} <= ? limit ?", arrayOf("$from","$to","$limit"))
    }

    fun delete(from:Long,to:Long){
        db.compileStatement("DELETE FROM \"$TableName\" WHERE ${Id.columnName} > $from and ${Id.columnName} <= $to ").execute()
    }

    /**
     * An empty table makes simpleQueryForLong throw, and the catch turns that into -1.
     */
    fun maxId():Long{
        try{
            return db.compileStatement("SELECT ${Id.columnName} FROM $TableName order by ${Id.columnName} desc limit 1").simpleQueryForLong()
        }catch (_:Exception){
           // Do Nothing
        }
        return -1L
    }

    override fun bindValues(stmt: SQLiteStatement, entity: Record) {
        stmt.clearBindings()

        entity.id?.let {
            stmt.bindLong(1,it)
        }
        stmt.bindString(2,entity.key)
        // With no value, parameter 3 stays NULL, and readEntity maps a NULL VALUE back to null.
        entity.value?.let {
            stmt.bindBlob(3,it)
        }
        stmt.bindLong(4,entity.lastUpdateTime)
        // The boolean is stored as 1 or 0, and readEntity treats any nonzero value as true.
        stmt.bindLong(5,if(entity.isUploaded)1.toLong() else 0.toLong())
    }

    override fun getKey(entity: Record): Long? {
        return entity.id
    }

    override fun updateKeyAfterInsert(entity: Record, rowId: Long) {
        entity.id = rowId
    }

    override fun readEntity(cursor: Cursor, offset: Int): Record {
        val entity = Record()
        readEntity(cursor,entity,offset)
        return entity
    }

    override fun readEntity(cursor: Cursor, entity: Record, offset: Int) {

        entity.id = if (cursor.isNull(offset + 0)) null else cursor.getLong(offset + 0)
        entity.key = cursor.getString(offset + 1)
        entity.value = if (cursor.isNull(offset + 2)) null else cursor.getBlob(offset + 2)
        entity.lastUpdateTime = cursor.getLong(offset + 3)
        entity.isUploaded = cursor.getLong(offset + 4) != 0L
    }
}
