/*
 * Empty callback, passed as the last dialog argument for other errors.
 */
package app.galretor.refresh

object NoOpCallback : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
  }
}
