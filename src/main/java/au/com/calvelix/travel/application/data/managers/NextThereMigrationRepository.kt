/*
 * Migrates notification rules for this device. runSync reads the device id and GUID from
 * preferences and calls the migrateRules endpoint. It then stores the returned subscriptions as
 * JSON in preferences and asks the notification repository to refresh. A BehaviorSubject carries
 * the migration status. It starts as FAILED when notifications are enabled and SUCCEEDED
 * otherwise, and only setStatus changes it, since runSync never publishes. isSyncing is true only
 * while notifications are enabled and the latest status is FAILED.
 */
package au.com.calvelix.travel.application.data.managers

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread

import au.com.calvelix.travel.application.data.api.reponses.notification.MigrateRulesResponse
import au.com.calvelix.travel.application.domain.models.FlowName

import app.opal.api.NotificationRepository as AppNotificationRepository
import app.error.DeviceErrorException
import app.error.InvalidInputException
import app.contracts.ExceptionLogger
import app.mapping.ErrorMapper
import app.remoteconfig3.NotificationRepository
import app.remoteconfig3.SyncManager
import app.remoteconfig3.TaskStatus
import account.store.AppPreferences

import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@Instrumented
internal class NextThereMigrationRepository @Inject constructor(
  private val disruptionRepository: NotificationRepository,
  private val nextThereApiClient: AppNotificationRepository,
  private val localProperties: AppPreferences,
  private val newRelicComponent: ExceptionLogger
) : SyncManager {
  /**
   * A BehaviorSubject replays its latest value to each new subscriber, and the initial value is
   * fixed once, at construction.
   */
  private val migrationStatusSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<TaskStatus> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(
    when {
      disruptionRepository.isEnabled() -> TaskStatus.FAILED
      else -> TaskStatus.SUCCEEDED
    }
  )

  /**
   * Publish the new migration status to any subscriptions.
   */
  override fun setStatus(newMigrationStatus: TaskStatus) {
    migrationStatusSubject.onNext(newMigrationStatus)
  }

  @UiThread
  override fun getStatusFlow(): io.reactivex.rxjava3.subjects.BehaviorSubject<TaskStatus> {
    return migrationStatusSubject
  }

  /**
   * Workhorse code that actually performs the migration work off the UI thread.
   */
  @WorkerThread
  override fun runSync() {
    val deviceId = localProperties.getDeviceId()
    val deviceGuid = localProperties.getDeviceGuid()
    // A device id of zero or below, or a missing GUID, stops the sync before any network call.
    if (deviceId <= 0 || deviceGuid == null) {
      throw IllegalStateException("Invalid deviceId(${deviceId}) or deviceGuid(${deviceGuid})")
    }

    try {
      migrateRules(deviceId, deviceGuid)
    } catch (appException: InvalidInputException) {
      val exception = DeviceErrorException(
        appException,
        deviceId.toString(),
        appException.messageType
      )

      newRelicComponent.logException(exception, FlowName.NEXT_THERE_MIGRATE)
      throw appException
    }
  }

  override fun isSyncing(): Boolean {
    if (!disruptionRepository.isEnabled()) {
      return false
    }
    // Current status of the subject, or null once it has completed or failed
    // Returns true only when notifications exist and the latest status is FAILED.
    val status = migrationStatusSubject.value
    return status == TaskStatus.FAILED
  }

  @WorkerThread
  @Throws(IllegalStateException::class, InvalidInputException::class)
  private fun migrateRules(deviceId: Int, deviceGuid: String) {
    val response: MigrateRulesResponse = try {
      val response = nextThereApiClient.api.migrateRules(deviceId, deviceGuid).execute()
      if (!response.isSuccessful) {
        throw ErrorMapper.mapError(retrofit2.HttpException(response))
      }
      // A successful response without a body is treated the same as an HTTP error.
      response.body() ?: throw ErrorMapper.mapError(retrofit2.HttpException(response))
    } catch (e: IOException) {
      throw ErrorMapper.mapError(e)
    }

    // With no subscriber in the response an empty list is stored, which serializes as "[]" and
    // replaces any earlier subscriptions.
    val rules = response.subscriber?.mapToNotificationSubscriptionData() ?: listOf()

    val subscriptionsJson = GsonInstrumentation.toJson(com.google.gson.Gson(), rules)
    localProperties.preferences.edit().putString("KEY_NOTIFICATION_SUBSCRIPTIONS", subscriptionsJson).apply()
    // Runs only after the subscriptions have been written to preferences.
    disruptionRepository.refresh()
  }
}
