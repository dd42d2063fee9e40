package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved;

import Bc.w_2;
import Bc.z_2;

import billing.LoadLocationsMapper;
import billing.SaveRouteMapper;
import app.billing.TripUseCaseFactory;
import app.contracts.AnalyticsComponent;
import app.contracts.ErrorReporter;
import app.navigation.ActivityTaskDispatcher;
import platform.RequestDispatcher;
import app.ui.ResourceProvider;
import app.remoteconfig3.TripPlacementStore;
import app.tasks.LocationsTask;
import app.tasks.SaveRouteTask;

import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import callbacks.LoadLocationsError;
import callbacks.LoadLocationsSuccess;
import callbacks.MoveLocationError;
import callbacks.MoveLocationSuccess;

import mvp.BasePresenter;

import rc.g;

import app.analytics3.ErrorPresenter;

import yc.h;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Loads saved locations for SavedLocationsView and saves their reordering. The optional
 * selectedLocation is passed to every LocationsTask it builds, as a one-element set, or as an
 * empty set when null.
 */
public final class SavedLocationsPresenter extends BasePresenter
{
    public final ErrorReporter resources;
    public final ResourceProvider tracker;
    public final sc.a_2 loadDisposables = new sc.a_2();
    public h loadSubscription;
    public final AnalyticsComponent messenger;
    @Nullable
    public OpalLocation selectedLocation;
    public final sc.a_2 saveDisposables = new sc.a_2();
    public final TripUseCaseFactory repository;
    public final RequestDispatcher useCase;
    public final SavedLocationsView view;

    @Inject
    public SavedLocationsPresenter(SavedLocationsView savedLocationsView,
            ActivityTaskDispatcher activityTaskDispatcher,
            ErrorPresenter errorPresenter,
            TripUseCaseFactory tripUseCaseFactory,
            AnalyticsComponent analyticsComponent,
            ResourceProvider resourceProvider)
    {
        this.view = savedLocationsView;
        this.useCase = activityTaskDispatcher;
        this.resources = errorPresenter;
        this.repository = tripUseCaseFactory;
        this.messenger = analyticsComponent;
        this.tracker = resourceProvider;
    }

    /**
     * Tear-down for the load and save requests. loadSubscription is cleared so that a later
     * loadLocations() starts fresh.
     */
    @Override
    public final void onDestroy()
    {
        if (this.loadSubscription != null)
        {
            vc.a_2.dispose(this.loadSubscription);
            this.loadSubscription = null;
        }
        loadDisposables.e();
        saveDisposables.e();
    }

    @Override
    public final void onResume() {
        this.messenger.showMessage(tracker.getString(R.string.currency_gst_inclusive, new Object[0]));
    }

    /**
     * Saves one reorder step and then queries the locations again through LocationsTask. The error
     * callback receives the same three arguments it was called with.
     */
    public final void moveLocation(OpalLocation movedLocation, OpalLocation targetLocation, boolean placeAfter)
    {
        // placeAfter true means AFTER the target and false means BEFORE. For example, moving A
        // with target B and true yields order B, A.
        Placement placement = placeAfter ? Placement.AFTER : Placement.BEFORE;
        Set emptySet = Collections.emptySet();
        OpalLocation equalityHack = this.selectedLocation;
        if (equalityHack != null)
        {
            emptySet = Collections.singleton(equalityHack);
        }
        TripUseCaseFactory repository = this.repository;
        TripPlacementStore placementStore = repository.placementStore;
        LocationsTask query = new LocationsTask(placementStore, emptySet);
        z_2 saveTask = g.i(new SaveRouteTask(placementStore, movedLocation, targetLocation, placement, query)).o(Ic.a_2.b);
        SaveRouteMapper routeMapper = new SaveRouteMapper(repository);
        w_2 mapper = new w_2<>(saveTask, routeMapper);
        h disposable = useCase.createRequest(mapper)
                .m(new MoveLocationSuccess(this), new MoveLocationError(this, movedLocation, targetLocation, placeAfter));
        // Each move's request is kept in saveDisposables, so several moves can be in flight at the
        // same time.
        saveDisposables.c(disposable);
    }

    /**
     * The list is reloaded on every start, not only the first.
     */
    @Override
    public final void onStart() {
        loadLocations();
    }

    /**
     * Only the newest load is kept in loadSubscription. Any previous one is passed to dispose
     * before the replacement is created.
     */
    public final void loadLocations()
    {
        h d = this.loadSubscription;
        if (d != null)
        {
            vc.a_2.dispose(d);
        }
        Set set = Collections.emptySet();
        OpalLocation location = this.selectedLocation;
        if (location != null)
        {
            set = Collections.singleton(location);
        }

        TripUseCaseFactory tripUseCaseFactory = this.repository;

        g source = g.i(new LocationsTask(tripUseCaseFactory.placementStore, set));
        z_2 scheduled = source.o(Ic.a_2.b);
        LoadLocationsMapper mapper = new LoadLocationsMapper(tripUseCaseFactory);
        w_2 mapped = new w_2<>(scheduled, mapper);
        this.loadSubscription = this.useCase.createRequest(mapped).m(new LoadLocationsSuccess(this), new LoadLocationsError(this));
    }

    public interface SavedLocationsView
    {
        void returnSelectedLocation(OpalLocation location);

        /**
         * The value is 0, 1, or any other value, as handled by showEmptyMessage in the activity.
         */
        void showEmptyMessage(int i);

        void showLocations(List<OpalLocation> list);
    }
}
