/*
 * When invoked, reruns the owner's schedule with the stored time value and callback.
 */
package app.galretor.refresh

class RetryLoadAction(
  val owner: GalreTorLoader,
  val requestTime: Long,
  val callback: () -> Unit
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
    owner.schedule(requestTime, callback)
  }
}
