package app.ui.widget

/**
 * Where [BaselineShiftSpan] places its shrunken text: raised towards the top of the line, or on
 * the baseline.
 */
enum class EditAction {
    TOP,
    BOTTOM,
}
