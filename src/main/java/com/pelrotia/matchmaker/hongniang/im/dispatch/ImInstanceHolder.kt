/*
 * Declares an empty singleton object with no members or state.
 */
package com.pelrotia.matchmaker.hongniang.im.dispatch

object ImInstanceHolder
