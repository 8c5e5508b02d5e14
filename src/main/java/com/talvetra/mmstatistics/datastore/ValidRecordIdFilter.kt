/*
 * Accepts a short-term record id only when it is non-null and not -1.
 */
package com.talvetra.mmstatistics.datastore

internal val ValidRecordIdFilter: (Long?) -> Boolean = { it != null && it != -1L }
