/*
 * Handles an error value by opening SignInActivity from the home router's base activity, tagged
 * with NavigationTarget.HOME as its start source.
 */
package home

import android.content.Intent
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import app.di8.NavigationTarget
import app.functions.Consumer2
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity

class SignInErrorConsumer(val owner: HomePresenter) : Consumer2<Any?> {
    override fun accept(value: Any?) {
        // The cast throws if the value is not a Throwable; the error is otherwise unused.
        value as Throwable
        val previousActivity: BaseActivity = owner.homeRouter.fragment.getBaseActivity()
        val intent = Intent(previousActivity, SignInActivity::class.java)
        intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", NavigationTarget.HOME)
        BaseToolbarActivity.startForResultSameLayer(previousActivity, intent)
    }
}
