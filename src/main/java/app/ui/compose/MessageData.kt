/*
 * Holds a message and an optional detail text, both read-only.
 */
package app.ui.compose

class MessageData(
    val message: String,
    val detail: String?,
)
