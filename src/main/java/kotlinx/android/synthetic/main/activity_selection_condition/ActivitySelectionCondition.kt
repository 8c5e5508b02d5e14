// Hand-written replacement for the synthetic view properties of layout activity_selection_condition.
package kotlinx.android.synthetic.main.activity_selection_condition

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.go_to_perfact: android.view.View
    get() = findViewById(R.id.go_to_perfact)

val Activity.item_select_address: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.item_select_address)

val Activity.item_select_age: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.item_select_age)

val Activity.toolbar_select: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_select)

val Fragment.go_to_perfact: android.view.View
    get() = requireView().findViewById(R.id.go_to_perfact)

val Fragment.item_select_address: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.item_select_address)

val Fragment.item_select_age: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.item_select_age)

val Fragment.toolbar_select: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_select)
