/*
 * Pairs a TransportMode with a TransportModeToggleAction, so invoking this no-argument function
 * passes that mode on.
 */
package l4

import app.tripplanner.options.TransportModeToggleAction
import au.com.calvelix.travel.application.domain.models.TransportMode

class TransportModeAction(
    val callback: TransportModeToggleAction,
    val mode: TransportMode
): () -> Unit {
    override fun invoke() {
        callback(mode)
    }
}
