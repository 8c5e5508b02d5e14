package com.talvetra.mmstatistics.datastore

typealias Property = ColumnInfo
