/*
 * Returns true only when the owner's reported screen width is greater than 360, so exactly 360
 * gives false.
 */
package app.landedor.results

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter

class DurationExceedsLimit(private val owner: CpcTransactionsPresenter) : () -> Boolean {
    override fun invoke(): Boolean = owner.resourcesSurface.getScreenWidth() > 360
}
