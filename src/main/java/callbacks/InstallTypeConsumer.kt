package callbacks

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripEntryPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives the result of FreshInstallCheckTask for the entry card: the bus section is expanded
 * when the check says so and collapsed otherwise (errors go to BusModeErrorConsumer).
 */
class InstallTypeConsumer(private val presenter: NewTripEntryPresenter) : Consumer<Boolean> {
    override fun accept(expandBus: Boolean) {
        NewTripEntryPresenter.updateTransportModeExpanded(presenter, TransportMode.BUS, expandBus)
    }
}
