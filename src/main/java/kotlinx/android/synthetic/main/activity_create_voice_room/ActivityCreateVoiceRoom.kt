// Hand-written replacement for the synthetic view properties of layout activity_create_voice_room.
package kotlinx.android.synthetic.main.activity_create_voice_room

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.btn_create_room: android.widget.Button
    get() = findViewById(R.id.btn_create_room)

val Activity.ed_room_name: android.widget.EditText
    get() = findViewById(R.id.ed_room_name)

val Activity.iv_close_room: android.widget.ImageView
    get() = findViewById(R.id.iv_close_room)

val Activity.ll_location: android.widget.LinearLayout
    get() = findViewById(R.id.ll_location)

val Activity.rl_widget_entry: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_widget_entry)

val Activity.tv_address: android.widget.TextView
    get() = findViewById(R.id.tv_address)

val Activity.tv_random: android.widget.TextView
    get() = findViewById(R.id.tv_random)

val Fragment.btn_create_room: android.widget.Button
    get() = requireView().findViewById(R.id.btn_create_room)

val Fragment.ed_room_name: android.widget.EditText
    get() = requireView().findViewById(R.id.ed_room_name)

val Fragment.iv_close_room: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_close_room)

val Fragment.ll_location: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.ll_location)

val Fragment.rl_widget_entry: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.rl_widget_entry)

val Fragment.tv_address: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_address)

val Fragment.tv_random: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_random)
