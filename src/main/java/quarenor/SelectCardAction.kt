/*
 * Records the select-card analytics event with the stored tracking source, then opens the card
 * selection screen and finishes the current activity so that back does not return to it.
 */
package quarenor

import android.content.Intent
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.GalriNiaSelectLorvaRioActivity

internal class SelectCardAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        screen.analytics.trackSelectCard(screen.stateStore.trackingSource)
        val activity = screen.router.activity
        activity.startActivity(Intent(activity, GalriNiaSelectLorvaRioActivity::class.java))
        activity.finish()
    }
}
