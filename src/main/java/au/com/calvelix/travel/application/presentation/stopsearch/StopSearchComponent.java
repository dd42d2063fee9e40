/*
 * Wires the stop search screen. It injects presenters into the activity, the result view and the
 * landing view, and it hands out route, stop and search factories bound to itself. The view
 * surface, the shared StopSearchState and both components are stored once. Each inject call builds
 * new presenters and collaborators. Because of this, the activity, result and landing presenters
 * all share one state object, but each gets its own interactor instances.
 */
package au.com.calvelix.travel.application.presentation.stopsearch;

import stopsearchinjection.RouteFactory;
import stopsearchinjection.SearchFactory;
import stopsearchinjection.StopFactory;
import stopsearchinjection.StopSearchSubcomponent;

import di.AppComponent;

import app.di8.ActivityComponents;
import app.di8.SerialExecutorProvider;
import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;
import app.di8.ComponentProvider;
import app.domain.galretor.GalreTorInteractor;
import app.lantero.signin.LanteRoRepository;
import app.newtrip.tasks.TripRepositoryFacade;
import au.com.calvelix.travel.application.presentation.stopsearch.landing.StopSearchLandingPresenter;
import au.com.calvelix.travel.application.presentation.stopsearch.landing.StopSearchLandingView;
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultPresenter;
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultView;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

public final class StopSearchComponent implements StopSearchSubcomponent {
    /**
     * The activity's view surface, which goes only to the activity presenter. The result and
     * landing presenters receive their own views instead.
     */
    public final StopSearchPresenter.StopSearchViewSurface factory;

    public final AppComponent parentComponent;
    /**
     * Always refers to this instance. It is handed to each factory so the factory can reach this
     * component's fields.
     */
    public final StopSearchComponent selfComponent;

    public final ActivityComponents dependencies;

    /**
     * One state object shared by every presenter this component creates, so changes made through
     * one presenter are visible to the others.
     */
    public final StopSearchState state;

    public StopSearchComponent(ActivityComponents activityComponents, AppComponent appComponent,
                        StopSearchState stopSearchState, StopSearchPresenter.StopSearchViewSurface stopSearchViewSurface) {
        this.selfComponent = this;
        this.factory = stopSearchViewSurface;
        this.state = stopSearchState;
        this.dependencies = activityComponents;
        this.parentComponent = appComponent;
    }

    @Override
    public final RouteFactory createRouteFactory() {
        // A new factory is returned on every call. The same holds for the stop and search
        // factories.
        return new RouteFactory(this.selfComponent);
    }

    @Override
    public final StopFactory createStopFactory() {
        return new StopFactory(this.selfComponent);
    }

    @Override
    public final void inject(StopSearchActivity activity) {
        // The activity presenter gets the view surface, the shared state and a serial executor
        // provider made from the activity components.
        activity.presenter = new StopSearchPresenter(
                this.factory,
                this.state,
                SerialExecutorProvider.create(this.dependencies)
        );
    }

    @Override
    public final SearchFactory createSearchFactory() {
        return new SearchFactory(this.selfComponent);
    }

    /**
     * Gives the result view a new presenter on this component's state. Searches run on the serial
     * dispatcher, like the activity presenter's.
     */
    public final void injectResultView(StopSearchResultView resultView) {
        AppComponent appComponent = this.parentComponent;
        // A new GalreTorInteractor and LanteRoRepository are built on each call from app services.
        // The galreTor repository provider is queried anew each time. The announcer is bound to
        // the current activity.
        resultView.presenter = new StopSearchResultPresenter(resultView, this.state,
                new GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(), appComponent.tripPlanner()),
                new LanteRoRepository(appComponent.cpcRepository(), appComponent.cpcDataFormatter(), appComponent.remoteConfig(),
                        appComponent.eventPublisher(), appComponent.analyticsComponent(), appComponent.lorvaRioRepository(),
                        appComponent.authRepository()),
                SerialExecutorProvider.create(this.dependencies),
                new AccessibilityAnnouncer(this.dependencies.activity),
                appComponent.resourceProvider());
    }

    /**
     * Gives the landing view a new presenter; otherLocation is the stop chosen for the other end,
     * or null.
     */
    public final void injectLandingView(StopSearchLandingView landingView, OpalLocation otherLocation) {
        AppComponent appComponent = this.parentComponent;
        // A ComponentProvider is created only to take its error presenter. The trip repository
        // facade is built from five app services on each call.
        landingView.presenter = new StopSearchLandingPresenter(landingView, otherLocation, this.state,
                new GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(), appComponent.tripPlanner()),
                SerialExecutorProvider.create(this.dependencies),
                new ComponentProvider(this.dependencies, appComponent).errorPresenter(),
                new PromptPresenter(this.dependencies.activity),
                new TripRepositoryFacade(appComponent.getTripRepository(), appComponent.getLocationService(),
                        appComponent.getExecutorServiceWrapper(), appComponent.getRemoteConfig(), appComponent.getAppPreferences()));
    }
}
