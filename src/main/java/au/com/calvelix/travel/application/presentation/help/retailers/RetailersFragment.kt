/*
 * Shows retail outlets on a Mapbox map and lets the user tap one to see its details in a bottom
 * sheet; it can also follow the device's location. The presenter is built by hand in
 * injectDependencies and drives the sheet's fields through the paired show and hide methods. It
 * hears about location-provider changes through a receiver registered in onCreate and unregistered
 * in onDestroy. Setup runs from onCreateView (binding and sheet) to onViewCreated (getMapAsync) to
 * onMapReady (style load), and refreshRetailers and onMapClick do nothing until the map and its
 * style exist. Location fixes arrive in onSuccess and are pushed into the map's location
 * component, while every MapView lifecycle call is forwarded from the matching fragment callback.
 */
package au.com.calvelix.travel.application.presentation.help.retailers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.RectF
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.RetailerLocation
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Input
import app.base.BaseFragment
import app.binding.MapLayoutBinding
import app.ui.CardView2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.VectorSource
import com.newrelic.agent.android.instrumentation.Instrumented
import app.location2.LocationProvidersReceiver
import app.di8.LocationPermissionManager
import app.navigation.AppNavigator
import app.crypto2.AesCipher
import inject.DaggerProviders
import di.InjectionChecks
import app.session.ActionBarHost
import javax.inject.Inject
import retailers.DismissClickListener
import retailers.LinkClickListener
import retailers.MapClickListener
import retailers.RetailersRunnable
import retailers.RetailersStyleLoadedListener
import retailers.RoutingClickListener
import com.mapbox.android.core.location.LocationEngineCallback as LocationCallbacks
import com.mapbox.android.core.location.LocationEngine as LocationClient
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult as LocationResult
import app.syvovel.DisclosureType
import app.syvovel.LocationProminentDisclosureContract
import app.navigation.MapsLauncher
import toolbar.BaseActivity
import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler
import app.analytics3.PromptPresenter

@Instrumented
class RetailersFragment : BaseFragment(), RetailerPresenter.View, ActionBarHost, OnMapReadyCallback,
    MapboxMap.OnMapClickListener, LocationCallbacks<LocationResult> {

    /**
     * Set in onAttach from the attaching context; onCreate, the icons and the dialog in hideMap
     * all read it, so nothing may use it before attach.
     */
    lateinit var hostActivity: Activity
    /**
     * Non-null from onCreateView until onDestroyView, and the lifecycle callbacks dereference it
     * with !! inside that window.
     */
    var binding: MapLayoutBinding? = null
    lateinit var bottomSheetLayout: LinearLayout
    lateinit var headerText: TextView
    lateinit var statusText: TextView
    lateinit var primaryButton: Button
    lateinit var secondaryButton: Button
    lateinit var openingHoursText: TextView
    lateinit var addressText: TextView
    lateinit var mapboxMap: MapboxMap
    /**
     * Layer that draws the single chosen retailer; switching its visibility between visible and
     * none shows or clears a selection, and onMapClick does nothing while it is null.
     */
    var selectedMarkerLayer: SymbolLayer? = null
    /**
     * Created in refreshRetailers only after permission and high accuracy are confirmed; onStart,
     * onStop and onDestroy touch updates only when it exists.
     */
    var locationClient: LocationClient? = null
    /**
     * Built on the first hideMap call and reused afterwards.
     */
    var locationDialog: AlertDialog? = null
    var locationComponent: LocationComponent? = null
    var mapStyle: Style? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Cleared after the first fix, so later fixes move the location puck without re-centring the
     * camera.
     */
    var initialCenterPending = true

    /**
     * Registered in a field initialiser so the launcher exists before the fragment is created, as
     * the Activity Result API requires. Only result code 2000 is reported to the presenter as a
     * granted fine-location permission with request code 501; any other result is ignored.
     */
    val disclosureLauncher = registerForActivityResult(
        LocationProminentDisclosureContract()
    ) { output ->
        if (output.resultCode == 2000) {
            presenter!!.onPermissionGranted(501, "android.permission.ACCESS_FINE_LOCATION")
        }
    }
    /**
     * Asks for an update every 5000 ms (5 s) at high accuracy.
     */
    val locationRequest = LocationEngineRequest.Builder(5000L).setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY).build()

    /**
     * Assigned directly in injectDependencies; onCreate and most callbacks dereference it with !!,
     * so injection must run first.
     */
    @Inject
    @JvmField
    var presenter: RetailerPresenter? = null

    @Inject
    @JvmField
    var cardView: CardView2? = null

    override fun getPresenter(): mvp.Presenter = presenter!!

    /**
     * Each hide method pairs with a show method over the same view: statusText for address,
     * addressText for channel, primaryButton for location and map marker, secondaryButton for
     * phone, openingHoursText for type.
     */
    override fun hideAddress() {
        statusText.visibility = View.GONE
    }

    override fun hideChannel() {
        addressText.visibility = View.GONE
        // The leading icon is cleared as well as the text hidden, so a hidden row keeps no
        // drawable.
        addressText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    override fun hideLocation() {
        primaryButton.visibility = View.GONE
    }

    /**
     * Shows a dialog rather than hiding the map; refreshRetailers asks for it through
     * presenter.view when high accuracy is off. The isShowing check avoids a second show on a
     * dialog already visible.
     */
    override fun hideMap() {
        if (locationDialog == null) {
            locationDialog = AlertDialog.Builder(hostActivity)
                .setTitle(R.string.retailers_title)
                .setMessage(R.string.retailers_message)
                .setNegativeButton(R.string.select_card_error_text, null)
                .setPositiveButton(R.string.location_permission_manager_positive_button, DismissClickListener(this))
                .create()
        }

        if (!locationDialog!!.isShowing) {
            locationDialog!!.show()
        }
    }

    override fun hideName() {
        headerText.visibility = View.GONE
    }

    override fun hidePhone() {
        secondaryButton.visibility = View.GONE
    }

    override fun hideType() {
        openingHoursText.visibility = View.GONE
        openingHoursText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    @SuppressLint("MissingPermission")
    override fun refreshRetailers() {
        // Activating the location component needs both the map and its loaded style, so calls that
        // arrive earlier are dropped.
        if (!this::mapboxMap.isInitialized || mapStyle == null) {
            return
        }

        // The my-location button stays hidden unless every check below passes; only the
        // high-accuracy path makes it visible again.
        binding!!.imageButton.visibility = View.GONE

        // Check for location permission toggle change
        if (!presenter!!.locationPermissionManager.hasFineLocationPermission()) {
            // Without fine location the component is never activated and no updates are requested.
            return
        }
        // Get an instance of the component
        locationComponent = mapboxMap.locationComponent
        // The default engine is turned off, so the component receives positions only through
        // forceLocationUpdate in onSuccess.
        val locationComponentActivationOptions = LocationComponentActivationOptions.builder(
            requireContext(),
            mapStyle!!
        )
            .useDefaultLocationEngine(false)
            .build()
        // Activate with options
        locationComponent!!.activateLocationComponent(locationComponentActivationOptions)
        // Enable to make component visible
        locationComponent!!.isLocationComponentEnabled = true
        // Check for location toggle change
        if (!presenter!!.mapStyles.isHighAccuracyEnabled()) {
            // On this path the component is enabled but no location client is created, so no fixes
            // arrive.
            presenter!!.view.hideMap()
            locationComponent!!.cameraMode = 8
            return
        }
        // Set the component's camera and render modes
        locationComponent!!.cameraMode = 24
        locationComponent!!.renderMode = 4
        binding!!.imageButton.visibility = View.VISIBLE
        // Updates repeat according to locationRequest on the main looper, and getLastLocation asks
        // for an immediate fix; both report to this fragment's onSuccess and onFailure.
        locationClient = LocationEngineProvider.getBestLocationEngine(requireContext()).apply {
            requestLocationUpdates(locationRequest, this@RetailersFragment, Looper.getMainLooper())
            getLastLocation(this@RetailersFragment)
        }
    }

    override fun showAddress(address: String) {
        statusText.visibility = View.VISIBLE
        statusText.text = address
    }

    override fun showChannel(channel: String) {
        addressText.visibility = View.VISIBLE
        addressText.text = channel
        // The icon is set only while the row is shown, and hideChannel clears it again.
        val drawable = AppCompatResources.getDrawable(hostActivity, R.drawable.retailers_drawable)
        addressText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun showMapMarker(title: String, latitude: Double, longitude: Double) {
        primaryButton.visibility = View.VISIBLE
        primaryButton.text = title
        // The new listener captures this retailer's coordinates and replaces any listener left by
        // an earlier selection.
        primaryButton.setOnClickListener(MapClickListener(this, latitude, longitude))
    }

    override fun showMapStyle(event: VectorSource) {
        // Requires the style to be loaded; a call made while mapStyle is null throws.
        mapStyle!!.addSource(event)
    }


    override fun showName(name: String) {
        headerText.visibility = View.VISIBLE
        headerText.text = name
    }

    override fun showPhone(formattedPhone: String, phone: String, description: String) {
        secondaryButton.visibility = View.VISIBLE
        secondaryButton.text = formattedPhone
        secondaryButton.contentDescription = description
        // The button shows the formatted number, while the click listener gets the raw phone
        // value.
        secondaryButton.setOnClickListener(LinkClickListener(this, phone))
    }

    override fun showType(type: String) {
        openingHoursText.visibility = View.VISIBLE
        openingHoursText.text = type
        val drawable = AppCompatResources.getDrawable(
            hostActivity,
            R.drawable.retailers_drawable_show_type
        )
        openingHoursText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the context passed to attach is not an Activity.
        hostActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val retailerPresenter = presenter!!
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE").addAction("android.intent.action.AIRPLANE_MODE")
        // The presenter's mapLoader acts as the location-provider receiver, and the presenter is
        // added as its listener; onDestroy undoes both steps.
        val providersFilter = IntentFilter("android.location.PROVIDERS_CHANGED")
        val locationStateReceiver = retailerPresenter.mapLoader
        hostActivity.registerReceiver(locationStateReceiver, providersFilter)
        locationStateReceiver.listeners.add(retailerPresenter)

        // Mapbox access token is configured here.
        val accessToken: String = presenter!!.context.remoteConfig.getString(
            "MAPBOX_OPAL_RETAILER_ACCESS_TOKEN",
            AesCipher.decrypt("IzEsf/B8WlKg1j6du1Ji0SLWe822X25384Fx2KRC5Hl7XdAIRFx6i5ikTupExgCQakGrJ8fygf77R59Nf+MHMgHZxnjrS7telxA06pqT8363ElnXr6KpMSes7n+Y0QCM")
        )
        // Mapbox gets a token read from remote config under the retailer key, with a locally
        // decrypted value passed as the default. This runs in onCreate, so it happens before
        // onCreateView inflates the MapView.
        Mapbox.getInstance(
            hostActivity,
            accessToken
        )
        // Without this, onCreateOptionsMenu is not called and the retailers menu never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_retailers, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_retailers, container, false)
        // missingId always names the view being looked up next, so if that view is absent the
        // exception below reports its resource name.
        var missingId = R.id.retailers_map_view
        val mapView = ViewBindings.findChildViewById<MapView>(view, R.id.retailers_map_view)
        if (mapView != null) {
            missingId = R.id.retailers_my_location_button
            val imageButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.retailers_my_location_button)
            if (imageButton != null) {
                missingId = R.id.retailers_map_overlay
                val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.retailers_map_overlay)
                if (relativeLayout != null) {
                    // The root is cast to CoordinatorLayout, so the layout's root must be one.
                    binding = MapLayoutBinding(view as CoordinatorLayout, mapView, imageButton, relativeLayout)
                    imageButton.setOnClickListener(RoutingClickListener(this, 0))
                    // The bottom-sheet views are required; !! throws if any of these IDs is
                    // missing from the layout.
                    bottomSheetLayout = binding!!.coordinatorLayout.findViewById<LinearLayout>(R.id.retailers_bottom_sheet)!!
                    headerText = bottomSheetLayout.findViewById<TextView>(R.id.retailers_header_text)!!
                    statusText = bottomSheetLayout.findViewById<TextView>(R.id.retailers_status_text)!!
                    primaryButton = bottomSheetLayout.findViewById<Button>(R.id.retailers_primary_button)!!
                    secondaryButton = bottomSheetLayout.findViewById<Button>(R.id.retailers_secondary_button)!!
                    openingHoursText = bottomSheetLayout.findViewById<TextView>(R.id.opening_hours_text)!!
                    addressText = bottomSheetLayout.findViewById<TextView>(R.id.address_text)!!
                    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

                    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(view: View, newState: Int) {
                            // We don't care about state changes for now.
                        }

                        // In BottomSheetBehavior the offset runs from -1 (hidden) to 1 (expanded),
                        // and 0 is the collapsed position. Settling there clears the selection,
                        // which assumes selectedMarkerLayer is already set.
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            if (slideOffset == 0f) {
                                // This takes the same monitor as the @Synchronized
                                // hideSelectedMarker; the lock is reentrant, so the nested call
                                // does not block.
                                synchronized(this@RetailersFragment) {
                                    hideSelectedMarker(selectedMarkerLayer!!)
                                }
                            }
                        }
                    })
                    // MapView must receive onCreate with the saved state before any of the other
                    // lifecycle calls forwarded below.
                    binding!!.mapView.onCreate(savedInstanceState)

                    return binding!!.coordinatorLayout
                }
            }
        }
        // Reached only when one of the three required views is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the repeating updates started by refreshRetailers or onStart.
        if (locationClient != null) {
            locationClient!!.removeLocationUpdates(this)
        }
        val retailerPresenter = presenter!!
        val locationStateReceiver = retailerPresenter.mapLoader
        // Undoes the registration made in onCreate; Android throws if a receiver that is not
        // registered is unregistered.
        hostActivity.unregisterReceiver(locationStateReceiver)
        locationStateReceiver.listeners.remove(retailerPresenter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed together with the view, and dropping the binding keeps the fragment
        // from holding the old view tree.
        binding!!.mapView.onDestroy()
        binding = null
    }

    /**
     * Location errors are ignored, so the camera and component keep their last state.
     */
    override fun onFailure(exception: Exception) {

    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mapView.onLowMemory()
    }

    override fun onMapClick(point: LatLng): Boolean {
        // Nothing happens until the selected-marker layer exists, and every path returns false.
        selectedMarkerLayer?.let { currentMarkerLayer ->
            val layerIsVisible = "visible" == currentMarkerLayer.visibility.value

            val pixel = mapboxMap.projection.toScreenLocation(point)
            // A 72 by 72 pixel box centred on the tap. Its top holds the larger y, so the test
            // below checks top >= y >= bottom; for example, a tap at (100, 200) gives left 64, top
            // 236, right 136, bottom 164.
            val pixelArea = RectF(pixel.x - 36, pixel.y + 36, pixel.x + 36, pixel.y - 36)
            val source: VectorSource? = mapStyle!!.getSource("Opal Retailers") as VectorSource?
            if (source == null) {
                return false
            }
            // Every feature of the source layer is queried, not only the rendered ones, and then
            // only those whose screen position falls inside the box are kept.
            val featureList = source.querySourceFeatures(arrayOf("Opal Retailers"), null)
            val featureListOfSelection: MutableList<Feature> = ArrayList()

            for (feature in featureList) {
                // Each feature is treated as a point; a non-point geometry fails the cast and a
                // null one throws at the !! below.
                val point = feature.geometry() as Point?
                val pixelLocation = mapboxMap.projection.toScreenLocation(
                    LatLng(
                        point!!.latitude(),
                        point.longitude()
                    )
                )
                if (pixelArea.left <= pixelLocation.x && pixelArea.top >= pixelLocation.y && pixelArea.right >= pixelLocation.x && pixelArea.bottom <= pixelLocation.y) {
                    featureListOfSelection.add(feature)
                }
            }
            // prevent resetting marker if marker is already visible & selected
            if (mapboxMap.queryRenderedFeatures(pixelArea, "selected-marker-layer").size > 0 && layerIsVisible) {
                return false
            }

            // A spot away from the shown marker was tapped, so the current selection is cleared
            // before a new one can be made.
            if (layerIsVisible) {
                // Hide the currently selected marker
                synchronized(this@RetailersFragment) {
                    this.hideSelectedMarker(currentMarkerLayer)
                }
            }

            // This tests the whole queried list, not the selection. When the source has features
            // but none fall in the box, the size checks below match nothing and the marker simply
            // stays hidden.
            if (featureList.isEmpty()) {
                return false
            }

            val toolTipSelectedFeatures: MutableList<Feature?> = ArrayList()
            var zoomLevel = mapboxMap.cameraPosition.zoom
            // Drop features with identical properties, keeping the last one
            for (iLoop in featureListOfSelection) {
                for (jLoop in toolTipSelectedFeatures) {
                    if (iLoop.properties() == jLoop!!.properties()) {
                        toolTipSelectedFeatures.remove(jLoop)
                        break
                    }
                }
                toolTipSelectedFeatures.add(iLoop)
            }
            featureListOfSelection.clear()
            featureListOfSelection.addAll(toolTipSelectedFeatures.map { it!! })
            // A single retailer is centred with zoom clamped to 14..18: zoom 12 becomes 14, 19
            // becomes 18, and 16 stays 16.
            if (featureListOfSelection.size == 1) {
                val point1 = featureListOfSelection[0].geometry() as Point?
                mapboxMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            point1!!.latitude(),
                            point1.longitude()
                        ),
                        when {
                            zoomLevel <= 14.0 -> 14.0
                            zoomLevel >= 18.0 -> 18.0
                            else -> zoomLevel
                        }
                    ),
                    object : MapboxMap.CancelableCallback {
                        override fun onCancel() {

                        }

                        // The selection is applied only after the camera animation finishes; a
                        // cancelled animation leaves the marker hidden and the sheet unchanged.
                        override fun onFinish() {
                            // Only the chosen feature goes into the selected-marker GeoJSON source
                            // that the marker layer draws.
                            val geoJsonFilteredFeatures = FeatureCollection.fromFeatures(arrayOf(featureListOfSelection[0]))
                            val selectedMarkerSource = mapStyle!!.getSourceAs<GeoJsonSource>("selected-marker")
                            selectedMarkerSource?.setGeoJson(geoJsonFilteredFeatures)

                            val markerLayer = selectedMarkerLayer
                            val selectedFeature = featureListOfSelection[0]
                            synchronized(this@RetailersFragment) {
                                // Bottom padding equal to the sheet's height keeps the camera's
                                // centre above the expanded sheet.
                                mapboxMap.setPadding(0, 0, 0, bottomSheetLayout.height)
                                // The feature's data is bound through the presenter before the
                                // marker and sheet are revealed.
                                presenter!!.bindRetailer(RetailerLocation(selectedFeature))
                                markerLayer!!.setProperties(PropertyFactory.visibility("visible"))
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }
                    }
                )
            } else if (featureListOfSelection.size > 1) {
                // When several retailers fall in the box, the camera zooms in around the tapped
                // point instead: +2 at zoom 10 or less, +1 below 18, and 18 or more is pinned to
                // 18. For example, 9 becomes 11 and 15 becomes 16.
                if (zoomLevel <= 10.0) {
                    zoomLevel += 2.0
                } else if (zoomLevel < 18.0) {
                    zoomLevel += 1.0
                } else if (zoomLevel >= 18.0) {
                    zoomLevel = 18.0
                }
                // Here point is the tapped LatLng parameter, because the loop's Point variable is
                // out of scope.
                mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(point.latitude, point.longitude), zoomLevel))
            }
            return false
        }
        return false
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        // Only the map is stored here; the style load finishes asynchronously through the
        // listener.
        mapboxMap.setStyle(
            "mapbox://styles/mapbox/streets-v11",
            RetailersStyleLoadedListener(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val retailerPresenter = presenter!!
        when (item.itemId) {
            R.id.retailers_menu_item -> {
                // The confirm dialog runs RetailersRunnable on its positive action and receives
                // distanceFormatter.refresh as a further callback.
                retailerPresenter.connectivity.showConfirmDialog(
                    R.string.retailers_title_on_options_item_selected,
                    R.string.retailers_message_on_options_item_selected,
                    R.string.retailers_positive_button,
                    RetailersRunnable(retailerPresenter),
                    R.string.retailers_on_options_item_selected,
                    retailerPresenter.distanceFormatter::refresh)
            }
        }
        // Falls through to the superclass even after handling the item and returns its result.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        binding!!.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).setHomeAsUpEnabled(false)
        binding!!.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding!!.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Updates resume only if refreshRetailers created a client earlier; onStop removes them
        // again.
        if (locationClient != null) {
            locationClient!!.requestLocationUpdates(
                locationRequest, this@RetailersFragment, Looper.getMainLooper()
            )
        }
        if (locationComponent != null) {
            locationComponent!!.onStart()
        }
        binding!!.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (locationClient != null) {
            locationClient!!.removeLocationUpdates(this)
        }
        if (locationComponent != null) {
            locationComponent!!.onStop()
        }
        binding!!.mapView.onStop()
    }

    override fun onSuccess(result: LocationResult) {
        val location = result.lastLocation
        if (location != null) {
            // Each fix is pushed in by hand because the component's own engine is off.
            // locationComponent is non-null here, since the client is only created after the
            // component is activated.
            locationComponent!!.forceLocationUpdate(location)

            if (initialCenterPending) {
                moveCameraToLastLocation()
                initialCenterPending = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.relativeLayout.visibility = View.VISIBLE
        binding!!.mapView.getMapAsync(this)
    }

    override fun injectDependencies() {
        // The activity must be an AppCompatActivity whose application is App, and also a
        // BaseActivity, for these casts to succeed.
        val appComponent = ((activity as AppCompatActivity).application as App).getAppComponent()
        val activityComponent = (activity as BaseActivity).getActivityComponents()
        val retailerModule = RetailerViewModule(this)
        // The view handed to the presenter comes from a singleton provider over
        // RetailerViewModule(this), not from this reference directly.
        val retailerView = DaggerProviders.singleton(RetailerViewFactory(retailerModule)).get() as RetailerPresenter.View
        val appConfig = appComponent.appConfig()
        InjectionChecks.checkNotNullFromComponent(appConfig)
        val analyticsComponent = appComponent.analyticsComponent()
        InjectionChecks.checkNotNullFromComponent(analyticsComponent)
        val resourceProvider = appComponent.resourceProvider()
        val baseActivity = activityComponent.activity
        val locationTracker = appComponent.settingsRepository()
        InjectionChecks.checkNotNullFromComponent(locationTracker)
        val mapsLauncher = MapsLauncher(baseActivity)
        val permissionHandler = PermissionHandler(baseActivity)
        val locationPresenter = LocationPresenter(baseActivity, locationTracker)
        val locationStateReceiver = LocationProvidersReceiver()
        val navigator = AppNavigator(baseActivity)
        val promptPresenter = PromptPresenter(baseActivity)
        val disclosureChecker = appComponent.evriNiaChecker()
        val featureFlags = appComponent.featureFlags()
        InjectionChecks.checkNotNullFromComponent(featureFlags)
        // LocationPermissionManager gets its own new LocationPresenter, PermissionHandler,
        // PromptPresenter and AppNavigator, separate from the instances passed to
        // RetailerPresenter.
        val locationPermissionManager = LocationPermissionManager(
            LocationPresenter(baseActivity, locationTracker),
            PermissionHandler(baseActivity),
            PromptPresenter(baseActivity),
            AppNavigator(baseActivity),
            featureFlags
        )
        presenter = RetailerPresenter(
            retailerView,
            appConfig,
            analyticsComponent,
            resourceProvider,
            locationTracker,
            mapsLauncher,
            permissionHandler,
            locationPresenter,
            locationStateReceiver,
            navigator,
            promptPresenter,
            disclosureChecker,
            locationPermissionManager
        )

        // cardView receives yet another new AppNavigator, so AppNavigator must be a CardView2.
        cardView = AppNavigator(baseActivity)
    }

    /**
     * Before the retailers website opens, a retailer selected on the map is closed (marker and
     * sheet hidden), so the map shows no stale selection on return.
     */
    override fun onOpenRetailersWebsite() {
        selectedMarkerLayer?.let { hideSelectedMarker(it) }
    }

    @Synchronized
    fun hideSelectedMarker(selectedMarker: SymbolLayer) {
        // Hiding the layer and the sheet together keeps them in step; onSlide and onMapClick call
        // this while holding the same monitor.
        selectedMarker.setProperties(PropertyFactory.visibility("none"))
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Animate the camera to the last known location on the map.
     */
    fun moveCameraToLastLocation() {
        // Uses the component's last known location, so nothing moves before a fix has been forced
        // into it.
        val lastLocation = locationComponent!!.lastKnownLocation
        if (lastLocation != null) {
            // The padding matches the sheet only while it is expanded, so the user's position is
            // centred in the visible part of the map; zoom is fixed at 14.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                mapboxMap.setPadding(0, 0, 0, bottomSheetLayout.height)
            } else {
                mapboxMap.setPadding(0, 0, 0, 0)
            }
            mapboxMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(lastLocation.latitude, lastLocation.longitude),
                    14.0
                )
            )
        }
    }

    override fun startLocationUpdates() {
        // The permission flow starts with the prominent-disclosure screen, and its result comes
        // back through disclosureLauncher.
        disclosureLauncher.launch(
            Input(
                DisclosureType.GENERIC
            )
        )
    }
}
