// Hand-written replacement for the synthetic view properties of layout activity_safety_setting.
package kotlinx.android.synthetic.main.activity_safety_setting

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recyclerview)

val Fragment.recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.recyclerview)
