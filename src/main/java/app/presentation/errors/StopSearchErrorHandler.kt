/*
 * Turns a stop-search failure into feedback on the view model: it announces a generic error for
 * accessibility, shows a message chosen by error type, disposes the pending debounced search and
 * empties the results. Each role casts target to its own type, so calling one role's method on an
 * instance built for the other fails with a ClassCastException.
 */
package app.presentation.errors

import app.error.AppException
import app.error.NoConnectionException
import app.functions.Consumer2
import app.rx.disposables.Disposables
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel
import java.util.concurrent.atomic.AtomicLong

// Holds either a completion counter (no-argument constructor) or the view model whose search errors it handles.
class StopSearchErrorHandler : ActionRunnable, Consumer2<Throwable> {

    val target: Any

    constructor(viewModel: GalreTorSearchViewModel) {
        target = viewModel
    }

    constructor() {
        target = AtomicLong()
    }

    override fun countCompletion() { (target as AtomicLong).getAndAdd(1L) }

    override fun accept(act: Throwable) {
        val viewModel = target as GalreTorSearchViewModel
        viewModel.accessibilityComponent
            .announce(viewModel.resourcesSurface.getString(R.string.stop_search_error_view_model))
        // A NoConnectionException gets its own text; any other error shows a text formatted with
        // its AppException code, or with 99 when it is not an AppException.
        act.let { throwable ->
            viewModel.resourcesSurface.let { resources ->
                viewModel.showErrorMessage(
                    if (throwable is NoConnectionException)
                        resources.getString(R.string.stop_search_error_search_text)
                    else
                        resources.getString(R.string.stop_search_error_text, (throwable as? AppException)?.code ?: 99)
                )
            }
        }
        val subscription = viewModel.debouncedSubscription
        if (subscription != null) {
            Disposables.dispose(subscription)
        }
        viewModel.debouncedSubscription = null
        viewModel.state.results.value = emptyList()
    }
}
