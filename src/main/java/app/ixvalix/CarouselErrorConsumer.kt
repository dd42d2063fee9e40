package app.ixvalix

import app.functions.Consumer2

/**
 * Hides the loading indicator, passes the error to [IxvaLixPresenter.handleError]
 * and hides the spinner.
 */
class CarouselErrorConsumer<T>(
    private val carousel: IxvaLixPresenter,
) : Consumer2<T> {
    override fun accept(
        e: T,
    ) {
        with(carousel) {
            // Loading is hidden before the error is handled, and the spinner only after it.
            viewSurface.hideLoading()
            handleError(e as Throwable)
            viewSurface.hideSpinner()
        }
    }
}
