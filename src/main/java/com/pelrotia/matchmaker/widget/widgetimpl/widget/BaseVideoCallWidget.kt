/*
 * Base class for widgets driven by VideoCallViewModel, exposing their manager as a
 * VideoCallWidgetManager.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.widget.base.widget.BaseWidget
import com.pelrotia.matchmaker.widget.widgetimpl.manager.VideoCallWidgetManager
import com.pelrotia.matchmaker.widget.widgetimpl.viewmodel.VideoCallViewModel

abstract class BaseVideoCallWidget(activity: FragmentActivity?) :
    BaseWidget<VideoCallViewModel>(activity) {

    /**
     * The unchecked as cast throws if widgetManager is null or of another type.
     */
    val manager: VideoCallWidgetManager
        get() = widgetManager as VideoCallWidgetManager

}
