package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import uc.d_2

class CardFetchErrorConsumer(private val viewModel: DraraNixPresenter) : d_2<Throwable> {

    /**
     * A failed card re-fetch clears loading, then shows the already-linked error.
     */
    override fun accept(t: Throwable) {
        Rd.a_2.a.b("Error fetching cards $t")
        DraraNixErrorConsumer.resetLoadingState(viewModel)
        viewModel.showAlreadyLinkedError()
    }

}
