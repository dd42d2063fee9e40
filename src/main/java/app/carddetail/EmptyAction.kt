/*
 * A no-op action, passed as the second onResume prompt's action.
 */
package app.carddetail

internal object EmptyAction : () -> Unit {

    override fun invoke() {
    }
}
