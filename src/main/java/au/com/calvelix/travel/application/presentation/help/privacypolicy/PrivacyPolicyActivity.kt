/*
 * Shows the privacy policy in a WebView. The presenter here only handles screen analytics.
 * initViews joins the policy title and description into one HTML fragment and passes it, with the
 * landing_page raw resource, to loadHtmlResource.
 */
package au.com.calvelix.travel.application.presentation.help.privacypolicy

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.binding.WebViewsBinding2
import app.functional.loadHtmlResource
import app.session.ActionBarHost
import app.tracking.ScreenAnalyticsPresenter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseToolbarActivity
import dagger.internal.Preconditions

@StabilityInferred(parameters = 0)
class PrivacyPolicyActivity : BaseToolbarActivity(), ActionBarHost {

    lateinit var binding: WebViewsBinding2

    @Inject
    lateinit var presenter: ScreenAnalyticsPresenter

    public override fun getPresenter(): Presenter {
        return presenter
    }

    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val analyticsComponent = appComponent.analyticsComponent
        // Throws before the presenter is built if the analytics component is missing.
        Preconditions.checkNotNull(analyticsComponent)

        presenter = ScreenAnalyticsPresenter(
            appComponent.androidResourceProvider,
            analyticsComponent
        )
    }

    override fun initViews() {
        binding = WebViewsBinding2.inflate(layoutInflater, findViewById<ViewGroup>(R.id.content_frame), true)
        super.initViews()

        val termsTitle = getString(R.string.privacy_policy_title)
        val termsDescription = getString(R.string.privacy_policy_description)
        // The title and description are joined by two HTML line breaks. For example, "Policy" and
        // "Text" become "Policy<br/><br />Text".
        val layoutTitle = termsTitle + "<br/><br />" + termsDescription
        binding.privacyPolicyWebview.loadHtmlResource(R.raw.landing_page, layoutTitle)
    }
}
