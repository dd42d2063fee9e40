package app.ixvalix

class ShowErrorDialogFunction(
    private val receiver: IxvaLixPresenter,
) : () -> Unit {

    override fun invoke() {
        val res = receiver.resources
        // Confirming the prompt runs a RefreshRunnable on this presenter.
        receiver.prompts.showPrompt(
            title = res.getString(R.string.carousel_error_title),
            text = res.getString(R.string.carousel_error_body),
            confirmText = res.getString(R.string.cards_retry),
            confirmHandler = RefreshRunnable(receiver),
        )
    }
}
