/*
 * Lists the columns of one index, and marks it unique or not.
 */
package com.talvetra.mmstatistics.datastore

class IndexDefinition(
    val unique: Boolean = false,
    vararg val properties: ColumnInfo
)
