package app.events

/**
 * The app-level events the monitors report.
 */
enum class SystemEventType {
    APP_LAUNCH,
    APP_EXIT,
    APP_CRASH,
}
