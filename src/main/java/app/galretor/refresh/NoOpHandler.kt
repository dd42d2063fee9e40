/*
 * A zero-argument function whose invoke does nothing when called.
 */
package app.galretor.refresh

object NoOpHandler : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
  }
}
