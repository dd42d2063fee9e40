package app.result

/**
 * Title and message of a result shown to the user when a flow ends.
 */
class ScreenResult {
    var title: CharSequence? = null
    var message: CharSequence? = null
}
