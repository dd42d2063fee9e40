/*
 * Logs the error-shown event with the stored tracking source, then displays the retry message
 * string through navigation.
 */
package quarenor

import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter

internal class ShowMessageRetryAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        screen.analytics.trackErrorShown(screen.stateStore.trackingSource)
        screen.navigation.showMessage(screen.resources.getString(R.string.show_message_retry_message))
    }
}
