/*
 * Collects the configurations and flags for a FilterGroup. build substitutes a default
 * implementation for any configuration left unset, then hands itself to the FilterGroup
 * constructor. Each with-method returns the builder itself so calls can be chained.
 */
package com.talvetra.doki.filter

import com.talvetra.doki.config.DefaultGroupConfig
import com.talvetra.doki.config.DokiSettingsImpl
import com.talvetra.doki.config.FaceBeautyManager
import com.talvetra.doki.config.FaceBeautyManagerImpl
import com.talvetra.doki.config.FaceParam
import com.talvetra.doki.config.GroupConfig
import com.talvetra.doki.config.MakeUpManager
import com.talvetra.doki.config.MakeUpManagerImpl

class FilterGroupBuilder {
    var beautyConfig: FaceBeautyManager? = null
        private set
    var groupConfig: GroupConfig? = null
        private set
    var filterConfig: FaceParam? = null
        private set
    var faceConfig: MakeUpManager? = null
        private set
    // all six filter flag bits set
    var flags = 63
        private set

    /**
     * Defaults are stored in the builder, so a second build() reuses the same default instances
     * rather than creating new ones.
     */
    fun build(): FilterGroup {
        if (beautyConfig == null) {
            beautyConfig = FaceBeautyManagerImpl()
        }
        if (groupConfig == null) {
            groupConfig = DefaultGroupConfig()
        }
        if (filterConfig == null) {
            filterConfig = DokiSettingsImpl()
        }
        if (faceConfig == null) {
            faceConfig = MakeUpManagerImpl()
        }
        return FilterGroup(this)
    }

    /**
     * Any value is accepted; bits above 0x20 are ignored by FilterGroup, and 0 yields only the
     * input filter.
     */
    fun withFlags(flags: Int): FilterGroupBuilder = apply {
        this.flags = flags
    }

    fun withFilterConfig(config: FaceParam): FilterGroupBuilder = apply {
        this.filterConfig = config
    }

    fun withBeautyConfig(config: FaceBeautyManager): FilterGroupBuilder = apply {
        this.beautyConfig = config
    }

    fun withFaceConfig(config: MakeUpManager): FilterGroupBuilder = apply {
        this.faceConfig = config
    }

    fun withGroupConfig(config: GroupConfig): FilterGroupBuilder = apply {
        this.groupConfig = config
    }

}
