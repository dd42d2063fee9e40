/*
 * Builds the presenters for the new-trip entry activity and its GalreTor view from AppComponent
 * and the activity-scoped components. injectGalreTor assembles a TripRepositoryFacade and a
 * dispatcher for NewTripEntryPresenter. injectNewTrip builds an EntryPointViewModel around a
 * cached navigator and a GalreTorNavigator around the host activity. The dependencies wrapped in
 * null checks throw a NullPointerException when absent.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint;

import app.di8.ActivityComponents;
import app.di8.SerialExecutorProvider;
import app.contracts.AnalyticsComponent;
import toolbar.BaseActivity;
import executor.ExecutorServiceWrapper;
import di.AppComponent;
import app.di7.AppConfig;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.remoteconfig3.AppPreferences;
import repository.RemoteConfig;
import app.galretor.internal.GalreTorNavigator;
import app.domain.LocationService;
import app.newtrip.callbacks.GalreTorComponent;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.newtrip.tasks.TripRepositoryFacade;
import app.newtrip.tasks.TripPlanner;

public final class NewTripEntryPointInjector implements GalreTorComponent {

    public final Provider<EntryPointViewModel.EntryNavigator> navigatorProvider;
    public final ActivityComponents activityComponents;
    public final AppComponent appComponent;


    public NewTripEntryPointInjector(final ActivityComponents activityComponents,
                                     final EntryViewWrapper entryViewWrapper,
                                     final AppComponent appComponent) {

        this.appComponent = appComponent;
        this.activityComponents = activityComponents;
        // DoubleCheck caches the first result. The navigator is therefore read from
        // entryViewWrapper on the first get and reused afterwards, even if the wrapper's view
        // surface later changes.
        this.navigatorProvider = DoubleCheck.provider(new NewTripEntryPointProvider(entryViewWrapper));
    }

    @Override
    public final void injectGalreTor(NewTripGalreTorView view) {

        // Used without a null check, as is the executor wrapper below.
        AndroidResourceProvider resourceProvider = appComponent.getAndroidResourceProvider();

        TripPlanner planner = appComponent.tripPlanner();
        Preconditions.checkNotNullFromComponent(planner);

        LocationService locationService = appComponent.getLocationService();
        Preconditions.checkNotNullFromComponent(locationService);

        ExecutorServiceWrapper executorServiceWrapper = appComponent.getExecutorServiceWrapper();

        RemoteConfig remoteConfig = appComponent.getRemoteConfig();
        Preconditions.checkNotNullFromComponent(remoteConfig);

        AppPreferences appPreferences = appComponent.getAppPreferences();
        Preconditions.checkNotNullFromComponent(appPreferences);

        // Takes five of the values above in this order: planner, location service, executor
        // wrapper, remote config and preferences.
        TripRepositoryFacade screenInformationDTO = new TripRepositoryFacade(planner, locationService, executorServiceWrapper, remoteConfig, appPreferences);

        // Built from the activity-scoped components, unlike the other dependencies here, which
        // come from AppComponent.
        ActivityTaskDispatcher galreTorDispatcher = SerialExecutorProvider.create(activityComponents);

        // Overwrites any earlier presenter on the view; the facade and dispatcher are new on every
        // call.
        view.presenter = new NewTripEntryPresenter(resourceProvider, screenInformationDTO, galreTorDispatcher);
    }

    @Override
    public final void injectNewTrip(NewTripActivity activity) {

        // The first call here reads the wrapper's view surface and throws a NullPointerException
        // if it is null; later calls return the cached navigator.
        EntryPointViewModel.EntryNavigator navigator = navigatorProvider.get();

        AnalyticsComponent analytics = appComponent.getAnalytics();
        Preconditions.checkNotNullFromComponent(analytics);

        AppConfig appConfig = appComponent.getAppConfig();
        Preconditions.checkNotNullFromComponent(appConfig);

        RemoteConfig remoteConfig = appComponent.getRemoteConfig();
        Preconditions.checkNotNullFromComponent(remoteConfig);

        activity.newTripPresenter = new EntryPointViewModel(
                navigator,
                analytics,
                appConfig,
                remoteConfig
        );

        BaseActivity baseActivity = activityComponents.activity;
        // A missing activity throws a NullPointerException here, after newTripPresenter has
        // already been assigned but before galreTorFlow is set.
        Preconditions.checkNotNullFromProvides(baseActivity);

        activity.galreTorFlow = new GalreTorNavigator(baseActivity);

    }

}
