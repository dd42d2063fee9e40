package app.ui.compose

/**
 * Which side of a list row the selection control sits on.
 */
enum class ListAlignment {
    LEFT_ALIGN,
    RIGHT_ALIGN,
}
