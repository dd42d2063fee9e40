/*
 * Sets a trip tile's content description to its address, or to its time when the address is null.
 */
package app.ondemand.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class TripContentDescriptionLambda(private val trip: OnDemandTileModel) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.contentDescription = trip.address ?: trip.time
    }
}
