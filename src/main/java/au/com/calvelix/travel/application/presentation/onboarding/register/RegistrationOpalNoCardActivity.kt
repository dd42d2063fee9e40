/*
 * Lets a user who has no card pick one of three cards on the opal_no_cards layout. Each tap logs
 * an analytics event and calls the presenter's hint view. The activity implements HintView itself:
 * showHeader opens MainActivity, hideHeader opens RetailersActivity, and showTitle asks for
 * confirmation before it leaves for an external URL. initDependencies builds the presenter by hand
 * from the app component, taking its hint view from a RegisterUiFactory that wraps this activity.
 * The presenter's configuration factory supplies the card URL.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.help.retailers.RetailersActivity
import app.billing.ApplicationConfigUseCaseFactory as ConfigUseCaseFactory
import app.binding.OpalNoCardsBinding
import app.functional.setOnSafeClickListener
import app.onboarding.handlers.CancelDialogListener
import app.onboarding.handlers.OpenUrlClickListener
import javax.inject.Inject
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class RegistrationOpalNoCardActivity : BaseActivity(), ActionBarHost, RegisterHintPresenter.HintView {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * It is assigned in initDependencies; getPresenter reads this lateinit field and would throw
     * if called before that.
     */
    @Inject
    lateinit var registrationOpalNoCardPresenter: RegisterHintPresenter
    lateinit var binding: OpalNoCardsBinding

    override fun showHeader() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun getPresenter(): Presenter {
        return registrationOpalNoCardPresenter
    }

    override fun initDependencies() {
        // Setup Dependencies
        val component = (this.application as App).appComponent
        // DoubleCheck memoizes the factory's result, and the cast throws if that result does not
        // implement HintView.
        val hintView = DoubleCheck.provider(RegisterUiFactory(RegisterSurfaceHolder(this))).get() as RegisterHintPresenter.HintView
        val analyticsComponent = component.analyticsComponent()
        // checkNotNull throws at once when the component gives back null, so a missing dependency
        // fails here and not inside the presenter.
        Preconditions.checkNotNull(analyticsComponent)
        val resourceProvider = component.androidResourceProvider()
        val appPreferences = component.appPreferences()
        Preconditions.checkNotNull(appPreferences)

        // The configuration factory, built over app preferences, is where the second card gets its
        // URL.
        registrationOpalNoCardPresenter = RegisterHintPresenter(hintView, analyticsComponent, resourceProvider, ConfigUseCaseFactory(appPreferences))
    }

    /**
     * Needs content_layout in the current content view; findViewById would return null without it,
     * and the ViewGroup cast would then throw.
     */
    override fun bindViews() {
        val contentLayout = findViewById<View>(R.id.content_layout) as ViewGroup
        // The layout is inflated without being attached, added by hand, then bound, so the binding
        // wraps the view that is actually shown.
        val layout = layoutInflater.inflate(R.layout.opal_no_cards, contentLayout, false)
        contentLayout.addView(layout)
        binding = OpalNoCardsBinding.bind(layout)
        binding.firstCard.setOnSafeClickListener {
            with(registrationOpalNoCardPresenter) {
                hintView.hideHeader()
                analytics.trackRetailers()
            }
        }
        binding.secondCard.setOnSafeClickListener {
            with(registrationOpalNoCardPresenter) {
                analytics.trackGetLorvaRio()

                val cardUrl: String = configUseCaseFactory.getOpalServiceGetCardUrl()
                // An invalid or empty URL shows no dialog, and the tap only records the analytics
                // event.
                if (URLUtil.isValidUrl(cardUrl)) {
                    hintView.showTitle(configUseCaseFactory.getOpalServiceGetCardUrl())
                }
            }
        }
        binding.thirdCard.setOnSafeClickListener {
            with(registrationOpalNoCardPresenter) {
                hintView.showHeader()
                analytics.trackExploreOpal()
            }
        }

        // The base bindViews runs only after all three listeners are set.
        super.bindViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_header)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-left animation reverses the forward slide that the question screen uses to
        // open this activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button acts as back, with the same reverse animation.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun hideHeader() {
        startActivity(Intent(this, RetailersActivity::class.java).apply {
            putExtra("RETAILERS_ACTIVITY_IS_OVERLAY", false)
        })
    }

    override fun showTitle(url: String) {
        // The positive button hands the URL to OpenUrlClickListener; the negative one uses
        // CancelDialogListener.
        AlertDialog.Builder(this).apply {
            setTitle(R.string.dialog_title_please_note)
            setMessage(R.string.dialog_body_could_take_to_external_site)
            setPositiveButton(R.string.button_title_external_site_go_to_website, OpenUrlClickListener(this@RegistrationOpalNoCardActivity, url))
            setNegativeButton(R.string.button_title_external_site_stay_here, CancelDialogListener())
            show()
        }
    }
}
