package au.com.calvelix.travel.application.presentation.galrinia.selectcard

/**
 * Leaves the smart notification flow, back to the screen it was started from; used by the
 * general error prompt.
 */
class ViewDismissAction(private val presenter: SelectCardPresenter) : () -> Unit {
    override fun invoke() {
        presenter.router.openFromOrigin(presenter.state.origin)
    }
}
