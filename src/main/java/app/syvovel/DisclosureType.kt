package app.syvovel

/**
 * Which location permission the prominent disclosure screen explains before it is requested.
 */
enum class DisclosureType {
    GENERIC,
    BACKGROUND_LOCATION,
}
