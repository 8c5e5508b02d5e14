// Hand-written replacement for the synthetic view properties of layout activity_official_message.
package kotlinx.android.synthetic.main.activity_official_message

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.recycle_official: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycle_official)

val Activity.swipe_view: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.swipe_view)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Fragment.recycle_official: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycle_official)

val Fragment.swipe_view: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = requireView().findViewById(R.id.swipe_view)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)
