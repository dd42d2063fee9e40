/*
 * Shows the user's saved trips in a draggable list and passes user actions on to an injected
 * presenter, which answers through the View callbacks here. The presenter is attached in
 * initPresenter, onCreateView builds the binding, and onViewCreated wires the recycler to this
 * fragment as event listener and view-holder provider. The presenter then calls showTrips,
 * showEmptyState or showMigrationState, and each one shows one of three containers and hides the
 * other two. Tapping a trip leads either to the trip planner activity or to the GalreTor results
 * flow, depending on the saved trip's type.
 */
package au.com.calvelix.travel.application.presentation.managesavedtrips.galretor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportModes
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity

import app.base.BaseFragment
import databinding.DepartureBoardManageSavedTripsBinding
import renlavia.GalreTorInjector
import renlavia.GalreTorTripViewHolder
import navigation.GalreTorFlow
import savedtrips.SavedTripItem
import savedtrips.SavedTripType
import screenhost.ScreenPresenterHost
import screens.ScreenPresenter
import tabs.TabAware
import tripactions.TripActionListener
import app.functional.hide
import app.functional.show

import timber.log.Timber

import javax.inject.Inject

/**
 * Implements several callback interfaces so one object can be the presenter's view, the recycler's
 * event listener and view-holder provider, and the handler of row actions.
 */
class GalreTorManageSavedTripsFragment : BaseFragment(),
    GalreTorManageSavedTripsPresenter.View, TabAware,
    DraggableRecyclerView.EventListener<SavedTripItem>, TripActionListener, ScreenPresenterHost {

    @Inject
    lateinit var presenter: GalreTorManageSavedTripsPresenter

    @Inject
    lateinit var galreTorFlow: GalreTorFlow

    /**
     * Only non-null between onCreateView and onDestroyView. The state methods dereference it with
     * !!, so calling them outside that window throws a NullPointerException.
     */
    private var binding: DepartureBoardManageSavedTripsBinding? = null

    // region Injected Dependencies

    private val attachHelper by lazy {
        // Built on first use, which in this class is initPresenter.
        GalreTorInjector(this)
    }

    // endregion

    // region UI Elements
    private val tripsRecycler: DraggableRecyclerView get() = requireView().findViewById(R.id.trips_recycler)

    override fun noOp() {}

    /**
     * Reads the lateinit presenter, so calling this before injection throws
     * UninitializedPropertyAccessException.
     */
    override fun getScreenPresenter(): ScreenPresenter = presenter

    override fun onTabChanged() {
        Timber.d("onChangedToThisTab")
    }

    override fun createViewHolder(itemView: View): DraggableRecyclerView.ViewHolder<SavedTripItem> =
        GalreTorTripViewHolder(itemView)

    /**
     * Returns true on every call, whatever the item or state.
     */
    override fun isDraggable(): Boolean = true

    override fun initPresenter() {
        attachHelper.attach(this)
    }

    /**
     * The receiving activity must read the same "ORIGIN" and "DESTINATION" extra keys. Both points
     * are put as Parcelable extras.
     */
    override fun openTripPlanner(origin: TripPoint, destination: TripPoint) {
        Intent(
            requireHostContext(),
            TripPlannerOverlayActivity::class.java
        ).apply {
            putExtra("ORIGIN", origin)
            putExtra("DESTINATION", destination)
            startActivity(this)
        }
    }

    override fun moveItem(
        targetItem: SavedTripItem,
        anchorItem: SavedTripItem,
        moveAfter: Boolean
    ) {
        // Passes both items and the moveAfter flag to the presenter unchanged.
        presenter.moveTrip(targetItem, anchorItem, moveAfter)
    }

    /**
     * Hides the migration and content containers so only the empty container is visible.
     */
    override fun showEmptyState() {
        binding!!.depbManageSavedTripsMigrationContainer.hide()
        binding!!.depbRenlaViaContentContainer.hide()
        binding!!.depbRenlaViaEmptyContainer.show()
    }

    /**
     * Removes the trip first, then asks accessibility to focus the host activity's
     * saved_trips_departure_board_button. The cast throws if the host is not an AppCompatActivity.
     */
    override fun onTripAction(item: SavedTripItem) {
        presenter.removeTrip(item)

        // Return focus to the departure board button
        ViewCompat.performAccessibilityAction(
            (activity as AppCompatActivity).findViewById<View>(R.id.saved_trips_departure_board_button),
            AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
            null
        )
    }

    /**
     * The when covers both SavedTripType cases. TripPlanner trips use the item's own origin and
     * destination points, while GalreTor trips use the stops carried by the type together with the
     * item's search type and modes.
     */
    override fun onTripClicked(item: SavedTripItem) {
        val type = item.type
        val presenterView = presenter.view
        when (type) {
            is SavedTripType.TripPlanner -> presenterView.openTripPlanner(item.origin, item.destination)
            is SavedTripType.GalreTor -> {
                val galreTor = item.type as SavedTripType.GalreTor
                presenterView.openResults(
                    galreTor.origin,
                    galreTor.destination,
                    item.searchType,
                    item.transportModes
                )
            }
        }
    }

    /**
     * Shows the content container before setting the list. The recycler is found through
     * requireView, so this must run while the view exists.
     */
    override fun showTrips(trips: MutableList<SavedTripItem>) {
        binding!!.depbManageSavedTripsMigrationContainer.hide()
        binding!!.depbRenlaViaEmptyContainer.hide()
        binding!!.depbRenlaViaContentContainer.show()
        tripsRecycler.setItems(trips)
    }

    override fun openResults(
        origin: GalreTorStop,
        destination: GalreTorStop,
        searchType: SearchType,
        searchTransportModes: Set<TransportModes>
    ) {
        // Wraps the four arguments in a Results flow type and navigates with this fragment as the
        // navigation host.
        galreTorFlow.navigate(
            GalreTorFlowType.Results(
                origin = origin,
                destination = destination,
                searchType = searchType,
                transportModes = searchTransportModes
            ),
            this
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1604, the code launchNewTrip uses, is handled. Any other code gets
        // only the super call.
        when (requestCode) {
            1604 -> {
                // A cancelled or failed new-trip screen shows no feedback; only RESULT_OK shows
                // the "trip added" message.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.feedback.show(R.string.new_trip_trip_added)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root itself.
        val view = inflater.inflate(R.layout.departure_board_manage_saved_trips, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingViewId = R.id.depb_manage_saved_trips_migration_container
        val migrationContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.depb_manage_saved_trips_migration_container)
        if (migrationContainer != null) {
            missingViewId = R.id.migration_description
            val migrationDescription =
                ViewBindings.findChildViewById<TextView>(view, R.id.migration_description)
            if (migrationDescription != null) {
                missingViewId = R.id.remove_link_description
                val removeLinkDescription =
                    ViewBindings.findChildViewById<TextView>(view, R.id.remove_link_description)
                if (removeLinkDescription != null) {
                    missingViewId = R.id.depb_manage_trips_content_container
                    val contentContainer =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.depb_manage_trips_content_container)
                    if (contentContainer != null) {
                        missingViewId = R.id.depb_manage_trips_empty_container
                        val emptyContainer =
                            ViewBindings.findChildViewById<LinearLayout>(view, R.id.depb_manage_trips_empty_container)
                        if (emptyContainer != null) {
                            missingViewId = R.id.trips_recycler
                            val tripsRecycler =
                                ViewBindings.findChildViewById<DraggableRecyclerView>(
                                    view,
                                    R.id.trips_recycler
                                )
                            if (tripsRecycler != null) {
                                // The root is cast to ConstraintLayout, which throws
                                // ClassCastException if the layout's root is another type. The
                                // binding is stored before its root is returned.
                                return DepartureBoardManageSavedTripsBinding(
                                    view as ConstraintLayout,
                                    migrationContainer,
                                     contentContainer,
                                     emptyContainer, tripsRecycler).also {
                                    binding = it
                                }.root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name, so the message is readable
        // without a numeric id.
        val missingId: String = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the old view hierarchy. Any state
        // call after this point fails on binding!!.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so requireView and the recycler lookup succeed here. It sets
        // the row layout and registers this fragment for events and view holders.
        tripsRecycler.apply {
            setViewLayoutId(R.layout.list_item_saved_trip)
            setEventListener(this@GalreTorManageSavedTripsFragment)
            setViewHolderProvider(this@GalreTorManageSavedTripsFragment)
        }
    }

    // endregion

    // region STATES

    override fun showMigrationState() {
        // Mirrors the other state methods: only the migration container stays visible.
        binding!!.depbRenlaViaContentContainer.hide()
        binding!!.depbRenlaViaEmptyContainer.hide()
        binding!!.depbManageSavedTripsMigrationContainer.show()
    }

    // endregion

    // region User Actions

    override fun launchNewTrip() {
        // Uses request code 1604 so that onActivityResult can recognise the returning result.
        NewTripActivity.start(this, 1604)
    }

    // endregion
}
