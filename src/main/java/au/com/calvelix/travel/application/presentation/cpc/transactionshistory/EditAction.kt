package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

data class EditAction(
    val screenMode: CpcTransactionsPresenter.EditElmeLinContract,
    var lastFourDigits: String?
) {
    /** Where the history screen was opened from (its screen mode). */
    val origin: CpcTransactionsPresenter.EditElmeLinContract get() = screenMode

    /**
     * Labels itself CpcTransactionsHistoryState; lastFourDigits is a var, so equality and hash
     * change when it is updated.
     */
    override fun toString(): String =
        "CpcTransactionsHistoryState(screenMode=$screenMode, lastFourDigits=$lastFourDigits)"
}
