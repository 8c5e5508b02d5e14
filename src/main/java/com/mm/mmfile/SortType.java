package com.mm.mmfile;

/**
 * Order files are looked at when cleaning: FLASHBACK newest first, CHRONOLOGICAL oldest first.
 */
public enum SortType {
    FLASHBACK,
    CHRONOLOGICAL
}
