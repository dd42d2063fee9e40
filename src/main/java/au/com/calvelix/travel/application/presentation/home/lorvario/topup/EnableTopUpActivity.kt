/*
 * Drives a top-up screen for the card whose number arrives in the opal_card_number extra. inject()
 * assembles the view model from a card overview service, an error presenter backed by an account
 * service, and prompt, analytics, navigation and accessibility helpers. onCreate observes two view
 * model fields. A change to cardList swaps in a card fragment, deferred through pendingTransaction
 * while the activity is paused. A change to cardListAdapter closes the screen with RESULT_OK.
 * onPostResume commits any deferred transaction and onDestroy drops it.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import toolbar.BaseActivity
import app.billing.CardOverviewService
import app.billing.FirebaseConfigHolder
import app.billing.OpalAccountService
import app.binding.ProgressScaffoldBinding
import app.carddetail.LorvaRioFragment
import inject.Checks
import app.session.ActionBarHost
import app.di8.ActivityComponents
import app.di8.SerialExecutorProvider
import app.di8.SurfaceFactory
import javax.inject.Inject
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import mvp.Presenter
import app.navigation.AppNavigator
import app.newtrip.injection.TripPlannerProvider
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.presentation.listeners.TopUpViewModel2 as EnableTopUpViewModel

class EnableTopUpActivity : BaseActivity(), ActionBarHost {

    /**
     * Holds at most one uncommitted fragment replace. If cardList changes twice while paused, the
     * second transaction overwrites the first, so only the latest card is committed on resume.
     */
    var pendingTransaction: FragmentTransaction? = null

    @Inject
    lateinit var presenter: EnableTopUpViewModel
    lateinit var binding: ProgressScaffoldBinding

    override fun providePresenter(): Presenter = presenter

    /**
     * Inside with(App), unqualified calls such as getAppComponent resolve on App, so the activity
     * is named as this@EnableTopUpActivity.
     */
    override fun inject() {
        with(App) {
            val activityComponents = ActivityComponents(this@EnableTopUpActivity)
            val appComponent = getAppComponent(this@EnableTopUpActivity)
            presenter = EnableTopUpViewModel(
                    appComponent.getPaymentGateway().also { Checks.checkComponentValue(it) }.let { config ->
                        CardOverviewService(config, appComponent.cardRepository().also { Checks.checkComponentValue(it) })
                    },
                    SerialExecutorProvider.create(activityComponents),
                    ToolbarController(this@EnableTopUpActivity),
                    SurfaceFactory.provideErrorPresenter(
                            activityComponents,
                            appComponent.messageProvider(),
                            TripPlannerProvider.create(activityComponents),
                            AccessibilityAnnouncer(activityComponents.activity),
                            appComponent.authRepository().let { accountRepository ->
                                OpalAccountService(
                                        accountRepository,
                                        ConfigProviders.provideConfig(accountRepository, appComponent),
                                        appComponent.balanceTransferScheduler(),
                                        appComponent.appPreferences().also { Checks.checkComponentValue(it) },
                                        appComponent.appServices().let { remoteConfig ->
                                            FirebaseConfigHolder(
                                                    remoteConfig,
                                                    SessionProviders.provideSession(remoteConfig, appComponent))
                                        })
                            }),
                    PromptPresenter(this@EnableTopUpActivity),
                    appComponent.analytics().also { Checks.checkComponentValue(it) },
                    AppNavigator(this@EnableTopUpActivity),
                    appComponent.messageProvider(),
                    AccessibilityAnnouncer(this@EnableTopUpActivity)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureToolbar()
        setContentView(R.layout.activity_nav_host)
        resetTitle()

        // The !! makes a missing opal_card_number extra throw before any observer or binding is
        // set up.
        presenter.cardNumber = intent.getStringExtra("opal_card_number")!!
        with(presenter.cardList) {
            // The callback ignores propertyId, so every change notification on cardList builds and
            // replaces a fresh fragment.
            addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    val opal = presenter.cardList.value
                    val fragment: Fragment = LorvaRioFragment()
                    val arguments = Bundle()
                    arguments.putInt("EXTRA_POSITION", -1)
                    arguments.putInt("EXTRA_TOTAL_ITEMS", -1)
                    arguments.putBoolean("EXTRA_SELECTED", true)
                    arguments.putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
                    arguments.putParcelable("EXTRA_OPAL_CARD", opal)
                    arguments.putInt("EXTRA_MODE", 2)
                    fragment.arguments = arguments
                    // The replace is built either way; isPaused only decides when it is committed.
                    val transaction = this@EnableTopUpActivity.supportFragmentManager.beginTransaction()
                            .replace(R.id.outbound_left, fragment)
                    // While the activity can't commit, the transaction waits for onPostResume
                    if (!this@EnableTopUpActivity.isPaused)
                        transaction.commit()
                    else
                        pendingTransaction = transaction
                }
            })
        }
        with(presenter.cardListAdapter) {
            addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    // Any change notification on cardListAdapter ends the screen, handing
                    // RESULT_OK back to the activity that started it.
                    setResult(RESULT_OK)
                    finish()
                }
            })
        }
        val vg = findViewById<ViewGroup>(R.id.nav_host_container)
        // attachToRoot is true, so the layout goes straight into nav_host_container.
        binding = ProgressScaffoldBinding.inflate(layoutInflater, vg, true)
        binding.model = presenter
        // The assignment above sets the field alone; setModel also observes the presenter, whose
        // property changes (the amounts, the stored card) rebind the views.
        binding.setModel(presenter)
        // SRC_IN keeps the spinner's shape and alpha but paints it white.
        binding.progress.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Home goes through onBackPressed, which this class does not override, so up behaves like
     * back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The commit runs after super.onPostResume, once the fragment manager accepts commits again.
     * Clearing the field afterwards matters because committing the same transaction twice throws
     * IllegalStateException.
     */
    override fun onPostResume() {
        super.onPostResume()
        pendingTransaction?.commit()
        pendingTransaction = null
    }

    override fun onDestroy() {
        // Dropping the held transaction means nothing is committed after the activity is gone.
        pendingTransaction = null
        binding.unbind()
        super.onDestroy()
    }

}
