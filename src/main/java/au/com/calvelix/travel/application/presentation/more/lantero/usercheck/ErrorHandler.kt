/*
 * Reports a failed user check by running the presenter-supplied callback, then asking the
 * presenter's screen to show an error.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.usercheck

class ErrorHandler<T : Throwable>(val presenter: UserCheckPresenter, val callback: () -> Unit) : io.reactivex.rxjava3.functions.Consumer<T> {
    // region Consumer Implementation

    override fun accept(error: T) {
        callback()
        presenter.viewSurface.showError()
    }

    // endregion
}
