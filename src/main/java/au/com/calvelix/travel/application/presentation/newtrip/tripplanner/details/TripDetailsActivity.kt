/*
 * Shows one planned trip on a Google map with its times, and serves as the view that
 * TripDetailsPresenter drives. onCreate reads the trip, fare category and other trips from the
 * intent, binds the map buttons and adds the summary sheet once. initViews swaps in the tracked
 * journey when EXTRA_IS_ACTIVE_JOURNEY is set, shows an error for a missing trip and attaches the
 * map fragment. When the map arrives, it is stored in googleMap, centred on a fixed location and a
 * permission check starts. The drawing and camera calls do nothing until googleMap is set. The
 * presenter's subscriptions are cleared on destroy.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import app.di8.ActivityComponents
import app.binding.CardButtonsBinding
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.calvelix.travel.application.presentation.common.views.RoundedButton
import app.schedule.items.TripDetailsMapFragment
import app.session.ActionBarHost
import app.tripdetails.map.MapInteractionListener
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import mvp.Presenter
import org.joda.time.DateTime
import toolbar.BaseActivity
import java.util.ArrayList
import javax.inject.Inject

/**
 * Shows one planned trip on a map with its times. Opened from the search results with the trip
 * and its fare category, or with EXTRA_IS_ACTIVE_JOURNEY alone to show the journey being tracked.
 */
class TripDetailsActivity : BaseActivity(), ActionBarHost, TripDetailsPresenter.TripDetailsView, MapInteractionListener {

    /**
     * Filled by injectComponent through the lazy injector.
     */
    @Inject
    lateinit var presenter: TripDetailsPresenter

    /**
     * Null until getMapAsync delivers the map; every map call below checks it first.
     */
    override var googleMap: GoogleMap? = null

    /** The trip shown; for an active journey it is read from the tracker once injected. */
    var trip: Trip? = null

    /**
     * Stays ADULT when the intent has no FareCategory extra.
     */
    var fareCategory: FareCategory = FareCategory.ADULT

    var otherTrips: List<Trip> = emptyList()

    /** The round map buttons the summary sheet moves along with its top edge. */
    lateinit var binding: CardButtonsBinding

    /**
     * Read from the intent on every access; false when the extra is missing.
     */
    val isActiveJourney: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_ACTIVE_JOURNEY, false)

    /**
     * Built on the first injectComponent, then reused.
     */
    private val injector by lazy {
        TripDetailsInjector(
            ActivityComponents(this),
            ActivityHolder(this),
            (application as App).appComponent
        )
    }

    override fun injectComponent() {
        injector.injectActivity(this)
    }

    override fun getBasePresenter(): Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // These extras are read before super.onCreate, so trip, fareCategory and otherTrips are
        // already set when the base class runs.
        trip = intent.getParcelableExtra(EXTRA_TRIP)
        (intent.getSerializableExtra(EXTRA_FARE_CATEGORY) as? FareCategory)?.let { fareCategory = it }
        otherTrips = intent.getParcelableArrayListExtra<Trip>(EXTRA_OTHER_TRIPS) ?: emptyList()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_details)
        // Each findViewById result is unwrapped, so a missing id throws here.
        binding = CardButtonsBinding(
            findViewById<ConstraintLayout>(R.id.trip_details_map_buttons)!!,
            findViewById<RoundedButton>(R.id.trip_details_first_rounded_button)!!,
            findViewById<FrameLayout>(R.id.trip_details_first_button_container)!!,
            findViewById<RoundedButton>(R.id.trip_details_second_rounded_button)!!,
            findViewById<FrameLayout>(R.id.trip_details_second_button_container)!!,
            findViewById<Button>(R.id.trip_details_map_button)!!,
            findViewById<ConstraintLayout>(R.id.trip_details_map_buttons)!!,
            findViewById<RoundedButton>(R.id.trip_details_third_rounded_button)!!,
        )
        // The trip summary sheet sits over the map; it is added once and restored with the state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.trip_details_sheet_container, TripDetailsMapFragment())
                .commit()
        }
    }

    override fun initViews() {
        if (isActiveJourney) {
            // The tracked journey replaces whatever the intent carried.
            presenter.tripTrackingUseCaseFactory.getCurrentJourney()?.let { journey ->
                trip = journey.trip
                fareCategory = journey.fareCategory
            }
        }
        // A null trip shows the error message, but the map is still set up below.
        if (trip == null) {
            showError()
        }

        // Reuses a map fragment restored with the activity. Otherwise commitNow attaches a new one
        // at once, before getMapAsync is called.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.trip_details_map_container) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.trip_details_map_container, it)
                    .commitNow()
            }
        mapFragment.getMapAsync { map ->
            googleMap = map
            map.uiSettings.isMyLocationButtonEnabled = false
            // The camera starts on sydneyLocation. Later location updates move it only during an
            // active journey.
            moveCameraTo(TripDetailsPresenter.sydneyLocation)
            presenter.checkLocationPermission()
        }
    }

    override fun onDestroy() {
        // Subscriptions are cleared before super.onDestroy, so no presenter work reaches the
        // activity after teardown starts.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    // region TripDetailsView

    override fun showError() {
        showMessage(getString(R.string.generic_connection_error_message))
    }

    override fun showTripTimes(text: ArrayList<String>, start: DateTime?, end: DateTime?) {
        findViewById<TextView>(R.id.trip_details_times)?.apply {
            // Joins the parts with single spaces. For example, ["10:05", "-", "10:40"] becomes
            // "10:05 - 10:40".
            this.text = text.joinToString(" ")
            visibility = View.VISIBLE
        }
    }

    override fun showRoutesLoaded() {
        findViewById<View>(R.id.trip_details_progress)?.visibility = View.GONE
    }

    /**
     * Each call adds another polyline and keeps the earlier ones. color is a resource id, resolved
     * here to a colour value.
     */
    override fun showRoutes(points: ArrayList<LatLng>, @ColorRes color: Int) {
        val map = googleMap ?: return
        map.addPolyline(
            PolylineOptions()
                .addAll(points)
                .color(ContextCompat.getColor(this, color))
        )
    }

    override fun moveCameraTo(geoCoordinate: GeoCoordinate) {
        // Zooms to DEFAULT_ZOOM (13) on every move, replacing any zoom the user set.
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(geoCoordinate.latitude, geoCoordinate.longitude), DEFAULT_ZOOM)
        )
    }

    override fun showMessage(message: String) {
        findViewById<TextView>(R.id.trip_details_message)?.apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override fun enableMyLocation() {
        // The lint check is suppressed; callers must already hold ACCESS_FINE_LOCATION, as the
        // annotation declares.
        googleMap?.isMyLocationEnabled = true
    }

    /** The location disclosure is due first; the map stays without the location layer until then. */
    override fun proceedWithLocation() {
        googleMap?.isMyLocationEnabled = false
    }

    // endregion

    // region MapInteractionListener

    override fun onLocationTrackingEnabled() {
        // Enabling tracking checks permission again, as when the map first became ready.
        presenter.checkLocationPermission()
    }

    override fun onLocationChanged(geoCoordinate: GeoCoordinate) {
        // The camera follows the user only while a journey is tracked.
        if (isActiveJourney) {
            moveCameraTo(geoCoordinate)
        }
    }

    // endregion

    companion object Launcher {
        const val EXTRA_IS_ACTIVE_JOURNEY = "EXTRA_IS_ACTIVE_JOURNEY"
        const val EXTRA_TRIP = "EXTRA_TRIP"
        const val EXTRA_FARE_CATEGORY = "EXTRA_FARE_CATEGORY"
        const val EXTRA_OTHER_TRIPS = "EXTRA_OTHER_TRIPS"
        private const val DEFAULT_ZOOM = 13f

        fun createIntent(
            context: Context,
            fareCategory: FareCategory,
            trip: Trip,
            isActiveJourney: Boolean,
            otherTrips: List<Trip>
        ): Intent {
            // otherTrips is copied into an ArrayList, because putParcelableArrayListExtra needs
            // one.
            return Intent(context, TripDetailsActivity::class.java)
                .putExtra(EXTRA_TRIP, trip)
                .putExtra(EXTRA_FARE_CATEGORY, fareCategory)
                .putExtra(EXTRA_IS_ACTIVE_JOURNEY, isActiveJourney)
                .putParcelableArrayListExtra(EXTRA_OTHER_TRIPS, ArrayList(otherTrips))
        }

        @JvmStatic
        fun start(
            context: Context,
            fareCategory: FareCategory,
            trip: Trip,
            isActiveJourney: Boolean,
            otherTrips: List<Trip>
        ) {
            // Starts the activity from whatever context is given.
            context.startActivity(createIntent(context, fareCategory, trip, isActiveJourney, otherTrips))
        }
    }
}
