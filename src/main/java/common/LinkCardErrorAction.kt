package common

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import draranix.NoConnectionRetry

/** No connection while linking the card: offer a retry; kind is the caller's tag. */
class LinkCardErrorAction(private val presenter: DraraNixPresenter, val kind: Int) : () -> Unit {
    override fun invoke() = NoConnectionRetry.show(presenter)
}
