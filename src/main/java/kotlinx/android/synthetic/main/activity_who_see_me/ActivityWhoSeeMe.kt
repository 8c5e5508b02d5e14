// Hand-written replacement for the synthetic view properties of layout activity_who_see_me.
package kotlinx.android.synthetic.main.activity_who_see_me

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.recycler_view_who_see_me: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycler_view_who_see_me)

val Activity.scroll_view: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.scroll_view)

val Activity.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_view)

val Fragment.recycler_view_who_see_me: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycler_view_who_see_me)

val Fragment.scroll_view: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = requireView().findViewById(R.id.scroll_view)

val Fragment.toolbar_view: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_view)
