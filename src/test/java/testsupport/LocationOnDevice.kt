package testsupport

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter

/*
 * The device's location services, as a phone's Google Play services run them (device state, registered for every test
 * in robolectric.properties): location is switched on, the services' client connects, and geofences are watched.
 */

/** Location is on (GPS and network): the location settings check answers that location is usable. */
@Implements(SettingsClient::class)
class LocationSettingsOnDevice {
    @Implementation
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> = Tasks.forResult(
        LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, LocationSettingsStates(true, true, false, true, true, false)))
    )
}

/** A client of the location services connects (on the main thread, soon after it is asked to), as Play services answer it. */
@Implements(GoogleApiClient.Builder::class)
class ApiClientOnDevice {
    @RealObject
    private lateinit var builder: GoogleApiClient.Builder
    private val callbacks = ArrayList<GoogleApiClient.ConnectionCallbacks>()

    @Implementation
    fun addConnectionCallbacks(listener: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder = builder.also { callbacks += listener }

    @Implementation
    fun build(): GoogleApiClient = Client(callbacks.toMutableList())

    private class Client(private val callbacks: MutableList<GoogleApiClient.ConnectionCallbacks>) : GoogleApiClient() {
        @Volatile
        private var connected = false
        private var connecting = false

        override fun connect() {
            if (connected || connecting) return
            connecting = true
            Handler(Looper.getMainLooper()).post {
                connecting = false
                connected = true
                callbacks.toList().forEach { it.onConnected(null) }
            }
        }

        override fun blockingConnect(): ConnectionResult = ConnectionResult(ConnectionResult.SUCCESS).also { connected = true }
        override fun blockingConnect(timeout: Long, unit: TimeUnit): ConnectionResult = blockingConnect()
        override fun disconnect() { connected = false }
        override fun reconnect() { disconnect(); connect() }
        override fun isConnected() = connected
        override fun isConnecting() = connecting
        override fun getConnectionResult(api: Api<*>): ConnectionResult = ConnectionResult(if (connected) ConnectionResult.SUCCESS else ConnectionResult.API_UNAVAILABLE)
        override fun hasConnectedApi(api: Api<*>) = connected
        override fun clearDefaultAccountAndReconnect(): PendingResult<Status> = throw UnsupportedOperationException("no account on the device's location client")
        override fun registerConnectionCallbacks(listener: ConnectionCallbacks) { callbacks += listener }
        override fun unregisterConnectionCallbacks(listener: ConnectionCallbacks) { callbacks -= listener }
        override fun isConnectionCallbacksRegistered(listener: ConnectionCallbacks) = listener in callbacks
        override fun registerConnectionFailedListener(listener: OnConnectionFailedListener) {}
        override fun unregisterConnectionFailedListener(listener: OnConnectionFailedListener) {}
        override fun isConnectionFailedListenerRegistered(listener: OnConnectionFailedListener) = false
        override fun stopAutoManage(activity: FragmentActivity) {}
        override fun dump(prefix: String, fd: FileDescriptor, writer: PrintWriter, args: Array<String>) {}
    }
}

/**
 * The device watches the geofences the app adds, each with the PendingIntent its transitions go to, until they are
 * removed; [enter] is the device reporting that it entered one, as Play services report it.
 */
@Implements(GeofencingClient::class)
class GeofencingOnDevice {
    @Implementation
    fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
        synchronized(watched) { request.geofences.forEach { watched[it.requestId] = it to intent } }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeGeofences(requestIds: List<String>): Task<Void> {
        synchronized(watched) { requestIds.forEach { watched.remove(it) } }
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeGeofences(intent: PendingIntent): Task<Void> {
        synchronized(watched) { watched.values.removeAll { it.second == intent } }
        return Tasks.forResult(null)
    }

    companion object {
        private val watched = LinkedHashMap<String, Pair<Geofence, PendingIntent>>()

        /** The request ids of the geofences watched, in the order they were added. */
        val geofences: List<String> get() = synchronized(watched) { watched.keys.toList() }

        /** The device enters the watched geofence [requestId]: its PendingIntent is sent with the transition and the geofence. */
        fun enter(context: Context, requestId: String) {
            val (fence, intent) = synchronized(watched) { watched.getValue(requestId) }
            val bytes = Parcel.obtain().run { (fence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
            intent.send(context, 0, Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes)))
        }

        @Resetter
        @JvmStatic
        fun reset() = synchronized(watched) { watched.clear() }
    }
}
