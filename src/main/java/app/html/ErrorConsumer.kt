/*
 * On any Throwable, tells the given presenter's view surface to show its error state, ignoring the
 * throwable's details.
 */
package app.html

import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationPresenter
import app.functions.Consumer2

class ErrorConsumer<T>(val presenter: ServiceInformationPresenter) : Consumer2<Throwable> {
    override fun accept(t: Throwable) {
        presenter.viewSurface.showError()
    }
}
