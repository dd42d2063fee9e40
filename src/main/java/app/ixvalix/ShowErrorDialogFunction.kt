/*
 * Shows the carousel error dialog via the presenter's prompts component, with resource texts and a
 * RefreshRunnable bound to the presenter as retry action.
 */
package app.ixvalix

class ShowErrorDialogFunction(
    private val receiver: IxvaLixPresenter,
) : () -> Unit {

    override fun invoke() {
        val res = receiver.resourcesSurface
        receiver.promptsComponent.showActionDialog(
            res.getString(R.string.carousel_error_title),
            res.getString(R.string.carousel_error_body),
            res.getString(R.string.cards_retry),
            RefreshRunnable(receiver),
        )
    }
}
