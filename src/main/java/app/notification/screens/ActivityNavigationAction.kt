/*
 * Wraps navigateBack as a no-argument callback, holding the activity, navigation controller and
 * view model given at construction and passing them on each call.
 */
package app.notification.screens

import accountclosure.AccountClosureViewModel
import android.app.Activity
import androidx.navigation.NavController

class ActivityNavigationAction(
   private val activity: Activity,
   private val navController: NavController,
   private val viewModel: AccountClosureViewModel
) : () -> Unit {

   override fun invoke() {
	  navigateBack(activity, navController, viewModel)
   }
}
