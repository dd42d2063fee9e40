/*
 * Wraps a no-argument call to exitAccountClosure, using the activity, navigation controller and
 * view model captured at construction.
 */
package app.accountclosure.info

import android.app.Activity

import androidx.navigation.NavController

import accountclosure.AccountClosureViewModel

class NavigationLambda(
    private val activity: Activity,
    private val navController: NavController,
    private val viewModel: AccountClosureViewModel
) : Function0<Unit> {
    override fun invoke() {
        exitAccountClosure(activity, navController, viewModel)
    }
}
