/*
 * Lists OTA channels, each carrying the string value that names it.
 */
package app.cyrarix

enum class OtaChannel(val value: String = "") {
    OTA_ANDROID("ota-android"),
    WIDGET_DEPARTURE_BOARD("ota-depb-widget-android")
}
