/*
 * Logs an error-shown analytics event with the stored tracking source, then shows the retry
 * message text through the screen's navigation.
 */
package quarenor

import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter

internal class ShowErrorMessageAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        screen.analytics.trackErrorShown(screen.stateStore.trackingSource)
        screen.navigation.showMessage(screen.resources.getString(R.string.show_message_retry_message))
    }
}
