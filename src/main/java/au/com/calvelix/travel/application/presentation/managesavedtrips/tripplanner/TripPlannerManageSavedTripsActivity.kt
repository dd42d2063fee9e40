/*
 * Shows the saved trips in a draggable list where the user can reorder and delete them.
 * injectDependencies builds the presenter by hand from the app component. bindViews must then set
 * binding before anything touches tripsRecyclerView. The presenter pushes data back through
 * showTrips and setExtraTextVisible. Drag and delete events from the recycler are forwarded to the
 * presenter's moveTrip and deleteTrip.
 */
package au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner

import app.cyrarix.Trip

import app.functional.setVisibleOrGone

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBindings

import android.os.AsyncTask
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView

import app.binding.DraggableListBinding

import modules.ErrorsComponentFactory
import modules.ManageSavedTripsModule

import surfacesimpl.ActivitySurface
import app.navigation.ActivityTaskDispatcher

import componentsimpl.AndroidNavigationComponent
import app.analytics3.PromptPresenter

import providers.CardsRepositoryFactory
import providers.SettingsRepositoryFactory

import app.billing.OpalAccountService as AccountUseCaseFactory
import usecases.ConfigUseCaseFactory
import usecases.SearchConfigUseCaseFactory

import app.newtrip.tasks.TripRepositoryFacade

import app.session.ActionBarHost

import listeners.OnItemMovedListener

import mvp.Presenter

import toolbar.BaseToolbarActivity

import tripplanner.callback.TripPointViewHolder

import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * Acts as the list's event listener and view holder provider, so recycler callbacks land in
 * onItemMoved, onItemDeleted and createViewHolder below.
 */
class TripPlannerManageSavedTripsActivity : BaseToolbarActivity(), TripPlannerPresenter.TripPlannerView,
   OnItemMovedListener<Trip>, ActionBarHost, DraggableRecyclerView.ViewHolderProvider<Trip> {

   /**
    * Assigned only in bindViews; reading it earlier throws UninitializedPropertyAccessException.
    */
   lateinit var binding: DraggableListBinding

   /**
    * Assigned by hand at the end of injectDependencies, not by an injector.
    */
   @Inject
   lateinit var presenter: TripPlannerPresenter

   /**
    * The cast is unchecked because the generic type is erased at runtime. The lazy value is
    * computed on first access, which must come after binding is set, and is cached after that.
    */
   @Suppress("UNCHECKED_CAST")
   private val tripsRecyclerView: DraggableRecyclerView<Trip> by lazy {
      binding.recyclerView as DraggableRecyclerView<Trip>
   }

   /**
    * Builds the whole dependency graph by hand from the app component and ends by creating the
    * presenter.
    */
   override fun injectDependencies() {
      val appComponent = (application as App).appComponent()
      val module = ManageSavedTripsModule(this)
      val viewSurface = TripPlannerViewSurface(this)
      // The presenter's view comes from TripPlannerViewFactory over a surface wrapping this
      // activity. DoubleCheck memoizes the result, but get is called only once here.
      val view = DoubleCheck.provider(TripPlannerViewFactory(viewSurface)).get() as TripPlannerPresenter.TripPlannerView
      // AsyncTask's serial executor runs submitted tasks one at a time, in order.
      val executor = AsyncTask.SERIAL_EXECUTOR
      val dispatcherSurface = ActivityTaskDispatcher(this, executor)
      val errorsResourcesSurface = appComponent.resourcesSurface()
      val activitySurface = ActivitySurface(this)
      val navigationComponent = AndroidNavigationComponent(this)
      val opalAccountRepository = appComponent.opalAccountRepository()
      val opalCardsRepository = CardsRepositoryFactory.create(opalAccountRepository, appComponent)
      val storageSurface = appComponent.storageSurface()
      val settingsRepository = appComponent.settingsRepository()
      // Dagger's checkNotNull throws NullPointerException when the value is null. This stops
      // construction before a null dependency is passed on.
      Preconditions.checkNotNull(settingsRepository)
      val remoteConfigComponent = appComponent.remoteConfigComponent()
      val remoteSettingsRepository = SettingsRepositoryFactory.create(remoteConfigComponent, appComponent)
      val configUseCaseFactory = ConfigUseCaseFactory(remoteConfigComponent, remoteSettingsRepository)
      // The errors component needs an account use case factory, which is built from the account
      // and card repositories, storage, settings and the config use case factory.
      val errorsComponent = ErrorsComponentFactory.create(
         module,
         errorsResourcesSurface,
         activitySurface,
         navigationComponent,
         AccountUseCaseFactory(opalAccountRepository, opalCardsRepository, storageSurface, settingsRepository, configUseCaseFactory)
      )
      val tripRepository = appComponent.tripRepository()
      Preconditions.checkNotNull(tripRepository)
      val tripStorage = appComponent.tripStorage()
      Preconditions.checkNotNull(tripStorage)
      val timeProvider = appComponent.timeProvider()
      val tripSearchConfigRepository = appComponent.searchConfigRepository()
      Preconditions.checkNotNull(tripSearchConfigRepository)
      val tripSettingsRepository = appComponent.settingsRepository()
      Preconditions.checkNotNull(tripSettingsRepository)
      val newTripUseCaseFactory = TripRepositoryFacade(
         tripRepository,
         tripStorage,
         timeProvider,
         tripSearchConfigRepository,
         tripSettingsRepository
      )
      val promptsComponent = PromptPresenter(this)
      val analyticsComponent = appComponent.analyticsComponent()
      Preconditions.checkNotNull(analyticsComponent)
      val resourcesSurface = appComponent.resourcesSurface()
      val searchConfigRepository = appComponent.searchConfigRepository()
      Preconditions.checkNotNull(searchConfigRepository)
      val searchConfigUseCaseFactory = SearchConfigUseCaseFactory(searchConfigRepository)
      // The presenter receives the factory-made view, not the activity itself.
      presenter = TripPlannerPresenter(
         view,
         dispatcherSurface,
         errorsComponent,
         newTripUseCaseFactory,
         promptsComponent,
         analyticsComponent,
         resourcesSurface,
         searchConfigUseCaseFactory
      )
   }

   /**
    * The layout is inflated without attaching it, then added to the container by hand. missingId
    * tracks which lookup is pending, so the error names that view. For example, if the extra text
    * is found but the recycler is not, the message names recycler_view.
    */
   override fun bindViews() {
      // Inflate the content into the container and bind its child views
      val container = findViewById<ViewGroup>(R.id.container)
      val root = layoutInflater.inflate(R.layout.draggable_list, container, false)
      container.addView(root)
      var missingId = R.id.normal_manage_trips_instruction_extra_text
      val extraText = ViewBindings.findChildViewById<TextView>(root, R.id.normal_manage_trips_instruction_extra_text)
      if (extraText != null) {
         missingId = R.id.recycler_view
         val recyclerView = ViewBindings.findChildViewById<DraggableRecyclerView<*>>(root, R.id.recycler_view)
         if (recyclerView != null) {
            // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
            binding = DraggableListBinding(root as NestedScrollView, extraText, recyclerView)
            // The superclass binding runs only after both child views have been found and binding
            // is set.
            super.bindViews()
            tripsRecyclerView.apply {
               viewLayoutId = R.layout.item_manage_saved_trips
               addItemDecoration(
                  DividerItemDecoration(this@TripPlannerManageSavedTripsActivity,
                     DividerItemDecoration.VERTICAL
                  ).apply {
                     val context = viewHelper.context
                     setDrawable(
                        context.resources.getDrawable(
                           R.drawable.line_divider,
                           context.theme
                        )
                     )
                  })
               // The activity registers itself, so delete and move events and view holder creation
               // all come back to its own overrides.
               setEventListener(this@TripPlannerManageSavedTripsActivity)
               setViewHolderProvider(this@TripPlannerManageSavedTripsActivity)
            }
            // Returning here skips the missing-view error below.
            return
         }
      }
      // This point is reached only when one of the two child views was not found.
      val resourceName = root.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
   }

   override fun providePresenter(): Presenter = presenter

   override fun setExtraTextVisible(visible: Boolean) {
      // Shows or hides the extra instruction text below the list.
      binding.normalRenlaViaInstructionExtraText.setVisibleOrGone(visible)
   }

   override fun showTrips(trips: List<Trip>) {
      // Replaces the list contents with the given trips.
      tripsRecyclerView.setItems(trips)
   }

   /**
    * After asking the presenter to delete the trip, it moves accessibility focus to the toolbar,
    * so focus does not stay on the removed row.
    */
   override fun onItemDeleted(item: Trip) {
      presenter.deleteTrip(item)
      ViewCompat.performAccessibilityAction(
         toolbarBinding.toolbar,
         AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
         null
      )
   }

   /**
    * Taps on a row are ignored on this screen.
    */
   override fun onItemClicked(item: Trip) = Unit
   /**
    * below is true when the dragged trip was dropped under the anchor; the presenter maps that to
    * Placement.AFTER.
    */
   override fun onItemMoved(targetItem: Trip, anchorItem: Trip, below: Boolean) = presenter.moveTrip(target = targetItem, anchor = anchorItem, below = below)

   override fun isModalScreen(): Boolean = false

   /**
    * Each row is bound by a TripPointViewHolder.
    */
   override fun createViewHolder(itemView: View): DraggableRecyclerView.ItemViewHolder<Trip> = TripPointViewHolder(itemView)

   /**
    * The home (up) button finishes the activity; every other item goes to the superclass.
    */
   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return when (item.itemId) {
         android.R.id.home -> {
            finish()
            true
         }
         else -> super.onOptionsItemSelected(item)
      }
   }
}
