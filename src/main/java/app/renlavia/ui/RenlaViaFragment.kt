/*
 * Shows a list of Trip items in a draggable recycler and switches among a migration panel, the
 * list and an empty panel as its TripPointView methods are called. Its dependencies come from a
 * component built lazily from the App's appComponent, so injection needs an attached
 * AppCompatActivity. The binding exists only between onCreateView and onDestroyView, and every
 * binding!! read assumes that window. Recycler events go to onItemMoved, onItemSearch and
 * onItemClicked, which hand work to the presenter or start the trip planner, route search or new
 * trip screens. The new trip screen reports back through onActivityResult.
 */
package app.renlavia.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintRecyclerBinding
import app.galretor.internal.GalreTorNavigator
import app.di8.ActivityComponents
import app.di8.FragmentHolder
import reorder.EventListener
import app.base.BaseFragment
import app.functional.hide
import app.functional.show
import logging.Logger
import mvp.Presenter
import app.session.ActionBarHost
import app.tabs.TabListener
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import app.cyrarix.TripSearchState
import app.cyrarix.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import javax.inject.Inject

class RenlaViaFragment : BaseFragment(),
        TripPointPresenter.TripPointView,
        TabListener,
        DraggableRecyclerView.ViewHolderFactory<Trip>,
        ActionBarHost,
        EventListener<Trip> {

    override fun injectDependencies() {
        componentLazy.value.inject(this)
    }

    /**
     * Built once per fragment on first read. The activity must be an attached AppCompatActivity
     * whose application is App, or the casts throw.
     */
    private val componentLazy = lazy {
        (activity as AppCompatActivity)
            .application.let {
                it as App
            }.appComponent
            .let {
                RenlaViaComponent(
                    ActivityComponents(baseActivity),
                    FragmentHolder(this),
                    ViewSurfaceHolder(this),
                    it
                )
            }
    }

    /**
     * Set only by onCreateView and reset to null by onDestroyView; each binding!! outside that
     * window throws NullPointerException.
     */
    private var binding: ConstraintRecyclerBinding? = null
    /**
     * The recycler is looked up from the current binding on each read and is not read after
     * onDestroyView clears the binding.
     */
    private val currentRecyclerView get() = binding!!.recyclerView as DraggableRecyclerView<Trip>

    @Inject
    lateinit var presenter: TripPointPresenter

    override fun getBasePresenter(): Presenter {
        return presenter
    }

    /**
     * Runs after onCreateView has set the binding. Each row inflates item_trip, row events come
     * back to this fragment's EventListener methods, and view holders come from createViewHolder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = currentRecyclerView
        recyclerView.setViewLayoutId(R.layout.item_trip)
        recyclerView.setEventListener(this)
        recyclerView.setViewHolderProvider(this)
        // A title tap calls showError on the presenter's view, not on this fragment directly.
        binding!!.titleText.setOnClickListener(RenlaViaClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_trip_list, container, false)
        // Looks up every required child view; the id of the first missing one goes into the error
        var missingId = R.id.migration_container
        val migrationContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.migration_container)
        if (migrationContainer != null) {
            missingId = R.id.renla_via_content_container
            // This view, renla_via_content_container_2, renla_via_title_text and the toolbar are
            // only checked for presence and are not passed to the binding.
            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.renla_via_content_container) != null) {
                // Example: with the first two views present and renla_via_content_container_2
                // absent, the chain stops at the next check and the throw reports
                // renla_via_content_container_2.
                missingId = R.id.renla_via_content_container_2
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.renla_via_content_container_2) != null) {
                    missingId = R.id.renla_via_content_container_3
                    val contentContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.renla_via_content_container_3)
                    if (contentContainer != null) {
                        missingId = R.id.empty_container
                        val emptyContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.empty_container)
                        if (emptyContainer != null) {
                            missingId = R.id.renla_via_view_1
                            val recyclerView =
                                ViewBindings.findChildViewById<DraggableRecyclerView<*>>(rootView, R.id.renla_via_view_1)
                            if (recyclerView != null) {
                                missingId = R.id.renla_via_title_text
                                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.renla_via_title_text) != null) {
                                    missingId = R.id.renla_via_title_text_2
                                    val titleText = ViewBindings.findChildViewById<TextView>(rootView, R.id.renla_via_title_text_2)
                                    if (titleText != null) {
                                        missingId = R.id.toolbar
                                        if (ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar) != null) {
                                            // The cast throws ClassCastException if the root of
                                            // fragment_trip_list is not a ConstraintLayout.
                                            val root = rootView as ConstraintLayout
                                            binding = ConstraintRecyclerBinding(
                                                root,
                                                migrationContainer,
                                                contentContainer,
                                                emptyContainer,
                                                recyclerView,
                                                titleText
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which is easier to match to the
        // layout than the raw integer id.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // lives on; the next onCreateView builds a new one.
        binding = null
    }

    /**
     * Only logs. onLeaveTab does nothing, and isTabSwitchable always allows leaving this tab.
     */
    override fun onChangedToThisTab() {
        Logger.log("onChangedToThisTab")
    }

    override fun onLeaveTab() {

    }

    override fun isTabSwitchable(): Boolean {
        return true
    }

    override fun createViewHolder(itemView: View): DraggableRecyclerView.ItemViewHolder<Trip> {
        // Each row view inflated from item_trip is wrapped in a TripPointViewHolder.
        return TripPointViewHolder(itemView)
    }

    /**
     * showTripPoints, showEmptyState and hideProgress each hide two of the three containers and
     * show the third, so after any of them only one is visible.
     */
    override fun showTripPoints(trips: List<Trip>) {
        binding!!.depbManageSavedTripsMigrationContainer.hide()
        binding!!.depbRenlaViaEmptyContainer.hide()
        binding!!.depbRenlaViaContentContainer.show()
        // Items are set after the content container is shown. showEmptyState does not touch the
        // recycler, so these items stay in it while it is hidden.
        currentRecyclerView.setItems(trips)
    }

    override fun showEmptyState() {
        binding!!.depbManageSavedTripsMigrationContainer.hide()
        binding!!.depbRenlaViaContentContainer.hide()
        binding!!.depbRenlaViaEmptyContainer.show()
    }

    override fun showTripPointsSwapped(
        origin: TripPoint,
        destination: TripPoint
    ) {
        // The target activity must read the same ORIGIN and DESTINATION extra keys.
        startActivity(
            Intent(baseActivity, TripPlannerOverlayActivity::class.java).apply {
                putExtra("ORIGIN", origin)
                putExtra("DESTINATION", destination)
            }
        )
    }

    override fun showError() {
        // 1604 is the request code that onActivityResult matches to show the trip search error
        // snackbar on RESULT_OK.
        NewTripActivity.NewTripLauncher.launch(this, 1604)
    }

    override fun showRouteSearch(
        origin: GalreTorStop,
        destination: GalreTorStop,
        searchType: SearchType,
        searchTransportModes: Set<TransportMode>
    ) {
        // The stops, search type and transport modes are wrapped into a Results flow, and this
        // fragment is passed along with it.
        galreTorFlow.startGalreTor(
            GalreTorFlowType.Results(origin, destination, searchType, searchTransportModes),
            fragment = this
        )
    }

    /**
     * Filled by injectDependencies together with presenter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var galreTorFlow : GalreTorNavigator

    /**
     * Leaves the migration container as the only visible one of the three.
     */
    override fun hideProgress() {
        binding!!.depbRenlaViaContentContainer.hide()
        binding!!.depbRenlaViaEmptyContainer.hide()
        binding!!.depbManageSavedTripsMigrationContainer.show()
    }

    override fun onItemMoved(targetItem: Trip, anchorItem: Trip, after: Boolean) {
        // Passes the moved item, its anchor and the after flag to the presenter unchanged; the
        // fragment keeps no order of its own.
        presenter.moveTripPoint(
            targetItem,
            anchorItem,
            after
        )
    }

    override fun onItemSearch(item: Trip) {
        presenter.searchTripPoints(item)
        // After the search starts, accessibility focus moves to the activity's toolbar. The !!
        // throws if no view with R.id.toolbar exists in the activity's hierarchy.
        ViewCompat.performAccessibilityAction(
            (activity as AppCompatActivity).findViewById<View>(R.id.toolbar)!!,
            AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
            null
        )
    }

    /**
     * item.galreTorSearch picks the flow: an empty state opens the trip planner with the origin and
     * destination, and a departure board state opens departure board results.
     */
    override fun onItemClicked(item: Trip) {
        // Any other TripSearchState value matches no branch of this when statement, so the click
        // does nothing.
        item.galreTorSearch
            .let { trip ->
                when (trip) {
                    is TripSearchState.EmptyState -> presenter.view.showTripPointsSwapped(item.origin, item.destination)
                    is TripSearchState.GalreTorState -> {
                        // Reads item.galreTorSearch again and casts it; the branch has just
                        // matched that same property to GalreTorState.
                        val galreTorState = item.galreTorSearch as TripSearchState.GalreTorState
                        presenter.view.showRouteSearch(
                            galreTorState.originStop,
                            galreTorState.destinationStop,
                            item.toSearchType(),
                            item.searchTransportModes
                        )
                    }
                }
            }
    }

    /**
     * Any other request code or result, including a cancelled new trip screen, only reaches the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1604 && resultCode == Activity.RESULT_OK ->
                presenter.prompts.showSnackbar(R.string.error_trip_search_error_message)
        }
    }

}
