// Hand-written replacement for the synthetic view properties of layout activity_like_me2.
package kotlinx.android.synthetic.main.activity_like_me2

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.recycle_like_me: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycle_like_me)

val Activity.refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.refresh_layout)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Fragment.recycle_like_me: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycle_like_me)

val Fragment.refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = requireView().findViewById(R.id.refresh_layout)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)
