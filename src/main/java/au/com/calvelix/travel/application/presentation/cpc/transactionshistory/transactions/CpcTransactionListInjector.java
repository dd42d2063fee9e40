/*
 * Assembles the transaction-list fragment's presenter and the account-status view's analytics by
 * hand from three sources: the AppComponent for app-wide services, the FragmentHolder and
 * ActivityComponents for UI-bound helpers, and the view, config and state objects given to the
 * constructor. Every inject call constructs fresh helpers, including a new LanteRoRepository,
 * RateAppHolder, mapper, PromptPresenter and BannerPresenter, and none are cached between calls.
 * Required services go through Preconditions.checkNotNull, so a missing one aborts injection
 * before the target's fields are written.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions;

import di.AppComponent;
import app.banner2.BannerPresenter;
import app.billing.RateAppHolder;
import app.di.ConfigSource;
import app.contracts.AnalyticsComponent;
import app.contracts.AppServices;
import app.contracts.CpcDataFormatter;
import app.cpc.repository.CpcRepository;
import app.datetime.TimeFormatter;
import app.cpc.history.CpcTransactionsHistoryMapper;
import app.di8.ActivityComponents;
import app.di8.ExecutorProvider;
import app.di8.FragmentHolder;
import app.di8.SessionFactory;
import app.ui.ResourceProvider;
import app.navigation.FragmentTaskDispatcher;
import app.lantero.signin.LanteRoRepository;
import app.rating.CriteriaObserver;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.EventObserver;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;
import toolbar.BaseActivity;
import transactions.CpcComponent;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.AccountStatusAnalytics;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusView;
import dagger.internal.Preconditions;

public final class CpcTransactionListInjector implements CpcComponent {
  /**
   * Two distinct view types reach the presenter: this TransactionListView and the
   * CpcTransactionListView held in view.
   */
  public final CpcTransactionListPresenter.TransactionListView transactionListView;

  public final CpcTransactionListConfig config;

  /**
   * The CpcTransactionListState, passed to the presenter as its third constructor argument.
   */
  public final CpcTransactionListState presenterModule;

  public final CpcTransactionListView view;

  public final FragmentHolder listModule;

  public final AppComponent component;

  public final ActivityComponents activityModule;

  public CpcTransactionListInjector(FragmentHolder listModule, ActivityComponents activityModule,
      AppComponent component, CpcTransactionListPresenter.TransactionListView transactionListView,
      CpcTransactionListView view, CpcTransactionListConfig config,
      CpcTransactionListState presenterModule) {
    this.transactionListView = transactionListView;

    this.config = config;

    this.presenterModule = presenterModule;

    this.view = view;

    this.listModule = listModule;

    this.component = component;

    this.activityModule = activityModule;
  }

  @Override
  public void inject(CpcTransactionListFragment fragment) {
    CpcTransactionListFragment cpcTransactionListFragment = fragment;

    // The task dispatcher is derived from the fragment-level holder rather than the activity
    // module.
    FragmentTaskDispatcher fragmentManager = ExecutorProvider.create(listModule);

    CpcRepository cpcRepository = component.cpcRepository();
    Preconditions.checkNotNull(cpcRepository);

    CpcDataFormatter cpcDataFormatter = component.cpcDataFormatter();
    Preconditions.checkNotNull(cpcDataFormatter);

    RemoteConfig remoteConfig = component.remoteConfig();
    Preconditions.checkNotNull(remoteConfig);

    EventObserver singleRxSingleEvent = component.eventObserver();
    Preconditions.checkNotNull(singleRxSingleEvent);

    AnalyticsComponent analyticsComponent = component.analyticsComponent();
    Preconditions.checkNotNull(analyticsComponent);

    LorvaRioRepository lorvaRioRepository = component.getAccountRepository();
    Preconditions.checkNotNull(lorvaRioRepository);

    AuthRepository emailRepository = component.getProfileRepository();
    Preconditions.checkNotNull(emailRepository);

    // Built from the same seven sources, in the same order, as the LanteRoRepository in the
    // history injector; a new instance is made on every fragment injection.
    LanteRoRepository lanteRoRegistrationService = new LanteRoRepository(cpcRepository, cpcDataFormatter, remoteConfig, singleRxSingleEvent, analyticsComponent, lorvaRioRepository, emailRepository);

    CriteriaObserver criteriaObserver = component.criteriaObserver();
    Preconditions.checkNotNull(criteriaObserver);

    // A new RateAppHolder wraps the app's CriteriaObserver on each injection.
    RateAppHolder rateApp = new RateAppHolder(criteriaObserver);

    ResourceProvider resourceProvider = component.resourceProvider();

    AppServices features = component.appServices();
    Preconditions.checkNotNull(features);

    // The mapper gets resources and AppServices; resourceProvider() is not null-checked, so a null
    // would pass straight into it.
    CpcTransactionsHistoryMapper dataSourceFactory = new CpcTransactionsHistoryMapper(resourceProvider, features);

    // resourceProvider() is called again to give the presenter its own display-string source.
    ResourceProvider displayString = component.resourceProvider();

    AccessibilityAnnouncer functionalDelegate = ConfigSource.provideAccessibilityAnnouncer(activityModule);

    // The PromptPresenter and BannerPresenter below are both constructed around this one
    // BaseActivity read from the activity module.
    BaseActivity activity = activityModule.activity;

    PromptPresenter tooltipTracker = new PromptPresenter(activity);

    // Second lookups of analytics and remote config feed the presenter directly; the first results
    // went into the LanteRoRepository.
    AnalyticsComponent analyticsComponent2 = component.analyticsComponent();
    Preconditions.checkNotNull(analyticsComponent2);

    TimeFormatter timeFormat = component.timeFormatter();

    BannerPresenter stickyBanner = new BannerPresenter(activity);

    RemoteConfig remoteConfig2 = component.remoteConfig();
    Preconditions.checkNotNull(remoteConfig2);

    // Fifteen arguments in constructor order: the four list objects from the constructor, then
    // dispatcher, repository, rating holder, mapper, strings, accessibility announcer, prompts,
    // analytics, time formatter, banner and remote config.
    CpcTransactionListPresenter presenter = new CpcTransactionListPresenter(transactionListView, config, presenterModule, view, fragmentManager, lanteRoRegistrationService, rateApp, dataSourceFactory, displayString, functionalDelegate, tooltipTracker, analyticsComponent2, timeFormat, stickyBanner, remoteConfig2);

    cpcTransactionListFragment.presenter = presenter;
  }

  @Override
  public void inject(CpcAccountStatusView view) {
    CpcAccountStatusView cpcAccountStatusView = view;

    AnalyticsComponent analyticsComponent = component.analyticsComponent();
    Preconditions.checkNotNull(analyticsComponent);

    // The account-status view gets an AccountStatusAnalytics wrapping the app analytics as its
    // presenter, plus a banner component from SessionFactory built off the activity module.
    AccountStatusAnalytics analytics = new AccountStatusAnalytics(analyticsComponent);

    cpcAccountStatusView.presenter = analytics;

    cpcAccountStatusView.bannerComponent = SessionFactory.create(activityModule);

  }
}
