/*
 * Wraps a no-argument action as a function object whose invoke just runs it.
 */
package app.notificationprompt.ui

class UnitActionLambda(private val action: () -> Unit) : () -> Unit {
  override fun invoke() {
    action()
  }
}
