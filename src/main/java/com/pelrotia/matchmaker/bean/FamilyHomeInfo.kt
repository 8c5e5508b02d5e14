/*
 * Mutable holder for a family's tab labels, optional city and province IDs, name, ID, icon, weekly
 * vitality and location flag.
 */
package com.pelrotia.matchmaker.bean

class FamilyHomeInfo(
    var familyTabList: MutableList<String>,
    var cityId: String?,
    var provinceId: String?,
    var name: String,
    var familyId: String,
    var icon: String,
    var weekVitality: Int,
    var location: Boolean
)
