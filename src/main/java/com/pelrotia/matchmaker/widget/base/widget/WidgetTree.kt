/*
 * Declares WidgetTree with a nested Builder class, and neither one holds any state or behavior.
 */
package com.pelrotia.matchmaker.widget.base.widget

class WidgetTree {
    class Builder
}
