/*
 * Shows trip search results in a list inside a swipe-to-refresh layout and acts as the view that
 * TripSummaryPresenter drives. A state enters through renderState, which resets the presenter and
 * calls the view methods below; a result state goes back to the presenter through applyResult. The
 * fragment builds the presenter and its helpers in initDependencies, and it shares its view model
 * with its parent fragment. The binding exists only from onCreateView to onDestroyView, and every
 * binding!! call assumes that window. The scroll tracker is shared by the adapter, the scroll
 * listener and showTrips, which keeps the scroll position and focus when the list changes.
 */
package app.tripplanner.fares

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.base.BaseFragment
import app.binding.TripSearchResultsBinding
import app.analytics3.AccessibilityAnnouncer
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.datetime.TimeFormatter as DateUtils
import di.AppComponent
import app.di.factories.SearchActionRunnable
import app.functional.setVisibleOrGone
import mvp.Presenter
import toolbar.BaseActivity
import app.tracking.journey.ActiveJourney
import app.tracking.journey.TripTracker
import app.tripplanner.fares.TripSummaryPresenter.TripSummaryView
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripCycle
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.common.views.AccentProgressBar
import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummaryBuilder

import javax.inject.Inject

class TripSearchResultsFragment : BaseFragment(), TripSummaryView {

  @Inject lateinit var tripSummaryFactory: TripSummaryBuilder

  @Inject lateinit var presenter: TripSummaryPresenter

  @Inject lateinit var promptsComponent: PromptsComponent

  @Inject lateinit var analyticsComponent: AnalyticsComponent

  @Inject lateinit var tripTrackingUseCaseFactory: TripTracker

  @Inject lateinit var dateUtils: DateUtils

  @Inject lateinit var resourcesSurface: ResourceProvider

  @Inject lateinit var accessibilityComponent: AccessibilityHelper


  private var binding: TripSearchResultsBinding? = null

  override fun providePresenter(): Presenter = presenter

  /**
   * Assigns every injected field by hand from the application's component and passes this fragment
   * to the presenter as its view. It needs the activity to be an AppCompatActivity whose
   * application is App. Two separate DateUtils instances are made: one goes to the adapter and the
   * other to the summary builder.
   */
  override fun initDependencies() {
    val application = (activity as AppCompatActivity).application
    val appComponent: AppComponent = (application as App).appComponent()
    val baseActivity: BaseActivity = getBaseActivity()

    resourcesSurface = appComponent.androidResourceProvider()
    dateUtils = DateUtils(appComponent.context())
    presenter =
      TripSummaryPresenter(
        viewSurface = this,
        resourcesSurface = appComponent.androidResourceProvider(),
        tripTrackingUseCaseFactory = appComponent.tripTracker(),
        analyticsComponent = appComponent.analyticsComponent()
      )
    promptsComponent = PromptsComponent(baseActivity)
    accessibilityComponent = AccessibilityAnnouncer(baseActivity)
    analyticsComponent = appComponent.analyticsComponent()
    val summaryDateUtils = DateUtils(appComponent.context())
    tripSummaryFactory = TripSummaryBuilder(appComponent.androidResourceProvider(), summaryDateUtils)
    tripTrackingUseCaseFactory = appComponent.tripTracker()
  }

  /**
   * The view model is scoped to the parent fragment, so requireParentFragment throws when this
   * fragment has no parent. Its initialLoad flag is read and cleared in showTrips.
   */
  val viewModel: TripSummaryViewModel by viewModels(ownerProducer = { requireParentFragment() })

  /**
   * The adapter gets this tracker as keepTrackOfFirstItemBehaviour. onViewCreated sets its
   * recyclerView, and showTrips reads its saved position.
   */
  private val scrollTracker = LoadMoreScrollTracker()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Binds the layout's views by hand; a missing one is reported by its resource name
    val view = inflater.inflate(R.layout.fragment_trip_search_results, container, false)
    // missingId always holds the lookup in progress, so the exception names the first view that
    // was not found. For example, if the empty text is found but the progress bar is not, the
    // message names the progress bar.
    var missingId = R.id.trip_search_results_empty_text
    val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.trip_search_results_empty_text)
    if (emptyText != null) {
      missingId = R.id.trip_search_results_progress_bar
      val progressBar = ViewBindings.findChildViewById<AccentProgressBar>(view, R.id.trip_search_results_progress_bar)
      if (progressBar != null) {
        missingId = R.id.trip_search_results_recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.trip_search_results_recycler_view)
        if (recyclerView != null) {
          // The root view itself is the refresh layout, so it is passed to the binding both as its
          // root and as refreshLayout.
          val refreshLayout = view as ThemedSwipeRefreshLayout
          binding = TripSearchResultsBinding(refreshLayout, emptyText, progressBar, recyclerView, refreshLayout)
          return refreshLayout
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // View bindings have a reference to a view and can cause memory leaks when retained by fragments
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // Rebinds every row each time the fragment resumes. Nothing happens once the binding or
    // adapter is gone.
    refreshAdapter()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.refreshLayout.setOnRefreshListener(SummaryRefreshListener(owner = this))

    binding!!.recyclerView.run {
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(SpacingItemDecoration(resourcesSurface.getDimension(R.dimen.margin_double).toInt()))
      scrollTracker.recyclerView = this
      addOnScrollListener(ScrollTrackerListener(scrollTracker))
      // When there is no context, the adapter stays null, and every later `as? TripSummaryAdapter`
      // block then does nothing.
      adapter = this@TripSearchResultsFragment.context?.let { context ->
        TripSummaryAdapter(
          context = context, 
          resourcesSurface = resourcesSurface, 
          tripPlannerViewModel = viewModel,
          dateUtils = dateUtils, 
          tripSummaryFactory = tripSummaryFactory, 
          promptsComponent = promptsComponent,
          analyticsComponent = analyticsComponent, 
          tripTrackingUseCaseFactory = tripTrackingUseCaseFactory, 
          keepTrackOfFirstItemBehaviour = scrollTracker
        ) { trip, otherTrips, fareCategory ->
          val activeJourney: ActiveJourney? = presenter.tripTrackingUseCaseFactory.getCurrentJourney()

          // Only cycle trips log an event, and the event is picked by the position of cycleProfile
          // in its enum. Ordinals 0, 1 and 2 each log their own event, and any other ordinal logs
          // nothing.
          if (trip is TripCycle) when (trip.cycleProfile.ordinal) {
            0 -> presenter.analyticsComponent.logRouteEasyTapped()
            1 -> presenter.analyticsComponent.logRouteModerateTapped()
            2 -> presenter.analyticsComponent.logRouteDirectTapped()
          }
          // This is false when no journey is current, or when the current journey differs from the
          // tapped trip and fare category.
          val isActiveJourney = activeJourney == ActiveJourney(trip, fareCategory)
          showTripDetail(trip, fareCategory, isActiveJourney, otherTrips)
        }.apply {
          setHasStableIds(true)
        }
      }
      // With no item animator, changes such as notifyDataSetChanged redraw rows without animation.
      itemAnimator = null
    }

    // Replays the last state given to renderState, which is Loading if none has arrived yet.
    renderState(viewState)
  }

  private var viewState: TripSummaryState = TripSummaryState.Loading

  /**
   * The state is stored before the presenter check, so a state that arrives before
   * initDependencies is kept and replayed by onViewCreated. Loading falls to the else branch.
   */
  fun renderState(viewState: TripSummaryState) {
    this.viewState = viewState

    if (::presenter.isInitialized) {
      val view: TripSummaryView = this

      when (viewState) {
        is TripSummaryState.Idle -> {
          presenter.reset()
          // showEmptyState turns off swipe refresh, and hideContent shows the progress bar and
          // posts an accessibility announcement.
          view.showEmptyState()
          view.hideContent()
        }
        is TripSummaryState.Refresh -> {
          // stopRefreshing also calls setLoading(false), turns the refresh spinner on and posts a
          // search action. After that, the state held in previousState is replayed. A Loading or
          // Refresh previous state adds nothing more.
          view.setLoading(false)
          view.hideProgress()
          view.stopRefreshing()

          val previousState: TripSummaryState = viewState.previousState
          when (previousState) {
            is TripSummaryState.TripResult -> {
              view.clearAll()
              presenter.applyResult(previousState)
            }
            is TripSummaryState.Error -> {
              view.clearTripList()
              view.showMessage(previousState.errorMessage)
            }
            is TripSummaryState.Idle -> {
              view.showEmptyState()
              view.hideContent()
            }
            is TripSummaryState.Loading -> { }
            is TripSummaryState.Refresh -> { }
          }
        }
        is TripSummaryState.Error -> {
          presenter.reset()
          view.showRetry()
          view.showMessage(viewState.errorMessage)
        }
        is TripSummaryState.TripResult -> {
          presenter.reset()
          view.showRetry()

          presenter.applyResult(viewState)

          // This makes the rows clickable again after applyResult has filled the list.
          view.setLoading(true)
        }
        else -> {
          presenter.reset()
          view.showEmptyState()
        }
      }
    }
  }

  fun refreshAdapter() {
    binding?.recyclerView?.adapter?.notifyDataSetChanged()
  }

  /**
   * busy sets the adapter's clickable flag, and every row is rebound so that the flag takes
   * effect.
   */
  override fun setLoading(busy: Boolean) {
    (binding!!.recyclerView.adapter as? TripSummaryAdapter)?.run {
      clickable = busy
      notifyDataSetChanged()
    }
  }

  override fun clearTripList() {
    binding!!.recyclerView.setVisibleOrGone(display = false)
  }

  override fun showTripDetail(
    trip: Trip,
    fareCategory: FareCategory,
    isActiveJourney: Boolean,
    otherTrips: List<Trip>
  ) {

    TripDetailsActivity.Launcher.start(requireContext(), fareCategory, trip, isActiveJourney, otherTrips)
  }

  override fun showMessage(msg: String) {
    binding!!.emptyText.run {
      text = msg
      setVisibleOrGone(display = true)
    }

    // Any message also sends the list back to its start.
    scrollTracker.scrollToStart()
  }

  override fun showEmptyState() {
    binding!!.refreshLayout.isEnabled = false
  }

  override fun showRetry() {
    binding!!.refreshLayout.isEnabled = true
  }

  override fun hideContent() {
    binding!!.progressBar.setVisibleOrGone(display = true)
    // The announcement is posted to the progress bar's message queue, so it runs after the current
    // work on the main thread.
    binding!!.progressBar.post(AccessibilityAnnouncementRunnable(owner = this))
  }

  override fun hideProgress() {
    binding!!.progressBar.setVisibleOrGone(display = false)
  }

  /**
   * This sets isRefreshing to false, which stops the swipe-refresh spinner.
   */
  override fun clearTrips() {
    binding!!.refreshLayout.isRefreshing = false
  }

  override fun stopRefreshing() {
    setLoading(false)
    binding!!.refreshLayout.isRefreshing = true
    // The spinner stays on here, and the posted runnable runs later on the main thread.
    binding!!.refreshLayout.post(SearchActionRunnable(this, 1))
  }

  /**
   * This hides the empty or error text only.
   */
  override fun clearAll() {
    binding!!.emptyText.setVisibleOrGone(display = false)
  }

  override fun showTrips(
    trips: List<SearchResult>,
    fareCategory: FareCategory,
    tripSearchQuery: TripSearchQuery
  ) {
    val newTrips = trips.toMutableList()

    (binding!!.recyclerView.adapter as? TripSummaryAdapter)?.run {
      // The old list is captured before items is replaced, so the scroll and focus steps below can
      // compare the old list with the new one.
      val currentList = items
      items = newTrips
      this.fareCategory = fareCategory
      query = tripSearchQuery

      // Keep the previously first visible result in place, skipping an empty or error placeholder
      val currentScrollPosition = scrollTracker.scrollPosition
      val currentFirstVisibleResult = currentList.getOrNull(currentScrollPosition.firstVisiblePosition)
      // Example: with old [Empty, A, B] and the first visible row at 0, A is looked up instead. If
      // the new list is [A, B, C], the position becomes 0 and the old pixel offset is kept.
      val resultToFind = if (currentFirstVisibleResult is SearchResult.Empty || currentFirstVisibleResult is SearchResult.Error) {
        currentList.getOrNull(currentScrollPosition.firstVisiblePosition + 1)
      } else {
        currentFirstVisibleResult
      }
      // indexOf goes by equality. When the result is missing from the new list (-1), the old
      // position is reused as it stands.
      val indexOfFirstVisibleResult = newTrips.indexOf(resultToFind)
      if (indexOfFirstVisibleResult != -1) {
        currentScrollPosition.firstVisiblePosition = indexOfFirstVisibleResult
      }
      (scrollTracker.recyclerView.layoutManager as LinearLayoutManager)
        .scrollToPositionWithOffset(currentScrollPosition.firstVisiblePosition, currentScrollPosition.firstVisibleOffset)

      // Focus the items next to the range the old list covered within the new list
      fun List<SearchResult>.filterEmpties() = filter {
        // Placeholders are removed by equality against the Empty and Error values.
        it !in listOf(SearchResult.Empty, SearchResult.Error)
      }
      val oldItems = currentList.filterEmpties() // Filter empty results not considered journeys
      val newItems = newTrips.filterEmpties()
      val firstOldItem = oldItems.firstOrNull()
      val lastOldItem = oldItems.lastOrNull()
      val firstItemPosition = newItems.indexOf(firstOldItem)
      val lastItemPosition = newItems.indexOf(lastOldItem)
      // indexOf returns -1 when the old list had no journeys or when its first journey is gone, so
      // neither focus call runs in those cases.
      val hasPreviousItem = firstItemPosition > 0
      // Example: old [A,B,C] and new [X,A,B,C,Y]. The first item is at 1, so 0 gets focus. The
      // last item is at 3 while the size is 5, so Y gets focus. Focus takes the adapter position
      // in newTrips, where a leading load-earlier or load-later row shifts every result by one.
      val hasMoreItems = lastItemPosition >= 0 && lastItemPosition != newItems.size - 1

      if (hasPreviousItem) {
        // newItems has no placeholders, so the neighbour is found again in newTrips to get its
        // adapter position. When both cases apply, the later result is focused second.
        scrollTracker.scrollAndFocus(newTrips.indexOf(newItems[firstItemPosition - 1]))
      }
      if (hasMoreItems) {
        scrollTracker.scrollAndFocus(newTrips.indexOf(newItems[lastItemPosition + 1]))
      }
    }

    // The list is shown even when there is no adapter.
    binding!!.recyclerView.setVisibleOrGone(display = true)

    // When the first result is an empty or error placeholder, scroll back to start once on the initial load
    val firstIsError= trips.firstOrNull() is SearchResult.Empty || trips.firstOrNull() is SearchResult.Error

    if (firstIsError) {
        // initialLoad lives in the shared view model, so this reset happens only once while the
        // flag stays false.
        if (viewModel.initialLoad) {
          viewModel.initialLoad = false
          scrollTracker.scrollToStart()
      }
    }
  }
}
