/*
 * When invoked, shows show_error_message_message on the owner's view.
 */
package app.galretor.refresh

class ShowErrorMessageLambda(
  val owner: GalreTorLoader
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
    owner.view.showMessage(R.string.show_error_message_message)
  }
}
