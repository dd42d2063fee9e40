package app.newtrip.callbacks

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripEntryPresenter
import uc.d_2

internal class BusModeErrorConsumer(private val logic: NewTripEntryPresenter) : d_2<Throwable> {
    override fun accept(throwable: Throwable) {
        // Any error expands the bus section; the throwable itself is not inspected.
        logic.updateTransportModeExpanded(TransportMode.BUS, true)
    }
}
