package com.pelrotia.matchmaker.widget.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the view models that widgets share through their activity.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application)
