package au.com.calvelix.travel.application.presentation.galrinia.selectcard

/**
 * Closes the card selection screen (its view navigates back); used by the no-connection prompt.
 */
class ViewCloseAction(private val presenter: SelectCardPresenter) : () -> Unit {
    override fun invoke() {
        presenter.viewSurface.navigateBack()
    }
}
