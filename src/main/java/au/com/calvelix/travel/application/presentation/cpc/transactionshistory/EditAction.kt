package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

data class EditAction(
    val screenMode: CpcTransactionsPresenter.EditElmeLinContract,
    var lastFourDigits: String?
) {
    /**
     * Labels itself CpcTransactionsHistoryState; lastFourDigits is a var, so equality and hash
     * change when it is updated.
     */
    override fun toString(): String =
        "CpcTransactionsHistoryState(screenMode=$screenMode, lastFourDigits=$lastFourDigits)"
}
