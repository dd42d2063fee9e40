package app.lorvario.elmelin

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinPresenter

/**
 * Function-object form of the card lookup, for callers expecting a () -> Unit.
 */
class CardSerialNumberLambda(
    private val owner: EditElmeLinPresenter,
    private val serialNumber: String
) : () -> Unit {
    override fun invoke() {
        this.owner.lookupCard(this.serialNumber)
    }
}
