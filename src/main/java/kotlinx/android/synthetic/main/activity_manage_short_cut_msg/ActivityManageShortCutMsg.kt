// Hand-written replacement for the synthetic view properties of layout activity_manage_short_cut_msg.
package kotlinx.android.synthetic.main.activity_manage_short_cut_msg

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.ed_relative_layout: android.widget.EditText
    get() = findViewById(R.id.ed_relative_layout)

val Activity.ed_text: android.widget.EditText
    get() = findViewById(R.id.ed_text)

val Activity.iv_back: android.widget.ImageView
    get() = findViewById(R.id.iv_back)

val Activity.tv_commit: android.widget.TextView
    get() = findViewById(R.id.tv_commit)

val Activity.tv_num: android.widget.TextView
    get() = findViewById(R.id.tv_num)

val Activity.tv_title: android.widget.TextView
    get() = findViewById(R.id.tv_title)

val Fragment.ed_relative_layout: android.widget.EditText
    get() = requireView().findViewById(R.id.ed_relative_layout)

val Fragment.ed_text: android.widget.EditText
    get() = requireView().findViewById(R.id.ed_text)

val Fragment.iv_back: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_back)

val Fragment.tv_commit: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_commit)

val Fragment.tv_num: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_num)

val Fragment.tv_title: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_title)
