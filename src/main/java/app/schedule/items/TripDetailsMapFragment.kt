package app.schedule.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.TrackingListBinding
import app.callbacks.lorvario.ActionRunnable
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingButton
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The trip summary sheet of the trip details screen: a bottom sheet over the map with the tracking
 * button and the trip's summary list. Its presenter and resources are set by
 * TripPlannerSubcomponent.inject; once laid out, ActionRunnable (kind 1) sets the sheet up and
 * TripDetailsRunnable (kind 0) keeps the activity's map buttons and map padding above it.
 */
class TripDetailsMapFragment : Fragment() {

    @get:JvmName("presenterValue")
    lateinit var presenter: TripSummaryPresenter

    lateinit var resourcesSurface: ResourceProvider

    lateinit var binding: TrackingListBinding

    /** Set by ActionRunnable once the sheet's behaviour is configured. */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    val tripDetailsActivity: TripDetailsActivity?
        get() = activity as? TripDetailsActivity

    val isActiveJourney: Boolean
        get() = tripDetailsActivity?.isActiveJourney == true

    /** Collapsed height of the sheet, read once resources are injected. */
    val peekHeightLazy: Lazy<Float> = lazy { resourcesSurface.getDimension(R.dimen.trip_details_sheet_peek_height) }

    fun getPresenter(): TripSummaryPresenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_trip_details_map, container, false) as CoordinatorLayout
        binding = TrackingListBinding(
            root,
            root.findViewById<ConstraintLayout>(R.id.trip_details_sheet)!!,
            root.findViewById<View>(R.id.trip_details_sheet_handle)!!,
            root.findViewById<RecyclerView>(R.id.trip_details_summary_list)!!,
            root.findViewById<LinearLayout>(R.id.trip_details_sheet_content)!!,
            root.findViewById<FrameLayout>(R.id.trip_details_tracking_container)!!,
            root.findViewById<TrackingButton>(R.id.trip_details_tracking_button)!!,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.constraintLayout.post(ActionRunnable(this, 1))
    }

    /** Moves the map buttons and the map padding to the sheet's current top edge. */
    fun syncSheetState() {
        binding.constraintLayout.post(TripDetailsRunnable(this, 0))
    }
}
