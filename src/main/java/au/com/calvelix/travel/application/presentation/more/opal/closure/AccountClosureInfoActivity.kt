/*
 * Shows an information screen before an account is closed, with links to the terms of use and the
 * privacy policy and a button that moves on to the request-details step. injectDependencies builds
 * the presenter by hand from the app component and the activity module, and passes this activity
 * as the presenter's view. onCreate sets the base layout, and setupViews inflates this screen into
 * that layout's content container and binds click handlers that read the presenter's account type,
 * resources and link opener. The back key and the toolbar home button both go through
 * presenter.close().
 */
package au.com.calvelix.travel.application.presentation.more.opal.closure

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.account.closure.requestdetails.RequestDetailsActivity
import au.com.calvelix.travel.databinding.ActivityAccountClosureInfoBinding
import accountclosure.AccountType
import accountclosure.AccountClosureInfoPresenter
import toolbar.BaseActivity
import app.functional.onClick
import modules.LinkOpenerFactory
import mvp.BasePresenter
import javax.inject.Inject

class AccountClosureInfoActivity : BaseActivity(), AccountClosureInfoPresenter.View {

    private lateinit var binding: ActivityAccountClosureInfoBinding

    @Inject
    lateinit var presenter: AccountClosureInfoPresenter

    override fun getBasePresenter(): BasePresenter? = presenter

    /**
     * The presenter is assigned directly here rather than filled in by an injector, so it exists
     * only once this method has run.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).getAppComponent()
        val activityModule = getActivityModule()
        val resourcesSurface = appComponent.resourcesSurface()

        presenter = AccountClosureInfoPresenter(
            LinkOpenerFactory.provide(activityModule),
            resourcesSurface,
            androidx.appcompat.view.b_2.h(
                resourcesSurface,
                "Cannot return null from a non-@Nullable component method",
                appComponent,
                "Cannot return null from a non-@Nullable component method"
            ),
            this
        )
    }

    override fun setupViews() {
        super.setupViews()

        // The screen is inflated without attaching it and then added by hand, so the returned root
        // view can be used to build the binding.
        val stub = findViewById<ViewGroup>(R.id.layout_content)
        val view = layoutInflater.inflate(R.layout.activity_account_closure_info, stub, false).also {
            stub.addView(it)
        }

        // binding is lateinit, so calling setTermsOfUseText before this line would throw
        // UninitializedPropertyAccessException.
        binding = ActivityAccountClosureInfoBinding.bind(view)

        binding.accountClosureInfoTermsOfUse.onClick {
            androidx.appcompat.widget.a_2.f(
                presenter.resourcesSurface,
                presenter.accountType.termsLink,
                arrayOf<Any>(),
                "resourcesSurface.getString(accountType.termsLink)",
                presenter.linkOpener
            )
        }
        binding.accountClosureInfoPrivacyPolicy.onClick {
            androidx.appcompat.widget.a_2.f(
                presenter.resourcesSurface,
                presenter.accountType.policyLink,
                arrayOf<Any>(),
                "resourcesSurface.getString(accountType.policyLink)",
                presenter.linkOpener
            )
        }
        // The Next button routes back into this activity through the presenter's view, carrying
        // the presenter's current account type.
        binding.accountClosureInfoCtaNext.onClick { presenter.view.navigateToNextStep(presenter.accountType) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity_base provides the layout_content container that setupViews looks up.
        setContentView(R.layout.activity_base)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The default back handling is not called, so the presenter decides whether and how the screen
     * closes.
     */
    override fun onBackPressed() = presenter.close()

    /**
     * AccountType goes into the intent as an extra, so it must be Serializable or Parcelable for
     * this putExtra overload to compile; the manual-check flag is always false from this screen.
     */
    override fun navigateToNextStep(accountType: AccountType) {
        val intent = Intent(this, RequestDetailsActivity::class.java)
        intent.putExtra("ACCOUNT_TYPE_EXTRA", accountType)
        intent.putExtra("SHOW_MANUAL_CHECK_EXTRA", false)
        startActivity(intent)
    }

    override fun setTermsOfUseText(termsText: String) {
        binding.accountClosureInfoTermsOfUse.text = termsText
    }
}
