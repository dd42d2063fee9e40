/*
 * Hosts the card entry form for a top-up and returns its outcome to the calling activity.
 * injectDependencies builds the view model by hand from app component parts. onCreateView binds
 * the form and registers callbacks on the view model's observable fields. The card result, the
 * result listener and the error message each set RESULT_OK with an Intent and finish the activity.
 * The menu's action item follows submitEnabled and inProgress and submits payment when validation
 * allows; every registered callback is detached again in onDestroyView.
 */
package app.topup.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import app.base.BaseFragment
import app.binding.ContextMenuFormBinding
import app.billing.FirebaseConfigHolder
import app.billing.BillingRepositoryProvider
import app.billing.OpalAccountService
import app.billing.RouteSearchSource
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.di8.ActivityComponents
import app.di8.SurfaceFactory
import app.di8.ProvideSurfaceFactory
import inject.ComponentChecks
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import app.navigation.ActivityProvider
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import mvp.Presenter
import app.session.ActionBarHost
import app.format.SpaceInsertingWatcher
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.CreditCard
import javax.inject.Inject

class CreditCardFragment : BaseFragment(), ActionBarHost, MenuProvider {
    /**
     * Assigned only in injectDependencies; every use force-unwraps it, so any access before that
     * throws NullPointerException.
     */
    @JvmField
    @Inject
    var viewModel: CardTopUpViewModel? = null
    /**
     * Looked up from the host activity in onCreate, and null until then.
     */
    @JvmField var inputMethodManager: InputMethodManager? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: ContextMenuFormBinding? = null
    /**
     * Each callback is kept so the exact instance can be removed later; the two menu callbacks are
     * also swapped out whenever the menu is rebuilt.
     */
    private var submitEnabledCallback: Observable.OnPropertyChangedCallback? = null
    private var inProgressCallback: Observable.OnPropertyChangedCallback? = null
    private var formValidatorCallback: Observable.OnPropertyChangedCallback? = null
    private var cardResultsCallback: Observable.OnPropertyChangedCallback? = null
    private var errorMessagesCallback: Observable.OnPropertyChangedCallback? = null
    /**
     * Force-unwraps, so it requires injectDependencies to have run first.
     */
    override fun providePresenter(): Presenter {
        return viewModel!!
    }

    /**
     * Builds the view model's whole graph inline. The auth repository and config are fetched
     * twice: one pair feeds the account service behind the error presenter, and the other feeds
     * the route search source.
     */
    override fun injectDependencies() {
        val activity = getBaseActivity()
        val activityComponents = ActivityComponents(activity)
        val appComponent = App.getAppComponent(getActivity() as AppCompatActivity)
        // A serial executor runs the fragment's tasks one at a time, in the order they were
        // submitted.
        val fragmentTaskDispatcher = FragmentTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        val toolbarController = ToolbarController(activity)
        val surfaceFactory = ProvideSurfaceFactory.create(activityComponents, ActivityProvider(activity))
        val errorResourceProvider = appComponent.resourceProvider()
        val errorNavigator = AppNavigator(activity)
        val errorAnnouncer = AccessibilityAnnouncer(activity)
        val authRepository = appComponent.authRepository()
        val lorvaRioRepository = ConfigProviders.provideConfig(authRepository, appComponent)
        val balanceTransferScheduler = appComponent.balanceTransferScheduler()
        val appPreferences = appComponent.appPreferences()
        // Each requireProvided check guards a component before it is handed to a constructor.
        ComponentChecks.requireProvided(appPreferences)
        val appServices = appComponent.appServices()
        val configPreferences = SessionProviders.provideSession(appServices, appComponent)
        val firebaseConfigHolder = FirebaseConfigHolder(appServices, configPreferences)
        // Errors shown through this presenter can draw on account state via the OpalAccountService
        // built from the first repository pair.
        val errorPresenter = SurfaceFactory.provideErrorPresenter(
            activityComponents,
            errorResourceProvider,
            errorNavigator,
            errorAnnouncer,
            OpalAccountService(
                authRepository,
                lorvaRioRepository,
                balanceTransferScheduler,
                appPreferences,
                firebaseConfigHolder
            )
        )
        val navigator = AppNavigator(activity)
        val resourceProvider = appComponent.resourceProvider()
        val activityProvider = ActivityProvider(activity)
        val promptPresenter = PromptPresenter(activity)
        val paymentGateway = appComponent.paymentGateway()
        ComponentChecks.requireProvided(paymentGateway)
        val billingRepositoryProvider = BillingRepositoryProvider(paymentGateway)
        val analyticsComponent = appComponent.analyticsComponent()
        ComponentChecks.requireProvided(analyticsComponent)
        val accessibilityAnnouncer = AccessibilityAnnouncer(activity)
        // A second fetch whose result is used only by the route search source.
        val routeAuthRepository = appComponent.authRepository()
        val routeCardRepository = ConfigProviders.provideConfig(routeAuthRepository, appComponent)
        val routeSearchSource = RouteSearchSource(routeAuthRepository, routeCardRepository)
        // Arguments are positional, so their order must match the CardTopUpViewModel constructor.
        viewModel = CardTopUpViewModel(
            fragmentTaskDispatcher,
            toolbarController,
            surfaceFactory,
            errorPresenter,
            navigator,
            resourceProvider,
            activityProvider,
            promptPresenter,
            billingRepositoryProvider,
            analyticsComponent,
            accessibilityAnnouncer,
            routeSearchSource
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputMethodManager =
            (getActivity() as AppCompatActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }

    /**
     * The item's current state is applied first, and a callback then keeps it in step. Any earlier
     * callback is removed before the new one is added, so rebuilding the menu does not stack
     * listeners bound to a stale MenuItem.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.context_menu_form, menu)
        val menuItem = menu.findItem(R.id.menu_item_action)
        menuItem.setEnabled(viewModel!!.submitEnabled.get())
        submitEnabledCallback?.let { viewModel!!.submitEnabled.removeOnPropertyChangedCallback(it) }
        submitEnabledCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                menuItem.setEnabled(viewModel!!.submitEnabled.get())
            }
        }
        viewModel!!.submitEnabled.addOnPropertyChangedCallback(submitEnabledCallback!!)
        // As written, the action item is visible only while inProgress is true.
        menuItem.setVisible(viewModel!!.inProgress.get())
        inProgressCallback?.let { viewModel!!.inProgress.removeOnPropertyChangedCallback(it) }
        inProgressCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                menuItem.setVisible(viewModel!!.inProgress.get())
            }
        }
        viewModel!!.inProgress.addOnPropertyChangedCallback(inProgressCallback!!)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        val binding = ContextMenuFormBinding.inflate(layoutInflater, viewGroup, false)
        this.binding = binding
        binding.setViewModel(viewModel)
        binding.addOnRebindCallback(viewModel!!.rebindCallback)
        // The card-number field gets SpaceInsertingWatcher, and the expiry field gets
        // BoundsHolder, matching the autofill hints set below.
        binding.thirdEditText.addTextChangedListener(SpaceInsertingWatcher())
        binding.secondEditText.addTextChangedListener(BoundsHolder())
        binding.checkBox.setOnClickListener(ConsumeUserEvent(this))
        // setAutofillHints exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            binding.thirdEditText.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
            binding.secondEditText.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE)
            binding.fourthEditText.setAutofillHints(View.AUTOFILL_HINT_NAME)
            binding.firstEditText.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE)
        }
        // Any change to formValidator shows the card-number info dialog; the new value itself is
        // never read.
        formValidatorCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                AlertDialog.Builder(getActivity() as AppCompatActivity)
                    .setView(R.layout.dialog_card_number_info).setPositiveButton(
                        android.R.string.ok,
                        null
                    ).show()
            }
        }
        viewModel!!.formValidator.addOnPropertyChangedCallback(formValidatorCallback!!)
        cardResultsCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                // cardResults is read as a pair of card and Boolean, and the casts throw
                // ClassCastException if it holds other types. For example, a pair of a card and
                // true returns credit_card plus link_credit_card=true.
                val creditCard = viewModel!!.cardResults.first as CreditCard
                val booleanValue = (viewModel!!.cardResults.second as Boolean)
                val intent = Intent()
                intent.putExtra("credit_card", creditCard)
                intent.putExtra("link_credit_card", booleanValue)
                (getActivity() as AppCompatActivity).setResult(Activity.RESULT_OK, intent)
                (getActivity() as AppCompatActivity).finish()
            }
        }
        viewModel!!.cardResults.addOnPropertyChangedCallback(cardResultsCallback!!)
        // A card used once without being saved comes back the same way, under "credit_card".
        viewModel!!.resultListener = CardTopUpViewModel.ResultListener { intent ->
            (getActivity() as AppCompatActivity).setResult(Activity.RESULT_OK, intent)
            (getActivity() as AppCompatActivity).finish()
        }
        // The message goes back under confirmation_message, yet the result code is still
        // RESULT_OK, so the caller must inspect the extras to tell it apart from a card result.
        errorMessagesCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val confirmationMessage = viewModel!!.errorMessages.value
                val intent = Intent()
                intent.putExtra("confirmation_message", confirmationMessage)
                (getActivity() as AppCompatActivity).setResult(Activity.RESULT_OK, intent)
                (getActivity() as AppCompatActivity).finish()
            }
        }
        viewModel!!.errorMessages.addOnPropertyChangedCallback(errorMessagesCallback!!)
        // Tying the provider to viewLifecycleOwner at RESUMED shows the menu only while the view
        // is resumed and removes it automatically when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return binding.getRoot()
    }

    /**
     * binding!! throws if onCreateView never ran. Callbacks are detached so the view model no
     * longer calls into a destroyed view. Only the menu callbacks are nulled; the other three are
     * replaced on the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
        binding = null
        formValidatorCallback?.let { viewModel!!.formValidator.removeOnPropertyChangedCallback(it) }
        cardResultsCallback?.let { viewModel!!.cardResults.removeOnPropertyChangedCallback(it) }
        errorMessagesCallback?.let { viewModel!!.errorMessages.removeOnPropertyChangedCallback(it) }
        submitEnabledCallback?.let { viewModel!!.submitEnabled.removeOnPropertyChangedCallback(it) }
        inProgressCallback?.let { viewModel!!.inProgress.removeOnPropertyChangedCallback(it) }
        submitEnabledCallback = null
        inProgressCallback = null
    }

    /**
     * Returns true only for home. The action item still returns false after submitting.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
            return true
        } else if (menuItem.itemId == R.id.menu_item_action) {
            // Payment is submitted only when every validation rule is complete; otherwise the tap
            // does nothing.
            if (viewModel!!.validationRules.allComplete()) {
                viewModel!!.submitPayment()
            }
        }
        return false
    }
}
