/*
 * Runs the top-up screen. injectDependencies builds a TopUpViewModel by hand, and onCreate binds
 * it to layout_top_up. onCreate also turns each observable event on the view model into a UI
 * action: swapping the carousel, card or card-form fragment, showing a dialog, or launching
 * BillingDetailsActivity for a result. OK results from those launches come back through
 * onActivityResult, which writes them into the view model's fields and visibility flags. Card
 * selections and form-validity changes from the hosted fragments are forwarded to the view model.
 * On the first onStart the view model is started, a pending request is resumed on every start, and
 * the current subscription is disposed on every stop.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.app.Activity
import app.contracts.AnalyticsComponent
import app.contracts.ExceptionLogger
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import billing.CardUseCases
import app.billing.RouteSearchSource
import app.binding.TopUpSwitcherBinding
import app.carddetail.LorvaRioFragment
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.ixvalix.CardSelectionListener
import app.ixvalix.CarouselFragment
import com.google.common.base.Preconditions as StateChecks
import di.AppComponent
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.di8.ProvideSurfaceFactory
import app.di8.SerialExecutorProvider
import disposal.Disposals
import app.launcher.ConfigProviders
import app.cardform.CardFormFragment
import inject.ProvisionChecks
import app.presentation.listeners.AmountTextViewFactory
import app.presentation.listeners.TopUpPayment
import app.presentation.listeners.RunnableDialogClickListener
import app.presentation.listeners.TopUpViewModel
import mvp.Presenter
import navigation.ActivityHelper
import app.navigation.ActivityProvider
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.navigation.ActivityTaskDispatcher
import app.navigation.BalanceTransferScheduler
import app.session.ActionBarHost
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import java.math.BigDecimal
import javax.inject.Inject

/**
 * The carousel reports card selections through CardSelectionListener, and the card form reports
 * validity and submission through CardFormFragment.FormListener; these callbacks only pass data on
 * to presenter.
 */
public open class TopUpActivity() : BaseToolbarActivity(), CardSelectionListener, ActionBarHost,
    CardFormFragment.FormListener {
    public lateinit var binding: TopUpSwitcherBinding

    @Inject
    public lateinit var presenter: TopUpViewModel

    override fun providePresenter(): Presenter = presenter

    /**
     * Builds the object graph from one ActivityComponents and the AppComponent. The single
     * AuthRepository obtained here feeds both the config-provided LorvaRioRepository and
     * RouteSearchSource, so both use the same instance.
     */
    override fun injectDependencies() {
        val activityComponent: ActivityComponents = ActivityComponents(this)
        val appComponent: AppComponent = App.getAppComponent(this)
        val componentProvider: ComponentProvider = ComponentProvider(activityComponent, appComponent)
        val surface: CardUseCases = componentProvider.cardBillingHolder()
        val paymentRepository: TopUpPayment = componentProvider.topUpPayment()
        val cardRepository: AuthRepository = appComponent.authRepository()
        val topUpRepository: LorvaRioRepository =
            ConfigProviders.provideConfig(
                cardRepository,
                appComponent,
            )
        val routeSearchSource: RouteSearchSource =
            RouteSearchSource(cardRepository, topUpRepository)
        val serialExecutor: ActivityTaskDispatcher = SerialExecutorProvider.create(activityComponent)
        val appNavigator: AppNavigator = AppNavigator(this)
        val toolbarController: ToolbarController = ToolbarController(this)
        val errorPresenter: ErrorPresenter = componentProvider.errorPresenter()
        val promptPresenter: PromptPresenter = PromptPresenter(this)
        val switcherProvider: LoadingOverlay = ProvideSurfaceFactory.create(activityComponent, ActivityProvider(this))
        val analytics: AnalyticsComponent? =
            appComponent.analytics()
        ProvisionChecks.checkProvided(analytics)
        val activityProvider: ActivityProvider = ActivityProvider(this)
        val activityHelper: ActivityHelper = ActivityHelper(this)
        val resourceProvider: AndroidResourceProvider =
            appComponent.androidResourceProvider()
        val scheduler: BalanceTransferScheduler = appComponent.balanceTransferScheduler()
        val sessionComponent: ExceptionLogger? =
            appComponent.exceptionLogger()
        ProvisionChecks.checkProvided(sessionComponent)
        // analytics and sessionComponent are passed as they came back from the app component,
        // after the two provision checks above.
        presenter = TopUpViewModel(
            surface,
            paymentRepository,
            routeSearchSource,
            serialExecutor,
            appNavigator,
            toolbarController,
            errorPresenter,
            promptPresenter,
            switcherProvider,
            analytics,
            activityProvider,
            activityHelper,
            resourceProvider,
            scheduler,
            sessionComponent,
        )
    }

    public override fun onCardSelected(card: Card) {
        presenter.onCardSelected(card)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is set up before the layout is inflated into content_root with
        // attachToRoot true.
        setUpActionBar()
        val view: LayoutInflater = layoutInflater
        val parent: ViewGroup? = findViewById(R.id.content_root)
        binding = DataBindingUtil.inflate(
            view,
            R.layout.layout_top_up,
            parent,
            true
        )
        val switcher: TextSwitcher = binding.titleSwitcher
        switcher.setInAnimation(this, R.anim.slide_in_left)
        switcher.setOutAnimation(this, R.anim.slide_out_right)
        switcher.setFactory(AmountTextViewFactory(this))
        // The layout's binding expressions read the view model from this point on.
        // singleCardNumber comes from the extra written by createIntent and is null when no number
        // was given.
        binding.setData(presenter)
        presenter.singleCardNumber = getIntent().getStringExtra("EXTRA_SELECTED_CARD_NUMBER")
        // Each callback below reacts to every change notification of its observable, ignoring
        // sender and propertyId. The fragment callbacks use replace, so repeated events leave only
        // one fragment in each container.
        presenter.showLoadingEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val state: CarouselState = CarouselState(selectedCardId = "")
                val carouselFragment: CarouselFragment = CarouselFragment()
                val bundle: Bundle = Bundle()
                bundle.putParcelable("EXTRA_STATE", state)
                bundle.putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
                bundle.putBoolean("EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE", false)
                carouselFragment.setArguments(bundle)
                // Card taps in the carousel come back through onCardSelected, which hands the card
                // to the view model.
                carouselFragment.cardSelectionListener = this@TopUpActivity
                supportFragmentManager.beginTransaction()
                    .replace(R.id.card_carousel_fragment, carouselFragment)
                    .commit()
            }
        })
        presenter.cardEvents.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The value is read at notification time and handed to the new fragment as a
                // Parcelable argument.
                val lorvaRio: LorvaRio = presenter.cardEvents.value
                val cardFragment: Fragment = LorvaRioFragment()
                val bundle: Bundle = Bundle()
                bundle.putInt("EXTRA_POSITION", -1)
                bundle.putInt("EXTRA_TOTAL_ITEMS", -1)
                bundle.putBoolean("EXTRA_SELECTED", true)
                bundle.putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
                bundle.putParcelable("EXTRA_OPAL_CARD", lorvaRio)
                bundle.putInt("EXTRA_MODE", 2)
                cardFragment.setArguments(bundle)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.car_number_fragment, cardFragment)
                    .commit()
            }
        })
        presenter.alertEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Creates a blank form: the three nullable arguments are null and the flag is
                // false.
                val fragment: CardFormFragment = CardFormFragment.newInstance(
                    null,
                    null,
                    null,
                    false,
                )
                supportFragmentManager.beginTransaction()
                    .replace(R.id.card_form_fragment, fragment)
                    .commit()
            }
        })
        presenter.errorEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Requires the form fragment placed by the alertEvent callback; checkState throws
                // IllegalStateException otherwise. Because commit only schedules its transaction,
                // that replace must already have executed.
                val fragment: CardFormFragment? =
                    supportFragmentManager.findFragmentById(R.id.card_form_fragment) as CardFormFragment?
                StateChecks.checkState(fragment != null)
                val cardFormFragment: CardFormFragment = fragment!!
                cardFormFragment.submit()
            }
        })
        presenter.retryEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                AlertDialog.Builder(this@TopUpActivity).setTitle(R.string.top_up_card_action_failed)
                    .setMessage(R.string.top_up_card_action_failed_message)
                    .setPositiveButton(R.string.ok, null as DialogInterface.OnClickListener?)
                    .show()
            }
        })
        presenter.pendingActions.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The runnable is captured when the dialog is built. The neutral button runs it,
                // and OK only dismisses the dialog.
                val runnable: Runnable = presenter.pendingActions.value
                AlertDialog.Builder(this@TopUpActivity)
                    .setTitle(R.string.top_up_cancelled_title)
                    .setMessage(R.string.top_up_cancelled_text)
                    .setPositiveButton(R.string.ok, null as DialogInterface.OnClickListener?)
                    .setNeutralButton(
                        R.string.top_up_cancelled_action,
                        RunnableDialogClickListener(runnable)
                    )
                    .show()
            }
        })
        presenter.clearEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Request code 2 sends an OK result to the branch that stores the chosen credit
                // card.
                startActivityForResult(
                    BillingDetailsActivity.createIntent(this@TopUpActivity, 3, null as LorvaRio?, null as BigDecimal?),
                    2,
                )
            }
        })
        presenter.cardBalanceEvent.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // first and second are cast to LorvaRio and BigDecimal; any other type throws
                // ClassCastException.
                val pendingBilling = presenter.cardBalanceEvent
                val intent: Intent = BillingDetailsActivity.createIntent(
                    this@TopUpActivity,
                    2,
                    pendingBilling.first as LorvaRio,
                    pendingBilling.second as BigDecimal,
                )
                // The source component this activity received is forwarded unchanged, or as null
                // if it was absent.
                val key: String = BaseActivity.EXTRA_SOURCE_COMPONENT
                intent.putExtra(
                    key,
                    getIntent().getParcelableExtra<ComponentName>(key),
                )
                // Request code 3 sends an OK result to the branch that calls topUpFlow.pay.
                startActivityForResult(intent, 3)
            }
        })
        presenter.loadingStateEvents.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // true enables the form's three inputs, the scan button and the three layouts, and
                // false disables them. onBackPressed posts true to reopen the form. Like
                // errorEvent, this needs the form fragment to be attached.
                val enabled: Boolean = presenter.loadingStateEvents.value
                val fragment: CardFormFragment? =
                    supportFragmentManager.findFragmentById(R.id.card_form_fragment) as CardFormFragment?
                StateChecks.checkState(fragment != null)
                val form: CardFormFragment = fragment!!
                form.binding.serialNumberInput.setEnabled(enabled)
                form.binding.cscInput.setEnabled(enabled)
                form.binding.cardNameInput.setEnabled(enabled)
                form.binding.scanCardButton.setEnabled(enabled)
                form.binding.serialNumberLayout.setEnabled(enabled)
                form.binding.cscLayout.setEnabled(enabled)
                form.binding.cardNameLayout.setEnabled(enabled)
                if (!enabled) {
                    // The !! throws if the fragment has no view yet.
                    form.view!!.requestFocus()
                }
            }
        })
    }

    public override fun onSubmit(card: LorvaRioInput, cvn: CharSequence?) {
        // Only the serial number and csc from the form input reach retryTopUp.
        presenter.retryTopUp(card.serialNumber, card.csc)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is dropped before the request code is checked, so
        // super never sees it.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                // Clearing paymentInProgress lets back presses be handled again before the flow is
                // finished.
                presenter.paymentInProgress = false
                presenter.topUpFlow.finishTopUp()
            }
            0 -> {
                // Passes RESULT_OK to this activity's caller and closes the screen.
                setResult(resultCode)
                finish()
            }
            2 -> {
                // This branch needs a result intent that carries a "credit_card" extra; a missing
                // intent or a missing card throws at the !! operators.
                val alternateCard: CreditCard? = data!!.getParcelableExtra<CreditCard>("credit_card")
                // After this the card is held by the view model, and the "credit_card" extra in
                // data is null.
                data.putExtra("credit_card", null as Parcelable?)
                val linkCard: Boolean = data.getBooleanExtra("link_credit_card", false)
                presenter.altCreditCard = alternateCard
                presenter.linkCreditCard = linkCard
                // For a number ending in 4242 the suffix is "242". A two-character number such as
                // "12" gives max(-1, 0) = 0 and is kept whole.
                val cardNumber: String = alternateCard!!.number
                // Only the last three characters of the card number are shown.
                presenter.linkedCreditCardSuffix = cardNumber.substring(Math.max(cardNumber.length - 3, 0))
                // the pay button's text (property 23, notified below) reads the same suffix
                presenter.payButtonText = presenter.linkedCreditCardSuffix
                presenter.notifyPropertyChanged(23)
                presenter.notifyPropertyChanged(22)
                // Hides the add button and shows the chosen card, the use-different button and the
                // pay button.
                presenter.addButtonVisible.set(false)
                presenter.creditCardVisible.set(true)
                presenter.useDifferentButtonVisible.set(true)
                presenter.payButtonVisible.set(true)
            }
            3 -> {
                val alternateCard2: CreditCard? = data!!.getParcelableExtra<CreditCard>("credit_card")
                data.putExtra("credit_card", null as Parcelable?)
                // Pays for presenter.lorvaRio and presenter.amount with the returned card, which
                // is null if the extra was absent.
                presenter.topUpFlow.pay(presenter.lorvaRio, true, presenter.amount, alternateCard2, false, null)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onDestroy() {
        // The loading indicator is hidden before the binding is released and before super runs.
        presenter.loadingIndicator.hide()
        binding.unbind()
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
        // started lives on the view model, so start runs once per view model instance. The flag is
        // set only after start returns, so a start that throws is tried again on the next onStart.
        if (!presenter.started) {
            presenter.start()
            presenter.started = true
        }
        // Runs on every onStart while a request is pending, including after onStop has disposed
        // the subscription.
        if (presenter.pendingRequest != null) {
            presenter.resumeRequest()
        }
    }

    public override fun onStop() {
        super.onStop()
        val subscription = presenter.subscription
        // Only the subscription is disposed. started stays true, so the next onStart does not call
        // start again.
        Disposals.dispose(subscription)
    }

    public override fun onBackPressed() {
        // Runs on every back press, including ones that are then swallowed.
        presenter.loadingIndicator.hide()
        // Back is swallowed while a payment is in progress.
        var handled: Boolean = true
        if (!presenter.paymentInProgress) {
            // While the confirmation is showing, back returns to step 0. Posting true re-enables
            // the form inputs through the loadingStateEvents callback, the pay button and summary
            // are hidden, and the form is shown again.
            if (presenter.confirmationShown) {
                presenter.confirmationShown = false
                presenter.loadingStateEvents.post(true)
                presenter.showStep(0)
                presenter.payButtonVisible.set(false)
                presenter.formVisible.set(true)
                presenter.summaryVisible.set(false)
            } else {
                // backHandler decides here; if it returns false, the default back behaviour runs
                // below.
                handled = presenter.backHandler.handleBack()
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.getItemId() == android.R.id.home) {
            // The Up arrow goes through onBackPressed, so the payment and confirmation rules above
            // apply to it too.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    public override fun onFormInvalid() {
        // Clears the flag when the form becomes invalid.
        presenter.formValid.set(false)
    }

    public override fun onFormValid() {
        // Sets true; onFormInvalid clears the flag again.
        presenter.formValid.set(true)
    }

    public override fun getSupportParentActivityIntent(): Intent? {
        presenter.loadingIndicator.hide()
        val parent: Intent? = super.getSupportParentActivityIntent()
        // Tells the parent which navigation item to select; a null parent intent is returned
        // unchanged.
        parent?.putExtra("EXTRA_SELECTED_NAV_ITEM", R.id.navigation_lorvario)
        return parent
    }

    public companion object {
        /** Index of the title switcher's first child, the one shown when the screen opens. */
        public const val DEFAULT_INDEX: Int = 0

        @JvmStatic
        public fun createIntent(context: Context, selectedCardNumber: String?): Intent {
            val intent: Intent = Intent(context, TopUpActivity::class.java)
            intent.putExtra("EXTRA_SELECTED_CARD_NUMBER", selectedCardNumber)
            return intent
        }
    }
}
