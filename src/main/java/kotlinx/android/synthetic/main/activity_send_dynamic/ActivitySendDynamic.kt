// Hand-written replacement for the synthetic view properties of layout activity_send_dynamic.
package kotlinx.android.synthetic.main.activity_send_dynamic

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.close_btn: android.widget.ImageView
    get() = findViewById(R.id.close_btn)

val Activity.edit_text: android.widget.EditText
    get() = findViewById(R.id.edit_text)

val Activity.grid_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.grid_view)

val Activity.rl_widget_entry: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_widget_entry)

val Activity.toolbar_menu: android.widget.TextView
    get() = findViewById(R.id.toolbar_menu)

val Activity.tv_length: android.widget.TextView
    get() = findViewById(R.id.tv_length)

val Activity.tv_location: android.widget.TextView
    get() = findViewById(R.id.tv_location)

val Fragment.close_btn: android.widget.ImageView
    get() = requireView().findViewById(R.id.close_btn)

val Fragment.edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.edit_text)

val Fragment.grid_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.grid_view)

val Fragment.rl_widget_entry: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.rl_widget_entry)

val Fragment.toolbar_menu: android.widget.TextView
    get() = requireView().findViewById(R.id.toolbar_menu)

val Fragment.tv_length: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_length)

val Fragment.tv_location: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_location)
