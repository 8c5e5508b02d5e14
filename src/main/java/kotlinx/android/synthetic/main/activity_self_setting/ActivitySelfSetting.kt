// Hand-written replacement for the synthetic view properties of layout activity_self_setting.
package kotlinx.android.synthetic.main.activity_self_setting

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.flexbox_hoob_profile: com.google.android.flexbox.FlexboxLayout
    get() = findViewById(R.id.flexbox_hoob_profile)

val Activity.flexbox_interest_profile: com.google.android.flexbox.FlexboxLayout
    get() = findViewById(R.id.flexbox_interest_profile)

val Activity.flexbox_loving_profile: com.google.android.flexbox.FlexboxLayout
    get() = findViewById(R.id.flexbox_loving_profile)

val Activity.ll_content: android.widget.ScrollView
    get() = findViewById(R.id.ll_content)

val Activity.toolbar_self_hood: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_self_hood)

val Activity.tv_btn_next: com.pelrotia.matchmaker.hongniang.view.BoldTextView
    get() = findViewById(R.id.tv_btn_next)

val Activity.tv_interest_max_tip: android.widget.TextView
    get() = findViewById(R.id.tv_interest_max_tip)

val Activity.tv_loving_max_tip: android.widget.TextView
    get() = findViewById(R.id.tv_loving_max_tip)

val Activity.tv_self_hoob_num: android.widget.TextView
    get() = findViewById(R.id.tv_self_hoob_num)

val Activity.tv_self_hoob_sum: android.widget.TextView
    get() = findViewById(R.id.tv_self_hoob_sum)

val Activity.tv_self_interest_num: android.widget.TextView
    get() = findViewById(R.id.tv_self_interest_num)

val Activity.tv_self_interest_sum: android.widget.TextView
    get() = findViewById(R.id.tv_self_interest_sum)

val Activity.tv_self_loving_num: android.widget.TextView
    get() = findViewById(R.id.tv_self_loving_num)

val Activity.tv_self_loving_sum: android.widget.TextView
    get() = findViewById(R.id.tv_self_loving_sum)

val Activity.tv_self_max_tip: android.widget.TextView
    get() = findViewById(R.id.tv_self_max_tip)

val Fragment.flexbox_hoob_profile: com.google.android.flexbox.FlexboxLayout
    get() = requireView().findViewById(R.id.flexbox_hoob_profile)

val Fragment.flexbox_interest_profile: com.google.android.flexbox.FlexboxLayout
    get() = requireView().findViewById(R.id.flexbox_interest_profile)

val Fragment.flexbox_loving_profile: com.google.android.flexbox.FlexboxLayout
    get() = requireView().findViewById(R.id.flexbox_loving_profile)

val Fragment.ll_content: android.widget.ScrollView
    get() = requireView().findViewById(R.id.ll_content)

val Fragment.toolbar_self_hood: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_self_hood)

val Fragment.tv_btn_next: com.pelrotia.matchmaker.hongniang.view.BoldTextView
    get() = requireView().findViewById(R.id.tv_btn_next)

val Fragment.tv_interest_max_tip: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_interest_max_tip)

val Fragment.tv_loving_max_tip: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_loving_max_tip)

val Fragment.tv_self_hoob_num: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_hoob_num)

val Fragment.tv_self_hoob_sum: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_hoob_sum)

val Fragment.tv_self_interest_num: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_interest_num)

val Fragment.tv_self_interest_sum: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_interest_sum)

val Fragment.tv_self_loving_num: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_loving_num)

val Fragment.tv_self_loving_sum: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_loving_sum)

val Fragment.tv_self_max_tip: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_self_max_tip)
