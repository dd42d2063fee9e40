/*
 * Holds mutable flow data: cards, suggested notifications, the screen the flow started from and
 * whether it sets up or refreshes; defaults are MAIN and SETUP.
 */
package app.galrinia.flow

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification

data class GalriNiaState(var cards: List<LorvaRio> = emptyList(),
                                   var suggestions: List<SmartNotification> = emptyList(),
                                   var origin: Origin2 = Origin2.MAIN,
                                   var flowType: FlowType = FlowType.SETUP) {
    enum class Origin2 { MAIN, MORE, MANAGE }
    enum class FlowType { SETUP, REFRESH }
}
