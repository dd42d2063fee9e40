package errors

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * A failed stop search: runs the caller's loadError, then shows the error in the result view.
 */
class SearchErrorConsumer(
    private val presenter: StopSearchResultPresenter,
    private val loadError: (() -> Unit)?,
    private val kind: Int,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        loadError?.invoke()
        presenter.viewSurface.showError(presenter.resourcesSurface.getString(R.string.stop_search_error_text, error.message ?: ""))
    }
}
