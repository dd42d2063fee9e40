/*
 * Receives the browser redirect that ends a hosted web sign-in. On creation it forwards the
 * redirect to the auth library's response-handling activity. On resume it rewrites an error
 * redirect, passes the intent to the repository held by the presenter, closes the view and
 * finishes. The presenter must be built in injectDependencies before onResume reads it.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.loginhandling

import android.net.Uri
import android.os.Bundle
import app.lantero.signin.LanteRoRepository
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import com.amazonaws.mobileconnectors.cognitoauth.activities.CustomTabsManagerActivity
import javax.inject.Inject
import dagger.internal.Preconditions
import mvp.Presenter
import toolbar.BaseActivity

class CustomTabHandlingActivity : BaseActivity(), ActionBarHost, CustomTabHandlingPresenter.View {

    @Inject
    lateinit var presenter: CustomTabHandlingPresenter

    override fun providePresenter(): Presenter = presenter

    /**
     * Builds the presenter by hand from the app component. Each dependency goes through
     * checkNotNull, so a missing one throws here rather than later during sign-in handling.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        getActivityModule()

        presenter = CustomTabHandlingPresenter(this, LanteRoRepository(
            Preconditions.checkNotNull(appComponent.cpcRepository()),
            Preconditions.checkNotNull(appComponent.cpcDataFormatter()),
            Preconditions.checkNotNull(appComponent.remoteConfig()),
            Preconditions.checkNotNull(appComponent.eventPublisher()),
            Preconditions.checkNotNull(appComponent.analyticsComponent()),
            Preconditions.checkNotNull(appComponent.accountRepository),
            Preconditions.checkNotNull(appComponent.profileRepository)
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The redirect data goes to the library's handler unchanged, so only the repository sees
        // the URI rewritten in onResume.
        val responseIntent = CustomTabsManagerActivity.createResponseHandlingIntent(this, intent.data)
        startActivity(responseIntent)
    }

    override fun onResume() {
        super.onResume()
        presenter.apply {
            val intent = intent
            val callbackUrl = intent.data
            var callbackUri: Uri? = null
            if (callbackUrl != null) {
                val queryParameters = callbackUrl.queryParameterNames
                // The query is rebuilt only when both error and error_description are present. For
                // example, error=access_denied&error_description=Cancelled&state=s1 becomes
                // error=Cancelled&error_description=Cancelled&state=s1, and clearQuery drops any
                // other parameter.
                callbackUri = if (queryParameters.containsAll(listOf("error", "error_description"))) {
                    // Rebuild the callback so that "error" carries the error description
                    val errorDescription = callbackUrl.getQueryParameter("error_description")
                    val state = callbackUrl.getQueryParameter("state")
                    callbackUrl.buildUpon().clearQuery()
                            .appendQueryParameter("error", errorDescription)
                            .appendQueryParameter("error_description", errorDescription)
                            .appendQueryParameter("state", state).build()
                } else {
                    callbackUrl
                }
            }
            // With no redirect data the intent carries null and is still handed to the repository.
            intent.data = callbackUri
            cpcUseCaseFactory.cpcRepository.handleWebUISignInResponse(intent)
            viewSurface.close()
        }
        finish()
    }
}
