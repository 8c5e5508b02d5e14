package app.beauty.filter

/** The comic look's lookup stage (lookup table with a mask), under the name the effect groups use. */
typealias CXLookupFilter = ComicLookupFilter
