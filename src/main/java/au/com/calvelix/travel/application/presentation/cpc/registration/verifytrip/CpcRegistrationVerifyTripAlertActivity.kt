/*
 * Shows an alert screen in the CPC registration trip-verification flow, with its text and button
 * action supplied by the presenter. injectDependencies reads an AlertType from the intent and
 * builds the presenter by hand. bindViews then inflates the alert layout into layout_content,
 * binds its title, description and button, and runs the base setup. The presenter fills the alert
 * through showRegistrationUnsuccessful. The back key is ignored, so the screen reacts only to that
 * button.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.verifytrip

import a1.PresenterDependencies
import mvp.BasePresenter
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import d4.VerifyTripRepository
import f.PresentationComponent
import f.Providers
import g3.ModuleFactory
import g3.ModuleProviders
import j4.CpcRegistrationVerifyTripAlertPresenter
import java.util.Objects
import javax.inject.Inject
import p3.setOnClick
import va.CpcRegistrationVerifyTripAlertBinding
import wa.BaseActivity2

class CpcRegistrationVerifyTripAlertActivity : BaseActivity2(), CpcRegistrationVerifyTripAlertPresenter.View {

    @Inject
    lateinit var presenter: CpcRegistrationVerifyTripAlertPresenter

    lateinit var binding: CpcRegistrationVerifyTripAlertBinding

    override fun injectDependencies() {
        // The safe cast gives null when the "alertType" extra is missing or is not an AlertType,
        // and the presenter is then built with a null type.
        val alertType = intent.getSerializableExtra("alertType") as? AlertType
        // The presenter is wired by hand from the presentation component's providers.
        val component = (application as App).presentationComponent() as PresentationComponent
        val coreComponent = component.coreComponent
        val presentationComponent = component.presentationComponent
        val module = activityModule
        // A null activityModule fails here with a NullPointerException, before either module
        // provider or the repository is built from it.
        Objects.requireNonNull(module)
        presenter = CpcRegistrationVerifyTripAlertPresenter(
            alertType,
            this,
            Providers.provide(coreComponent.coreModule),
            VerifyTripRepository(
                ModuleFactory.provide(module),
                ModuleProviders.provide(module),
                presentationComponent.presentationModule
            ),
            coreComponent.apiErrorHandlerProvider.get(),
            presentationComponent.presentationModule,
            PresenterDependencies(
                coreComponent.eventLoggerProvider.get(),
                coreComponent.apiConfigProvider.get(),
                coreComponent.cardStoreProvider.get(),
                coreComponent.timerStoreProvider.get(),
                coreComponent.apiErrorHandlerProvider.get(),
                coreComponent.sessionStoreProvider.get(),
                coreComponent.accountRepositoryProvider.get(),
                coreComponent.configStoreProvider.get()
            )
        )
    }

    /**
     * Each required child is looked up in turn, and missingId always holds the id being checked,
     * so the exception names the first view that is absent.
     */
    override fun bindViews() {
        val viewGroup = findViewById<ViewGroup>(R.id.layout_content)
        val view = layoutInflater.inflate(R.layout.activity_cpc_registration_verify_trip_alert, viewGroup, false)
        viewGroup.addView(view)
        var missingId = R.id.cpc_registration_verify_trip_ok_btn
        val okButton = ViewBindings.findChildViewById<Button>(view, missingId)
        if (okButton != null) {
            missingId = R.id.cpc_registration_verify_trip_registration_unsuccessful_description
            val description = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (description != null) {
                missingId = R.id.cpc_registration_verify_trip_registration_unsuccessful_title
                val title = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (title != null) {
                    // The lateinit binding is set before super.bindViews and the setup calls run;
                    // reading it earlier would throw UninitializedPropertyAccessException.
                    binding = CpcRegistrationVerifyTripAlertBinding(view as ScrollView, okButton, description, title)
                    super.bindViews()
                    setupToolbar(true)
                    setupViews()
                    setupListeners()
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the int
        // id into its readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Only changes view content: sets the three texts and wires the button to the callback the
     * presenter passes in.
     */
    override fun showRegistrationUnsuccessful(
        title: String,
        description: String,
        buttonText: String,
        onButtonClick: () -> Unit
    ) {
        binding.cpcRegistrationVerifyTripRegistrationUnsuccessfulTitle.text = title
        binding.cpcRegistrationVerifyTripRegistrationUnsuccessfulDescription.text = description
        binding.cpcRegistrationVerifyTripOkBtn.text = buttonText
        binding.cpcRegistrationVerifyTripOkBtn.setOnClick { onButtonClick() }
    }

    /**
     * Super is not called, so the back key does not finish this activity.
     */
    override fun onBackPressed() = Unit

    override fun getPresenter(): BasePresenter = presenter

    companion object {}

    /**
     * Sent as a Serializable intent extra under "alertType"; enum constants are Serializable,
     * which lets the cast in injectDependencies recover them.
     */
    enum class AlertType {
        NO_RECENT_TRIPS,
        UNSUCCESSFUL_REGISTRATION,
        REGISTRATION_LOCKED,
        ACCOUNT_ALREADY_ENROLLED
    }
}
