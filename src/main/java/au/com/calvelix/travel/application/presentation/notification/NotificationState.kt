/*
 * Holds the notification screen's state: where it was opened from, the settings mode, cards, flow
 * type and suggestions. equals, hashCode and toString are written by hand over exactly these five
 * properties, so it compares like a data class while most fields stay var. Two states are equal
 * when all five match, and the list fields compare by content.
 */
package au.com.calvelix.travel.application.presentation.notification

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig.Mode

class NotificationState(
    var origin: Origin = Origin.HOME,
    val mode: Mode = Mode.MANUAL_ADD,
    var cards: List<LorvaRio> = listOf(),
    var flowType: FlowType = FlowType.SETUP,
    var suggestions: List<NotificationSubscriptionDetails> = listOf()
) {
    enum class FlowType {
        SETUP,
        REFRESH
    }

    enum class Origin {
        HOME,
        MORE,
        TP,
        DEPARTURE_BOARD
    }

    /**
     * Most fields are var, so changing a state after it is stored in a hash set or map key changes
     * its hash, and the entry can no longer be found.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationState) return false

        if (origin != other.origin) return false
        if (mode != other.mode) return false
        if (cards != other.cards) return false
        if (flowType != other.flowType) return false
        if (suggestions != other.suggestions) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals checks, in the same order, so equal states
        // always hash the same.
        var result = origin.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + cards.hashCode()
        result = 31 * result + flowType.hashCode()
        result = 31 * result + suggestions.hashCode()
        return result
    }

    override fun toString(): String =
        "NotificationState(origin=$origin, mode=$mode, cards=$cards, flowType=$flowType, suggestions=$suggestions)"
}
