/*
 * Logs the retry-error event instead of the plain error event, then shows the same retry message
 * through the screen's navigation.
 */
package quarenor

import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter

internal class ShowErrorMessageRetryAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        screen.analytics.trackRetryErrorShown(screen.stateStore.trackingSource)
        screen.navigation.showMessage(screen.resources.getString(R.string.show_message_retry_message))
    }
}
