// Hand-written replacement for the synthetic view properties of layout activity_family_number_choice.
package kotlinx.android.synthetic.main.activity_family_number_choice

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.recycle_choice: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recycle_choice)

val Activity.toolbar_famliy: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = findViewById(R.id.toolbar_famliy)

val Fragment.recycle_choice: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recycle_choice)

val Fragment.toolbar_famliy: com.pelrotia.matchmaker.hongniang.view.ToolBarView
    get() = requireView().findViewById(R.id.toolbar_famliy)
