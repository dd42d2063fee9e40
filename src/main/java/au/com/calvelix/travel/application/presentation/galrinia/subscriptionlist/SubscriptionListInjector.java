/*
 * Builds a SubscriptionListPresenter for a GalriNiaSubscriptionListActivity and stores it in the
 * activity's presenter field. The constructor only keeps the view, the two components and two
 * flags. Every object the presenter needs is created inside inject, so each call makes a new use
 * case, navigators, prompt presenter and presenter. App-wide services come from the AppComponent
 * and activity-scoped ones from ActivityComponents. Most services are null-checked as they are
 * fetched, so a missing binding fails before anything is built.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist;

import app.di8.ActivityComponents;

import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase;

import executor.ExecutorServiceWrapper;

import app.contracts.AnalyticsComponent;

import app.datetime.TimeFormatter;

import app.galrinia.flow.GalriNiaNavigator;

import di.AppComponent;

import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.NotificationRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;

import subscriptionlistinjection.ActivityInjector;

import toolbar.BaseActivity;

import app.analytics3.PromptPresenter;

import app.galrinia.work.ClockProvider;

import dagger.internal.Preconditions;

/**
 * Holds the inputs for one subscription list screen. The injector itself keeps no state between
 * inject calls.
 */
public final class SubscriptionListInjector implements ActivityInjector {
    public final SubscriptionListPresenter.SubscriptionListView component;
    public final ActivityComponents dependencies;
    public final Boolean notificationsEnabled;
    public final AppComponent parentComponent;
    public final Boolean pushEnabled;

    /**
     * The argument order matters: the first Boolean becomes notificationsEnabled and the second
     * becomes pushEnabled. Swapping them at the call site would reverse the two flags.
     */
    public SubscriptionListInjector(ActivityComponents activityComponents, AppComponent appComponent, SubscriptionListPresenter.SubscriptionListView subscriptionListView, Boolean bool, Boolean bool2) {
        this.component = subscriptionListView;
        this.parentComponent = appComponent;
        this.dependencies = activityComponents;
        this.notificationsEnabled = bool;
        this.pushEnabled = bool2;
    }

    @Override
    public final void inject(GalriNiaSubscriptionListActivity activity) {
        AppComponent parent = this.parentComponent;
        AndroidResourceProvider resourceProvider = parent.getResourceProvider();
        ClockProvider clockProvider = parent.getClockProvider();
        // Preconditions.checkNotNull throws NullPointerException at once if the component returns
        // null. The same applies to each checkNotNull call below.
        Preconditions.checkNotNull(clockProvider);
        LorvaRioRepository accountRepository = parent.getAccountRepository();
        Preconditions.checkNotNull(accountRepository);
        AuthRepository profileRepository = parent.getProfileRepository();
        Preconditions.checkNotNull(profileRepository);
        NotificationRepository notificationRepository = parent.getNotificationRepository();
        Preconditions.checkNotNull(notificationRepository);
        RemoteConfig remoteConfig = parent.getRemoteConfig();
        Preconditions.checkNotNull(remoteConfig);
        // A new TimeFormatter is built from the app context on each inject rather than fetched
        // from the component.
        TimeFormatter timeFormatter = new TimeFormatter(parent.provideContext());
        ExecutorServiceWrapper executorServiceWrapper = parent.getExecutorServiceWrapper();
        // The arguments are positional and must stay in the order the use case constructor
        // declares. Several are repositories, so a swapped pair may still compile.
        SmartNotificationUseCase useCase = new SmartNotificationUseCase(
                clockProvider,
                accountRepository,
                profileRepository,
                notificationRepository,
                remoteConfig,
                timeFormatter,
                executorServiceWrapper
        );
        AnalyticsComponent analyticsComponent = parent.getAnalyticsComponent();
        Preconditions.checkNotNull(analyticsComponent);
        ActivityComponents activityComponents = this.dependencies;
        // checkedActivity and baseActivity read the same field, so they hold the same reference.
        // Only the first goes through Preconditions.checkNotNullFromProvides.
        BaseActivity checkedActivity = activityComponents.activity;
        Preconditions.checkNotNullFromProvides(checkedActivity);
        BaseActivity baseActivity = activityComponents.activity;
        // This navigator feeds only GalriNiaNavigator. The presenter gets the separate
        // AppNavigator built below, so the two are distinct objects.
        AppNavigator flowNavigator = new AppNavigator(baseActivity);
        GalriNiaNavigator galriNiaNavigator = new GalriNiaNavigator(checkedActivity, flowNavigator);
        // The prompt presenter and the second AppNavigator are bound to the same activity as the
        // GalriNia navigator.
        PromptPresenter promptPresenter = new PromptPresenter(baseActivity);
        AppNavigator appNavigator = new AppNavigator(baseActivity);
        // Unboxing the stored Boolean fields throws NullPointerException here if either was passed
        // to the constructor as null.
        boolean notificationsEnabled = this.notificationsEnabled;
        boolean pushEnabled = this.pushEnabled;
        // Any presenter the activity already holds is replaced.
        activity.presenter = new SubscriptionListPresenter(this.component,
                resourceProvider,
                useCase,
                analyticsComponent,
                galriNiaNavigator,
                promptPresenter,
                appNavigator,
                notificationsEnabled,
                pushEnabled
        );
    }
}
