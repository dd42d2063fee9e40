/*
 * Defines user events for the UI, and the only one opens a web view at a URL.
 */
package app.services

sealed class UserEvent {
    data class OpenWebView(val serviceUrl: String): UserEvent()
}
