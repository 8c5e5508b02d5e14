// Hand-written replacement for the synthetic view properties of layout activity_create_famliy.
package kotlinx.android.synthetic.main.activity_create_famliy

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.iv_avatar_famliy: com.talvetra.momo.android.view.CircleImageView
    get() = findViewById(R.id.iv_avatar_famliy)

val Activity.iv_repalce: android.widget.ImageView
    get() = findViewById(R.id.iv_repalce)

val Activity.ll_address: android.widget.LinearLayout
    get() = findViewById(R.id.ll_address)

val Activity.progressbar_upload: android.widget.ProgressBar
    get() = findViewById(R.id.progressbar_upload)

val Activity.toolbar_create_famliy: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_create_famliy)

val Activity.tv_family_des: android.widget.EditText
    get() = findViewById(R.id.tv_family_des)

val Activity.tv_family_name: android.widget.EditText
    get() = findViewById(R.id.tv_family_name)

val Fragment.iv_avatar_famliy: com.talvetra.momo.android.view.CircleImageView
    get() = requireView().findViewById(R.id.iv_avatar_famliy)

val Fragment.iv_repalce: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_repalce)

val Fragment.ll_address: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.ll_address)

val Fragment.progressbar_upload: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.progressbar_upload)

val Fragment.toolbar_create_famliy: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_create_famliy)

val Fragment.tv_family_des: android.widget.EditText
    get() = requireView().findViewById(R.id.tv_family_des)

val Fragment.tv_family_name: android.widget.EditText
    get() = requireView().findViewById(R.id.tv_family_name)
