package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import androidx.compose.runtime.internal.StabilityInferred

import javax.inject.Inject

import mvp.BasePresenter

/**
 * Holds only the view surface. The activity's close and call-to-action buttons both call onDismiss
 * through it.
 */
@StabilityInferred(parameters = 0)
class MoreInfoPresenter @Inject constructor(
    val viewSurface: MoreInfoView,
) : BasePresenter() {
    /**
     * This interface specifies the contract between the [SnswCpcRegistrationMoreInfoActivity] and the
     * [MoreInfoPresenter]. This describes what can be done to the view to achieve the desired
     * requirements.
     */
    interface MoreInfoView {
        /**
         * Closes this view.
         */
        fun onDismiss()
    }
}
