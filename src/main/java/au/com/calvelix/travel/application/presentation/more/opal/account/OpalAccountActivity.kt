/*
 * Shows the signed-in Opal account menu and turns each tap into an analytics event plus either
 * navigation or sign-out. injectDependencies builds OpalAccountPresenter by hand from the app
 * component and passes this activity as the view, so presenter.viewSurface calls come back here
 * and start the profile billing, card management or account closure screens. Sign-out starts only
 * after the user confirms a dialog, and the presenter then closes the screen once the request
 * completes. Back and the toolbar home button both just finish the activity.
 */
package au.com.calvelix.travel.application.presentation.more.opal.account

import dagger.internal.Preconditions
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardManagementSettingsActivity
import au.com.calvelix.travel.application.presentation.more.accountclosure.AccountClosureActivity
import au.com.calvelix.travel.application.presentation.profilebilling.ProfileBillingActivity
import toolbar.BaseActivity
import app.billing.FirebaseConfigHolder
import app.billing.OpalAccountService
import app.binding.MenuListBinding
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import app.di8.ProvideSurfaceFactory
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import accountclosure.OpalProductType
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import app.session.ActionBarHost
import app.analytics3.PromptPresenter

class OpalAccountActivity : BaseActivity(), OpalAccountPresenter.OpalAccountView, ActionBarHost  {
  /**
   * This reads the lateinit presenter, so it throws if called before injectDependencies has
   * assigned it.
   */
  override fun providePresenter(): Presenter = presenter
  
  @Inject
  lateinit var presenter: OpalAccountPresenter

  public override fun initViews() {
    super.initViews()
    val container = findViewById<ViewGroup>(R.id.toolbarContainer)
    // Inflates the menu straight into toolbarContainer, so the rows sit inside it without a
    // separate addView.
    MenuListBinding.inflate(layoutInflater, container, true).apply {
      opalAccountSignOut.setOnSafeClickListener {
        presenter.analyticsComponent.logOpalSignedInSignOut()
        // Wrapped so that sign-out runs only from the positive button; the cancel Runnable does
        // nothing and leaves the screen as it was.
        val confirmationDialogContent = { presenter.signOut() }
        presenter.promptsComponent.showConfirmDialog(R.string.logout_dialog_title, R.string.logout_dialog_content, R.string.logout_button_label, Runnable { confirmationDialogContent() }, R.string.cancel, Runnable {})
      }
      // Each row logs its analytics event first, then navigates through viewSurface, which is this
      // activity.
      opalAccountCardManagement.setOnSafeClickListener { presenter.analyticsComponent.logOpalSignedInCardManagement(); presenter.viewSurface.openCardManagement() }
      opalAccountProfileBilling.setOnSafeClickListener { presenter.analyticsComponent.logOpalSignedInProfileBilling(); presenter.viewSurface.openProfileBilling() }
      opalAccountCloseMyAccount.setOnSafeClickListener { presenter.analyticsComponent.logStartOpalClosure(); presenter.viewSurface.openAccountClosure() }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_opal_account)
  }

  public override fun injectDependencies() {
    // The object graph is assembled manually here rather than by an injector, and the order
    // follows the dependencies: each object is built from ones created above it.
    val app = application as App
    val appComponent = app.appComponent
    val feature = getActivityModule()
    val activity = feature.activity
    val authRepository = appComponent.getProfileRepository()
    val lorvaRioRepository = ConfigProviders.provideConfig(authRepository, appComponent)
    val balanceTransferScheduler = appComponent.getBalanceTransferScheduler()
    val appPreferences = appComponent.getAppPreferences()
    // Preconditions.checkNotNull throws NullPointerException at once if the component returned
    // null, instead of letting the failure surface later inside the service.
    Preconditions.checkNotNull(appPreferences)
    val appServices = appComponent.getAppServices()
    val sessionPreferences = SessionProviders.provideSession(appServices, appComponent)
    val firebaseConfigHolder = FirebaseConfigHolder(appServices, sessionPreferences)
    val opalAccountService = OpalAccountService(authRepository, lorvaRioRepository, balanceTransferScheduler, appPreferences, firebaseConfigHolder)
    val promptPresenter = PromptPresenter(activity)
    val loadingOverlay = ProvideSurfaceFactory.create(feature, ActivityProvider(activity))
    // SERIAL_EXECUTOR runs submitted tasks one at a time, in the order they were submitted.
    val executor = AsyncTask.SERIAL_EXECUTOR
    val activityTaskDispatcher = ActivityTaskDispatcher(activity, executor)
    val appNavigator = AppNavigator(activity)
    val androidResourceProvider = appComponent.getAndroidResourceProvider()
    val analyticsComponent = appComponent.getAnalyticsComponent()
    Preconditions.checkNotNull(analyticsComponent)
    // Passing this as the view makes openProfileBilling, openCardManagement and openAccountClosure
    // below the targets of presenter.viewSurface.
    presenter = OpalAccountPresenter(opalAccountService, promptPresenter, loadingOverlay, activityTaskDispatcher, this, appNavigator, androidResourceProvider, analyticsComponent)
  }

  public override fun onOptionsItemSelected(item: MenuItem): Boolean {
      when (item.itemId) {
          // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
          android.R.id.home -> {
              finish()
              return true
          }
      }
      return super.onOptionsItemSelected(item)
  }

  public override fun onBackPressed() {
      // super.onBackPressed is not called, so only finish runs.
      finish()
  }

  override fun openProfileBilling() {
      startActivity(Intent(this, ProfileBillingActivity::class.java))
  }

  override fun openAccountClosure() {
      val accountType = OpalProductType.OPAL
      val opalAccountClosureIntent = Intent(this, AccountClosureActivity::class.java)
      // The account type goes to AccountClosureActivity under the ACCOUNT_TYPE_EXTRA key, and this
      // screen always passes OPAL.
      opalAccountClosureIntent.putExtra("ACCOUNT_TYPE_EXTRA", accountType)
      startActivity(opalAccountClosureIntent)
  }

  override fun openCardManagement() {
      val opalElmeLinIntent = Intent(this, CardManagementSettingsActivity::class.java)
      startActivity(opalElmeLinIntent)
  }
}
