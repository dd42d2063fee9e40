package testsupport

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

/**
 * The device's map (device state, registered for every test in robolectric.properties): a phone's Google Play
 * services draw a MapView's (and a SupportMapFragment's) map, which the JVM can't. This stand-in map has no tiles; its
 * camera moves as the app asks (at once, then tells the camera listeners as a device's map does when a move ends), its
 * projection is the Web Mercator pixel maths of the view's size, and it reports itself loaded once ready. Overlays are
 * accepted and not drawn.
 */
@Implements(MapView::class)
class MapsOnDevice : ShadowViewGroup() {
    @RealObject
    private lateinit var view: MapView
    private val map by lazy { DeviceMap { view } }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = map.getMapAsync(callback)
}

/**
 * The same device's map in a SupportMapFragment: the fragment's view is a plain frame (the map draws nothing, and Play
 * services being there, no "trouble with Google Play services" message), and its map is the device's map of that view.
 */
@Implements(SupportMapFragment::class)
class MapFragmentOnDevice {
    @RealObject
    private lateinit var fragment: SupportMapFragment
    private val map by lazy { DeviceMap { fragment.requireView() } }

    @Implementation
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { isClickable = true }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = map.getMapAsync(callback)
}

/**
 * The device's Maps SDK initialises as a phone's does (a SupportMapFragment initialises it once attached, as can the
 * app): the camera updates and bitmap descriptors (markers' icons) are served from then on.
 */
@Implements(MapsInitializer::class)
class MapsSdkOnDevice {
    companion object {
        @Implementation
        @JvmStatic
        fun initialize(context: Context, renderer: MapsInitializer.Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
            DeviceMap.initialize()
            callback?.onMapsSdkInitialized(MapsInitializer.Renderer.LATEST)
            return ConnectionResult.SUCCESS
        }
    }
}

/** A map the size of the view [viewOf] gives, as the device's Play services hand it out. */
private class DeviceMap(private val viewOf: () -> View) {
    private val view get() = viewOf()
    private var map: GoogleMap? = null
    private var camera = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
    private val listeners = HashMap<String, Any>()
    private val main = Handler(Looper.getMainLooper())

    fun getMapAsync(callback: OnMapReadyCallback) {
        initialize()
        val ready = map ?: GoogleMap(proxy(IGoogleMapDelegate::class.java, ::onMap)).also { map = it }
        main.post { callback.onMapReady(ready) }
    }

    private fun onMap(name: String, args: Array<Any?>): Any? = when (name) {
        "getCameraPosition" -> camera
        "getProjection" -> proxy(IProjectionDelegate::class.java) { method, a -> project(method, a) }
        "moveCamera" -> moved(args[0], null)
        "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> moved(args[0], args.last())
        "setOnCameraIdleListener", "setOnCameraMoveListener", "setOnCameraMoveStartedListener" -> {
            listeners.remove(name)
            args[0]?.let { listeners[name] = it }
        }
        "setOnMapLoadedCallback" -> args[0]?.let { main.post { call(it, "zzb") } }
        else -> null
    }

    /** Moves the camera as [update] asks, then tells the listeners (and [callback]) that the move started and ended. */
    private fun moved(update: Any?, callback: Any?) {
        @Suppress("UNCHECKED_CAST")
        camera = (ObjectWrapper.unwrap(update as com.google.android.gms.dynamic.IObjectWrapper) as (CameraPosition, View) -> CameraPosition)(camera, view)
        main.post {
            listeners["setOnCameraMoveStartedListener"]?.let { call(it, "zzb", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) }
            listeners["setOnCameraMoveListener"]?.let { call(it, "zzb") }
            listeners["setOnCameraIdleListener"]?.let { call(it, "zzb") }
            callback?.let { call(it, "zzb") }
        }
    }

    private fun project(name: String, args: Array<Any?>): Any? {
        val scale = TILE * Math.pow(2.0, camera.zoom.toDouble())
        fun toScreen(p: LatLng) = Point(
            (view.width / 2 + (x(p.longitude) - x(camera.target.longitude)) * scale).toInt(),
            (view.height / 2 + (y(p.latitude) - y(camera.target.latitude)) * scale).toInt()
        )
        fun fromScreen(p: Point) = LatLng(
            latitude(y(camera.target.latitude) + (p.y - view.height / 2) / scale),
            longitude(x(camera.target.longitude) + (p.x - view.width / 2) / scale)
        )
        return when (name) {
            "toScreenLocation" -> ObjectWrapper.wrap(toScreen(args[0] as LatLng))
            "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap(args[0] as com.google.android.gms.dynamic.IObjectWrapper) as Point)
            "getVisibleRegion" -> {
                val corners = listOf(Point(0, view.height), Point(view.width, view.height), Point(0, 0), Point(view.width, 0)).map(::fromScreen)
                VisibleRegion(corners[0], corners[1], corners[2], corners[3], LatLngBounds(corners[0], corners[3]))
            }
            else -> null
        }
    }

    companion object {
        private const val TILE = 256.0

        /** Serves the camera update and bitmap descriptor factories (a descriptor holds its image; nothing is drawn). */
        fun initialize() {
            BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java) { name, args -> ObjectWrapper.wrap(args.firstOrNull() ?: name) })
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { name, args -> ObjectWrapper.wrap(update(name, args)) })
        }

        /** The camera update [name] asks for, applied to a map showing [now] in [view]. */
        private fun update(name: String, args: Array<Any?>): (CameraPosition, View) -> CameraPosition = { now, view ->
            when (name) {
                "newCameraPosition" -> args[0] as CameraPosition
                "newLatLng" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, now.zoom)
                "newLatLngZoom" -> CameraPosition.fromLatLngZoom(args[0] as LatLng, args[1] as Float)
                "zoomTo" -> CameraPosition.fromLatLngZoom(now.target, args[0] as Float)
                "newLatLngBounds" -> fit(args[0] as LatLngBounds, view.width, view.height, args[1] as Int)
                "newLatLngBoundsWithSize" -> fit(args[0] as LatLngBounds, args[1] as Int, args[2] as Int, args[3] as Int)
                else -> throw UnsupportedOperationException("camera update $name")
            }
        }

        /** The camera that shows [bounds] whole inside a map of [mapWidth] x [mapHeight], [padding] pixels from its edges. */
        private fun fit(bounds: LatLngBounds, mapWidth: Int, mapHeight: Int, padding: Int): CameraPosition {
            check(mapWidth > 0 && mapHeight > 0) { "newLatLngBounds before the map has a size" }
            val width = (x(bounds.northeast.longitude) - x(bounds.southwest.longitude)) * TILE
            val height = (y(bounds.southwest.latitude) - y(bounds.northeast.latitude)) * TILE
            val zoom = min(log2((mapWidth - 2 * padding).coerceAtLeast(1) / width), log2((mapHeight - 2 * padding).coerceAtLeast(1) / height))
            return CameraPosition.fromLatLngZoom(bounds.center, zoom.toFloat().coerceIn(2f, 21f))
        }

        fun x(longitude: Double) = (longitude + 180) / 360
        fun y(latitude: Double) = sin(latitude * PI / 180).let { 0.5 - ln((1 + it) / (1 - it)) / (4 * PI) }
        fun longitude(x: Double) = x * 360 - 180
        fun latitude(y: Double) = 90 - 360 * atan(exp((y - 0.5) * 2 * PI)) / PI

        fun call(target: Any, method: String, vararg args: Any) {
            target.javaClass.methods.first { it.name == method && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(target, *args)
        }

        /** An implementation of [type] answering by [answer]; what that leaves unanswered does nothing and returns nothing. */
        fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T = type.cast(
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "equals" -> self === args?.get(0)
                    "hashCode" -> System.identityHashCode(self)
                    "toString" -> type.simpleName
                    else -> answer(method.name, args ?: emptyArray()) ?: empty(method.returnType)
                }
            }
        )

        fun empty(type: Class<*>): Any? = when {
            type == Boolean::class.javaPrimitiveType -> false
            type == Int::class.javaPrimitiveType -> 0
            type == Float::class.javaPrimitiveType -> 0f
            type == Double::class.javaPrimitiveType -> 0.0
            type == Long::class.javaPrimitiveType -> 0L
            type.isInterface -> proxy(type) { _, _ -> null }
            else -> null
        }
    }
}
