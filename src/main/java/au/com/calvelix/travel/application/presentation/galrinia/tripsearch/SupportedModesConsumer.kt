/*
 * Turns the loaded mode list into one card per mode and passes the cards to the view.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.common.adapter.SupportedTransportModesAdapter
import io.reactivex.rxjava3.functions.Consumer

class SupportedModesConsumer(private val presenter: GalriNiaSupportedModesPresenter) :
    Consumer<List<TransportMode>> {
    override fun accept(supportedModes: List<TransportMode>) {
        // Order is kept and an empty list gives no cards; for example [TRAIN, BUS] becomes the
        // cards {METRO, TRAIN} and {BUS}.
        presenter.viewSurface.showModes(ArrayList(supportedModes.map {
            // a train card also covers metro
            val mode = if (it == TransportMode.TRAIN) {
                setOf(TransportMode.METRO, it)
            } else {
                setOf(it)
            }
            SupportedTransportModesAdapter.ModeCard(
                modes = mode
            )
        }))
    }
}
