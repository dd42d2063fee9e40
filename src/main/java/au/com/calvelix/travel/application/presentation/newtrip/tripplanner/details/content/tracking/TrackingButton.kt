/*
 * Shows the trip's tracking state as a rounded button and turns clicks into starting or ending the
 * journey. Assigning component injects the presenter and registers the button as its view. The
 * presenter then calls showStarted or showEnded. Each of these restyles the button through
 * applyStyle and replaces the click listener, so the click action matches the last state shown.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.views.RoundedButton
import app.schedule.items.TripPlannerSubcomponent
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import app.notification.StopTrackingTask
import app.notification.TrackingErrorHandler

class TrackingButton(context: Context, attributes: AttributeSet) : RoundedButton(context, attributes), TrackingPresenter.TrackingView {

    @Inject
    lateinit var presenter: TrackingPresenter

    /**
     * Injection must run before presenter is read, or the lateinit throws. Assigning null skips
     * injection but still reads presenter, so it needs an earlier non-null assignment.
     */
    var component: TripPlannerSubcomponent? = null
        set(value) {
            field = value
            value?.injectTracking(this)
            presenter.viewSurface = this
        }

    /**
     * Takes resource ids: background colour, label, spoken description and the accessibility name
     * of the click action.
     */
    fun applyStyle(@ColorRes color: Int, @StringRes text: Int, @StringRes description: Int, @StringRes action: Int) {
        setCardBackgroundColor(context.resources.getColor(color))
        setText(context.getString(text))
        contentDescription = context.getString(description)
        setAccessibilityClickAction(context.getString(action))
    }

    override fun showStarted() {
        applyStyle(R.color.red, R.string.sdk_tracking_button_end, R.string.sdk_tracking_button_end_content_desc, R.string.sdk_tracking_button_end_a11y_click)
        // Ending subscribes to observeJourneys and hands the observer to the presenter's
        // disposables together with its own subscriptions.
        setOnSafeClickListener {
            val trackingPresenter = presenter
            val endJourney = trackingPresenter.tripTrackingUseCaseFactory.observeJourneys()
            val dispatched = trackingPresenter.dispatcherSurface.createView(endJourney)
            val onStopped = StopTrackingTask(trackingPresenter)
            val onError = TrackingErrorHandler(trackingPresenter)
            // Error consumer first: TrackingErrorHandler handles failures, StopTrackingTask runs
            // on completion.
            val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(onError, onStopped)
            dispatched.subscribe(observer)
            trackingPresenter.disposables.add(observer)
        }
    }

    override fun showEnded() {
        applyStyle(R.color.brilliant_blue, R.string.sdk_tracking_button_start, R.string.sdk_tracking_button_start_content_desc, R.string.sdk_tracking_button_start_a11y_click)
        // Each click goes through all of startTracking's checks before any journey starts.
        setOnSafeClickListener { presenter.startTracking() }
    }
}
