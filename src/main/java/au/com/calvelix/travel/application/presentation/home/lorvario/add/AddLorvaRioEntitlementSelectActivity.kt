/*
 * Shows a screen with two entitlement cards and hands the chosen path on to
 * EntitlementDetailsActivity. injectDependencies reads the card input JSON and the registration
 * flag from the intent and builds the presenter. bindViews then inflates the cards into the base
 * container, sets the header from presenter.isFromHome and wires the card clicks. When the
 * presenter calls showEntitlementIssuers, the input and issuer tree travel as JSON to the details
 * screen, and an OK result from it closes this screen with OK too. The back button and toolbar
 * home share one exit path.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import app.binding.OpalEntitlementsBinding
import app.callbacks.lorvario.ConcessionEntitlementClickListener
import app.callbacks.lorvario.SeniorEntitlementClickListener
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import app.launcher.MainActivityIntents
import dagger.internal.Preconditions
import app.billing.RouteSearchSource
import app.di8.ActivityComponents
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.ToolbarController
import javax.inject.Inject

@Instrumented
class AddLorvaRioEntitlementSelectActivity : BaseActivity(), ActionBarHost, EntitlementIssuerPresenter.EntitlementIssuerView {

    @Inject lateinit var presenter: EntitlementIssuerPresenter
    lateinit var binding: OpalEntitlementsBinding

    override fun getBasePresenter(): Presenter = presenter

    /**
     * The input and flag read here are given both to EntitlementIssuerParams and to the presenter,
     * so the presenter is ready before any view method reads presenter.isFromHome or
     * presenter.resourcesSurface.
     */
    override fun injectDependencies() {
        val appComponent = (this.application as App).appComponent
        val activityComponents =
            ActivityComponents(this)
        val gson = Gson()
        val lorvaRioInput: LorvaRioInput = GsonInstrumentation.fromJson(
            gson,
            intent?.extras?.getString("EXTRA_CARD_INPUT"),
            LorvaRioInput::class.java
        )
        // Bundle.getBoolean gives false for a missing key, and the elvis covers a null intent or
        // extras, so a missing flag means false.
        val isFromRegistration = intent?.extras?.getBoolean("EXTRA_IS_FROM_REGISTRATION") ?: false
        val entitlementIssuerParams = EntitlementIssuerParams(
            this,
            lorvaRioInput,
            isFromRegistration
        )

        // The presenter's dependencies are assembled by hand from the app component
        val analyticsManager = appComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(analyticsManager)
        val exceptionLogger = appComponent.exceptionLogger()
        Preconditions.checkNotNullFromComponent(exceptionLogger)
        // SERIAL_EXECUTOR runs submitted tasks one at a time in submission order.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)

        presenter = EntitlementIssuerPresenter(
            this,
            appComponent.resourcesSurface(),
            RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository()),
            analyticsManager,
            ToolbarController(this),
            AccessibilityAnnouncer(this),
            LoadingOverlay(this, ActivityProvider(this)),
            taskDispatcher,
            exceptionLogger,
            lorvaRioInput,
            isFromRegistration
        )
    }

    override fun bindViews() {
        // The container comes from activity_base_with_back, set in onCreate; if it is absent,
        // rootView is null and the inflated cards are never attached.
        val rootView = findViewById<ViewGroup?>(R.id.frame_layout_activity_container)
        val childView = layoutInflater.inflate(R.layout.opal_entitlements, rootView, false)
        rootView?.addView(childView)

        // Id of the first child view that could not be found
        var missingId = R.id.first_card_view
        // Each lookup first stores its id in missingId, so a failure names the exact view: if
        // header_text_view is absent, the exception reads "Missing required view with ID:
        // …header_text_view".
        val firstCardView = ViewBindings.findChildViewById<OpalEntitlementCardView>(childView, missingId)
        if (firstCardView != null) {
            missingId = R.id.header_text_view
            val headerTextView = ViewBindings.findChildViewById<TextView>(childView, missingId)
            if (headerTextView != null) {
                missingId = R.id.second_card_view
                val secondCardView = ViewBindings.findChildViewById<OpalEntitlementCardView>(childView, missingId)
                if (secondCardView != null) {
                    // The cast assumes the layout's root is a LinearLayout; any other root throws
                    // ClassCastException here.
                    binding = OpalEntitlementsBinding(
                        childView as LinearLayout,
                        firstCardView,
                        headerTextView,
                        secondCardView
                    )

                    // The home entry path gets its own header wording; every other path uses the
                    // generic issuer header.
                    val messageResId =
                        if (presenter.isFromHome) R.string.opal_entitlements_issuer_header_from_yop
                        else R.string.opal_entitlements_issuer_header

                    val message: String = presenter.resourcesSurface.getString(messageResId)
                    headerTextView.text = message

                    // The second card leads to the senior flow and the first card to the
                    // concession flow.
                    binding.secondCard.setOnClickListener(SeniorEntitlementClickListener(this))
                    binding.firstCard.setOnClickListener(ConcessionEntitlementClickListener(this))

                    // The base binding runs only after all three views were found and wired.
                    super.bindViews()
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = childView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupToolbar() {
        super.setupToolbar()

        if (presenter.isFromHome) {
            // On the home path the up arrow becomes a close icon, and its accessibility text is
            // changed to match.
            this.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
            this.supportActionBar?.setHomeActionContentDescription(R.string.close)
        }
    }

    override fun showEntitlementIssuers(
        lorvaRioInput: LorvaRioInput,
        entitlementIssuerTree: EntitlementIssuerTree
    ) {
        val gson = Gson()
        val json: String = GsonInstrumentation.toJson(gson, lorvaRioInput)
        val treeJson: String = GsonInstrumentation.toJson(gson, entitlementIssuerTree)
        // The flag forwarded under EXTRA_IS_FROM_REGISTRATION is taken from presenter.isFromHome.
        val isFromRegistration = presenter.isFromHome

        val addDetails = Intent(this, EntitlementDetailsActivity::class.java)
        addDetails.putExtra("EXTRA_CARD_INPUT", json)
        addDetails.putExtra("EXTRA_TREE_INPUT", treeJson)
        addDetails.putExtra("EXTRA_IS_FROM_REGISTRATION", isFromRegistration)
        // Request code 1: entitlement details screen
        startActivityForResult(addDetails, 1)
    }

    override fun showError() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(R.string.generic_error_title)
        alertDialogBuilder.setMessage(R.string.common_message_something_went_wrong)
        // A null listener means OK only dismisses the dialog.
        alertDialogBuilder.setPositiveButton(R.string.ok, null)
        alertDialogBuilder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK from request 1 is acted on; a cancel or any other code leaves this screen
        // open, so the user can pick again.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The home path returns to the main screen's home tab and closes this one; otherwise the
        // caller receives RESULT_CANCELED.
        if (presenter.isFromHome) {
            MainActivityIntents.startWithNavItem(this, R.id.action_home, null)
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up or close button goes through onBackPressed, so it behaves exactly
            // like the back button; returning true consumes the event.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_with_back)
    }
}
