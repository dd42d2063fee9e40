/*
 * Navigation action that moves one step up the back stack.
 */
package app.ui.events

import androidx.navigation.NavHostController
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

@Instrumented
class NavigateUpAction(val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        // The call goes through the New Relic wrapper, so the navigation is recorded as well as
        // performed.
        NavigationController.navigateUp(navController)
    }
}
