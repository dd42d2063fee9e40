/*
 * Handles geofence transition intents, each on IntentService's worker thread, after onCreate has
 * built the registrar and notifier from the application component. For each geofence in an enter
 * event, onHandleIntent looks up the saved record by request id and shows a reminder for types 1
 * to 3. It then records the id in the registrar's pending list, calls unregisterGeofences(true)
 * and deletes the saved row in a transaction. Other transitions pass without action, and a null
 * intent or an event with an error is logged instead.
 */
package au.com.calvelix.travel.application.data.services

import app.geofence.GeofenceRegistrar
import app.geofence.SavedGeofenceDao
import app.launcher.MainActivityIntents
import logging.AppLogger as AppLoggerInstance
import app.mapping.GeofenceListMapper
import app.mapping.GeofenceMapper
import app.ui.BalanceTransferNotifier
import dagger.internal.Preconditions
import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import javax.inject.Inject
import net.sqlcipher.database.SQLiteDatabase

@Instrumented
class GeofenceTransitionsIntentService : IntentService("GeofenceTransitionsIntentService") {
    /**
     * Assigned in onCreate, which IntentService runs before handling any intent, so onHandleIntent
     * can rely on it.
     */
    @Inject
    lateinit var geofenceManager: GeofenceRegistrar

    @Inject
    lateinit var notificationChannelProvider: BalanceTransferNotifier

    fun showNotification(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        // The back stack puts the main screen under trip details, so pressing back from details
        // goes to the main screen.
        val noticeIntent = TaskStackBuilder.create(this)
            .addNextIntent(MainActivityIntents.createIntent(this, null, false, false))
        val intent = Intent(this, TripDetailsActivity::class.java)
            .putExtra("EXTRA_IS_ACTIVE_JOURNEY", true)
        // Android 12 (S) and later require an explicit mutability flag on a PendingIntent. Request
        // code 0 with FLAG_UPDATE_CURRENT makes each new notification reuse one PendingIntent and
        // update its extras.
        val resultPendingIntent = noticeIntent.addNextIntent(intent).getPendingIntent(0, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)

        // Posts to the channel named by the notifier; PRIORITY_HIGH and DEFAULT_ALL matter only
        // below Android 8, where channels don't set importance.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, notificationChannelProvider.channelName)
            .setSmallIcon(R.drawable.ic_milestone)
            .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.navigation_icon))
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(Notification.PRIORITY_HIGH)
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(this, R.color.opalGreen))
            .setContentTitle(getText(titleRes))
            .setContentText(getText(messageRes))
            .setCategory(Notification.CATEGORY_REMINDER)

        val mNotificationManager = NotificationManagerCompat.from(this)
        // toInt keeps the clock's low 32 bits, and the shift keeps only their low 16 bits, moved
        // up, so the low half is zero. For example, low bits 0x00012345 give 0x23450000. Ids
        // therefore repeat every 65,536 ms, and posting with an id already shown replaces that
        // notification.
        val id = (System.currentTimeMillis().toInt() shl 16)
        mNotificationManager.notify(id, builder.build())
    }

    override fun onCreate() {
        super.onCreate()
        // The cast throws ClassCastException unless the application class is App.
        val component = (application as App).appComponent

        val context = component.provideContext()
        val mapper = GeofenceMapper()
        val listener = GeofenceListMapper(mapper)
        // checkNotNull throws here if the component returns no database helper or feature flags,
        // instead of failing later inside the DAO or registrar.
        val databaseHelper = Preconditions.checkNotNull(component.opalTravelDbHelperProvider.get())
        val dao = SavedGeofenceDao(databaseHelper)
        val featureFlags = Preconditions.checkNotNull(component.featureFlags)
        val geofenceManager = GeofenceRegistrar(context, listener, dao, featureFlags)
        this.geofenceManager = geofenceManager
        val uriHelper = component.balanceTransferScheduler()
        // showNotification reads channelName from this object, taken from
        // balanceTransferScheduler().
        notificationChannelProvider = uriHelper
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent gives a null event, and the == false check treats null like an error, so
        // both reach the logging branch.
        val geofenceEvent: GeofencingEvent? = intent?.let { GeofencingEvent.fromIntent(it) }
        if (geofenceEvent?.hasError() == false) {
            val geofenceTransition: Int = geofenceEvent.geofenceTransition
            // Only enter transitions are handled; any other transition is dropped without logging.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // orEmpty turns a null list into zero iterations.
                val triggeringGeofences: List<Geofence> = geofenceEvent.triggeringGeofences.orEmpty()
                for (geofence in triggeringGeofences) {
                    val requestId: String = geofence.getRequestId()

                    // With no saved record the type is -1, and any value outside 1..3 shows
                    // nothing. The id is still added to the pending list, and the delete step
                    // finds no row.
                    val geofenceType = geofenceManager.databaseHelper.findSavedGeofence(requestId)?.geofenceType ?: -1
                    when (geofenceType) {
                        1 -> showNotification(R.string.reserve_b_alert_title, R.string.reserve_b_alert_description)
                        2 -> showNotification(R.string.top_up_a_alert_title, R.string.top_up_a_alert_description)
                        3 -> showNotification(R.string.transfer_b_alert_title, R.string.transfer_b_alert_description)
                    }

                    // Remember the triggered geofence, then drop its saved record
                    val registrar = geofenceManager
                    // Adding the id and unregistering happen under the list's lock, so other code
                    // locking the same list sees both steps together.
                    synchronized(registrar.pendingRequestIds) {
                        registrar.pendingRequestIds.add(requestId)
                        registrar.unregisterGeofences(true)
                    }
                    val savedGeofenceDao = registrar.databaseHelper
                    synchronized(savedGeofenceDao) {
                        // The record is read again inside the DAO lock, so a row that other code
                        // holding this lock removed after the first lookup is skipped.
                        val rowId = savedGeofenceDao.findSavedGeofence(requestId)?.rowId
                        if (rowId != null) {
                            val database: SQLiteDatabase = savedGeofenceDao.dbHelper.openWritable()
                            // The delete commits only if setTransactionSuccessful runs. If delete
                            // throws, endTransaction in finally rolls it back and the exception
                            // leaves onHandleIntent, skipping any remaining geofences.
                            database.beginTransaction()
                            try {
                                database.delete("saved_geofence", "row_id=?", arrayOf(rowId.toString()))
                                database.setTransactionSuccessful()
                            } finally {
                                database.endTransaction()
                            }
                        }
                    }
                }
            }
        } else {
            // The logged IllegalStateException has no message, so the log doesn't tell a null
            // intent from an event error.
            AppLoggerInstance.log(IllegalStateException())
        }
    }
}
