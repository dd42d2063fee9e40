/*
 * Logs an error-shown event with the stored tracking source and displays the retry message; its
 * steps match the error-message action.
 */
package quarenor

import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter

internal class ShowMessageAction(
    private val screen: GalriNiaAboutPresenter
) : () -> Unit {
    override fun invoke() {
        screen.analytics.trackErrorShown(screen.stateStore.trackingSource)
        screen.navigation.showMessage(screen.resources.getString(R.string.show_message_retry_message))
    }
}
