package app.galretor.refresh

/**
 * Prompt callback for non-connection failures; shows a fixed message.
 */
class ShowErrorMessageLambda(
  val owner: GalreTorLoader
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
    owner.view.showMessage(2131952654)
  }
}
