// Hand-written replacement for the synthetic view properties of layout activity_room_common.
package kotlinx.android.synthetic.main.activity_room_common

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.fl_light: android.widget.FrameLayout
    get() = findViewById(R.id.fl_light)

val Activity.iv_light: android.widget.ImageView
    get() = findViewById(R.id.iv_light)

val Activity.iv_light_big: android.widget.ImageView
    get() = findViewById(R.id.iv_light_big)

val Activity.iv_light_gift: android.widget.ImageView
    get() = findViewById(R.id.iv_light_gift)

val Activity.rl_light: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_light)

val Activity.tv_light_rate: android.widget.TextView
    get() = findViewById(R.id.tv_light_rate)

val Activity.tv_light_time: android.widget.TextView
    get() = findViewById(R.id.tv_light_time)

val Fragment.fl_light: android.widget.FrameLayout
    get() = requireView().findViewById(R.id.fl_light)

val Fragment.iv_light: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_light)

val Fragment.iv_light_big: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_light_big)

val Fragment.iv_light_gift: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_light_gift)

val Fragment.rl_light: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.rl_light)

val Fragment.tv_light_rate: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_light_rate)

val Fragment.tv_light_time: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_light_time)
