// Hand-written replacement for the synthetic view properties of layout fragment_recommend_home_v2.
package kotlinx.android.synthetic.main.fragment_recommend_home_v2

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.refresh_list_recommend_home: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.refresh_list_recommend_home)

val Activity.rv_list_recommend_home: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rv_list_recommend_home)

val Fragment.refresh_list_recommend_home: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = requireView().findViewById(R.id.refresh_list_recommend_home)

val Fragment.rv_list_recommend_home: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rv_list_recommend_home)
