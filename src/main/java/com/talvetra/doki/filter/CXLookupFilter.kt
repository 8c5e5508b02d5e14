package com.talvetra.doki.filter

import com.talvetra.doki.resource.LutFilter

/**
 * The lookup-table colour filter under the name the effect groups use.
 */
class CXLookupFilter : LutFilter()
