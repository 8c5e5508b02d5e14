// Hand-written replacement for the synthetic view properties of layout activity_interact_message.
package kotlinx.android.synthetic.main.activity_interact_message

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.recycle_interact: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycle_interact)

val Activity.refresh_layout: android.view.View
    get() = findViewById(R.id.refresh_layout)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Fragment.recycle_interact: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycle_interact)

val Fragment.refresh_layout: android.view.View
    get() = requireView().findViewById(R.id.refresh_layout)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)
