/*
 * Shows the More tab: a help-and-feedback section, an accounts section, a notifications section
 * and a Compose block driven by ServicesViewModel. injectDependencies builds MoreComponent lazily
 * and fills in the injected fields. The injected MorePresenter's onStart calls render on its view
 * surface, and render wires each section by hand: it takes a builder object from the component,
 * pulls every dependency from the app component, creates the section presenter and, for accounts,
 * subscribes two streams. binding exists only between onCreateView and onDestroyView, so render
 * and onResume rely on the view being alive. onResume repeats the notifications visibility check
 * and refreshes the help menu items.
 */
package app.helpfeedback

import app.config.RemoteConfigHolder
import app.session.ActionBarHost
import timber.log.Timber
import app.viewmodel.ViewModelFactory
import app.navigation.AppNavigator
import app.billing.RateAppHolder as FirebaseConfigHolder
import app.billing.OpalAccountService
import app.billing.FirebaseConfigHolder as RateAppHolder
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import Y4.TabSelectable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.services.ServicesViewModel
import app.services.ServicesComponent
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.more.accounts.AccountsRefreshConsumer
import au.com.calvelix.travel.application.presentation.more.accounts.AccountsToggleConsumer
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsPresenter
import au.com.calvelix.travel.application.presentation.more.helpfeedback.MoreHelpFeedbackPresenter
import au.com.calvelix.travel.application.presentation.more.notificattions.MoreNotificationsPresenter
import dagger.internal.Preconditions
import app.lantero.signin.LanteRoRepository
import app.binding.MoreSectionsBinding
import javax.inject.Inject
import app.datetime.TimeFormatter
import app.di8.ActivityModule
import app.di8.ActivityProvider
import app.di8.FragmentHolder
import app.di8.ExecutorProvider
import app.base.BaseFragment
import mvp.Presenter
import app.more.helpfeedback.HelpFeedbackViewClickListener
import app.analytics3.LorroviaSurvey
import app.functional.hide as gone
import app.functional.onClick
import app.functional.show as visible

class MoreFragment : BaseFragment(), ActionBarHost, MorePresenter.ViewSurface, TabSelectable {

    /**
     * Set by MoreComponent.inject and handed back through basePresenter. Reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MorePresenter

    /**
     * Non-null only while the view exists. Each binding!! in render and onResume throws a
     * NullPointerException if it runs before onCreateView or after onDestroyView.
     */
    private var binding: MoreSectionsBinding? = null

    /**
     * The accounts presenter set by the last render, so its subscriptions can be cleared when
     * render builds a new one.
     */
    private var accountsPresenterInUse: MoreAccountsPresenter? = null

    /** The help section's presenter set by the last render; its subscriptions are cleared likewise. */
    private var helpPresenterInUse: MoreHelpFeedbackPresenter? = null

    /**
     * Set by MoreComponent.inject and used only by the Compose content in render to create
     * ServicesViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built once, on first access, which is normally injectDependencies. The casts throw unless
     * the fragment is attached to an AppCompatActivity whose application is App.
     */
    private val component: MoreComponent by lazy {
        val application = (activity as AppCompatActivity).application
        val appComponent = (application as App).appComponent
        val viewSurfaceHolder = ViewSurfaceHolder(this)
        val activityModule = ActivityModule(baseActivity)
        val fragmentModule = FragmentHolder(this)
        val moreModule = MoreModule()
        MoreComponent(activityModule, fragmentModule, viewSurfaceHolder, moreModule, appComponent)
    }

    /**
     * Throws if called before injectDependencies has run, because presenter is lateinit.
     */
    override fun basePresenter(): Presenter = presenter

    override fun onActionBarReady() {

    }

    override fun render() {
        // Help & feedback section
        val helpSection = binding!!.helpAndFeedbackMoreSectionView
        // Each render gets a new HelpFeedbackState whose owner is the lazily built component.
        val helpBuilder = component.state()
        // submitted must be set before the check below. checkBuilderRequirement throws
        // IllegalStateException only when the value is null, so setting it to true lets the build
        // go on.
        helpBuilder.submitted = true
        helpBuilder.selectedReason = helpSection
        Preconditions.checkBuilderRequirement(helpBuilder.submitted, Boolean::class.javaObjectType)
        val helpView = helpBuilder.selectedReason
        // The owner exposes fragmentModule, activityModule and appComponent; every dependency
        // below comes from these.
        val helpComponent = helpBuilder.owner
        val helpNavigator = ExecutorProvider.create(helpComponent.fragmentModule)
        val helpAppComponent = helpComponent.appComponent
        // Each checkNotNullFromComponent throws a NullPointerException as soon as the app
        // component returns null for that dependency, so render stops before any presenter is
        // created.
        val cpcRepository = helpAppComponent.cpcRepository()
        Preconditions.checkNotNullFromComponent(cpcRepository)
        val cpcDataFormatter = helpAppComponent.cpcDataFormatter()
        Preconditions.checkNotNullFromComponent(cpcDataFormatter)
        val connectConfigManager = helpAppComponent.remoteConfigManager()
        Preconditions.checkNotNullFromComponent(connectConfigManager)
        val signInStatusObserver = helpAppComponent.eventObserver()
        Preconditions.checkNotNullFromComponent(signInStatusObserver)
        val connectAnalyticsManager = helpAppComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(connectAnalyticsManager)
        val connectCardsRepository = helpAppComponent.lorvaRioRepository()
        Preconditions.checkNotNullFromComponent(connectCardsRepository)
        val connectAuthRepository = helpAppComponent.authRepository()
        Preconditions.checkNotNullFromComponent(connectAuthRepository)
        // A new LanteRoRepository is built on every render; the accounts section below builds its
        // own, separate instance.
        val lanteRoRepository = LanteRoRepository(
            cpcRepository,
            cpcDataFormatter,
            connectConfigManager,
            signInStatusObserver,
            connectAnalyticsManager,
            connectCardsRepository,
            connectAuthRepository,
        )
        val resourceProvider = helpAppComponent.resourceProvider()
        val helpActivity = ActivityProvider.provideActivity(helpComponent.fragmentModule)
        val helpBoundsHolder = BoundsHolder(helpActivity)
        val activityModule = helpComponent.activityModule
        val appNavigator = AppNavigator(activityModule.activity)
        val helpAnalyticsManager = helpAppComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(helpAnalyticsManager)
        val holderConfigManager = helpAppComponent.remoteConfigManager()
        Preconditions.checkNotNullFromComponent(holderConfigManager)
        // remoteConfigManager() is called several times in this method, and each result is
        // null-checked on its own before it is used.
        val remoteConfigHolder = RemoteConfigHolder(holderConfigManager)
        // Unlike the authRepository fetched above, this one is used without a null check.
        val authRepository = helpAppComponent.authRepository()
        val cardsRepository = ConfigProviders.provideConfig(authRepository, helpAppComponent)
        val balanceTransferScheduler = helpAppComponent.balanceTransferScheduler()
        val appPreferences = helpAppComponent.appPreferences()
        Preconditions.checkNotNullFromComponent(appPreferences)
        val appServices = helpAppComponent.appServices()
        val servicePreferences = SessionProviders.provideSession(appServices, helpAppComponent)
        // Because of the aliased imports, RateAppHolder here is app.billing.FirebaseConfigHolder
        // and FirebaseConfigHolder below is app.billing.RateAppHolder.
        val rateAppHolder = RateAppHolder(appServices, servicePreferences)
        // A new OpalAccountService for the help presenter; it is not shared with the accounts
        // section.
        val opalAccountService = OpalAccountService(
            authRepository,
            cardsRepository,
            balanceTransferScheduler,
            appPreferences,
            rateAppHolder,
        )
        val criteriaObserver = helpAppComponent.criteriaObserver()
        Preconditions.checkNotNullFromComponent(criteriaObserver)
        val firebaseConfigHolder = FirebaseConfigHolder(criteriaObserver)
        val activityLauncher = LorroviaSurvey(activityModule.activity)
        val presenterConfigManager = helpAppComponent.remoteConfigManager()
        Preconditions.checkNotNullFromComponent(presenterConfigManager)
        // Clears the subscriptions of the presenter from the previous render before it is
        // replaced. On the first render the field is null and the safe calls skip this.
        helpPresenterInUse?.disposables?.clear()
        helpSection.presenter = MoreHelpFeedbackPresenter(
            helpView,
            helpNavigator,
            lanteRoRepository,
            resourceProvider,
            helpBoundsHolder,
            appNavigator,
            helpAnalyticsManager,
            remoteConfigHolder,
            opalAccountService,
            firebaseConfigHolder,
            activityLauncher,
            presenterConfigManager,
        )
        // Recorded so the next render can clear this presenter's subscriptions.
        helpPresenterInUse = helpSection.presenter
        val sectionConfigManager = helpAppComponent.remoteConfigManager()
        Preconditions.checkNotNullFromComponent(sectionConfigManager)
        // The section reads its feedback flags through this field, so it must be set before the
        // checks below.
        helpSection.remoteConfigManager = sectionConfigManager
        // Comparing with true turns a null result into false. For example, null gives false, so
        // the in-app feedback item is shown.
        val isExternalFeedbackEnabled = helpSection.remoteConfigManager.isFeedbackExternalEnabled() == true
        val helpBinding = helpSection.binding
        // The external feedback link replaces the in-app feedback item when it is enabled and configured
        if (isExternalFeedbackEnabled && helpSection.remoteConfigManager.feedbackUrl != null) {
            val moreFeedbackExternal = helpBinding.moreFeedbackExternal
            moreFeedbackExternal.visible()
            // Both branches attach the same kind of click listener bound to the section. Only
            // which item is visible and which is hidden differs.
            moreFeedbackExternal.onClick(HelpFeedbackViewClickListener(helpSection))
            helpBinding.moreFeedback.gone()
        } else {
            val moreFeedback = helpBinding.moreFeedback
            moreFeedback.visible()
            moreFeedback.onClick(HelpFeedbackViewClickListener(helpSection))
            helpBinding.moreFeedbackExternal.gone()
        }
        // Also called from onResume, so the menu item visibility is re-evaluated each time the
        // fragment returns to the foreground.
        helpSection.presenter.observeMenuItemVisibility()

        // Accounts section
        val accountsSection = binding!!.accountSettingsMoreSectionView
        // presenter() returns a new builder object whose owner is the same component used by the
        // help section.
        val accountsBuilder = component.presenter()
        val accountsComponent = accountsBuilder.owner
        val accountsActivity = ActivityProvider.provideActivity(accountsComponent.fragmentModule)
        val accountsBoundsHolder = BoundsHolder(accountsActivity)
        val accountsAppComponent = accountsComponent.appComponent
        val accountsAuthRepository = accountsAppComponent.authRepository()
        val accountsCardsRepository =
            ConfigProviders.provideConfig(accountsAuthRepository, accountsAppComponent)
        val accountsScheduler = accountsAppComponent.balanceTransferScheduler()
        val accountsPreferences = accountsAppComponent.appPreferences()
        Preconditions.checkNotNullFromComponent(accountsPreferences)
        val accountsAppServices = accountsAppComponent.appServices()
        val accountsServicePreferences =
            SessionProviders.provideSession(accountsAppServices, accountsAppComponent)
        val accountsRateAppHolder = RateAppHolder(accountsAppServices, accountsServicePreferences)
        // A separate OpalAccountService and LanteRoRepository are built for the accounts
        // presenter, so state held in the help section's instances is not shared.
        val accountsOpalAccountService = OpalAccountService(
            accountsAuthRepository,
            accountsCardsRepository,
            accountsScheduler,
            accountsPreferences,
            accountsRateAppHolder,
        )
        val accountsFragmentModule = accountsComponent.fragmentModule
        val accountsNavigator = ExecutorProvider.create(accountsFragmentModule)
        val accountsAnalyticsManager = accountsAppComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(accountsAnalyticsManager)
        val accountsCpcRepository = accountsAppComponent.cpcRepository()
        Preconditions.checkNotNullFromComponent(accountsCpcRepository)
        val accountsCpcDataFormatter = accountsAppComponent.cpcDataFormatter()
        Preconditions.checkNotNullFromComponent(accountsCpcDataFormatter)
        val accountsConfigManager = accountsAppComponent.remoteConfigManager()
        Preconditions.checkNotNullFromComponent(accountsConfigManager)
        val accountsSignInStatusObserver = accountsAppComponent.eventObserver()
        Preconditions.checkNotNullFromComponent(accountsSignInStatusObserver)
        val accountsConnectAnalyticsManager = accountsAppComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(accountsConnectAnalyticsManager)
        val accountsConnectCardsRepository = accountsAppComponent.lorvaRioRepository()
        Preconditions.checkNotNullFromComponent(accountsConnectCardsRepository)
        val accountsConnectAuthRepository = accountsAppComponent.authRepository()
        Preconditions.checkNotNullFromComponent(accountsConnectAuthRepository)
        val accountsLanteRoRepository = LanteRoRepository(
            accountsCpcRepository,
            accountsCpcDataFormatter,
            accountsConfigManager,
            accountsSignInStatusObserver,
            accountsConnectAnalyticsManager,
            accountsConnectCardsRepository,
            accountsConnectAuthRepository,
        )
        // Same clear-before-replace rule as the help section, so streams from an earlier render do
        // not keep feeding the old presenter.
        accountsPresenterInUse?.disposables?.clear()
        accountsSection.presenter = MoreAccountsPresenter(
            accountsBoundsHolder,
            accountsOpalAccountService,
            accountsNavigator,
            accountsSection,
            accountsAnalyticsManager,
            accountsLanteRoRepository,
        )
        // The cast throws ClassCastException if the module's fragment is not a BaseFragment. The
        // following check throws a NullPointerException if it is null.
        val baseFragment = accountsFragmentModule.mFragment as BaseFragment
        Preconditions.checkNotNullFromProvides(baseFragment)
        accountsSection.fragment = baseFragment
        val accountsPresenter = accountsSection.presenter
        // Stored before subscribing, so the next render can clear exactly these subscriptions.
        accountsPresenterInUse = accountsPresenter
        // The auth flow comes from the repository inside the presenter's own account use case, not
        // from the local accountsAuthRepository variable.
        val sessionStatus =
            accountsPresenter.accountUseCaseFactory.opalAccountRepository.getAuthFlow()
        val schedulers = accountsPresenter.dispatcherSurface
        // Both account streams pass through the presenter's dispatcher before subscribing.
        val sessionStatusStream = schedulers.createRequest(sessionStatus)
        // Each emission of the auth flow goes to AccountsRefreshConsumer, bound to this presenter.
        val sessionSubscription = sessionStatusStream.subscribe(AccountsRefreshConsumer<Boolean>(accountsPresenter))
        val disposables = accountsPresenter.disposables
        disposables.add(sessionSubscription)
        disposables.add(
            schedulers.createRequest(accountsPresenter.cpcUseCaseFactory.cpcRepository.getSignedInState())
                .subscribe(AccountsToggleConsumer<Boolean>(accountsPresenter))
        )

        // Notifications section
        val notificationsSection = binding!!.notificationsMoreSectionView
        // holder() supplies the notifications builder object; its owner is again the same
        // component.
        val notificationsBuilder = component.holder()
        val notificationsComponent = notificationsBuilder.owner
        val notificationsActivity = ActivityProvider.provideActivity(notificationsComponent.fragmentModule)
        val notificationsBoundsHolder = BoundsHolder(notificationsActivity)
        val notificationsAppComponent = notificationsComponent.appComponent
        val notificationsCardsRepository = notificationsAppComponent.lorvaRioRepository()
        Preconditions.checkNotNullFromComponent(notificationsCardsRepository)
        val notificationsAuthRepository = notificationsAppComponent.authRepository()
        Preconditions.checkNotNullFromComponent(notificationsAuthRepository)
        val notificationsConfigManager = notificationsAppComponent.remoteConfigManager()
        Preconditions.checkNotNullFromComponent(notificationsConfigManager)
        val disruptionRepository = notificationsAppComponent.notificationRepository()
        Preconditions.checkNotNullFromComponent(disruptionRepository)
        val notificationInboxSource = notificationsAppComponent.notificationInboxSource()
        Preconditions.checkNotNullFromComponent(notificationInboxSource)
        val listSearch = notificationsAppComponent.listSearch()
        Preconditions.checkNotNullFromComponent(listSearch)
        val syncManager = notificationsAppComponent.syncManager()
        Preconditions.checkNotNullFromComponent(syncManager)
        // TimeFormatter is built from the app component's context and passed into
        // NotificationsUseCase.
        val timeFormatter = TimeFormatter(notificationsAppComponent.context())
        val executorServiceWrapper = notificationsAppComponent.executorServiceWrapper()
        val notificationsUseCase = NotificationsUseCase(
            notificationsCardsRepository,
            notificationsAuthRepository,
            notificationsConfigManager,
            disruptionRepository,
            syncManager,
            listSearch,
            notificationInboxSource,
            timeFormatter,
            executorServiceWrapper,
        )
        val notificationsAnalyticsManager = notificationsAppComponent.analyticsManager()
        Preconditions.checkNotNullFromComponent(notificationsAnalyticsManager)
        // Unlike the other two sections, the previous notifications presenter is not tracked, and
        // it subscribes nothing here.
        notificationsSection.presenter = MoreNotificationsPresenter(
            notificationsSection,
            notificationsBoundsHolder,
            notificationsUseCase,
            notificationsAnalyticsManager,
        )
        val notificationsPresenter = notificationsSection.presenter
        val presenterDisruptionRepository = notificationsPresenter.notificationsUseCaseFactory.disruptionRepository
        // No subscriptions: hide the manage row and offer set-up. onResume repeats this check, so
        // keep the two in step.
        val noDisruptions = presenterDisruptionRepository.subscriptions.isEmpty()
        val notificationsView = notificationsPresenter.viewSurface
        // For example, an empty subscriptions list hides the manage row and shows set-up. One or
        // more subscriptions does the reverse.
        if (noDisruptions) {
            notificationsView.hideManageTravelNotification()
            notificationsView.showSetUpNotifications()
        } else {
            notificationsView.showManageTravelNotification()
            notificationsView.hideSetUpNotifications()
        }

        binding!!.versionDetails.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // viewModel returns the instance from the nearest ViewModelStoreOwner and creates
                // it with the injected factory only the first time, so recomposition keeps the
                // same ServicesViewModel.
                val viewModel = viewModel<ServicesViewModel>(factory = viewModelFactory)
                // uiState is collected only while the lifecycle is at least started. User events
                // are passed back through consumeUserEvent.
                ServicesComponent(
                    viewModel.uiState.collectAsStateWithLifecycle().value,
                    viewModel::consumeUserEvent,
                )
            }
        }

    }

    override fun onTabSelected() {
        // Selecting this tab only writes a debug log line.
        Timber.d("onChangedToThisTab")
    }

    override fun injectDependencies() {
        // Touching component here is what first builds it. inject then sets presenter and
        // viewModelFactory.
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = MoreSectionsBinding.inflate(inflater, container, false).run {
        binding = this
        root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding avoids holding views after the view is destroyed. It also means any
        // later binding!! access throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Relies on the presenter that render set on the section. The section's presenter must be
        // in place before the fragment resumes.
        val notificationsPresenter = binding!!.notificationsMoreSectionView.presenter
        val disruptionRepository = notificationsPresenter.notificationsUseCaseFactory.disruptionRepository
        // Repeats render's check, so a subscription added or removed on another screen is
        // reflected when the user returns.
        val noDisruptions = disruptionRepository.subscriptions.isEmpty()
        val notificationsView = notificationsPresenter.viewSurface
        if (noDisruptions) {
            notificationsView.hideManageTravelNotification()
            notificationsView.showSetUpNotifications()
        } else {
            notificationsView.showManageTravelNotification()
            notificationsView.hideSetUpNotifications()
        }
        // Re-runs the help section's menu visibility logic with the presenter created in the
        // latest render.
        binding!!.helpAndFeedbackMoreSectionView.presenter.observeMenuItemVisibility()
    }
}
