/*
 * Shows a map of retail outlets with a bottom sheet of details for a tapped outlet, and acts as
 * the passive view of NewRetailersPresenter. injectDependencies builds the presenter by hand from
 * the application and activity components. onCreate then hooks the presenter onto the
 * location-provider receiver, and onDestroy undoes that hookup. The layout is inflated in
 * onCreateView and the map style is loaded in onViewCreated. After that the presenter drives the
 * screen through setupMap, queryRetailersAt and the show/hide pairs, while map listeners added in
 * setupMap are removed again in onDestroyView.
 */
package au.com.calvelix.travel.application.presentation.help.retailers

import Ba.d_2
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import Ka.o_2
import Pa.h
import analytics.AnalyticsTracker
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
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
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract
import au.com.calvelix.travel.application.presentation.common.evrinia.Purpose
import toolbar.BaseActivity
import app.base.BaseFragment
import cb.u_2
import cb.v_2
import cb.x_2
import cb.z_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import components.DialogHelper
import databinding.FragmentRetailersBinding
import fb.r_2
import injection.Injectable
import javax.inject.Inject
import listeners.CameraMoveListener
import listeners.GestureSettingsUpdate
import listeners.MapTapListener
import listeners.RetailersDialogAction
import mvp.BasePresenter
import navigation.ActivityNavigator
import navigation.ExternalAppLauncher
import permissions.PermissionRationale
import ui.ActivityStarter

/**
 * Implements the presenter's View contract, so every show/hide method here is invoked by the
 * presenter rather than by the fragment itself.
 */
@StabilityInferred(parameters = 0)
class NewRetailersFragment : BaseFragment(), NewRetailersPresenter.View, Injectable, x_2 {

    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy, so code reached after the
     * view is gone must use safe calls on it.
     */
    private var binding: FragmentRetailersBinding? = null

    /**
     * Filled only when the bottom_sheet layout is found; if it is absent these stay null and the
     * matching show/hide methods throw from their non-null assertions.
     */
    private var retailerNameText: TextView? = null
    private var addressText: TextView? = null
    private var directionsButton: Button? = null
    private var phoneButton: Button? = null
    private var alertText: TextView? = null
    private var noticeText: TextView? = null

    /**
     * Assigned by injectDependencies, not by an injector, and every use asserts non-null, so it
     * must run before onCreate.
     */
    @Inject
    @JvmField
    var presenter: NewRetailersPresenter? = null

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private var activity: Activity? = null
    /**
     * Assigned in onViewCreated; onDestroyView and queryRetailersAt touch it, so they must not run
     * before the view is created.
     */
    private lateinit var mMapBoxMap: MapboxMap
    private lateinit var mapView: MapView
    private lateinit var viewAnnotationManager: ViewAnnotationManager

    private var style: Style? = null
    /**
     * Records the direction of the last animatePin call: true after scaling up, false after
     * scaling down.
     */
    private var isScaledUp = false
    private var scaleAnimator = ValueAnimator()

    /**
     * Wires the presenter manually: it casts the host to AppCompatActivity and BaseActivity, so
     * any other host type fails with ClassCastException.
     */
    override fun injectDependencies() {
        val application = (getActivity() as AppCompatActivity).application
        val appComponent = (application as App).component
        val activityComponent = (getActivity() as BaseActivity).activityComponent
        val retailersModule = NewRetailersModule(this)
        // The module is given this fragment, so the view the presenter receives comes from the
        // fragment through NewRetailersViewFactory.
        val retailersView = DoubleCheck.provider(NewRetailersViewFactory(retailersModule)).get() as NewRetailersPresenter.View
        val schedulers = appComponent.schedulers()
        // Each Preconditions check throws if the component handed back null, so a misconfigured
        // component fails here rather than inside the presenter.
        Preconditions.checkNotNullFromComponent(schedulers)
        val resourceProvider = appComponent.resourceProvider()
        Preconditions.checkNotNullFromComponent(resourceProvider)
        val navigator = appComponent.navigator()
        val hostActivity = activityComponent.activity
        val activityStarter = ActivityStarter(hostActivity)
        val activityNavigator = ActivityNavigator(hostActivity, 0)
        val permissionRequester = activityComponent.permissionRequester
        Preconditions.checkNotNullFromProvides(permissionRequester)
        val permissionStatus = activityComponent.permissionStatus
        Preconditions.checkNotNullFromProvides(permissionStatus)
        val locationProviderReceiver = appComponent.locationProviderReceiverProvider.get()
        Preconditions.checkNotNullFromComponent(locationProviderReceiver)
        val externalAppLauncher = ExternalAppLauncher(hostActivity)
        val permissionRationale = PermissionRationale(hostActivity)
        val preferences = appComponent.preferences()
        Preconditions.checkNotNullFromComponent(preferences)
        val analyticsTracker = AnalyticsTracker(preferences)
        Preconditions.checkNotNullFromProvides(permissionStatus)
        Preconditions.checkNotNullFromProvides(permissionRequester)
        val dialogRationale = PermissionRationale(hostActivity)
        val dialogAppLauncher = ExternalAppLauncher(hostActivity)
        val stringProvider = appComponent.stringProvider()
        Preconditions.checkNotNullFromComponent(stringProvider)
        // The dialog helper gets its own rationale and launcher instances, built from the same
        // host activity as the presenter's.
        val dialogHelper = DialogHelper(
            permissionStatus,
            permissionRequester,
            dialogRationale,
            dialogAppLauncher,
            stringProvider
        )
        presenter = NewRetailersPresenter(
            retailersView,
            schedulers,
            resourceProvider,
            navigator,
            activityStarter,
            activityNavigator,
            permissionRequester,
            permissionStatus,
            locationProviderReceiver,
            externalAppLauncher,
            permissionRationale,
            analyticsTracker,
            dialogHelper
        )
        ExternalAppLauncher(hostActivity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so later calls have an Activity context; a context that is not an Activity makes
        // this cast throw.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Relies on injectDependencies having run already; the non-null assertion throws
        // otherwise.
        val retailersPresenter = presenter!!
        val context: Context = activity!!
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE").addAction("android.intent.action.AIRPLANE_MODE")
        // Listen for location provider changes
        val filter = IntentFilter("android.location.PROVIDERS_CHANGED")
        val receiver = retailersPresenter.locationProviderReceiver
        // Registered on the activity context and paired with unregisterReceiver in onDestroy;
        // registering twice without that would leak the receiver.
        context.registerReceiver(receiver, filter)
        // Adds the presenter as a listener, so it hears about provider changes while this fragment
        // exists; onDestroy removes it again.
        receiver.listeners.add(retailersPresenter)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_retailers, container, false)

        // missingId is moved forward before each lookup, so the exception below names the first
        // required view that was not found.
        var missingId = R.id.retailers_bottom_sheet
        val map = ViewBindings.findChildViewById<MapView>(view, R.id.retailers_bottom_sheet)
        if (map != null) {
            missingId = R.id.retailers_map_view
            val myLocation = ViewBindings.findChildViewById<ImageButton>(view, R.id.retailers_map_view)
            if (myLocation != null) {
                missingId = R.id.retailers_my_location_button
                val startCamera = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.retailers_my_location_button)
                if (startCamera != null) {
                    // Only once all three child views exist is the binding built and the map and
                    // annotation manager captured.
                    binding = FragmentRetailersBinding(view as CoordinatorLayout, map, myLocation, startCamera)
                    mapView = map
                    viewAnnotationManager = map.viewAnnotationManager

                    binding!!.myLocation.setOnClickListener {
                        presenter!!.onMyLocationClicked()
                    }

                    val bottomSheet = binding!!.root.findViewById<LinearLayout>(R.id.bottom_sheet)
                    if (bottomSheet != null) {
                        retailerNameText = bottomSheet.findViewById(R.id.retailer_name_text)
                        addressText = bottomSheet.findViewById(R.id.address)
                        directionsButton = bottomSheet.findViewById(R.id.directions_button)
                        phoneButton = bottomSheet.findViewById(R.id.phone_button)
                        alertText = bottomSheet.findViewById(R.id.operating_today)
                        noticeText = bottomSheet.findViewById(R.id.notice)

                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        bottomSheetBehavior = behavior
                        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {}

                            // A slide offset of 0 means the sheet has come down to its collapsed
                            // position; at that point it is hidden completely instead of being
                            // left peeking.
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                if (slideOffset == 0.0f) {
                                    collapseBottomSheet()
                                }
                            }
                        })
                    }

                    return binding!!.root
                }
            }
        }
        // Reached only when a lookup above returned null; inflation is treated as fatal rather
        // than yielding a partial view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after onCreateView, because binding and mapView are set there.
        mMapBoxMap = binding!!.map.getMapboxMap()

        mapView.getPlugin<lb.e>("MAPBOX_SCALEBAR_PLUGIN_ID")!!.a()
        binding?.startCamera?.visibility = View.GONE

        binding?.map?.getMapboxMap()?.setCamera(CameraOptions.Builder().build())
        // Loading is asynchronous: style stays null until the callback runs, and addVectorSource
        // does nothing until then.
        binding?.map?.getMapboxMap()?.loadStyle("mapbox://styles/mapbox/streets-v12") {
            style = it
        }

        // Respond to user clicking back in the device toolbar
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Tied to viewLifecycleOwner, so the callback is removed with the view. The first back
            // press hides an expanded sheet; otherwise the callback disables itself and
            // re-dispatches back, so the activity handles it instead of this callback.
            override fun handleOnBackPressed() {
                when {
                    bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED -> {
                        collapseBottomSheet()
                    }
                    isEnabled -> {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        (getActivity() as BaseActivity).setDrawerEnabled(false)
    }

    /**
     * Undoes the registrations made by setupMap and drops the gesture listener, then cancels any
     * pin animation so it does not write to a view that is going away.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding
            ?.map
            ?.let { r_2.a(it) }
            ?.u(mapTapListener)
        binding
            ?.map
            ?.let { r_2.a(it) }
            ?.H(cameraMoveListener)
        binding
            ?.map
            ?.let { v_2.a(it) }
            ?.i(gestureListener)
        scaleAnimator.cancel()
        mMapBoxMap.gesturesPlugin(u_2(this))
        // Nulling the binding makes the safe calls in the other lifecycle methods no-ops after
        // this point.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is normally already null here after onDestroyView, so this call usually does
        // nothing.
        binding?.map?.getMapboxMap()?.gesturesPlugin(u_2(this))
        val retailersPresenter = presenter!!
        val context: Context = activity!!
        val receiver = retailersPresenter.locationProviderReceiver
        // Mirrors the registration in onCreate on the same activity context and the same receiver
        // instance.
        context.unregisterReceiver(receiver)
        receiver.listeners.remove(retailersPresenter)
        binding = null
    }

    /**
     * Gives BaseFragment the presenter; it throws if injection has not happened.
     */
    override fun getPresenter(): BasePresenter {
        return presenter!!
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val retailersPresenter = presenter!!
        val itemId = item.itemId
        // For the retailers menu item this shows a dialog, with a RetailersDialogAction and the
        // navigator's navigateUp as its two callbacks. The method still returns the superclass
        // result, so the item is not reported as consumed here.
        if (itemId == R.id.new_retailers_menu_item) {
            retailersPresenter.dialogHelper.showDialog(
                R.string.card_scan_title_2,
                R.string.card_scan_subtitle_2,
                R.string.new_retailers_message_delivery_desc,
                RetailersDialogAction(retailersPresenter, 0),
                R.string.new_retailers_on_options_item_selected,
                retailersPresenter.navigator::navigateUp
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.retailers, menu)
    }

    /**
     * Registered during field initialisation, which is before the fragment is created, as AndroidX
     * requires for result launchers.
     */
    private val locationPermissionLauncher = registerForActivityResult(LocationProminentDisclosureContract()) {
        // Only result code 2000 leads on to the fine-location permission request, made with
        // request code 501; any other code is ignored.
        when (it.requestCode) {
            2000 ->
                presenter!!.requestPermission(501, "android.permission.ACCESS_FINE_LOCATION")
            else -> {}
        }
    }

    override fun requestLocationPermission() {
        // Shows the prominent-disclosure screen first; the actual permission request happens in
        // the launcher callback above.
        locationPermissionLauncher.launch(LocationProminentDisclosureContract.Companion.Input(Purpose.GENERIC))
    }

    @Synchronized
    fun collapseBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Sets zoom 14 and registers the camera-move and tap listeners that onDestroyView later
     * removes, then reveals the my-location button.
     */
    override fun setupMap() {
        binding?.map?.getMapboxMap()?.setCamera(
            CameraOptions.Builder()
                .zoom(14.0)
                .build()
        )
        val gestures = binding?.map?.let { r_2.a(it) }
        gestures?.w(GestureSettingsUpdate())
        gestures?.t(cameraMoveListener)
        gestures?.B(mapTapListener)

        binding?.myLocation?.visibility = View.VISIBLE
    }

    /**
     * Scales the pin between 1.0 and 1.2 over 300 ms: up goes 1.0 to 1.2, down goes 1.2 to 1.0.
     * Scaling up starts from a fresh animator, while scaling down reuses the current one with the
     * reversed range.
     */
    fun animatePin(annotateView: o_2, scaleUp: Boolean) {
        if (scaleUp) {
            scaleAnimator = ValueAnimator()
        }

        scaleAnimator.apply {
            if (scaleUp) {
                setFloatValues(1.0f, 1.2f)
            } else {
                setFloatValues(1.2f, 1.0f)
            }
            duration = 300
            // Applies the same value to both axes so the pin grows and shrinks uniformly.
            addUpdateListener { animation ->
                val scaleValue = animation.animatedValue as Float
                annotateView.scaleX = scaleValue
                annotateView.scaleY = scaleValue
            }
            start()
        }

        isScaledUp = scaleUp
    }

    /**
     * Turns the geographic point into a screen pixel and queries rendered features in a 72 by 72
     * pixel box around it. For example, pixel (100, 200) gives the box from (64, 164) to (136,
     * 236).
     */
    override fun queryRetailersAt(point: Point) {
        val pixel = mMapBoxMap.pixelForCoordinate(point)
        val rect = ScreenBox(
            ScreenCoordinate(pixel.x - 36, pixel.y - 36),
            ScreenCoordinate(pixel.x + 36, pixel.y + 36),
        )
        val filter = Ia.a_2(true)
        filter.a = true

        // The query is limited to the one named layer, and its results come back asynchronously to
        // presenter.onQueriedFeatures.
        mMapBoxMap.queryRenderedFeatures(
            RenderedQueryGeometry(rect),
            RenderedQueryOptions(listOf("Opal Retailers"), filter)
        ) { features ->
            presenter!!.onQueriedFeatures(features)
        }

        mMapBoxMap.getStyle { }
    }

    override fun showRetailerName(retailerName: String) {
        // Each show method makes its view visible and fills it; the matching hide method only sets
        // GONE, so stale text stays until the next show call.
        retailerNameText!!.visibility = View.VISIBLE
        retailerNameText!!.text = retailerName
    }

    override fun hideRetailerName() {
        retailerNameText!!.visibility = View.GONE
    }

    override fun showAddress(address: String) {
        addressText!!.visibility = View.VISIBLE
        addressText!!.text = address
    }

    override fun hideAddress() {
        addressText!!.visibility = View.GONE
    }

    /**
     * The click listener captures the coordinates given at this call. For example, latitude -33.5
     * and longitude 151.0 give q=-33.5,151.0 with travel mode d, and the intent is restricted to
     * one maps package.
     */
    override fun showDirections(getDirectionsString: String, latitude: Double, longitude: Double) {
        directionsButton!!.visibility = View.VISIBLE
        directionsButton!!.text = getDirectionsString

        val directionsListener = View.OnClickListener {
            val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude&travelmode=d")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        }

        directionsButton!!.setOnClickListener(directionsListener)
    }

    override fun hideDirections() {
        directionsButton!!.visibility = View.GONE
    }

    override fun showPhone(
        displayPhoneNumber: String,
        phoneNumber: String,
        accessibilityPhoneNumber: String
    ) {
        phoneButton!!.visibility = View.VISIBLE
        phoneButton!!.text = displayPhoneNumber
        // The content description is separate from the displayed number, so screen readers can
        // announce a different form of it.
        phoneButton!!.contentDescription = accessibilityPhoneNumber

        val phoneListener = View.OnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }

        phoneButton!!.setOnClickListener(phoneListener)
    }

    override fun hidePhone() {
        phoneButton!!.visibility = View.GONE
    }

    override fun showAlert(information: String) {
        alertText!!.visibility = View.VISIBLE
        alertText!!.text = information
        // The clock icon is added on show and removed on hide, so a hidden alert leaves no icon
        // behind.
        val drawable = AppCompatResources.getDrawable(activity!!, R.drawable.ic_access_time_24)
        alertText!!.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun hideAlert() {
        alertText!!.visibility = View.GONE
        alertText!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    override fun showNotice(information: String) {
        noticeText!!.visibility = View.VISIBLE
        noticeText!!.text = information
        // Same pattern as showAlert, with a warning icon instead of the clock.
        val drawable = AppCompatResources.getDrawable(activity!!, R.drawable.ic_warn_yellow)
        noticeText!!.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun hideNotice() {
        noticeText!!.visibility = View.GONE
        noticeText!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Passes the loaded style to the vector source; the call is skipped silently if the style has
     * not finished loading.
     */
    override fun addVectorSource(vectorSource: h) {
        style?.let {
            vectorSource.a(it)
        }
    }

    private val gestureListener: z_2 = object : z_2 {
        // When callback a fires, it removes the camera-move and tap listeners and then removes
        // this listener itself, so it acts only once per registration.
        override fun a(detector: d_2) {
            binding
                ?.map
                ?.let { r_2.a(it) }
                ?.apply {
                    H(cameraMoveListener)
                    u(mapTapListener)
                }
            binding
                ?.map
                ?.let { v_2.a(it) }
                ?.apply {
                    i(gestureListener)
                }
        }

        override fun b(detector: d_2) {}

        override fun c(detector: d_2) {}
    }

    /**
     * Both listeners receive this fragment; they are added in setupMap and removed in
     * onDestroyView and in the gesture callback.
     */
    private val mapTapListener = MapTapListener(this)

    private val cameraMoveListener = CameraMoveListener(this)

    companion object {
        @JvmStatic
        fun screenBoxAround(screenCoordinate: ScreenCoordinate): ScreenBox {
            val padding = 25

            return ScreenBox(
                ScreenCoordinate(screenCoordinate.x - padding, screenCoordinate.y - padding),
                ScreenCoordinate(screenCoordinate.x + padding, screenCoordinate.y + padding),
            )
        }
    }
}
