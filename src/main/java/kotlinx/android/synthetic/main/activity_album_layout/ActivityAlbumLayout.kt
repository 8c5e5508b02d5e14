// Hand-written replacement for the synthetic view properties of layout activity_album_layout.
package kotlinx.android.synthetic.main.activity_album_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.action_send: android.widget.TextView
    get() = findViewById(R.id.action_send)

val Activity.backButton: android.widget.Button
    get() = findViewById(R.id.backButton)

val Activity.directoriesRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.directoriesRecyclerView)

val Activity.ic_raw: android.view.View
    get() = findViewById(R.id.ic_raw)

val Activity.iv_directoryStatus: android.widget.ImageView
    get() = findViewById(R.id.iv_directoryStatus)

val Activity.layout_switchdirectView: android.view.View
    get() = findViewById(R.id.layout_switchdirectView)

val Activity.lin_raw: android.widget.LinearLayout
    get() = findViewById(R.id.lin_raw)

val Activity.photoRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.photoRecyclerView)

val Activity.tv_browse: android.widget.TextView
    get() = findViewById(R.id.tv_browse)

val Activity.tv_directoryName: android.widget.TextView
    get() = findViewById(R.id.tv_directoryName)

val Fragment.action_send: android.widget.TextView
    get() = requireView().findViewById(R.id.action_send)

val Fragment.backButton: android.widget.Button
    get() = requireView().findViewById(R.id.backButton)

val Fragment.directoriesRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.directoriesRecyclerView)

val Fragment.ic_raw: android.view.View
    get() = requireView().findViewById(R.id.ic_raw)

val Fragment.iv_directoryStatus: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_directoryStatus)

val Fragment.layout_switchdirectView: android.view.View
    get() = requireView().findViewById(R.id.layout_switchdirectView)

val Fragment.lin_raw: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.lin_raw)

val Fragment.photoRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.photoRecyclerView)

val Fragment.tv_browse: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_browse)

val Fragment.tv_directoryName: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_directoryName)
