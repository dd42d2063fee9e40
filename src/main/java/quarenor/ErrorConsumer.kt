/*
 * Hands each received error to the about screen's error reporter, with a callback that reloads
 * eligibility.
 */
package quarenor

import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter
import app.functions.Consumer2

internal class ErrorConsumer<T>(
    private val screen: GalriNiaAboutPresenter
) : Consumer2<T> {
    override fun accept(error: T) {
        // A value that is not a Throwable makes this cast throw.
        screen.errorComponent.reportError(error as Throwable) {
            screen.loadEligibility()
        }
    }
}
