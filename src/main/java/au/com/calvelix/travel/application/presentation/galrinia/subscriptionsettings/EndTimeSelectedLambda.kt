/*
 * Callback for the end-time picker. It stores the picked hour and minute as tapOnTimeMax on the
 * current subscription and redraws the view.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

import org.joda.time.LocalTime

class EndTimeSelectedLambda(private val presenter: GalriNiaSubscriptionSettingsPresenter):(Int, Int)-> Unit{
    override fun invoke(hourOfDay: Int, minuteOfHour: Int) {
        // copy keeps every other field the same; the check against tapOnTimeMin only runs later,
        // in saveSubscription.
        presenter.currentSubscription = presenter.currentSubscription.copy(tapOnTimeMax = LocalTime(hourOfDay, minuteOfHour))
        presenter.viewSurface.showSubscription(presenter.currentSubscription)
    }
}
