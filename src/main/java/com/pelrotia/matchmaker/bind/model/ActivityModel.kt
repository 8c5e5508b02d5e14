/*
 * Holds a mutable class reference together with an optional Bundle.
 */
package com.pelrotia.matchmaker.bind.model

import android.os.Bundle

data class ActivityModel(var clazz: Class<*>, var bundle: Bundle?)
