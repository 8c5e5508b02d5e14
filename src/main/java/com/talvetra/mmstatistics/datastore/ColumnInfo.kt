/*
 * Describes one table column and derives its SQLite column definition, which
 * TableDefinition.createTable writes after the quoted column name.
 */
package com.talvetra.mmstatistics.datastore

class ColumnInfo(
    val type: Class<*>,
    val columnName: String,
    val primaryKey: Boolean = false,
    notNull: Boolean = true,
    autoIncrement: Boolean = false
) {
    val sqlType = buildString {
        append(
            when (type) {
                // All numeric types and Boolean map to INTEGER, so a Long primary key with
                // autoIncrement and the default notNull gives "INTEGER NOT NULL PRIMARY KEY
                // AUTOINCREMENT".
                Int::class.java, Long::class.java, Short::class.java, Byte::class.java,
                Double::class.java, Float::class.java, Boolean::class.java -> "INTEGER"

                ByteArray::class.java -> "BLOB"
                else -> "TEXT"
            }
        )
        if (notNull) append(" NOT NULL")
        if (this@ColumnInfo.primaryKey) append(" PRIMARY KEY")
        if (autoIncrement) append(" AUTOINCREMENT")
    }
}
