package au.com.calvelix.travel.application.presentation.cpc.transactionshistory;

import app.AppComponent;
import app.di.ConfigSource;
import app.contracts.AnalyticsComponent;
import app.contracts.CpcDataFormatter;
import data.CpcRepository;
import historycomponent.CpcTransactionsHistoryFactoryProvider;
import app.cpc.history2.CpcTransactionsInjector;
import app.newtrip.injection.TripPlannerTripProvider;
import app.di8.ActivityComponents;
import navigation.DisplayStringProvider;
import app.lantero.signin.LanteRoRepository;
import app.remoteconfig3.AuthRepository;
import app.remoteconfig3.EventObserver;
import app.remoteconfig3.LorvaRioRepository;
import app.remoteconfig3.RemoteConfig;
import app.navigation3.SignInStatusHolder;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsPresenter;

/**
 * Builds presenters for the transactions history activity and its account-benefits sheet. It draws
 * on app-wide sources from component and activity-scoped ones from module.
 */
public final class CpcTransactionsHistoryInjector implements CpcTransactionsInjector {
  public final AppComponent component;

  public final ActivityComponents module;

  public final Lb.e<CpcTransactionsPresenter.CpcTransactionsView> transactionsProvider;

  public final Lb.e<CpcTransactionsHistoryFactory> benefitsProvider;

  public CpcTransactionsHistoryInjector(ActivityComponents module,
      TransactionsHistoryDependencies provider,
      AppComponent component) {
    this.component = component;

    this.module = module;

    // Both providers are created once per injector. Both inject methods read the same
    // benefitsProvider.
    this.transactionsProvider = Lb.a_2.a(new TransactionsHistoryStateProvider(provider));

    this.benefitsProvider = Lb.a_2.a(new CpcTransactionsHistoryFactoryProvider(provider));
  }

  @Override
  public void injectTransactionsHistory(CpcTransactionsHistoryActivity activity) {
    CpcTransactionsHistoryActivity cpcTransactionsHistoryActivity = activity;

    CpcTransactionsPresenter.CpcTransactionsView transactionsView = transactionsProvider.get();

    DisplayStringProvider displayString = component.displayStringProvider();

    CpcRepository cpcRepository = component.cpcRepository();
    Lb.d_2.c(cpcRepository);

    CpcDataFormatter cpcDataFormatter = component.cpcDataFormatter();
    Lb.d_2.c(cpcDataFormatter);

    RemoteConfig remoteConfig = component.remoteConfig();
    Lb.d_2.c(remoteConfig);

    EventObserver singleRxSingleEvent = component.eventObserver();
    Lb.d_2.c(singleRxSingleEvent);

    AnalyticsComponent analyticsComponent = component.analyticsComponent();
    Lb.d_2.c(analyticsComponent);

    LorvaRioRepository lorvaRioRepository = component.getAccountRepository();
    Lb.d_2.c(lorvaRioRepository);

    AuthRepository emailRepository = component.getProfileRepository();
    Lb.d_2.c(emailRepository);

    // A new LanteRoRepository is built on every injection from seven app-level sources.
    // Argument order follows its constructor.
    LanteRoRepository lanteRoRegistrationService = new LanteRoRepository(cpcRepository, cpcDataFormatter, remoteConfig, singleRxSingleEvent, analyticsComponent, lorvaRioRepository, emailRepository);

    // Fetched again from the same accessor instead of reusing analyticsComponent. The presenter
    // gets this second read.
    AnalyticsComponent analytics = component.analyticsComponent();
    Lb.d_2.c(analytics);

    PromptPresenter tooltipTracker = TripPlannerTripProvider.create(module);

    CpcTransactionsPresenter presenter = new CpcTransactionsPresenter(transactionsView, displayString, lanteRoRegistrationService, analytics, tooltipTracker, benefitsProvider.get());

    cpcTransactionsHistoryActivity.presenter = presenter;
  }

  @Override
  public void injectAccountBenefits(CpcAccountBenefitsBottomSheet sheet) {
    CpcAccountBenefitsBottomSheet cpcAccountBenefitsBottomSheet = sheet;

    AnalyticsComponent analytics = component.analyticsComponent();
    Lb.d_2.c(analytics);

    EventObserver eventObserver = component.eventObserver();
    Lb.d_2.c(eventObserver);

    SignInStatusHolder signInStatusHolder = new SignInStatusHolder(eventObserver);

    // Same provider the transactions presenter uses, so the sheet and the history screen share one
    // factory source.
    CpcTransactionsHistoryFactory factory = benefitsProvider.get();

    CpcAccountBenefitsPresenter presenter = new CpcAccountBenefitsPresenter(analytics, signInStatusHolder, factory);

    cpcAccountBenefitsBottomSheet.presenter = presenter;

    // The announcer is tied to the activity components given at construction, not to the sheet
    // being injected.
    AccessibilityAnnouncer functionalDelegate = ConfigSource.provideAccessibilityAnnouncer(module);

    cpcAccountBenefitsBottomSheet.accessibilityAnnouncer = functionalDelegate;

  }
}
