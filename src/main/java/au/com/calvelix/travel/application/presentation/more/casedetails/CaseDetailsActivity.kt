/*
 * Shows a case's number and email and lets the user act on the case through a call-to-action
 * button. injectDependencies builds the presenter by hand from app component provision methods,
 * null-checking each one. bindViews inflates the case details layout, confirms ten child views
 * exist, and binds the case number, button and email. The button's click reads presenter state:
 * Opal accounts request a case through the case service, and other account types fetch account
 * details. Results go back to the presenter, which fills the screen through showCaseDetails.
 */
package au.com.calvelix.travel.application.presentation.more.casedetails

import a1.PresenterDependencies
import mvp.BasePresenter
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import e7.CaseDetailsPresenter
import f.CaseDetailsModule
import g3.ModuleProviders
import accountclosure.AccountType
import j2.CaseDetailsInteractor
import j2.NetworkGateway
import java.util.Objects
import javax.inject.Inject
import p3.setOnClick
import va.CaseDetailsBinding
import wa.BaseActivity2

class CaseDetailsActivity : BaseActivity2(), CaseDetailsPresenter.View {

    @Inject
    lateinit var presenter: CaseDetailsPresenter

    lateinit var binding: CaseDetailsBinding

    /**
     * Each provision result is checked with requireNonNull, so a null from the component throws a
     * NullPointerException before the presenter is built, leaving the lateinit presenter unset.
     */
    override fun injectDependencies() {
        // The presenter is wired by hand from the app component's provision methods.
        val appComponent = (application as App).appComponent()
        Objects.requireNonNull(appComponent)
        val module = activityModule
        Objects.requireNonNull(module)
        val caseDetailsNavigator = appComponent.caseDetailsNavigator()
        Objects.requireNonNull(caseDetailsNavigator, "Cannot return null from a non-@Nullable component method")
        // The router comes from the activity module, which was checked non-null just above.
        val caseDetailsRouter = CaseDetailsModule.provide(module)
        val accountRepository = appComponent.accountRepository()
        Objects.requireNonNull(accountRepository, "Cannot return null from a non-@Nullable component method")
        val sessionStore = appComponent.sessionStore()
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method")
        val cardSurface = appComponent.cardSurface()
        Objects.requireNonNull(cardSurface, "Cannot return null from a non-@Nullable component method")
        // configStore() is called separately for the interactor, the network gateway and the
        // dependencies bundle, and each result is checked on its own.
        val interactorConfigStore = appComponent.configStore()
        Objects.requireNonNull(interactorConfigStore, "Cannot return null from a non-@Nullable component method")
        val apiClient = appComponent.apiClient()
        Objects.requireNonNull(apiClient, "Cannot return null from a non-@Nullable component method")
        val gatewayConfigStore = appComponent.configStore()
        Objects.requireNonNull(gatewayConfigStore, "Cannot return null from a non-@Nullable component method")
        // The gateway combines the API client with a config store and becomes the interactor's
        // last argument.
        val networkGateway = NetworkGateway(apiClient, gatewayConfigStore)
        val interactor = CaseDetailsInteractor(
            accountRepository,
            sessionStore,
            cardSurface,
            interactorConfigStore,
            networkGateway
        )
        // The resources surface also comes from the activity module, not from the app component.
        val resourcesSurface = ModuleProviders.provide(module)
        val eventLogger = appComponent.eventLogger()
        Objects.requireNonNull(eventLogger, "Cannot return null from a non-@Nullable component method")
        val apiConfig = appComponent.apiConfig()
        Objects.requireNonNull(apiConfig, "Cannot return null from a non-@Nullable component method")
        val cardStore = appComponent.cardStore()
        Objects.requireNonNull(cardStore, "Cannot return null from a non-@Nullable component method")
        val timerStore = appComponent.timerStore()
        Objects.requireNonNull(timerStore, "Cannot return null from a non-@Nullable component method")
        val apiErrorHandler = appComponent.apiErrorHandler()
        Objects.requireNonNull(apiErrorHandler, "Cannot return null from a non-@Nullable component method")
        val dependenciesSessionStore = appComponent.sessionStore()
        Objects.requireNonNull(dependenciesSessionStore, "Cannot return null from a non-@Nullable component method")
        val dependenciesAccountRepository = appComponent.accountRepository()
        Objects.requireNonNull(dependenciesAccountRepository, "Cannot return null from a non-@Nullable component method")
        val dependenciesConfigStore = appComponent.configStore()
        Objects.requireNonNull(dependenciesConfigStore, "Cannot return null from a non-@Nullable component method")
        // The eight values are positional, so their order must match the PresenterDependencies
        // constructor.
        val dependencies = PresenterDependencies(
            eventLogger,
            apiConfig,
            cardStore,
            timerStore,
            apiErrorHandler,
            dependenciesSessionStore,
            dependenciesAccountRepository,
            dependenciesConfigStore
        )
        // Assigned last: if any earlier check throws, getPresenter would hit an uninitialized
        // lateinit property.
        presenter = CaseDetailsPresenter(
            this,
            caseDetailsNavigator,
            caseDetailsRouter,
            interactor,
            resourcesSurface,
            dependencies
        )
    }

    override fun bindViews() {
        // Here the base bindViews runs before the case details layout is inflated into
        // layout_content.
        super.bindViews()

        val viewGroup = findViewById<ViewGroup>(R.id.layout_content)
        val view = layoutInflater.inflate(R.layout.activity_case_details, viewGroup, false)
        viewGroup.addView(view)
        // Ten ids are checked in order, with missingId tracking the current one. Only the case
        // number, button and email are kept for the binding; the rest are only confirmed to exist.
        var missingId = R.id.case_details_body
        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
            missingId = R.id.case_details_case_number
            val caseNumber = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (caseNumber != null) {
                missingId = R.id.case_details_cta_btn
                val ctaButton = ViewBindings.findChildViewById<Button>(view, missingId)
                if (ctaButton != null) {
                    missingId = R.id.case_details_description
                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        missingId = R.id.case_details_email
                        val email = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (email != null) {
                            missingId = R.id.case_details_header
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = R.id.case_details_info_container
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                                    missingId = R.id.case_details_info_description
                                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                        missingId = R.id.case_details_info_header
                                        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                            missingId = R.id.case_details_info_icon
                                            if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                                                missingId = R.id.case_details_verify_icon
                                                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                                                    // The layout root must be a ScrollView, or this cast
                                                    // throws ClassCastException.
                                                    binding = CaseDetailsBinding(view as ScrollView, caseNumber, ctaButton, email)

                                                    setupToolbar(true)
                                                    setupViews()
                                                    setupListeners()

                                                    // The branch is chosen at click time from the
                                                    // presenter's current accountType, so it follows any
                                                    // change made after binding.
                                                    binding.caseDetailsCtaBtn.setOnClick {
                                                        val presenter = presenter
                                                        if (presenter.accountType == AccountType.OPAL) {
                                                            // The subscription is added to the presenter's
                                                            // disposables, so it is held with the presenter's
                                                            // other subscriptions rather than dropped.
                                                            presenter.disposables.add(
                                                                presenter.caseService
                                                                    .requestCase(presenter.accountStore.currentAccount())
                                                                    .subscribe(
                                                                        { presenter.onCaseRequested(it) },
                                                                        { presenter.onCaseRequestFailed(it) }
                                                                    )
                                                            )
                                                        } else {
                                                            // Any account type other than Opal takes this path,
                                                            // with success and failure both routed back to the
                                                            // presenter.
                                                            presenter.accountDetails.fetch(
                                                                { presenter.onAccountDetailsLoaded(it) },
                                                                { presenter.onAccountDetailsFailed(it) }
                                                            )
                                                        }
                                                    }
                                                    // Returning here is the only way to skip the
                                                    // exception below.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource held in
        // missingId at that point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only the case number and email views are updated.
     */
    override fun showCaseDetails(caseNumber: String, emailAddress: String) {
        binding.caseDetailsCaseNumber.text = caseNumber
        binding.caseDetailsEmail.text = emailAddress
    }

    override fun getPresenter(): BasePresenter = presenter
}
