package app.galrinia.selecttrip

import android.content.Intent
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.galrinia.confirmation.GalriNiaConfirmationActivity
import au.com.calvelix.travel.application.presentation.galrinia.selecttrip.SelectTripPresenter
import io.reactivex.rxjava3.functions.Action

/**
 * Runs after the trip selection was saved: records success for the flow, clears the loading state
 * and opens the confirmation screen.
 */
class GalriNiaSuccessAction(private val presenter: SelectTripPresenter) : Action {
    override fun run() = with(presenter) {
        dispatchByStage(
            analyticsComponent::logSetupTripSubmissionSuccess,
            analyticsComponent::logSetupTripSubmissionSuccessAddNew
        )
        loadingStateComponent.hideLoading()
        toolbarComponent.setTitle(R.string.toolbar_smart_notifications)
        val activity = router.activity
        activity.startActivity(Intent(activity, GalriNiaConfirmationActivity::class.java))
    }
}
