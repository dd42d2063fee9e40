/*
 * As an RxJava Action, it logs one of two success analytics events chosen by the presenter's
 * invokeForState, hides the loading indicator and resets the toolbar title. It then starts
 * NotificationConfirmationActivity from the router's current activity, passing the state's origin
 * and mode as extras.
 */
package selecttrip

import android.content.Intent
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.confirmation.NotificationConfirmationActivity
import au.com.calvelix.travel.application.presentation.notification.selecttrip.SelectTripPresenter
import toolbar.ActivityStarter

class OpenConfirmationRunnable(private val presenter: SelectTripPresenter) : io.reactivex.rxjava3.functions.Action {
    override fun run() = with(presenter) {
        invokeForState(analyticsComponent::logSetupTripSubmissionSuccess, analyticsComponent::logSetupTripSubmissionSuccessAddNew)
        loadingStateComponent.hideLoading()
        toolbarComponent.setTitle(R.string.notifications_title)
        val origin = state.origin
        // The confirmation gets the mode the presenter state holds.
        val mode = state.mode
        // This one activity is both the Intent's context and the activity whose pending transition
        // is cleared after the start call.
        val previousActivity = router.activity
        // Opens the confirmation screen without a transition animation
        val intent = Intent(previousActivity, NotificationConfirmationActivity::class.java)
        intent.putExtra("EXTRA_ORIGIN", origin)
        intent.putExtra("EXTRA_MODE", mode)
        ActivityStarter.start(previousActivity, intent)
        previousActivity.overridePendingTransition(0, 0)
    }
}
