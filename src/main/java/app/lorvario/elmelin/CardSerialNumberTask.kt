package app.lorvario.elmelin

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinPresenter

/**
 * Runnable form of the same turn-off; the serial number is fixed at construction.
 */
class CardSerialNumberTask(
    private val owner: EditElmeLinPresenter,
    private val serialNumber: String
) : Runnable {

    override fun run() {
        owner.turnOffElmeLin(serialNumber)
    }
}
