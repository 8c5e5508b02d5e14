/*
 * Holds a table's name, columns and indexes, and issues the DDL to create or drop that table on a
 * given database. createTable runs one CREATE TABLE IF NOT EXISTS, then one CREATE INDEX IF NOT
 * EXISTS for each IndexDefinition. Repeated calls therefore leave existing tables and indexes as
 * they are.
 */
package com.talvetra.mmstatistics.datastore

import android.database.sqlite.SQLiteDatabase

open class TableDefinition(
    val tableName:String="",
    val columns: Array<ColumnInfo>,
    vararg val indexes: IndexDefinition ) {

    fun createTable(db:SQLiteDatabase) {
        val createTableSql = buildString {
            append("CREATE TABLE IF NOT EXISTS \"$tableName\"")
            columns.joinTo(this, prefix = " (", postfix = ");"){
                "\"${it.columnName}\" ${it.sqlType}"
            }
        }
        db.execSQL(createTableSql)
        indexes.forEach {
            val createIndexSql = buildString {
                append("CREATE ${if (it.unique) "UNIQUE " else ""}INDEX ")
                // A unique index on a and b of table t gives `CREATE UNIQUE INDEX IF NOT EXISTS
                // IDX_t_a_b ON t ("a" ASC, "b" ASC);`.
                it.properties.joinTo(this,"_"," IF NOT EXISTS IDX_${tableName}_"," ON $tableName ") {
                    it.columnName
                }
                it.properties.joinTo(this, prefix = "(", postfix = ");"){
                    "\"${it.columnName}\" ASC"
                }
            }
            db.execSQL(createIndexSql)
        }
    }


    fun dropTable(db:SQLiteDatabase) {
        val dropTableSql = "DROP TABLE IF EXISTS \"$tableName\""
        db.execSQL(dropTableSql)
    }

}
