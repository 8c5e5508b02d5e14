// Hand-written replacement for the synthetic view properties of layout activity_task_upgrade.
package kotlinx.android.synthetic.main.activity_task_upgrade

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.btn_upgrade: android.widget.Button
    get() = findViewById(R.id.btn_upgrade)

val Activity.lin_joker: android.widget.LinearLayout
    get() = findViewById(R.id.lin_joker)

val Activity.lin_normal: android.widget.LinearLayout
    get() = findViewById(R.id.lin_normal)

val Activity.progressbar_update: android.widget.ProgressBar
    get() = findViewById(R.id.progressbar_update)

val Activity.scroll_view: android.widget.ScrollView
    get() = findViewById(R.id.scroll_view)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Activity.tv_attention: android.widget.TextView
    get() = findViewById(R.id.tv_attention)

val Activity.tv_hint: android.widget.TextView
    get() = findViewById(R.id.tv_hint)

val Activity.tv_is_meet: android.widget.TextView
    get() = findViewById(R.id.tv_is_meet)

val Activity.tv_joker_content: android.widget.TextView
    get() = findViewById(R.id.tv_joker_content)

val Activity.tv_level: android.widget.TextView
    get() = findViewById(R.id.tv_level)

val Activity.tv_level_condition: android.widget.TextView
    get() = findViewById(R.id.tv_level_condition)

val Activity.tv_price: android.widget.TextView
    get() = findViewById(R.id.tv_price)

val Activity.tv_title_below: android.widget.TextView
    get() = findViewById(R.id.tv_title_below)

val Fragment.btn_upgrade: android.widget.Button
    get() = requireView().findViewById(R.id.btn_upgrade)

val Fragment.lin_joker: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.lin_joker)

val Fragment.lin_normal: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.lin_normal)

val Fragment.progressbar_update: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.progressbar_update)

val Fragment.scroll_view: android.widget.ScrollView
    get() = requireView().findViewById(R.id.scroll_view)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)

val Fragment.tv_attention: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_attention)

val Fragment.tv_hint: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_hint)

val Fragment.tv_is_meet: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_is_meet)

val Fragment.tv_joker_content: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_joker_content)

val Fragment.tv_level: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_level)

val Fragment.tv_level_condition: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_level_condition)

val Fragment.tv_price: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_price)

val Fragment.tv_title_below: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_title_below)
