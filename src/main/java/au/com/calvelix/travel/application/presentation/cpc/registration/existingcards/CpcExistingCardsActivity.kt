/*
 * Shows the existing cards passed in the intent as a radio list and lets the user link one, open a
 * tooltip overlay, or go to the user check screen to add a new card. The card list and a required
 * screen config are read lazily from the intent extras, and initViews hands the config to both the
 * binding and the presenter. injectDependencies must run before initViews, because initViews and
 * the click listeners read presenter fields directly. Linking wraps LinkCtpCardCallable in an
 * RxJava Single on the io scheduler and reports to EnrolmentSuccessHandler or
 * ExistingCardsErrorHandler. Several view callbacks from the presenter forward to one another
 * instead of having their own code.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import app.billing.RouteSearchSource
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.view.MenuItem
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ExistingCardsBinding
import app.cpc.cards.CardIconMapper
import app.cpc.cards.CardNameResMapper
import app.cpc.cards.CardNumberFormatter
import app.cpc.cards.CardSelectHandler
import app.cpc.cards.CardTitleMapper
import app.cpc.cards.EnrolmentSuccessHandler
import app.cpc.cards.ExistingCardsErrorHandler
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.HomeCardType
import app.functional.announceAccessibility
import app.functional.requestAccessibilityFocus as focusAccessibility
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView
import au.com.calvelix.travel.application.presentation.cpc.tooltip.CpcTooltipOverlay
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import di.ContextProviders
import app.analytics3.PromptPresenter as ErrorDialogController
import app.analytics3.ToolbarController as ProgressDialogController
import modules.ActivityModuleFactories
import mvp.Presenter
import app.navigation.ActivityProvider as ActivityDialogFactory
import app.navigation.AppNavigator as ActivityLauncher
import app.navigation.ActivityTaskDispatcher as ActivitySchedulers
import app.lantero.signin.LanteRoRepository as CtpCardRepository
import tasks.LinkCtpCardCallable
import toolbar.BaseToolbarActivity
import javax.inject.Inject
import dagger.internal.Preconditions
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class CpcExistingCardsActivity : BaseToolbarActivity(),
    CpcExistingCardsPresenter.ExistingCardsView,
    ActionBarHost {

    /**
     * Read from the intent on first access only. It is null when the extra is absent, and then
     * hideProgress sets no options.
     */
    private val existingCards: ArrayList<CtpCard>? by lazy {
        intent?.extras?.getParcelableArrayList<CtpCard>("CPC_EXISTING_CARDS_SCREEN_EXISTING_CARDS")
    }

    /**
     * Also null when the extra is absent, in which case initViews throws, so every launch must
     * carry a config, as Navigator.start does.
     */
    private val screenConfig: CpcExistingCardsScreenConfig? by lazy {
        intent.getParcelableExtra<CpcExistingCardsScreenConfig>("CPC_EXISTING_CARDS_SCREEN_CONFIG")
    }

    /**
     * Unchecked cast of the bound view. Touching this before initViews assigns binding throws
     * UninitializedPropertyAccessException.
     */
    private val radioGroup by lazy {
        binding.radioGroup as RadioGroupWithErrorView<CtpCard>
    }

    @Inject
    lateinit var presenter: CpcExistingCardsPresenter

    /**
     * Both this getter and getPresenterAsState return the lateinit presenter, so they also depend
     * on injectDependencies having run.
     */
    override val screenPresenter: Presenter
        get() = presenter

    override fun getPresenterAsState(): Presenter = screenPresenter

    lateinit var binding: ExistingCardsBinding

    // Builds the presenter and its dependencies by hand from the app component.
    override fun injectDependencies() {
        val appComponent = App.componentOf(application as App)
        val module = activityModule
        // SERIAL_EXECUTOR runs submitted tasks one at a time, in order. It is handed to the
        // schedulers the presenter later uses to compose the link request.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val activity = module.activity
        val schedulers = ActivitySchedulers(activity, executor)
        val progressDialog = ProgressDialogController(activity)
        val loadingIndicator =
            ActivityModuleFactories.provideLoadingIndicator(module, ActivityDialogFactory(activity))
        val singletonComponent = appComponent.singletonComponent
        val resourceProvider =
            ContextProviders.provideResourceProvider(singletonComponent.applicationContextModule)
        val repository = CtpCardRepository(
            singletonComponent.cpcRepository(),
            singletonComponent.cpcDataFormatter(),
            singletonComponent.remoteConfig(),
            singletonComponent.eventObserver(),
            singletonComponent.analyticsComponent(),
            singletonComponent.getAccountRepository(),
            singletonComponent.getProfileRepository()
        )
        val cardSource = RouteSearchSource(
            singletonComponent.getProfileRepository(),
            singletonComponent.getAccountRepository()
        )
        // Throws NullPointerException if the module's activity is null, before that activity
        // reaches the launchers and the navigator.
        Preconditions.checkNotNullFromProvides(activity)
        val navigatorLauncher = ActivityLauncher(activity)
        val registrationScope = App.getTripSearchSubcomponent(application as App)
        // The same registrationFlow object goes to both the navigator and the presenter.
        val navigator =
            CpcRegistrationNavigator(activity, navigatorLauncher, registrationScope.registrationFlow)
        val errorDialog = ErrorDialogController(activity)
        val launcher = ActivityLauncher(activity)
        val analyticsTracker = singletonComponent.analyticsComponent()
        // Arguments are positional and must follow the presenter constructor's order.
        // navigatorLauncher and launcher are two separate ActivityLauncher instances on the same
        // activity.
        presenter = CpcExistingCardsPresenter(
            schedulers,
            this,
            progressDialog,
            loadingIndicator,
            resourceProvider,
            repository,
            cardSource,
            navigator,
            registrationScope.registrationFlow,
            errorDialog,
            launcher,
            analyticsTracker
        )
    }

    override fun initViews() {
        val container = findViewById<ViewGroup>(R.id.processing_container)
        // Inflated into processing_container and attached at once, so binding is set before any of
        // the code below runs.
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_cpc_existing_cards, container, true)

        // A missing config stops the screen here, before the binding or the presenter can see a
        // null.
        val config = screenConfig ?: throw Exception("Invalid screen config")

        binding.config = config
        // The presenter gets the same config that the layout binds, and its linkCtpCardOrigin
        // later chooses the add-new-card route.
        presenter.screenConfig = config

        super.initViews()
        binding.cpcExistingCardsBtn.setOnSafeClickListener {
            // With no card chosen, nothing is linked. hideLoading, as implemented below, shows the
            // inline error text and announces it.
            if (presenter.selectedCard == null) {
                presenter.view.hideLoading()
            } else {
                // The loading indicator and dialog title are set before the request starts. The
                // analytics event is keyed by analyticsStepKey with the value link_existing_card.
                presenter.loadingIndicator.show()
                presenter.progressDialog.setTitle(R.string.cpc_existing_cards_progress_dialog_title)
                presenter.trackAnalytics(mapOf(presenter.analyticsStepKey() to "link_existing_card"))
                val cardId = presenter.selectedCard?.cardId
                // When subscribed, the callable runs on Schedulers.io with the selected card's id.
                // presenter.schedulers then wraps the Single before subscribe.
                val request = Single.fromCallable(LinkCtpCardCallable(presenter.repository.ctpApi, cardId))
                    .subscribeOn(Schedulers.io())
                val single = presenter.schedulers.compose(request)
                // Success goes to EnrolmentSuccessHandler and any error goes to
                // ExistingCardsErrorHandler; both hold the presenter.
                val observer = ConsumerSingleObserver(
                    EnrolmentSuccessHandler(presenter),
                    ExistingCardsErrorHandler(presenter)
                )
                single.subscribe(observer)
                // The observer is itself a Disposable, so the presenter can cancel the pending
                // request by clearing its disposables.
                presenter.disposables.add(observer)
            }
        }

        binding.cpcTipsBtn.setOnSafeClickListener {
            // showEmptyState here only starts CpcTooltipOverlay; this screen itself is not
            // changed.
            presenter.view.showEmptyState()
        }

        binding.cpcExistingCardsAddNewCardLayout.setOnSafeClickListener {
            // go to the opal Connect user check
            val origin = presenter.screenConfig.linkCtpCardOrigin
            // Opens LanteRoUserCheckActivity with this origin and the flag saying the user already
            // has a CTP card, then tracks enter_new_ctp.
            presenter.view.showRetryError(origin)
            presenter.trackAnalytics(mapOf(presenter.analyticsStepKey() to "enter_new_ctp"))
        }
    }

    /**
     * Back does not finish the activity here; leaving the screen is left entirely to
     * presenter.onExitClicked.
     */
    override fun onBackPressed() {
        showBackConfirmationDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showBackConfirmationDialog()
        // Every menu item, including home, goes to the presenter's exit handling and reports
        // false.
        return false
    }

    private fun showBackConfirmationDialog() {
        presenter.onExitClicked()
    }

    /**
     * Launch entry point that stores both extras under the same keys the lazy properties read.
     */
    object Navigator {
        fun start(
            context: Context,
            existingCards: List<CtpCard>?,
            screenConfig: CpcExistingCardsScreenConfig
        ) {
            val intent = Intent(context, CpcExistingCardsActivity::class.java)
            // The list is copied into an ArrayList. A null list is put as a null extra, so
            // existingCards on the new screen comes back null and no options are shown.
            intent.putExtra(
                "CPC_EXISTING_CARDS_SCREEN_EXISTING_CARDS",
                if (existingCards != null) arrayListOf(*existingCards.toTypedArray()) else null
            )
            intent.putExtra("CPC_EXISTING_CARDS_SCREEN_CONFIG", screenConfig)
            context.startActivity(intent)
        }
    }

    override fun showCards(
        cards: List<CtpCard>,
        stepId: CtpSelectCardStepId,
        linkCtpCardOrigin: HomeCardType
    ) {
        // Starts a new instance of this screen with the given cards, in UNABLE_TO_LINK_CARD mode,
        // keeping the caller's step id and origin.
        Navigator.start(
            this,
            cards,
            CpcExistingCardsScreenConfig(
                CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD,
                stepId,
                linkCtpCardOrigin
            )
        )
    }

    override fun showEmptyState() {
        startActivity(Intent(this@CpcExistingCardsActivity, CpcTooltipOverlay::class.java))
    }

    override fun showRetryError(linkCtpOrigin: HomeCardType) {
        val intent =
            Intent(this@CpcExistingCardsActivity, LanteRoUserCheckActivity::class.java)
        intent.putExtra("OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA", linkCtpOrigin)
        intent.putExtra("OPAL_CONNECT_USER_HAVING_EXISTING_CTP_CARD", true)
        startActivity(intent)
    }

    /**
     * The radio group's showError is called with no message, then the error text is made visible,
     * given accessibility focus and announced, so screen readers reach it.
     */
    override fun hideLoading() {
        radioGroup.showError(null)
        val errorText = binding.cpcExistingCardsErrorText
        errorText.show()
        errorText.focusAccessibility()
        errorText.announceAccessibility()
    }

    /**
     * The reverse of hideLoading: it clears the radio group error and hides the error text.
     */
    override fun showError() {
        radioGroup.clearError()
        binding.cpcExistingCardsErrorText.hide()
    }

    override fun hideProgress() {
        // Options are set only when cards came in the intent. Each card is rendered through the
        // title, number, icon and name mappers, and selections go to CardSelectHandler.
        existingCards?.run {
            radioGroup.setOptions(
                this,
                null,
                CardTitleMapper(this@CpcExistingCardsActivity),
                CardNumberFormatter(this@CpcExistingCardsActivity),
                CardIconMapper,
                CardNameResMapper,
                CardSelectHandler(this@CpcExistingCardsActivity)
            )
        }
    }

    /**
     * resetSelection, showRetry and openAddCard have no code of their own: they clear the error,
     * show the error, or open the user check screen.
     */
    override fun resetSelection() = showError()

    override fun showRetry() = hideLoading()

    override fun openAddCard(cpcAddCardOrigin: HomeCardType) = showRetryError(cpcAddCardOrigin)
}
