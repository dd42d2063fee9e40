/*
 * Loads and reorders saved locations for the picker screen. Store work runs in Callables on
 * RxJava's io scheduler, is wrapped by the dispatcher's createRequest, and results go to callback
 * objects. onStart calls loadLocations, which disposes any earlier load before starting a new one,
 * so only the newest load stays subscribed. moveLocation saves a before or after placement and
 * keeps each disposable in saveDisposables until onDestroy clears them. Both paths pass
 * selectedLocation as a one-element set, or an empty set when none is set.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved;

import io.reactivex.rxjava3.core.Observable;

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


import app.analytics3.ErrorPresenter;

import io.reactivex.rxjava3.disposables.Disposable;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public final class SavedLocationsPresenter extends BasePresenter
{
    /**
     * Holds the ErrorPresenter given as errorPresenter, despite the field name.
     */
    public final ErrorReporter resources;
    public final ResourceProvider tracker;
    public final io.reactivex.rxjava3.disposables.CompositeDisposable loadDisposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Only the latest load; disposed when a new load starts and in onDestroy.
     */
    public Disposable loadSubscription;
    public final AnalyticsComponent messenger;
    @Nullable
    public OpalLocation selectedLocation;
    /**
     * Gets one disposable per move.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable saveDisposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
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

    @Override
    public final void onDestroy()
    {
        if (this.loadSubscription != null)
        {
            // Nulling after dispose means a later loadLocations finds nothing to dispose.
            this.loadSubscription.dispose();
            this.loadSubscription = null;
        }
        // CompositeDisposable.clear disposes every held disposable but leaves the container
        // usable.
        loadDisposables.clear();
        saveDisposables.clear();
    }

    @Override
    public final void onResume() {
        // Runs on every resume, sending the currency_gst_inclusive string with no format arguments
        // through the analytics component's showMessage.
        this.messenger.showMessage(tracker.getString(R.string.currency_gst_inclusive, new Object[0]));
    }

    public final void moveLocation(OpalLocation movedLocation, OpalLocation targetLocation, boolean placeAfter)
    {
        // For example, placeAfter true gives Placement.AFTER and false gives Placement.BEFORE.
        Placement placement = placeAfter ? Placement.AFTER : Placement.BEFORE;
        Set emptySet = Collections.emptySet();
        OpalLocation equalityHack = this.selectedLocation;
        if (equalityHack != null)
        {
            emptySet = Collections.singleton(equalityHack);
        }
        TripUseCaseFactory repository = this.repository;
        TripPlacementStore placementStore = repository.placementStore;
        // The follow-up location query is built from the same store and exclusion set as
        // loadLocations and handed to SaveRouteTask.
        LocationsTask query = new LocationsTask(placementStore, emptySet);
        // fromCallable defers the save until subscription, and subscribeOn moves it onto the io
        // scheduler.
        Observable saveTask = Observable.fromCallable(new SaveRouteTask(placementStore, movedLocation, targetLocation, placement, query)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        SaveRouteMapper routeMapper = new SaveRouteMapper(repository);
        // A failed save is turned into an item by SaveRouteMapper instead of reaching
        // MoveLocationError, unless the mapper itself throws.
        Observable mapper = new io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn<>(saveTask, routeMapper);
        Disposable disposable = useCase.createRequest(mapper)
                .subscribe(new MoveLocationSuccess(this), new MoveLocationError(this, movedLocation, targetLocation, placeAfter));
        // Kept so that onDestroy cancels saves that are still in flight.
        saveDisposables.add(disposable);
    }

    @Override
    public final void onStart() {
        loadLocations();
    }

    public final void loadLocations()
    {
        Disposable d = this.loadSubscription;
        if (d != null)
        {
            // Disposing first keeps a second onStart from leaving two loads delivering to the
            // view.
            d.dispose();
        }
        Set set = Collections.emptySet();
        OpalLocation location = this.selectedLocation;
        if (location != null)
        {
            set = Collections.singleton(location);
        }

        TripUseCaseFactory tripUseCaseFactory = this.repository;

        Observable source = Observable.fromCallable(new LocationsTask(tripUseCaseFactory.placementStore, set));
        Observable scheduled = source.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        LoadLocationsMapper mapper = new LoadLocationsMapper(tripUseCaseFactory);
        // A failed query is mapped to an item by LoadLocationsMapper, so LoadLocationsError sees
        // only failures the mapper or dispatcher raises.
        Observable mapped = new io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn<>(scheduled, mapper);
        this.loadSubscription = this.useCase.createRequest(mapped).subscribe(new LoadLocationsSuccess(this), new LoadLocationsError(this));
    }

    /**
     * Implemented by the activity. showEmptyMessage's type is 0 for no message, 1 for the
     * favourites and recent text, and anything else for the popular locations text.
     */
    public interface SavedLocationsView
    {
        void returnSelectedLocation(OpalLocation location);

        void showEmptyMessage(int type);

        void showLocations(List<OpalLocation> list);
    }
}
