/*
 * Asks whether the user already has a card and branches on the answer. Yes opens
 * RegistrationCardDetailsActivity and passes on the start-from key from this activity's intent. No
 * opens RegistrationOpalNoCardActivity with a forward slide. initDependencies builds the
 * ScreenResumeTracker presenter from the app component, and getPresenter returns it.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import app.di8.NavigationTarget
import android.content.Intent
import android.os.Bundle
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import app.core.view.NotificationsPermissionHelper
import databinding.ButtonRowBinding
import app.functional.setOnSafeClickListener
import app.onboarding.handlers.BackClickListener
import app.onboarding.handlers.ScreenResumeTracker
import javax.inject.Inject
import app.location3.LocationTracker
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler
import dagger.internal.Preconditions

class RegistrationOpalQuestionActivity : BaseActivity(), ActionBarHost {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * It is assigned by hand in initDependencies; as a lateinit, it throws if getPresenter reads
     * it before then.
     */
    @Inject
    lateinit var registrationOpalQuestionPresenter: ScreenResumeTracker
    lateinit var binding: ButtonRowBinding

    override fun getPresenter(): Presenter {
        return registrationOpalQuestionPresenter
    }

    override fun initDependencies() {
        PermissionHandler(this)
        NotificationsPermissionHelper(this)

        LocationPresenter(this, LocationTracker(this))
        val component = App.getAppComponent(this)
        val analyticsComponent = component.analyticsComponent()
        // Fails at once with an exception when the app component gives no analytics component.
        Preconditions.checkNotNull(analyticsComponent)
        registrationOpalQuestionPresenter = ScreenResumeTracker(component.androidResourceProvider(), analyticsComponent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated and set as the content view before the base onCreate runs.
        binding = ButtonRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        binding.closeButton.setOnClickListener(BackClickListener(this))
        binding.registrationOpalQuestionYes.setOnSafeClickListener {
            // The safe cast gives null when the extra is missing or of another type, so the card
            // details screen can start without a start-from key.
            RegistrationCardDetailsActivity.Launcher.start(
                this, startFrom = intent.getSerializableExtra("EXTRA_START_FROM_ANALYTIC_KEY") as? NavigationTarget)
        }
        binding.registrationOpalQuestionNo.setOnSafeClickListener {
            startActivity(Intent(this, RegistrationOpalNoCardActivity::class.java))
            // This forward slide is the mirror of the animation the no-card activity plays when
            // going back.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

}
