/*
 * Tracks a contextual-modal event for MANAGE, then starts NotificationContextualModalActivity from
 * the router's activity, passing the presenter's origin along.
 */
package app.notification.callbacks

import android.content.Intent
import au.com.calvelix.travel.application.presentation.notification.about.NotificationContextualModalActivity
import au.com.calvelix.travel.application.presentation.notification.preference.NotificationPreferencePresenter
import app.galrinia.flow.GalriNiaState.Origin2

/**
 * Opens [NotificationContextualModalActivity] for the presenter's origin.
 */
class OpenContextualModalAction(
    private val presenter: NotificationPreferencePresenter
) : Function0<Unit> {
    override fun invoke() {
        presenter.analyticsComponent.trackContextualModalOpened(Origin2.MANAGE)
        val activity = presenter.notificationRouter.activity
        val intent = Intent(activity, NotificationContextualModalActivity::class.java)
        // Stored under the plain key "origin"; any screen that reads this intent must use the same
        // key.
        intent.putExtra("origin", presenter.origin)
        activity.startActivity(intent)
    }
}
