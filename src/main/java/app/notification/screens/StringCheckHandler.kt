package app.notification.screens

/**
 * A single shared instance; calls never throw and keep no state.
 */
object StringCheckHandler : (String) -> Unit {
   override fun invoke(host: String) {
	  // Accepts the value without acting on it.
   }
}
