// Hand-written replacement for the synthetic view properties of layout activity_message_price_setting.
package kotlinx.android.synthetic.main.activity_message_price_setting

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.iv_price_level: android.widget.ImageView
    get() = findViewById(R.id.iv_price_level)

val Activity.lin_one: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.lin_one)

val Activity.lin_three_video_price: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.lin_three_video_price)

val Activity.lin_two_voice_price: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = findViewById(R.id.lin_two_voice_price)

val Activity.msb_video: android.widget.CheckBox
    get() = findViewById(R.id.msb_video)

val Activity.msb_voice: android.widget.CheckBox
    get() = findViewById(R.id.msb_voice)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Activity.tv_match_video: android.widget.TextView
    get() = findViewById(R.id.tv_match_video)

val Activity.tv_match_voice: android.widget.TextView
    get() = findViewById(R.id.tv_match_voice)

val Activity.tv_one_tip: android.widget.TextView
    get() = findViewById(R.id.tv_one_tip)

val Activity.tv_three_tip: android.widget.TextView
    get() = findViewById(R.id.tv_three_tip)

val Activity.tv_tip_audio: android.widget.TextView
    get() = findViewById(R.id.tv_tip_audio)

val Activity.tv_tip_video: android.widget.TextView
    get() = findViewById(R.id.tv_tip_video)

val Activity.tv_two_price_tip: android.widget.TextView
    get() = findViewById(R.id.tv_two_price_tip)

val Fragment.iv_price_level: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_price_level)

val Fragment.lin_one: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.lin_one)

val Fragment.lin_three_video_price: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.lin_three_video_price)

val Fragment.lin_two_voice_price: com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
    get() = requireView().findViewById(R.id.lin_two_voice_price)

val Fragment.msb_video: android.widget.CheckBox
    get() = requireView().findViewById(R.id.msb_video)

val Fragment.msb_voice: android.widget.CheckBox
    get() = requireView().findViewById(R.id.msb_voice)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)

val Fragment.tv_match_video: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_match_video)

val Fragment.tv_match_voice: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_match_voice)

val Fragment.tv_one_tip: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_one_tip)

val Fragment.tv_three_tip: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_three_tip)

val Fragment.tv_tip_audio: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_tip_audio)

val Fragment.tv_tip_video: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_tip_video)

val Fragment.tv_two_price_tip: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_two_price_tip)
