/*
 * No-argument callback that switches on kind: 0 clears the MapMarkerController's selected
 * coordinate, and any other value calls navigateBack on the presenter target.
 */
package app.dalvotia

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

internal class ClearSelectionLambda(
    private val target: Any,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> (target as MapMarkerController).selectedCoordinate = null
            else -> (target as CpcExistingCardsPresenter).navigateBack()
        }
    }
}
