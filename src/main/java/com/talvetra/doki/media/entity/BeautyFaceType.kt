/*
 * Declares an empty singleton object that has no members or state.
 */
package com.talvetra.doki.media.entity

object BeautyFaceType {

}
