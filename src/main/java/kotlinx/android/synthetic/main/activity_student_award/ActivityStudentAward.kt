// Hand-written replacement for the synthetic view properties of layout activity_student_award.
package kotlinx.android.synthetic.main.activity_student_award

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelrotia.matchmaker.R

val Activity.tv_week_all_time: android.widget.TextView
    get() = findViewById(R.id.tv_week_all_time)

val Fragment.tv_week_all_time: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_week_all_time)
