package databinding

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The progress overlay of the contactless card enrolment screen. */
class LoadingBinding(
    private val rootLayout: ConstraintLayout,
    val cpcRegistrationVerifyTripProgressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
