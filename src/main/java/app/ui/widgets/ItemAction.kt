package app.ui.widgets

/** Action run for a clicked item. */
typealias ItemAction = (ClickableItem) -> Unit
