/*
 * Turns a view click into a call to the held CardChoiceAction, ignoring which view was clicked.
 */
package app.notification.list

import android.view.View

class ClickHandler(private val onClick: CardChoiceAction) : (View) -> Unit {
   override fun invoke(view: View) {
	  onClick.invoke()
   }
}
