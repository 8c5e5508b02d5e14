/*
 * Builds SQL strings with ? placeholders from ColumnInfo arrays, and runs work in a transaction.
 * The public build functions only forward to private makers. Placeholders follow array order, so
 * callers bind arguments in that order; for updates, the set columns come before the where
 * columns. Table names are double-quoted, but column names are not.
 */
package com.talvetra.mmstatistics.datastore

import android.database.sqlite.SQLiteDatabase

fun buildDelete(tableName: String, columns: Array<ColumnInfo>?) = makeDeleteSql(tableName, columns)
fun buildInsert(into: String, tableName: String, columns: Array<ColumnInfo>) = makeInsertSql(into, tableName, columns)
fun buildSelect(tableName: String, alias: String, columns: Array<ColumnInfo>) = makeSelectSql(tableName, alias, columns)
fun buildCount(tableName: String) = makeCountSql(tableName)
fun buildUpdate(tableName: String, columns: Array<ColumnInfo>, whereColumns: Array<ColumnInfo>) =
    makeUpdateSql(tableName, columns, whereColumns)

private fun makeDeleteSql(tableName: String, columns: Array<ColumnInfo>?): String =
    buildString {
        append("DELETE FROM \"$tableName\"")
        // A null or empty array gives a DELETE with no WHERE clause, which removes every row.
        if (!columns.isNullOrEmpty()) {
            columns.joinTo(this, separator = " AND ", prefix = " WHERE ") {
                "${it.columnName}=?"
            }
        }
    }

/**
 * into supplies the leading keywords, so columns a and b on table t give `<into> "t" (a, b) VALUES
 * (?, ?)`.
 */
private fun makeInsertSql(into: String, tableName: String, columns: Array<ColumnInfo>): String = buildString {
    append(into)
    columns.joinTo(this, prefix = " \"$tableName\" (", postfix = ")") {
        it.columnName
    }
    columns.joinTo(this, prefix = " VALUES (", postfix = ")") {
        "?"
    }
}

/**
 * Column a with alias r gives `SELECT r.a FROM "t" r `, so cursor columns follow the array order.
 */
private fun makeSelectSql(tableName: String, alias: String, columns: Array<ColumnInfo>): String = buildString {
    columns.joinTo(this, prefix = "SELECT ", postfix = " FROM \"$tableName\" $alias ") {
        "$alias.${it.columnName}"
    }
}

private fun makeCountSql(tableName: String): String = buildString {
    append("SELECT COUNT(*) FROM \"$tableName\"")
}

private fun makeUpdateSql(
    tableName: String,
    columns: Array<ColumnInfo>,
    whereColumns: Array<ColumnInfo>,
): String = buildString {
    append("UPDATE \"$tableName\" ")
    // Set assignments use the default ", " separator, while where conditions are joined with AND.
    columns.joinTo(this, prefix = " SET ") {
        "${it.columnName}=?"
    }
    whereColumns.joinTo(this, separator = " AND ", prefix = " WHERE ") {
        "${it.columnName}=?"
    }
}

// Runs the block in a transaction, unless the current thread already holds the database lock.
fun <R> SQLiteDatabase.withTransaction(block: SQLiteDatabase.() -> R): R {
    // The block runs directly when this thread already holds the lock, so a nested call does not
    // begin a second transaction.
    if (isDbLockedByCurrentThread) {
        return block()
    } else {
        beginTransaction()
        try {
            val result = block()
            // This is reached only if the block returns normally; an exception skips it, so
            // endTransaction in finally rolls the work back.
            setTransactionSuccessful()
            return result
        } finally {
            endTransaction()
        }
    }
}
