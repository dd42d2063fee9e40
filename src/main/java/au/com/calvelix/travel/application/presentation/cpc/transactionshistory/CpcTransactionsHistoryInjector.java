/*
 * Wires presenters into the transactions-history activity and the account-benefits bottom sheet by
 * hand, taking app-wide services from an AppComponent and screen pieces from ActivityComponents
 * and the history context. The constructor memoizes two providers, so the view and the EditAction
 * are created once per injector and shared by both inject methods. Apart from those, each inject
 * call builds fresh objects, null-checks the required app services, and assigns the finished
 * presenter straight to a public field on the target.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory;

import di.AppComponent;
import app.di.ConfigSource;
import app.contracts.AnalyticsComponent;
import app.contracts.CpcDataFormatter;
import app.cpc.repository.CpcRepository;
import historycomponent.CpcTransactionsHistoryFactoryProvider;
import app.cpc.history2.CpcTransactionsInjector;
import app.newtrip.injection.TripPlannerTripProvider;
import app.di8.ActivityComponents;
import app.ui.ResourceProvider;
import app.lantero.signin.LanteRoRepository;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.EventObserver;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;
import app.navigation3.SignInStatusHolder;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.AnalyticsEvent;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CpcTransactionsHistoryInjector implements CpcTransactionsInjector {
  public final AppComponent component;

  public final ActivityComponents module;

  /**
   * Wrapped in DoubleCheck, so every get() after the first returns the same view instance first
   * taken from the history context.
   */
  public final Provider<CpcTransactionsPresenter.CpcTransactionsView> transactionsProvider;

  /**
   * Also memoized, so within one injector the history activity's presenter and the benefits
   * sheet's presenter receive the same EditAction.
   */
  public final Provider<EditAction> benefitsProvider;

  public CpcTransactionsHistoryInjector(ActivityComponents module,
      TransactionsHistoryContext provider,
      AppComponent component) {
    this.component = component;

    this.module = module;

    this.transactionsProvider = DoubleCheck.provider(new TransactionsHistoryStateProvider(provider));

    this.benefitsProvider = DoubleCheck.provider(new CpcTransactionsHistoryFactoryProvider(provider));
  }

  @Override
  public void injectTransactionsHistory(CpcTransactionsHistoryActivity activity) {
    CpcTransactionsHistoryActivity cpcTransactionsHistoryActivity = activity;

    // A null view from the context fails inside TransactionsHistoryStateProvider with
    // NullPointerException, before any service lookup here.
    CpcTransactionsPresenter.CpcTransactionsView transactionsView = transactionsProvider.get();

    ResourceProvider displayString = component.resourceProvider();

    // Each Preconditions.checkNotNull below throws NullPointerException when the AppComponent
    // returns null, so injection stops before the activity's presenter field is written.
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

    // A new LanteRoRepository is built on every injection from seven app-level sources.
    // Argument order follows its constructor.
    LanteRoRepository lanteRoRegistrationService = new LanteRoRepository(cpcRepository, cpcDataFormatter, remoteConfig, singleRxSingleEvent, analyticsComponent, lorvaRioRepository, emailRepository);

    // This second analyticsComponent() lookup feeds the presenter directly; the first result went
    // into the LanteRoRepository.
    AnalyticsComponent analytics = component.analyticsComponent();
    Preconditions.checkNotNull(analytics);

    // The PromptPresenter is derived from the activity-level module through
    // TripPlannerTripProvider.
    PromptPresenter tooltipTracker = TripPlannerTripProvider.create(module);

    // Argument order must match the CpcTransactionsPresenter constructor: view, resources,
    // repository, analytics, prompt presenter, then the shared EditAction.
    CpcTransactionsPresenter presenter = new CpcTransactionsPresenter(transactionsView, displayString, lanteRoRegistrationService, analytics, tooltipTracker, benefitsProvider.get());

    // The activity sees a presenter only once this assignment runs, after every lookup above has
    // passed.
    cpcTransactionsHistoryActivity.presenter = presenter;
  }

  @Override
  public void injectAccountBenefits(CpcAccountBenefitsBottomSheet sheet) {
    CpcAccountBenefitsBottomSheet cpcAccountBenefitsBottomSheet = sheet;

    AnalyticsComponent analytics = component.analyticsComponent();
    Preconditions.checkNotNull(analytics);

    EventObserver eventObserver = component.eventObserver();
    Preconditions.checkNotNull(eventObserver);

    // A new SignInStatusHolder wraps the app's EventObserver on every sheet injection.
    SignInStatusHolder signInStatusHolder = new SignInStatusHolder(eventObserver);

    // The same memoized EditAction instance that the history presenter receives.
    EditAction factory = benefitsProvider.get();

    AnalyticsEvent presenter = new AnalyticsEvent(analytics, signInStatusHolder, factory);

    cpcAccountBenefitsBottomSheet.presenter = presenter;

    // The presenter is written before the accessibility announcer; the sheet has both fields set
    // only after this method returns.
    AccessibilityAnnouncer functionalDelegate = ConfigSource.provideAccessibilityAnnouncer(module);

    cpcAccountBenefitsBottomSheet.accessibilityComponent = functionalDelegate;

  }
}
