/*
 * Marker annotation whose retention discards it after compilation.
 */
package com.talvetra.doki.filter

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class InternalApi
