/*
 * Launches the empty-state screen with request code 41 from the about screen's router activity,
 * then finishes that activity so it leaves the back stack.
 */
package quarenor

import android.content.Intent
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter
import au.com.calvelix.travel.application.presentation.galrinia.empty.GalriNiaEmptyActivity

internal class OpenEmptyStateAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        val activity = screen.router.activity
        activity.startActivityForResult(Intent(activity, GalriNiaEmptyActivity::class.java), 41)
        screen.router.activity.finish()
    }
}
