package handlers

import app.search.ui.EmptySearchRunnable
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * A failed search-config read is reported with a retry that reads the config again and reruns the
 * location fetch with empty query text.
 */
internal class SearchConfigErrorConsumer(private val viewModel: LocationSearchViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.errors.reportError(t, EmptySearchRunnable(viewModel))
    }
}
