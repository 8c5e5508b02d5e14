/*
 * An empty class: instances hold no data beyond their type.
 */
package com.pelrotia.matchmaker.bean

class FamilyRedBagClose {
}
