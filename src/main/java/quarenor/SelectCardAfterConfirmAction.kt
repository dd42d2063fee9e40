/*
 * Follows the same steps as the plain select-card action but logs the confirmed event. It tracks
 * that event with the stored tracking source, opens card selection and finishes the current
 * activity.
 */
package quarenor

import android.content.Intent
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.GalriNiaSelectLorvaRioActivity

internal class SelectCardAfterConfirmAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        screen.analytics.trackSelectCardConfirmed(screen.stateStore.trackingSource)
        val activity = screen.router.activity
        activity.startActivity(Intent(activity, GalriNiaSelectLorvaRioActivity::class.java))
        activity.finish()
    }
}
