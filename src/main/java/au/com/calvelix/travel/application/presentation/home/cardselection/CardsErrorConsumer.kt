package au.com.calvelix.travel.application.presentation.home.cardselection

import Rd.a_2
import uc.d_2

class CardsErrorConsumer<T>(val presenter: CardSelectionPresenter) : d_2<T> {

    override fun accept(error: T) {

        a_2.a.b("Error fetching cards $error")

        // After logging, an error falls back to result 2, the same as having no cards.
        presenter.view.run {
            hideLoading()
            finishWithResult(
                2,
                null
            )
        }
    }
}
