// Hand-written replacement for the synthetic view properties of layout activity_add_wechat.
package kotlinx.android.synthetic.main.activity_add_wechat

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.toolbar_add: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_add)

val Fragment.toolbar_add: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_add)
