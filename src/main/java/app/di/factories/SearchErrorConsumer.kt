/*
 * Reports a search failure to the errors component together with a retry action that reruns
 * searchLocations for the same query.
 */
package app.di.factories

import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel

class SearchErrorConsumer(
    private val viewModel: GalreTorSearchViewModel,
    private val query: String
) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val component = viewModel.errorsComponent
        val runnable = RenderRunnable(0, viewModel, query)
        component.reportError(t, runnable)
    }
}
