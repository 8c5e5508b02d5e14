package com.talvetra.mmstatistics.datastore

/**
 * A table with a single index, as the DAOs declare their tables.
 */
class TableHelper(tableName: String, columns: Array<ColumnInfo>, index: IndexDefinition) :
    TableDefinition(tableName, columns, index)
