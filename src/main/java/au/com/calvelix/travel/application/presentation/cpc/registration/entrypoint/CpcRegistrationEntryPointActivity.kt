/*
 * Hosts the first screen of registration. injectDependencies builds the presenter by hand, with
 * its router, analytics, shared registration state and use cases. inflateAndBindViews checks every
 * required view before binding, and its three buttons send analytics and then open an info screen,
 * personal details or sign-in. System back and the toolbar home item both go to the presenter's
 * onExitTap. Sign-in can also be started through onNewIntent, and its result comes back in
 * onActivityResult, where the registration flow decides between returning to card linking and
 * finishing registration.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import a1.EntryPointUseCases
import mvp.BasePresenter
import android.content.Intent
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.more.lantero.signin.IncompleteSignInData
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import d4.CpcRegistrationRouter
import d4.CpcRegistrationState
import f.ActivityComponentImpl
import g3.ActivityModuleActivityFactory
import g3.ActivityModuleFactory
import g3.ActivityModuleProviders
import g4.CpcRegistrationEntryPointPresenter
import javax.inject.Inject
import p3.onSingleClickListener
import p3.setAccessibilityDescription
import va.ActivityCpcRegistrationEntryPointBinding
import wa.BaseActivity2

class CpcRegistrationEntryPointActivity : BaseActivity2(), CpcRegistrationEntryPointPresenter.View {

    companion object

    /**
     * Set only once every required view is found. Otherwise inflateAndBindViews throws before
     * assignment.
     */
    private lateinit var binding: ActivityCpcRegistrationEntryPointBinding

    @Inject
    lateinit var presenter: CpcRegistrationEntryPointPresenter

    override fun getPresenter(): BasePresenter? = requirePresenter()

    /**
     * Reading this before injectDependencies has run throws UninitializedPropertyAccessException,
     * because presenter is lateinit.
     */
    fun requirePresenter(): CpcRegistrationEntryPointPresenter = presenter

    override fun injectDependencies() {
        // The cast throws ClassCastException if createActivityComponent returns any other
        // component type.
        val component = (application as App).createActivityComponent() as ActivityComponentImpl
        val appComponent = component.appComponentImpl
        val activityComponent = component.activityComponentImpl
        val module = activityModule
        // registrationState is read twice, once for the router and once for the presenter.
        // handleSignInRequest later changes it through the presenter.
        presenter = CpcRegistrationEntryPointPresenter(
            appComponent.analyticsProvider.get(),
            this,
            CpcRegistrationRouter(
                ActivityModuleActivityFactory.provideActivity(module),
                ActivityModuleProviders.provide(module),
                activityComponent.registrationState
            ),
            ActivityModuleFactory.provide(module),
            activityComponent.registrationState,
            EntryPointUseCases(
                appComponent.lanteRoRepositoryProvider.get(),
                appComponent.accountRepositoryProvider.get(),
                appComponent.cardRepositoryProvider.get(),
                appComponent.customerRepositoryProvider.get(),
                appComponent.analyticsProvider.get(),
                appComponent.preferencesProvider.get(),
                appComponent.sessionProvider.get(),
                appComponent.schedulersProvider.get()
            )
        )
    }

    override fun inflateAndBindViews() {
        val contentGroup = findViewById<ViewGroup>(R.id.layout_content)
        // attachToRoot is false, so inflate returns the inflated root itself rather than
        // contentGroup. That root is what gets searched for child views and cast to ScrollView.
        val contentView = layoutInflater.inflate(
            R.layout.activity_cpc_registration_entry_point, contentGroup, false
        )
        contentGroup.addView(contentView)

        // Bind the layout; the first required view that is missing is reported below
        var missingId = R.id.cpc_register_setup_account_exist_label
        // missingId is advanced just before each lookup, so when a lookup fails it still names
        // that view. For example, if the next button is absent, missingId ends as
        // cpc_register_setup_next_btn and the exception names it.
        if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_account_exist_label) != null) {
            missingId = R.id.cpc_register_setup_more_information
            val moreInformation =
                ViewBindings.findChildViewById<ImageButton>(contentView, R.id.cpc_register_setup_more_information)
            if (moreInformation != null) {
                missingId = R.id.cpc_register_setup_next_btn
                val nextBtn = ViewBindings.findChildViewById<Button>(contentView, R.id.cpc_register_setup_next_btn)
                if (nextBtn != null) {
                    missingId = R.id.cpc_register_setup_opal_account
                    if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_opal_account) != null) {
                        missingId = R.id.cpc_register_setup_opal_account_desc
                        if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_opal_account_desc) != null) {
                            missingId = R.id.cpc_register_setup_opal_app_accounts
                            if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_opal_app_accounts) != null) {
                                missingId = R.id.cpc_register_setup_opal_connect_account
                                if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_opal_connect_account) != null) {
                                    missingId = R.id.cpc_register_setup_opal_connect_account_badge
                                    if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_opal_connect_account_badge) != null) {
                                        missingId = R.id.cpc_register_setup_opal_connect_account_desc
                                        if (ViewBindings.findChildViewById<TextView>(contentView, R.id.cpc_register_setup_opal_connect_account_desc) != null) {
                                            missingId = R.id.cpc_register_setup_sign_in_btn
                                            val signInBtn =
                                                ViewBindings.findChildViewById<Button>(contentView, R.id.cpc_register_setup_sign_in_btn)
                                            if (signInBtn != null) {
                                                missingId = R.id.cpc_register_setup_step_container
                                                if (ViewBindings.findChildViewById<FrameLayout>(contentView, R.id.cpc_register_setup_step_container) != null) {
                                                    // Only four views go into the binding. The other
                                                    // lookups only prove the views exist. The root cast
                                                    // throws ClassCastException if the layout root is
                                                    // not a ScrollView.
                                                    binding = ActivityCpcRegistrationEntryPointBinding(
                                                        contentView as ScrollView, moreInformation, nextBtn, signInBtn
                                                    )

                                                    // The base setup runs only after the binding
                                                    // succeeds, so it never runs for a layout that fails
                                                    // the check.
                                                    super.inflateAndBindViews()

                                                    binding.cpcRegisterSetupMoreInformation.apply {
                                                        setAccessibilityDescription(
                                                            resources.getString(R.string.accessibility_double_tap_to_learn_more)
                                                        )
                                                        onSingleClickListener {
                                                            // The presenter is read when the click happens, not
                                                            // when the listener is set up.
                                                            val presenter = requirePresenter()
                                                            presenter.analytics.trackMoreInformationTap()
                                                            CpcRegistrationEntryPointInfoActivity.start(presenter.router.activity, true)
                                                        }
                                                    }

                                                    binding.cpcRegisterSetupNextBtn.onSingleClickListener {
                                                        val presenter = requirePresenter()
                                                        presenter.analytics.trackNextTap()
                                                        val activity = presenter.router.activity
                                                        // Personal details is started directly from the
                                                        // router's activity rather than through a router
                                                        // method.
                                                        activity.startActivity(
                                                            Intent(activity, CpcRegistrationPersonalDetailsActivity::class.java)
                                                        )
                                                    }

                                                    binding.cpcRegisterSetupSignInBtn.onSingleClickListener {
                                                        val presenter = requirePresenter()
                                                        presenter.analytics.trackSignInTap()
                                                        presenter.router.openSignIn()
                                                    }
                                                    // This return is the only way to skip the exception
                                                    // below. Every failed lookup falls through to it.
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
        // getResourceName gives the full package:type/entry name of the first missing view.
        val resourceName = contentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home item exits through the presenter, the same path as system back.
            android.R.id.home -> {
                requirePresenter().onExitTap()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // super is not called, so the default finish is skipped and onExitTap decides what
        // happens.
        requirePresenter().onExitTap()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val presenter = requirePresenter()
        // Null extras or a missing key both evaluate to false, because only an exact true passes
        // the == true check.
        val shouldGoToSignIn = intent.extras?.getBoolean("EXTRA_SHOULD_GO_TO_SIGN_IN") == true
        if (shouldGoToSignIn) {
            // Tracking the tap here makes this path log the same event as the sign-in button.
            presenter.analytics.trackSignInTap()
            presenter.router.openSignIn()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 616 is handled. Any other code is passed to super and then ignored.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            616 -> handleSignInRequest(resultCode, data)
        }
    }

    private fun handleSignInRequest(resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                val presenter = requirePresenter()
                // This is the presenter's registration state, so changes made here persist after
                // this method returns.
                val registrationState = presenter.registrationState
                // Only these two link-card flows return to card linking. Any other flow, including
                // null, finishes registration.
                if (listOf(
                        CpcRegistrationState.Flow.LINK_CARD_HOME,
                        CpcRegistrationState.Flow.LINK_CARD_TRAVEL_ACTIVITY
                    ).contains(registrationState.flow)
                ) {
                    // The status is written before the router call, so it is already set when
                    // returnToLinkCard runs.
                    registrationState.status = CpcRegistrationState.Status.REGISTRATION_SIGNED_IN
                    presenter.router.returnToLinkCard()
                } else {
                    // finishRegistration is called with true on every successful sign-in that did
                    // not start from a link-card flow.
                    presenter.router.finishRegistration(true)
                }
            }

            RESULT_CANCELED -> {
                val presenter = requirePresenter()
                // data may be null, and then incompleteSignInData is null too. It is still passed
                // on as null.
                val incompleteSignInData: IncompleteSignInData? =
                    data?.getParcelableExtra("OPAL_CONNECT_SIGN_IN_CANCEL_DATA_KEY")
                // The flow passed here is always SIGN_IN_FROM_ENTRY_POINT, whatever
                // registrationState.flow holds. Result codes other than OK and CANCELED are
                // ignored.
                presenter.router.handleIncompleteSignIn(
                    incompleteSignInData, CpcRegistrationState.Flow.SIGN_IN_FROM_ENTRY_POINT
                )
            }
        }
    }
}
