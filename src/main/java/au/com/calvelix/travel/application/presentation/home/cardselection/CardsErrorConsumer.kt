/*
 * Handles a failed card load by logging the error, hiding the progress bar and finishing the modal
 * with code 2 and no cards, the same result as a signed-out user.
 */
package au.com.calvelix.travel.application.presentation.home.cardselection

import timber.log.Timber
import io.reactivex.rxjava3.functions.Consumer

class CardsErrorConsumer<T : Any>(val presenter: CardSelectionPresenter) : Consumer<T> {

    override fun accept(error: T) {

        Timber.e("Error fetching cards $error")

        presenter.view.run {
            hideLoading()
            finishWithResult(
                2,
                null
            )
        }
    }
}
