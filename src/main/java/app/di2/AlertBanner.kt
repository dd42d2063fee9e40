/*
 * Holds one alert banner's text, its tracking-tagged link and its spoken description.
 */
package app.di2

class AlertBanner(
    val smsText: String?,
    val url: String,
    val contentDescription: String
) {
    val label: String? = ""
}
