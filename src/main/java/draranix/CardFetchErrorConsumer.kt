/*
 * Handles a failed card fetch by logging the throwable through Timber, undoing the loading UI with
 * the shared reset helper, then showing the card-already-linked error.
 */
package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import io.reactivex.rxjava3.functions.Consumer

class CardFetchErrorConsumer(private val viewModel: DraraNixPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        timber.log.Timber.e("Error fetching cards $t")
        DraraNixErrorConsumer.resetLoadingState(viewModel)
        viewModel.showCardAlreadyLinkedError()
    }

}
