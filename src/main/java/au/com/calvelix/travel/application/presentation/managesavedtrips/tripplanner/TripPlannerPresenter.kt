/*
 * Loads, reorders and deletes saved trips for the view. Each RxJava Single is wrapped in a
 * dispatcher session and subscribed with a ConsumerSingleObserver. That observer's success and
 * error handlers are separate consumer classes that receive this presenter. The load uses a single
 * subscription that is replaced on each reload, while move and delete observers build up in
 * composite disposables. All of them are released in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner

import app.cyrarix.Trip

import au.com.calvelix.travel.R

import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter as ErrorsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter
import mvp.BasePresenter

import au.com.calvelix.travel.application.domain.tripplanner.models.Placement

import app.newtrip.tasks.TripRepositoryFacade

import usecases.SearchConfigUseCaseFactory

import tripplanner.callback.TripPlannerListConsumer
import tripplanner.callback.TripPlannerMoveErrorConsumer
import tripplanner.callback.TripPlannerSavedConsumer
import tripplanner.callback.TripPlannerErrorConsumer
import tripplanner.callback.TripPlannerClearErrorConsumer
import tripplanner.callback.PairZipper

import javax.inject.Inject

/**
 * Some dependencies are stored only under their aliased interface types, as the fields below.
 */
class TripPlannerPresenter @Inject constructor(
   private val viewSurface: TripPlannerPresenter.TripPlannerView,
   dispatcherSurface: ActivityTaskDispatcher,
   errorsComponent: ErrorPresenter,
   private val newTripUseCaseFactory: TripRepositoryFacade,
   promptsComponent: PromptPresenter,
   private val analyticsComponent: AnalyticsComponent,
   private val resourcesSurface: ResourceProvider,
   private val searchConfigUseCaseFactory: SearchConfigUseCaseFactory,
) : BasePresenter() {

   /**
    * This field is nullable so that onDestroy can dispose it and drop the reference.
    */
   private var tripsSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
   private val dispatcher: DispatcherSurface = dispatcherSurface
   private val errors: ErrorsComponent = errorsComponent
   private val prompts: PromptsComponent = promptsComponent
   private val deleteDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
   private val moveDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

   /**
    * CompositeDisposable.clear disposes every contained observer, and the container stays usable
    * afterwards.
    */
   override fun onDestroy() {
      tripsSubscription?.dispose()
      tripsSubscription = null
      deleteDisposables.clear()
      moveDisposables.clear()
   }

   /**
    * Each resume reloads the trips and then logs the screen view.
    */
   override fun onResume() {
      loadTrips()
      analyticsComponent.logScreenView(resourcesSurface.getString(R.string.app_fb_manage_trips_plustrips))
   }

   /**
    * Dropping trip A under trip B gives placeTrip(A, B, AFTER), and dropping it above gives
    * BEFORE. The error consumer receives the same three arguments.
    */
   fun moveTrip(target: Trip, anchor: Trip, below: Boolean) {
      val placement = if (below) Placement.AFTER else Placement.BEFORE
      val session = dispatcher.createSession(newTripUseCaseFactory.placeTrip(target, anchor, placement))
      // ConsumerSingleObserver is itself a Disposable, which is why it can be added to
      // moveDisposables.
      val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(TripPlannerListConsumer(this), TripPlannerMoveErrorConsumer(this, target, anchor, below))
      session.subscribe(observer)
      moveDisposables.add(observer)
   }

   fun deleteTrip(trip: Trip) {
      val useCaseFactory = newTripUseCaseFactory
      val removal = useCaseFactory.saveTrip(trip)
      // Int.MAX_VALUE sets no practical limit. This Single is subscribed only after the removal
      // completes, so if the removal fails, the error goes to TripPlannerErrorConsumer and no
      // reload happens.
      val trips = useCaseFactory.fetchTripsLimited(Int.MAX_VALUE)
      // Run the removal first, then reload the trips
      val session = dispatcher.createSession(io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable(trips, removal))
      val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(TripPlannerSavedConsumer(this), TripPlannerErrorConsumer(this, trip))
      session.subscribe(observer)
      deleteDisposables.add(observer)
   }

   /**
    * Any earlier load is disposed first, so only the latest load can deliver. zip emits a pair
    * only when both the search config and the trips succeed; if either fails, the error goes to
    * TripPlannerClearErrorConsumer.
    */
   fun loadTrips() {
      tripsSubscription?.dispose()
      val zipped = io.reactivex.rxjava3.core.Single.zip(
         searchConfigUseCaseFactory.getSearchConfig(),
         newTripUseCaseFactory.fetchTripsLimited(Int.MAX_VALUE),
         PairZipper.INSTANCE
      )
      val session = dispatcher.createSession(zipped)
      val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(TripPlannerResultConsumer(this), TripPlannerClearErrorConsumer(this))
      session.subscribe(observer)
      // The observer is kept so that the next load or onDestroy can dispose it.
      tripsSubscription = observer
   }

   /**
    * The activity implements this contract to receive trips and the extra text visibility.
    */
   interface TripPlannerView {
      fun setExtraTextVisible(visible: Boolean)
      fun showTrips(trips: List<Trip>)
   }
}
