/*
 * Wires the trip-selection screen: inject builds a SelectTripPresenter and a separate resource
 * provider for the activity. Repositories, remote config, clock and formatters come from the
 * AppComponent; the navigator, prompt, toolbar, loading overlay and accessibility announcer are
 * built around the host activity; the flow state comes from the SettingsModule. The activity and
 * its dialog component must both be present, since null checks on them throw. Helpers created with
 * new here belong to a single injection and are never shared between calls.
 */
package app.di7;

import di.AppComponent;

import android.os.AsyncTask;

import app.core.view.NotificationsPermissionHelper;
import app.contracts.AnalyticsComponent;
import app.datetime.TimeFormatter;
import app.di8.ActivityComponents;
import app.di8.ProvideSurfaceFactory;
import app.navigation.ActivityProvider;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.NotificationRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;
import app.galrinia.flow.GalriNiaNavigator;
import app.galrinia.flow.GalriNiaState;
import app.galrinia.selecttrip.GalriNiaSelectTripsListener;
import app.galrinia.work.ClockProvider;
import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase;
import au.com.calvelix.travel.application.presentation.galrinia.selecttrip.SelectTripPresenter;
import au.com.calvelix.travel.application.presentation.galrinia.selecttrip.GalriNiaSelectTripsActivity;
import executor.ExecutorServiceWrapper;
import toolbar.BaseActivity;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.LoadingOverlay;
import app.analytics3.PromptPresenter;
import app.analytics3.ToolbarController;
import dagger.internal.Preconditions;

public final class SelectTripsMembersInjector implements GalriNiaSelectTripsListener {
    public final AppComponent appComponent;
    public final SettingsModule settingsModule;
    public final ActivityComponents activityComponents;
    public final SelectTripPresenter.SelectTripView view;

    public SelectTripsMembersInjector(
        AppComponent appComponent,
        SettingsModule settingsModule,
        ActivityComponents activityComponents,
        SelectTripPresenter.SelectTripView view)
     {
        this.settingsModule = settingsModule;
        this.appComponent = appComponent;
        this.activityComponents = activityComponents;
        this.view = view;

    }

    @Override
    public final void inject(GalriNiaSelectTripsActivity selectTripsActivity) {
        BaseActivity baseActivity = activityComponents.activity;
        // Throws NullPointerException up front if the activity components hold no activity, before
        // any helper is built around it.
        Preconditions.checkNotNullFromProvides(baseActivity);
        AppNavigator appNavigator = new AppNavigator(activityComponents.activity);
        GalriNiaNavigator galriNiaNavigator = new GalriNiaNavigator(baseActivity, appNavigator);
        ClockProvider clockProvider = appComponent.clockProvider();
        LorvaRioRepository lorvaRioRepository = appComponent.lorvaRioRepository();
        AuthRepository authRepository = appComponent.authRepository();
        NotificationRepository notificationRepository = appComponent.notificationRepository();
        RemoteConfig remoteConfig = appComponent.remoteConfig();
        TimeFormatter timeFormatter = appComponent.timeFormatter();
        AppModule applicationModule = appComponent.applicationModule;
        // Takes a new ExecutorServiceWrapper from the factory's static method rather than from the
        // graph; that method only null-checks the module.
        ExecutorServiceWrapper trackerProvider = TrackerProviderFactory.provideDefaultTracker(applicationModule);
        // Built from app-wide sources only, so the use case carries no reference to this activity.
        SmartNotificationUseCase smartNotificationUseCase = new SmartNotificationUseCase(clockProvider, lorvaRioRepository, authRepository, notificationRepository, remoteConfig, timeFormatter, trackerProvider);
        PromptPresenter promptPresenter = new PromptPresenter(activityComponents.activity);
        AnalyticsComponent analyticsComponent = appComponent.analyticsComponent();
        // SERIAL_EXECUTOR queues background work so tasks run one at a time in the order
        // submitted.
        ActivityTaskDispatcher activityTaskDispatcher = new ActivityTaskDispatcher(activityComponents.activity, AsyncTask.SERIAL_EXECUTOR);
        App app = applicationModule.app;
        AndroidResourceProvider androidResourceProvider = new AndroidResourceProvider(app);
        GalriNiaState galriNiaState = settingsModule.state;
        // The overlay comes from the activity components plus an ActivityProvider wrapping the
        // same activity.
        LoadingOverlay loadingOverlay = ProvideSurfaceFactory.Companion.create(activityComponents, new ActivityProvider(activityComponents.activity));
        ToolbarController toolbarController = new ToolbarController(activityComponents.activity);
        AccessibilityAnnouncer accessibilityAnnouncer = new AccessibilityAnnouncer(activityComponents.activity);
        // The dialog component is used as the notifications permission helper; a null one fails at
        // the next check instead of when permission is later requested.
        NotificationsPermissionHelper requestPermissionsHelper = activityComponents.dialogComponent;
        Preconditions.checkNotNullFromProvides(requestPermissionsHelper);

        selectTripsActivity.presenter = new SelectTripPresenter(view, galriNiaNavigator, smartNotificationUseCase, promptPresenter, analyticsComponent, activityTaskDispatcher, androidResourceProvider, galriNiaState, loadingOverlay, toolbarController, accessibilityAnnouncer, requestPermissionsHelper);
        // A second AndroidResourceProvider for the same App goes to the activity, separate from
        // the one given to the presenter.
        selectTripsActivity.resourcesSurface = new AndroidResourceProvider(app);
    }

}
