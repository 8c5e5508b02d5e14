// Hand-written replacement for the synthetic view properties of layout activity_invite_telepthone.
package kotlinx.android.synthetic.main.activity_invite_telepthone

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.invite_button: android.widget.CheckBox
    get() = findViewById(R.id.invite_button)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Activity.tv_desc: android.widget.TextView
    get() = findViewById(R.id.tv_desc)

val Fragment.invite_button: android.widget.CheckBox
    get() = requireView().findViewById(R.id.invite_button)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)

val Fragment.tv_desc: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_desc)
