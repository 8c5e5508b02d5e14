// Hand-written replacement for the synthetic view properties of layout activity_friend_list.
package kotlinx.android.synthetic.main.activity_friend_list

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.iv_group_member_back: android.widget.ImageView
    get() = findViewById(R.id.iv_group_member_back)

val Activity.iv_remove_group: android.widget.ImageView
    get() = findViewById(R.id.iv_remove_group)

val Activity.recycler_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycler_list)

val Activity.refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = findViewById(R.id.refresh_layout)

val Activity.tv_group_member_title: android.widget.TextView
    get() = findViewById(R.id.tv_group_member_title)

val Activity.tv_group_number_cancel: android.widget.TextView
    get() = findViewById(R.id.tv_group_number_cancel)

val Activity.tv_group_number_remove: android.widget.TextView
    get() = findViewById(R.id.tv_group_number_remove)

val Fragment.iv_group_member_back: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_group_member_back)

val Fragment.iv_remove_group: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_remove_group)

val Fragment.recycler_list: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycler_list)

val Fragment.refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    get() = requireView().findViewById(R.id.refresh_layout)

val Fragment.tv_group_member_title: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_group_member_title)

val Fragment.tv_group_number_cancel: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_group_number_cancel)

val Fragment.tv_group_number_remove: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_group_number_remove)
