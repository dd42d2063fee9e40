/*
 * Runs the confirmation screen at the end of the flow. injectDependencies builds the presenter by
 * hand and hands it this activity as its view. onCreate inflates the scroll-and-buttons layout and
 * sends the two button taps to the presenter. The presenter calls back through ConfirmationView to
 * set the message, the done-button text and whether the edit button shows. Back presses are
 * ignored, so the only way off this screen is through the presenter's navigation.
 */
package au.com.calvelix.travel.application.presentation.galrinia.confirmation

import app.analytics3.LorroviaSurvey
import android.os.Bundle
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.App
import app.binding.ScrollButtonsBinding
import dagger.internal.Preconditions
import app.galrinia.flow.GalriNiaNavigator
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import mvp.Presenter
import app.navigation.AppNavigator
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity

class GalriNiaConfirmationActivity : BaseToolbarActivity(), ActionBarHost, GalriNiaConfirmationPresenter.ConfirmationView {

    /**
     * Although marked for injection, this field is assigned directly in injectDependencies below.
     */
    @Inject
    internal lateinit var presenter: GalriNiaConfirmationPresenter
    /**
     * Set in onCreate. Every view callback reads it, so any presenter call to the view before
     * onCreate would throw because the lateinit is not yet set.
     */
    private lateinit var binding: ScrollButtonsBinding

    override fun hideEditButton() {
        binding.cancelGetStartedCta.hide()
    }

    override fun showEditButton() {
        binding.cancelGetStartedCta.show()
    }

    override fun getPresenter(): Presenter = presenter

    override fun injectDependencies() {
        // The trip-tracking component supplies both the analytics component and the shared
        // GalriNiaState instance the presenter reads.
        val appComponent = (application as App).getTripTrackingComponent()
        val module = activityModule
        val activity = module.activity
        // Fails fast if the activity module carries no activity, before any navigator is built
        // from it.
        Preconditions.checkNotNull(activity)
        val navigationSurface = AppNavigator(activity)
        // The activity passes itself as the ConfirmationView, so the presenter's view calls land
        // on the overrides in this class.
        presenter =
            GalriNiaConfirmationPresenter(
                GalriNiaNavigator(
                    activity,
                    navigationSurface
                ),
                appComponent.appComponent.analyticsComponent(),
                appComponent.self.state,
                this,
                LorroviaSurvey(activity)
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root becomes the content view, so the views referenced below exist once
        // this returns.
        binding = ScrollButtonsBinding.inflate(layoutInflater).apply {
            setContentView(rootView)
        }
        binding.continueGetStartedCta.setOnSafeClickListener { presenter.onDoneClick() }
        // The cancel CTA acts as the edit button, and its visibility is driven by showEditButton
        // and hideEditButton.
        binding.cancelGetStartedCta.setOnSafeClickListener { presenter.onEditClick() }
    }

    /**
     * Left empty so the system back action does nothing on this screen.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun setMessageRes(@StringRes res: Int) {
        binding.gettingStartedMessage.setText(res)
    }

    override fun setDoneButtonText(@StringRes res: Int) {
        binding.continueGetStartedCta.setText(res)
    }
}
