package com.pelrotia.matchmaker.widget.base.model

/**
 * Base of the data models behind widget view models (requests and IM events of one feature).
 */
abstract class BaseWidgetModel
