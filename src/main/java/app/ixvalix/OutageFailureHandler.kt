/*
 * Outage callback that shows the stored error through the presenter, with whatever outage was
 * found, possibly null.
 */
package app.ixvalix

import au.com.calvelix.travel.application.domain.models.OpalOutage

class OutageFailureHandler(
    private val presenter: IxvaLixPresenter,
    private val error: Throwable,
) : (OpalOutage?) -> Unit {
    override fun invoke(activeOutage: OpalOutage?) {
        presenter.showError(error, activeOutage)
    }
}
