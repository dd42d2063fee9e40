/*
 * Shows one of two terms-of-use documents in a WebView, chosen by a TermsOfUseFlow passed in the
 * launching intent. launch stores the flow as an extra; the activity reads it lazily and uses it
 * to pick the title, the raw HTML resource and, through the presenter, the analytics screen name.
 * The presenter is assembled by hand in injectDependencies, and the WebView is kept in step with
 * the activity's pause, resume and destroy.
 */
package au.com.calvelix.travel.application.presentation.help.termsofuse

import android.app.Activity
import android.content.Intent
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUsePresenter.FlowProvider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import databinding.WebViewsBinding
import app.functional.loadHtmlResource
import javax.inject.Inject
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity

class TermsOfUseActivity : BaseToolbarActivity(), ActionBarHost, FlowProvider {

    @Inject
    lateinit var presenter: TermsOfUsePresenter

    private lateinit var binding: WebViewsBinding

    /**
     * Throws on first read if the extra is missing, since null cannot be cast to the non-null flow
     * type.
     */
    private val flow = lazy { this.intent.getSerializableExtra(EXTRA_TERMS_OF_USE_FLOW) as TermsOfUseFlow }

    override fun providePresenter(): Presenter = this.presenter

    override fun getFlow(): TermsOfUseFlow = this.flow.value

    override fun injectDependencies() {
        val appComponent = (application as App).appComponent

        val viewHolder = TermsOfUseViewHolder(this)

        // DoubleCheck caches the factory's first result, and that value must implement
        // FlowProvider or the cast below throws.
        val viewFactory = DoubleCheck.provider(TermsOfUseViewFactory(viewHolder))

        val analyticsComponent = Preconditions.checkNotNullFromComponent(appComponent.analyticsComponent())

        this.presenter = TermsOfUsePresenter(
                analyticsComponent = analyticsComponent,
                resourcesSurface = appComponent.androidResourceProvider(),
                viewSurface = viewFactory.get() as FlowProvider
        )
    }

    override fun inflateLayout() {
        binding = WebViewsBinding.inflate(layoutInflater, findViewById(R.id.content_container), true)

        super.inflateLayout()

        binding.termsOfUseWebView.settings.displayZoomControls = false

        // Both when blocks cover every flow without else, so a new enum constant will not compile
        // until it gets a title and a document.
        this.title = getString(when (this.flow.value) {
            TermsOfUseFlow.FLOW_FEEDBACK_TERMS_OF_USE -> R.string.feedback_terms_of_use_title
            TermsOfUseFlow.FLOW_OTA_TERMS_OF_USE -> R.string.ota_terms_of_use_title
        })

        binding.termsOfUseWebView.loadHtmlResource(when (this.flow.value) {
            TermsOfUseFlow.FLOW_FEEDBACK_TERMS_OF_USE -> R.raw.rat_terms_of_use
            TermsOfUseFlow.FLOW_OTA_TERMS_OF_USE -> R.raw.ota_terms_of_use
        }, null)
    }

    /**
     * These handlers use binding, so inflateLayout must have set it first.
     */
    override fun onDestroy() {
        binding.termsOfUseWebView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        binding.termsOfUseWebView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.termsOfUseWebView.onResume()
    }

    companion object {

        @JvmStatic
        fun launch(previousActivity: Activity, termsOfUseFlow: TermsOfUseFlow, requestCode: Int) {
            val intent = Intent(previousActivity, TermsOfUseActivity::class.java)
            intent.putExtra(EXTRA_TERMS_OF_USE_FLOW, termsOfUseFlow)
            // The caller's onActivityResult receives requestCode when this activity finishes.
            previousActivity.startActivityForResult(intent, requestCode)
        }

        private const val EXTRA_TERMS_OF_USE_FLOW = "EXTRA_TERMS_OF_USE_FLOW"
    }

    enum class TermsOfUseFlow {
        FLOW_OTA_TERMS_OF_USE,
        FLOW_FEEDBACK_TERMS_OF_USE
    }
}
