/*
 * Runnable that reloads the balance through the given EditElmeLinPresenter when run.
 */
package app.lorvario.elmelin

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinPresenter

class ElmeLinRefreshTask(
    private val owner: EditElmeLinPresenter
) : Runnable {

    override fun run() {
        owner.loadBalance()
    }
}
