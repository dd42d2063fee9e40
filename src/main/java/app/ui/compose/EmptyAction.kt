/*
 * A callback that does nothing; its shared instance is the default dismiss-request action.
 */
package app.ui.compose

class EmptyAction : () -> Unit {
    override fun invoke() {

    }

    companion object {
        val instance = EmptyAction()
    }
}
