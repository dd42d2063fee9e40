/*
 * Queues geofences to add and request IDs to remove in two public lists, then sends them to Play
 * Services geofencing once the GoogleApiClient is connected. The constructor starts the
 * connection, and onConnected flushes both lists, so callers may fill them before the connection
 * is up. Each flush first checks fine location, plus background location when the feature flag is
 * enabled; if either is denied it logs and returns with the list untouched. Transitions go to
 * GeofenceTransitionsIntentService through a PendingIntent, and each list is cleared once its
 * request is issued.
 */
package app.geofence

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.mapping.GeofenceListMapper
import app.ui.FeatureFlags
import au.com.calvelix.travel.application.data.services.GeofenceTransitionsIntentService
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import logging.Logger2
import java.util.concurrent.ExecutionException
import javax.inject.Inject

class GeofenceRegistrar @Inject constructor(
  private val context: Context,
  val stopGeofencesMapper: GeofenceListMapper,
  val databaseHelper: SavedGeofenceDao,
  private val systemSurface: FeatureFlags
) :
  GoogleApiClient.ConnectionCallbacks {
  private val geofencingClient: GeofencingClient
  private val client: GoogleApiClient
  /**
   * Request IDs waiting for removal; they stay here while disconnected or while permission is
   * denied.
   */
  val pendingRequestIds = ArrayList<String>()
  /**
   * Geofences waiting to be added; kept until a connected, permitted registerGeofences call sends
   * them.
   */
  val geofences = ArrayList<Geofence>()

  init {
    // Connecting is asynchronous; onConnected runs later and flushes whatever was queued in the
    // meantime.
    client = GoogleApiClient.Builder(context)
      .addApi(LocationServices.API)
      .addConnectionCallbacks(this)
      .build()
    client.connect()
    geofencingClient = LocationServices.getGeofencingClient(context)
  }

  fun registerGeofences(async: Boolean) {
    // With no queued geofences or no connection this does nothing, leaving the list for
    // onConnected to pick up.
    if (geofences.isNotEmpty() && client.isConnected) {
      // -1 is PERMISSION_DENIED. Since && binds tighter than ||, this denies when fine location is
      // missing, or when the flag is on and background location is missing.
      if (-1 == ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.ACCESS_FINE_LOCATION
        ) ||
        systemSurface.isEnabled() &&
        -1 == ContextCompat.checkSelfPermission(
          context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
      ) {
        Logger2.instance.error(IllegalStateException())
        return
      }

      // INITIAL_TRIGGER_ENTER makes a geofence fire straight away if the device is already inside
      // it when it is added.
      val geofencesRequest = GeofencingRequest.Builder()
        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        .addGeofences(geofences)
        .build()
      // From Android 12 (API 31) a PendingIntent must state its mutability; a mutable one lets the
      // system add transition data to the Intent.
      val flags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          PendingIntent.FLAG_MUTABLE
        } else {
          0
        }
      // The same request code and Intent on every call give a matching PendingIntent, so all
      // registrations share one delivery target.
      val geofencePendingIntent = PendingIntent.getService(
        context,
        0,
        Intent(context, GeofenceTransitionsIntentService::class.java),
        flags
      )

      val addGeofencesTask = geofencingClient.addGeofences(geofencesRequest, geofencePendingIntent)
      // When true the caller blocks until the add task ends, and failures are only printed; when
      // false the task runs on unchecked.
      if (async) {
        try {
          Tasks.await(addGeofencesTask)
        } catch (exception: ExecutionException) {
          exception.printStackTrace()
          exception.printStackTrace()
        } catch (exception: InterruptedException) {
          exception.printStackTrace()
        }
      }
      // The queue is cleared whether or not the add succeeded.
      geofences.clear()
    }
  }

  fun unregisterGeofences(async: Boolean) {
      if (pendingRequestIds.isNotEmpty() && client.isConnected) {
      if (-1 == ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.ACCESS_FINE_LOCATION
        ) ||
        systemSurface.isEnabled() &&
        -1 == ContextCompat.checkSelfPermission(
          context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
      ) {
        Logger2.instance.error(IllegalStateException())
        return
      }

      // Removal is by request ID, so the IDs must match those set on the geofences when they were
      // built.
      val removeGeofencesTask = geofencingClient.removeGeofences(pendingRequestIds)
      if (async) {
        try {
          Tasks.await(removeGeofencesTask)
        } catch (e: ExecutionException) {
          e.printStackTrace()
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
      }
      pendingRequestIds.clear()
    }
  }

  /**
   * Flushes both queues, holding each list's lock during its own flush, without blocking on the
   * tasks.
   */
  override fun onConnected(bundle: Bundle?) {
    synchronized(geofences) {
      registerGeofences(false)
    }

    synchronized(pendingRequestIds) {
      unregisterGeofences(false)
    }
  }

  override fun onConnectionSuspended(i: Int) {

  }
}
