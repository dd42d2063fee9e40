/*
 * A no-argument action that does nothing, passed when showing plain message snackbars.
 */
package app.analytics3

object NoOpUnitAction : () -> Unit {
    override fun invoke() = Unit
}
