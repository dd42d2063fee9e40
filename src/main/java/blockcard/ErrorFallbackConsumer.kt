/*
 * Error consumer that hides the card block presenter's loading indicator when a failure arrives.
 * The throwable itself is not used.
 */
package blockcard

import au.com.calvelix.travel.application.presentation.home.lorvario.block.CardBlockPresenter
import app.functions.Consumer2

class ErrorFallbackConsumer<T>  constructor(val viewModel: CardBlockPresenter) : Consumer2<Throwable> {

    public override fun accept(it: Throwable) {
        viewModel.loadingState.hideLoading()
    }

}
