/*
 * Error callback that answers any failure by forcing the bus transport mode open on the given
 * presenter.
 */
package app.newtrip.callbacks

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripEntryPresenter
import io.reactivex.rxjava3.functions.Consumer

internal class BusModeErrorConsumer(private val logic: NewTripEntryPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The throwable is ignored, so every error type leads to the same bus expansion.
        NewTripEntryPresenter.updateTransportModeExpanded(logic, TransportMode.BUS, true)
    }
}
