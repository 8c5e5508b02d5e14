/*
 * Generic SQLite data access for one table: subclasses supply row reading, parameter binding and
 * key access, while this class compiles insert, replace, ignore, update and delete statements from
 * the table definition on first use. Each public write method runs its whole batch in one
 * transaction, unless the calling thread already holds the database lock. It then rebinds one
 * shared compiled statement per entity while holding a lock on that statement. Reads run a raw
 * select over all columns and stream the rows as a lazy sequence that closes its cursor once
 * exhausted.
 */
package com.talvetra.mmstatistics.datastore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

abstract class BaseEntityDao<T>(val db: SQLiteDatabase, tableHelper: TableDefinition) {

    private val tableName = tableHelper.tableName
    private val columns = tableHelper.columns
    /**
     * Key columns drive the update and delete WHERE clauses, but the binding code below supplies
     * only the single value returned by getKey.
     */
    private val pkColumns = columns.filter { it.primaryKey }.toTypedArray()

    protected abstract fun readEntity(cursor: Cursor, index: Int): T
    protected abstract fun readEntity(cursor: Cursor, entity: T, index: Int)

    protected abstract fun bindValues(statement: SQLiteStatement, entity: T)
    /**
     * A null key makes update and delete throw. updateKeyAfterInsert receives the row id that
     * executeInsert returns.
     */
    protected abstract fun getKey(entity: T): Long?
    protected abstract fun updateKeyAfterInsert(entity: T, id: Long)

    /**
     * Each statement is compiled once and reused by every call, so the InTx methods synchronize on
     * it while binding and executing.
     */
    private val insertStatement by lazy {
        db.compileStatement(buildInsert("INSERT INTO", tableName, columns))
    }

    private val insertOrReplaceStatement by lazy {
        db.compileStatement(buildInsert("INSERT OR REPLACE INTO", tableName, columns))
    }

    private val insertOrIgnoreStatement by lazy {
        db.compileStatement(buildInsert("INSERT OR IGNORE INTO", tableName, columns))
    }

    private val updateStatement by lazy {
        db.compileStatement(buildUpdate(tableName, columns, pkColumns))
    }

    /**
     * This is plain SQL text rather than a compiled statement; it is run through rawQuery.
     */
    protected val selectAll by lazy {
        buildSelect(tableName, "T", columns)
    }
    protected val countAll by lazy {
        buildCount(tableName)
    }

    private val deleteStatement by lazy {
        db.compileStatement(buildDelete(tableName, pkColumns))
    }

    fun buildAllCursor(): Cursor {
        return db.rawQuery(selectAll, null)
    }

    /**
     * Rows are read only as the sequence is consumed, so the cursor stays open until the last row
     * is read. A caller that stops early leaves the cursor open. A seeded generateSequence can be
     * iterated only once.
     */
    internal fun loadAsSequence(cursor: Cursor): Sequence<T> {
        return if (cursor.moveToFirst()) {
            // Each step advances the same cursor and closes it once exhausted
            generateSequence(cursor) {
                if (cursor.moveToNext()) {
                    cursor
                } else {
                    cursor.close()
                    null
                }
            }.map { readEntity(it, 0) }
        } else {
            cursor.close()
            emptySequence()
        }
    }

    /**
     * These vararg overloads and the Iterable versions always return Unit, never null.
     */
    fun update(vararg entities: T): Unit? {
        return update(entities.asIterable())
    }

    fun delete(vararg entities: T): Unit? {
        return delete(entities.asIterable())
    }

    fun insertOrReplace(vararg entities: T): Unit? {
        return insertOrReplace(entities.asIterable())
    }

    fun insertOrIgnore(vararg entities: T): Unit? {
        return insertOrIgnore(entities.asIterable())
    }

    fun insert(vararg entities: T): Unit? {
        return insert(entities.asIterable())
    }

    fun update(entities: Iterable<T>): Unit? {
        // The caller's transaction is reused here. Otherwise, an exception skips
        // setTransactionSuccessful, and endTransaction rolls back every row of the batch.
        if (db.isDbLockedByCurrentThread) {
            updateInTx(entities)
        } else {
            db.beginTransaction()
            try {
                updateInTx(entities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        return Unit
    }

    private fun updateInTx(entities: Iterable<T>) {
        synchronized(updateStatement) {
            for (entity in entities) {
                bindValues(updateStatement, entity)
                // The key goes after all bound columns. For example, with 5 columns, bindValues
                // fills parameters 1 to 5 and the key goes into parameter 6. A null key throws
                // midway, after earlier entities were already executed.
                updateStatement.bindLong(columns.size + 1, getKey(entity)
                        ?: throw Exception("entity id can not be null for update"))
                updateStatement.execute()
            }
        }
    }

    fun delete(entities: Iterable<T>): Unit? {
        if (db.isDbLockedByCurrentThread) {
            deleteInTx(entities)
        } else {
            db.beginTransaction()
            try {
                deleteInTx(entities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        return Unit
    }

    private fun deleteInTx(entities: Iterable<T>) {
        synchronized(deleteStatement) {
            // All keys are collected first, so one null key throws before any row is deleted.
            for (entity in entities.map {
                getKey(it) ?: throw Exception("entity id can not be null for delete")
            }) {
                deleteStatement.bindLong(1, entity)
                deleteStatement.execute()
            }
        }
    }

    fun insertOrReplace(entities: Iterable<T>): Unit? {
        if (db.isDbLockedByCurrentThread) {
            insertOrReplaceInTx(entities)
        } else {
            db.beginTransaction()
            try {
                insertOrReplaceInTx(entities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        return Unit
    }

    private fun insertOrReplaceInTx(entities: Iterable<T>) {
        synchronized(insertOrReplaceStatement) {
            for (entity in entities) {
                bindValues(insertOrReplaceStatement, entity)

                // An existing row that conflicts is replaced, and the new row id is written back
                // to the entity.
                updateKeyAfterInsert(
                    entity,
                    insertOrReplaceStatement.executeInsert()
                )
            }
        }
    }

    fun insertOrIgnore(entities: Iterable<T>): Unit? {
        if (db.isDbLockedByCurrentThread) {
            insertOrIgnoreInTx(entities)
        } else {
            db.beginTransaction()
            try {
                insertOrIgnoreInTx(entities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        return Unit
    }

    private fun insertOrIgnoreInTx(entities: Iterable<T>) {
        synchronized(insertOrIgnoreStatement) {
            for (entity in entities) {
                bindValues(insertOrIgnoreStatement, entity)
                // When a conflict makes SQLite ignore the row, executeInsert returns -1, and that
                // value is still passed to updateKeyAfterInsert.
                updateKeyAfterInsert(
                    entity,
                    insertOrIgnoreStatement.executeInsert()
                )
            }
        }
    }

    fun insert(entities: Iterable<T>): Unit? {
        if (db.isDbLockedByCurrentThread) {
            insertInTx(entities)
        } else {
            db.beginTransaction()
            try {
                insertInTx(entities)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        return Unit
    }

    private fun insertInTx(entities: Iterable<T>) {
        synchronized(insertStatement) {
            for (entity in entities) {
                bindValues(insertStatement, entity)

                // A constraint conflict throws here and stops the batch. That rolls back the batch
                // only when this class opened the transaction.
                updateKeyAfterInsert(
                    entity,
                    insertStatement.executeInsert()
                )
            }
        }
    }
}
