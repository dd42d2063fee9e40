/*
 * Runs a foreground service that shows an ongoing, tappable notification for the active journey
 * and requests high-accuracy location updates while it runs. onCreate injects the dependencies and
 * builds a notification whose tap opens trip details above the main activity. It enters the
 * foreground when fine location is granted, then either registers the lazily built request and
 * callback with the fused location client or stops itself. onDestroy removes updates by that same
 * callback instance, onTaskRemoved subscribes to observeJourneys on the main thread and stops the
 * service, and START_STICKY asks the system to recreate the service after it is killed.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import javax.inject.Inject
import app.tracking.journey.TripTracker
import app.launcher.MainActivityIntents
import app.notification.ServiceNotificationAction
import app.ui.BalanceTransferNotifier
import app.ui.FeatureFlags

@Instrumented
class ActiveTripNotificationService : Service() {

    /**
     * Id of the notification handed to startForeground; posting again under the same id replaces
     * that notification instead of adding another.
     */
    private val notificationId = 9576

    /**
     * Injected in onCreate; only onTaskRemoved reads it, taking its observeJourneys Completable.
     */
    @Inject
    lateinit var tripTrackingUseCaseFactory: TripTracker

    /**
     * Supplies the channel name, so injection must come before the notification is built.
     */
    @Inject
    lateinit var notificationSurface: BalanceTransferNotifier

    /**
     * Its isEnabled decides whether background location permission is also needed before updates
     * start.
     */
    @Inject
    lateinit var systemSurface: FeatureFlags

    /**
     * Built on first use from the application context, so onCreate and onDestroy share one client.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(applicationContext)
    }

    /**
     * The factory objects serve as lazy initializers, so registration and removal use the same
     * request and callback instances; removeLocationUpdates matches by callback.
     */
    private val locationRequest: LocationRequest by lazy(LocationRequestFactory)
    private val locationCallback: LocationCallback by lazy(LocationCallbackFactory)
    /**
     * Returning null makes the service start-only, so clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        // Injection runs right after super.onCreate and before any injected field is read.
        super.onCreate()
        (applicationContext as App).appComponent.inject(this)
        // Android 12 (API 31) and later require a mutability flag on each PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with request code 0.
        val pendingIntentFlags = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else -> PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The main activity sits under trip details on the back stack, so leaving trip details
        // returns to the main activity.
        val upIntent = TaskStackBuilder.create(this)
            .addNextIntent(MainActivityIntents.createIntent(this, null, false, false))
        val tripDetailsIntent =
            Intent(this, TripDetailsActivity::class.java).putExtra("EXTRA_IS_ACTIVE_JOURNEY", true)
        val pendingIntent = upIntent
            .addNextIntent(tripDetailsIntent)
            .getPendingIntent(0, pendingIntentFlags)

        // High priority and DEFAULT_ALL (sound, vibration, lights) apply; auto-cancel off keeps
        // the notification after a tap.
        val notification = NotificationCompat.Builder(this, notificationSurface.channelName)
            .setOngoing(true) // makes it so users can't kill it
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.opal_green))
            .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.ic_logo))
            .setContentTitle(resources.getText(R.string.active_journey_notification_title))
            .setContentText(resources.getText(R.string.active_journey_notification_content))
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setAutoCancel(false)
            .build()

        // The location type is passed from Android 11 (API 30) on; earlier releases get NO_FLAGS,
        // that is 0.
        val foregroundServiceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        } else {
            NO_FLAGS
        }
        // A location service may enter the foreground only with the location permission (a
        // SecurityException otherwise); without it the check below stops the service.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ServiceCompat.startForeground(
            this,
            notificationId,
            notification,
            foregroundServiceType
        )

        val hasRequiredLocationPermission = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // True when the flag is off, so only fine location counts. Example: flag on and background
        // denied gives false, and the service stops.
        val hasOptionalBackgroundPermission = !systemSurface.isEnabled() || ContextCompat.checkSelfPermission(this, ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasRequiredLocationPermission && hasOptionalBackgroundPermission) {
            // onCreate runs on the main thread, so myLooper is the main looper and results arrive
            // there.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
        } else {
            // Also reached after the service entered the foreground, when fine location is granted
            // but background permission is missing; true removes the notification.
            stopForeground(true)
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If updates were never requested, this is where the client and the callback are first
        // created.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    /**
     * Called when the user removes the app's task, for example from the recent apps list.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        val endJourney = tripTrackingUseCaseFactory.observeJourneys()
        // Ends the active journey on the main thread, ignoring any error
        val endJourneyOnMain: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn(endJourney, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second, so ServiceNotificationAction runs only on completion.
        endJourneyOnMain.subscribe(io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(ErrorIgnoringConsumer, ServiceNotificationAction()))
        // Runs right after subscribing, without waiting for the journey to end.
        stopSelf()
    }

    /**
     * After a restart the intent may be null, and onCreate repeats its permission checks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    companion object {
        const val NO_FLAGS = 0
    }
}
