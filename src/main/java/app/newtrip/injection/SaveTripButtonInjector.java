/*
 * Keeps the values gathered by SaveTripComponentBuilder and, when inject is called, assembles a
 * SaveTripPresenter for a SaveTripButton. It takes the trip, location, executor, remote config and
 * preference services from the parent component's AppComponent and wraps them in a
 * TripRepositoryFacade. It also creates a PromptPresenter from the activity module. These are
 * passed, with the stored view, state set, dependencies and two callbacks, to the presenter
 * constructor. The result is written straight into the button's presenter field, so inject has to
 * run before the button uses its presenter.
 */
package app.newtrip.injection;

import executor.ExecutorServiceWrapper;
import di.AppComponent;
import app.domain.LocationService;
import app.navigation.AndroidResourceProvider;
import app.newtrip.tasks.TripPlanner;
import app.newtrip.tasks.TripRepositoryFacade;
import app.remoteconfig3.AppPreferences;
import repository.RemoteConfig;
import app.savetrip.button.ButtonStateSet;
import app.ui.AppComponents;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButtonListener;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerComponent;
import trip.query.SaveTripQuery;
import app.analytics3.PromptPresenter;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveTripButtonInjector implements SaveTripButtonListener
{
    public final TripPlannerComponent parent;
    /**
     * Declared as the view interface, but the constructor always fills it from a SaveTripButton,
     * which is why inject can cast it back.
     */
    public final SaveTripPresenter.SaveTripView button;
    /**
     * The ButtonStateSet handed unchanged to the new SaveTripPresenter.
     */
    public final ButtonStateSet presenter;
    public final AppComponents presenterDependencies;
    /**
     * Callbacks forwarded to SaveTripPresenter: onCancel produces a SaveTripQuery, and onConfirm
     * takes two Boolean arguments and returns Unit.
     */
    public final Function0<SaveTripQuery> onCancel;
    public final Function2<? super Boolean, ? super Boolean, Unit> onConfirm;

    /**
     * The raw Function0 and Function2 parameters are assigned to the typed fields unchecked, so
     * their argument and return types are not verified here.
     */
    public SaveTripButtonInjector(TripPlannerComponent parent,
                                  SaveTripButton button,
                                  ButtonStateSet presenter,
                                  AppComponents dependencies,
                                  Function0 onCancel,
                                  Function2 onConfirm)
    {
        super();
        this.parent = parent;
        this.button = button;
        this.presenterDependencies = dependencies;
        this.presenter = presenter;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void inject(SaveTripButton saveTripButton)
    {
        AppComponent appComponent = this.parent.getAppComponent();
        TripPlanner tripPlanner = appComponent.getTripRepository();
        // Dagger's checkNotNull throws NullPointerException if the component returned null, so
        // injection fails here rather than later inside the facade.
        Preconditions.checkNotNull(tripPlanner);
        LocationService locationService = appComponent.getLocationService();
        Preconditions.checkNotNull(locationService);
        ExecutorServiceWrapper executorService = appComponent.getExecutorServiceWrapper();
        RemoteConfig remoteConfig = appComponent.getRemoteConfig();
        Preconditions.checkNotNull(remoteConfig);
        AppPreferences appPreferences = appComponent.getAppPreferences();
        Preconditions.checkNotNull(appPreferences);
        // A new facade is built on every inject call; none is cached on this injector.
        TripRepositoryFacade tripRepositoryFacade = new TripRepositoryFacade(tripPlanner, locationService,
                executorService, remoteConfig, appPreferences);
        // TripPlannerTripProvider.create builds the PromptPresenter around the activity held by
        // the parent's activity module.
        PromptPresenter promptPresenter = TripPlannerTripProvider.create(this.parent.getActivityModule());
        AndroidResourceProvider resourceProvider = this.parent.getAppComponent().getResourceProvider();
        ButtonStateSet presenter = this.presenter;
        SaveTripButton button = (SaveTripButton) this.button;
        AppComponents presenterDependencies = this.presenterDependencies;
        Object onCancel = this.onCancel;
        Object onConfirm = this.onConfirm;
        // Replaces any presenter the button already had. The presenter goes into the argument's
        // field, while its view is the button captured when the builder ran.
        saveTripButton.presenter = new SaveTripPresenter(button, tripRepositoryFacade, presenterDependencies,
                promptPresenter, resourceProvider, presenter, (Function0<SaveTripQuery>) onCancel,
                (Function2<? super Boolean, ? super Boolean, Unit>) onConfirm);
    }
}
