/*
 * Creates the widget classes returned by register(), builds each through the processor and records
 * it by simple class name. The processor then fills the message-type map from each widget's
 * annotations, and the widget views are added to the entry layout. setViewEnter starts this once.
 * The sender is built by reflection and shares the same message map, so it reaches whatever
 * widgets generation has registered. invokeWidgetMethod and dispatchBackPressed work on the
 * recorded widgets.
 */
package com.pelrotia.matchmaker.widget.base.service

import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.process.DefaultProcessor
import com.pelrotia.matchmaker.widget.base.process.IProcessor
import com.pelrotia.matchmaker.widget.base.widget.IWidget
import java.lang.reflect.ParameterizedType
import java.util.LinkedHashMap

/**
 * Function: 控件总控制者
 */
abstract class BaseWidgetManager<P : BaseSender>(val context: FragmentActivity) : IWidgetManager {

    private val widgetRecordMap: MutableMap<String, IWidget> =
        LinkedHashMap()

    var viewEnter: RelativeLayout? = null
        private set

    // A method rather than a property setter, so Kotlin screens can call it as Java ones do.
    fun setViewEnter(value: RelativeLayout?) {
            // Passing the current layout again resets the existing widgets instead of rebuilding
            // them.
            if (value == viewEnter) {
                resetWidgets()
                return
            }
            // Once widgets exist, a different layout is ignored, so widgets are never generated
            // twice.
            if (widgetRecordMap.isNotEmpty()) return
            viewEnter = value
            layoutService = LayoutService(value)
            generateWidgets()
        }

    /**
     * replaceProcessor only affects widgets built after it is called, so it must come before
     * setViewEnter.
     */
    private var defaultProcessor: IProcessor = DefaultProcessor()

    private val msgMap: MutableMap<MsgType, MutableList<IWidget>> =
        LinkedHashMap()

    private var poster: P? = null

    var layoutService: ILayout? = null

    private var registerList: List<Class<out IWidget>>? = null

    /**
     * register() runs from the base constructor, before any subclass properties are initialised.
     */
    init {
        registerList = register()
    }

    private fun processWidgetRecord(clazz: Class<out IWidget>): IWidget? {
        return defaultProcessor.process(context, clazz)
    }

    override fun dispatchBackPressed(): Boolean {
        if (widgetRecordMap.isEmpty()) return false
        var result = false
        // Every widget is asked, even after one has handled the press; the result is true if any
        // widget handled it.
        for (w in widgetRecordMap.values) {
            if (w.onBackPressed()) {
                result = true
            }
        }
        return result
    }

    final override fun generateWidgets() {
        if (registerList != null && registerList?.isEmpty() == true) return
        for (clazz in registerList!!) {
            // A class the processor cannot build is skipped and gets no view or messages.
            val widget = processWidgetRecord(clazz) ?: continue
            widget.setManager(this)
            // Keyed by simple name, so a later class with the same simple name replaces the
            // earlier entry, although the earlier one's annotations were already parsed into
            // msgMap.
            widgetRecordMap[clazz.simpleName] = widget
            defaultProcessor.parseAnnotation(widget, msgMap)
        }
        layoutService?.addLayout(widgetRecordMap.values)
    }

    val sender: P
        get() {
            // Created once, on first access. The first type argument of the direct superclass is
            // used, so a subclass must extend BaseWidgetManager<SomeSender> directly. The sender
            // class needs a constructor that takes a single map.
            if (poster == null && javaClass.genericSuperclass is ParameterizedType) {
                val p = (javaClass
                    .genericSuperclass as ParameterizedType).actualTypeArguments[0]
                val clazz = Class.forName((p as Class<*>).name)
                val declaredConstructor = clazz.getDeclaredConstructor(MutableMap::class.java)
                poster =
                    declaredConstructor.newInstance(msgMap) as P
            }
            return poster!!
        }

    override fun invokeWidgetMethod(
        widgetName: String?,
        methodName: String?,
        args: Array<Any>?
    ): Any? {
        // Returns "" on every path; the invoked method's return value is discarded.
        if (widgetRecordMap.isEmpty()) {
            MDLog.e("---------->", "widget record list empty")
            return ""
        }
        if (!widgetRecordMap.containsKey(widgetName)) {
            MDLog.e("---------->", "invoke target no exit")
            return ""
        }
        val target = widgetRecordMap[widgetName]
        val clazz = Class.forName(target?.javaClass?.name.toString())
        val methods = clazz.declaredMethods

        // declaredMethods holds only methods declared on the widget's own class. Every overload
        // with a matching name is invoked with the same arguments.
        methods.forEach {
            if (StringUtils.isEqual(it.name, methodName)) {
                if (args == null) {
                    it.invoke(target)
                } else {
                    it.invoke(target, *args)
                }
            }
        }
        return ""
    }

    override fun replaceProcessor(processor: IProcessor) {
        this.defaultProcessor = processor
    }

    override fun resetWidgets() {
        if (widgetRecordMap.isEmpty()) return
        widgetRecordMap.values.forEach {
            it.resetStatus()
        }
    }
}
