/*
 * Empty action, passed as the last dialog argument for connection errors.
 */
package app.galretor.refresh

object NoOpAction : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
  }
}
