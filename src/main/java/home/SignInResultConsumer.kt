/*
 * Consumer whose kind chooses the owner and the input. Kind 0 takes an Optional number for a
 * HomePresenter, logs whether it is present and opens sign-in; every other kind reports a
 * Throwable on a GalreTorSearchViewModel.
 */
package home

import android.content.Intent
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel
import app.di8.NavigationTarget
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import app.functions.Consumer2
import app.di.factories.SearchActionRunnable
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity

class SignInResultConsumer(
    val owner: Any,
    val kind: Int,
) : Consumer2<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val lorvaRioNumber = (value as Optional<*>).getOrNull()
                val presenter = owner as HomePresenter
                // The branches differ only in the analytics event, so sign-in opens either way and
                // an empty Optional does not stop navigation.
                when (lorvaRioNumber) {
                    null -> presenter.analyticsComponent.onLorvaRioNumberMissing()
                    else -> presenter.analyticsComponent.onLorvaRioNumberPresent()
                }
                val previousActivity: BaseActivity = presenter.homeRouter.fragment.getBaseActivity()
                val intent = Intent(previousActivity, SignInActivity::class.java)
                intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", NavigationTarget.HOME)
                BaseToolbarActivity.startForResultSameLayer(previousActivity, intent)
            }
            else -> {
                // Any other kind expects a Throwable and a GalreTorSearchViewModel owner.
                val throwable = value as Throwable
                val viewModel = owner as GalreTorSearchViewModel
                // The error is reported together with a kind 0 SearchActionRunnable built on the
                // same view model.
                viewModel.errorsComponent.reportError(throwable, SearchActionRunnable(viewModel, 0))
            }
        }
    }
}
