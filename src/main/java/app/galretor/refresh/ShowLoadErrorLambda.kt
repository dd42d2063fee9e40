/*
 * When invoked, shows show_load_error_message on the owner's view.
 */
package app.galretor.refresh

class ShowLoadErrorLambda(
  val owner: GalreTorLoader
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
    owner.view.showMessage(R.string.show_load_error_message)
  }
}
