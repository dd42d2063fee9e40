package app.subtabs

/**
 * The two sub-tabs of the Opal card screen in the activity tab.
 */
enum class OpalSubtab {
    TRAVEL_ACTIVITY,
    CARD_DETAILS
}
