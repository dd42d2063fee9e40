package app.lorvario.elmelin

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinPresenter

/**
 * Function-object form of turning auto top-up off, for callers expecting a () -> Unit.
 */
class CardSerialNumberLambda(
    private val owner: EditElmeLinPresenter,
    private val serialNumber: String
) : () -> Unit {
    override fun invoke() {
        this.owner.turnOffElmeLin(this.serialNumber)
    }
}
