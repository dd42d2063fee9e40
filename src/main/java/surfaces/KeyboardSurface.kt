package surfaces

/**
 * Shows or hides the soft keyboard of a screen.
 */
interface KeyboardSurface {
    fun show()

    fun hide()
}
