/*
 * Forwards each call to the held ReloadFunction without adding any behaviour.
 */
package app.notification.screens

class InvokeAction(private val action: ReloadFunction) : () -> Unit {
   override fun invoke() {
	  action.invoke()
   }
}
