package draranix

/**
 * Where the contactless card sign-in screen was opened from; it decides what the screen does
 * after sign-in. Passed to the screen as the "KEY_SCREEN_MODE" extra.
 */
enum class RegistrationOrigin {
    NORMAL,
    LINK_CARD_HOME,
    LINK_CARD_TRAVEL_ACTIVITY,
    REACTIVATION,
    SESSION_REFRESH
}
