package au.com.calvelix.travel.application.presentation.more.helpfeedback

/**
 * Error handler for the lost property flag; errors are ignored.
 */
object ErrorLoggingConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {

  /**
   * Being an object, this one instance serves every subscription that passes it.
   */
  override fun accept(it: Throwable) {
  }
}
