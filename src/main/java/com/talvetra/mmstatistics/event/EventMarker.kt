/*
 * Declares an empty class with no members or behavior.
 */
package com.talvetra.mmstatistics.event

class EventMarker
