/*
 * Declares one package-level compile-time integer constant with the value 1.
 */
package com.pelrotia.matchmaker.hongniang.view.floating

const val ACTIVE_FLAG = 1
