// Hand-written replacement for the synthetic view properties of layout hongniang_activity_match_maker_layout.
package kotlinx.android.synthetic.main.hongniang_activity_match_maker_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.hn_date: android.view.View
    get() = findViewById(R.id.hn_date)

val Activity.md_apply: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.md_apply)

val Activity.md_award: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.md_award)

val Activity.md_earning: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.md_earning)

val Activity.tv_month_play_time: android.widget.TextView
    get() = findViewById(R.id.tv_month_play_time)

val Activity.tv_week_gift: android.widget.TextView
    get() = findViewById(R.id.tv_week_gift)

val Activity.tv_week_play_time: android.widget.TextView
    get() = findViewById(R.id.tv_week_play_time)

val Activity.tv_week_play_time_xx: android.widget.TextView
    get() = findViewById(R.id.tv_week_play_time_xx)

val Fragment.hn_date: android.view.View
    get() = requireView().findViewById(R.id.hn_date)

val Fragment.md_apply: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.md_apply)

val Fragment.md_award: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.md_award)

val Fragment.md_earning: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.md_earning)

val Fragment.tv_month_play_time: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_month_play_time)

val Fragment.tv_week_gift: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_week_gift)

val Fragment.tv_week_play_time: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_week_play_time)

val Fragment.tv_week_play_time_xx: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_week_play_time_xx)
