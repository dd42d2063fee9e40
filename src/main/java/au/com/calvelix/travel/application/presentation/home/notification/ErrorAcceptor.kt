/*
 * RxJava consumer for a failed load: it ignores the throwable's details and leaves the presenter's
 * view showing its error state.
 */
package au.com.calvelix.travel.application.presentation.home.notification

class ErrorAcceptor(private val presenter: NotificationPresenter) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        with(presenter.viewSurface) {
            showLoading()
            clearError()
            hideLoading()
            showError()
        }
    }
}
