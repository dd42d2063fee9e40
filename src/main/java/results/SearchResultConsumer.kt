package results

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the stops a stop search found in the result view.
 */
class SearchResultConsumer(
    private val presenter: StopSearchResultPresenter,
    private val loadError: (() -> Unit)?,
) : Consumer<Any> {
    override fun accept(result: Any) {
        presenter.viewSurface.showStops((result as List<*>).filterIsInstance<GalreTorStop>())
    }
}
