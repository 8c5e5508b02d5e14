// Hand-written replacement for the synthetic view properties of layout frament_modify_room_name.
package kotlinx.android.synthetic.main.frament_modify_room_name

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.dialog_root_view: android.view.View
    get() = findViewById(R.id.dialog_root_view)

val Activity.ed_room_name: android.widget.EditText
    get() = findViewById(R.id.ed_room_name)

val Activity.iv_dialog_close: android.widget.ImageView
    get() = findViewById(R.id.iv_dialog_close)

val Activity.ll_dialog_root: android.widget.LinearLayout
    get() = findViewById(R.id.ll_dialog_root)

val Activity.tv_enter_room: android.widget.TextView
    get() = findViewById(R.id.tv_enter_room)

val Activity.tv_random: android.widget.TextView
    get() = findViewById(R.id.tv_random)

val Fragment.dialog_root_view: android.view.View
    get() = requireView().findViewById(R.id.dialog_root_view)

val Fragment.ed_room_name: android.widget.EditText
    get() = requireView().findViewById(R.id.ed_room_name)

val Fragment.iv_dialog_close: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_dialog_close)

val Fragment.ll_dialog_root: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.ll_dialog_root)

val Fragment.tv_enter_room: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_enter_room)

val Fragment.tv_random: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_random)
