// Hand-written replacement for the synthetic view properties of layout activity_lover_setting.
package kotlinx.android.synthetic.main.activity_lover_setting

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Activity.voice_button: android.widget.CheckBox
    get() = findViewById(R.id.voice_button)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)

val Fragment.voice_button: android.widget.CheckBox
    get() = requireView().findViewById(R.id.voice_button)
