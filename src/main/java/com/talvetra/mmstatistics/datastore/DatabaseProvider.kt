/*
 * Opens the writable database once, on first access, and throws IllegalStateException while helper
 * is still null.
 */
package com.talvetra.mmstatistics.datastore

import android.database.sqlite.SQLiteDatabase

internal val database: SQLiteDatabase by lazy {
    helper?.writableDatabase
            ?: error("must call attach(context) before any action")
}
