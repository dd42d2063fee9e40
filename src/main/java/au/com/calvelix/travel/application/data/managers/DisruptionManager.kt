/*
 * Stores and syncs the device's notification subscriptions and registration. Three JSON lists live
 * in AppPreferences: route subscriptions, disruption subscriptions and smart (GalriNia)
 * subscriptions. The device id and guid are stored there too. The save methods turn subscriptions
 * into rules and send them to NotificationApi. If no guid is stored, they register the device with
 * an FCM token; otherwise they go through fetchNotificationSubscriptions. Only after the server
 * accepts do they write the local copy. saveDevice persists the registration and pushes it to
 * deviceState, which init seeds from storage. Every network call blocks through execute() or
 * Tasks.await, so callers must stay off the main thread.
 */
package au.com.calvelix.travel.application.data.managers

import android.content.Context
import android.app.NotificationManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import app.error.PushTokenUnavailableException
import app.error.RepositoryException
import app.mapping.ErrorMapper
import app.mapping.SubscriptionMappings
import app.notification.subscription.NotificationSubscriptionDetailsData as NotificationSubscriptionData
import app.remoteconfig3.NotificationRepository
import account.store.AppPreferences
import api.NotificationApi

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.api.reponses.notification.NotificationSubscriptionResponse
import au.com.calvelix.travel.application.data.api.reponses.notification.RegisterDeviceResponse
import au.com.calvelix.travel.application.data.api.requests.NotificationSubscriberRuleValidationRequest
import au.com.calvelix.travel.application.data.galrinia.model.GalriNiaSubscriptionData
import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import au.com.calvelix.travel.application.data.api.models.NextThereAlert
import java.util.AbstractList
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification

import com.google.android.gms.tasks.Tasks
import com.google.common.collect.Lists
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

import retrofit2.Call
import app.network.await.HttpException
import retrofit2.Response

import java.io.IOException
import java.util.concurrent.ExecutionException

import javax.inject.Inject
import javax.inject.Singleton
import com.google.common.base.Preconditions
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/**
 * manages notification data
 */
@Singleton
class DisruptionManager @Inject constructor(
    private val apiService: NotificationApi,
    private val localProperties: AppPreferences,
    private val context: Context
) : NotificationRepository {

    /**
     * Seeded in init from the stored id and guid, replaced by saveDevice after each successful
     * registration, and handed out through observeChanges.
     */
    private val deviceState: BehaviorSubject<RegisterDeviceResponse.Device> =
        BehaviorSubject.create<RegisterDeviceResponse.Device>()

    /**
     * The subscribe call most recently created by fetchNotificationSubscriptions, read and
     * replaced only under synchronized(this) so a newer request can cancel an older one.
     */
    private var pendingCall: Call<*>? = null

    /**
     * Seeding here lets observers of observeChanges get a device at once, before any registration;
     * on a device that never registered the guid can be null.
     */
    init {
        val deviceId = localProperties.getDeviceId()
        val deviceGuid = localProperties.getDeviceGuid()
        val localDevice = RegisterDeviceResponse.Device().apply {
            id = deviceId
            guid = deviceGuid
        }
        deviceState.onNext(localDevice)
    }

    /**
     * The server gets disruption rules followed by route rules as one JSON array and returns
     * active and upcoming alerts; a null type asks for all five alert kinds.
     */
    override fun findSubscriptions(type: String?): AbstractList<DisruptionNotification> {
        return try {
            // Lists.transform gives a lazy view, so the mapper runs per element when addAll below
            // copies it.
            val transportModes = Lists.transform(
                getDisruptionSubscriptions(),
                DisruptionSubscriptionRuleMapper()
            )
            // Typed as Any? because the two mappers' output types are not shown to be the same;
            // Gson serialises each element by its runtime type.
            val subscriptions = ArrayList<Any?>().apply {
                addAll(transportModes)
                addAll(
                    Lists.transform(
                        getSubscriptions(),
                        SubscriptionDetailsMapper()
                    )
                )
            }
            val subscriptionsJson = GsonInstrumentation.toJson(Gson(), subscriptions)
            val response = apiService.getAlerts(
                ALERTS_LANGUAGE,
                subscriptionsJson,
                "active,upcoming",
                type ?: "incident,delay,lift-escalator,campaign,other"
            ).execute()
            val responseBody = response.body()
            // Both a 2xx status and a non-null body are required, so a 2xx with no body is also
            // thrown as an error.
            if (response.isSuccessful && responseBody != null) {
                // The result is a lazy view over the response body, and each alert is mapped again
                // every time it is read. The cast matches Guava's transformed list to the declared
                // return type.
                Lists.transform(
                    responseBody,
                    com.google.common.base.Function { alert: NextThereAlert? -> NextThereAlertMapper.INSTANCE(alert) }
                ) as AbstractList<DisruptionNotification>
            } else {
                throw ErrorMapper.mapError(HttpException(response))
            }
        } catch (exception: IOException) {
            throw ErrorMapper.mapError(exception)
        }
    }

    /**
     * Only the disruption and smart lists are reset, so isEnabled returns false afterwards while
     * route subscriptions stay stored. The two edits are applied separately and asynchronously.
     */
    override fun refresh() {
        localProperties.preferences.edit()
            .putString(DISRUPTION_NOTIFICATION_SUBSCRIPTIONS_KEY, JSON_EMPTY_ARRAY)
            .apply()

        localProperties.preferences.edit()
            .putString(SMART_NOTIFICATION_SUBSCRIPTIONS_KEY, JSON_EMPTY_ARRAY)
            .apply()
    }

    /**
     * A missing key falls back to "[]" and yields an empty list; this reads what saveSubscriptions
     * wrote.
     */
    override fun getSubscriptions(): ArrayList<NotificationSubscriptionDetails> {
        val json = localProperties.preferences.getString(
            LOCAL_NOTIFICATION_SUBSCRIPTIONS_KEY, JSON_EMPTY_ARRAY
        )
        // The anonymous TypeToken subclass keeps the generic element type through erasure, so Gson
        // builds NotificationSubscriptionData objects rather than maps.
        val subscriptionsType =
            object : TypeToken<List<NotificationSubscriptionData>>() {}.type
        val subscriptions =
            GsonInstrumentation.fromJson<List<NotificationSubscriptionData>>(
                Gson(),
                json,
                subscriptionsType
            )
        val list = ArrayList<NotificationSubscriptionDetails>()
        for (subscription in subscriptions) {
            list.add(subscription.toDetails())
        }
        return list
    }

    /**
     * Same parse pattern as getSubscriptions, over the list written by saveGalriNia, with each
     * stored entry converted by mapToDomain.
     */
    override fun getGalriNia(): ArrayList<SmartNotification> {
        val json = localProperties.preferences.getString(
            SMART_NOTIFICATION_SUBSCRIPTIONS_KEY,
            JSON_EMPTY_ARRAY
        )
        val subscriptionsType =
            object : TypeToken<List<GalriNiaSubscriptionData>>() {}.type
        val subscriptions =
            GsonInstrumentation.fromJson<List<GalriNiaSubscriptionData>>(
                Gson(),
                json,
                subscriptionsType
            )
        val list = ArrayList<SmartNotification>()
        for (subscription in subscriptions) {
            list.add(subscription.mapToDomain())
        }
        return list
    }

    /**
     * Route subscriptions are not counted. For example, right after refresh both lists read "[]"
     * and this returns false even if route subscriptions exist.
     */
    override fun isEnabled(): Boolean {
        val disruptionSubscriptions = getDisruptionSubscriptions()
        val galriNia = getGalriNia()
        return disruptionSubscriptions.isNotEmpty() || galriNia.isNotEmpty()
    }

    /**
     * The subject itself is returned, holding the latest device, so a new subscriber gets the
     * current registration first.
     */
    override fun observeChanges(): BehaviorSubject<RegisterDeviceResponse.Device> {
        return deviceState
    }

    /**
     * The stored disruption rules and the new smart rules go to the server together as one array.
     * The smart list is written locally only after the request succeeds; any failure throws before
     * writing.
     */
    override fun saveGalriNia(subscriptions: List<SmartNotification>) {

        val disruptionSubscriptions = Lists
            .transform(
                getDisruptionSubscriptions(),
                DisruptionSubscriptionRuleMapper()
            )

        val smartSubscriptions = Lists
            .transform(
                subscriptions,
                SmartNotificationRuleMapper()
            )

        val allSubscriptions = ArrayList<Any?>()
        allSubscriptions.addAll(disruptionSubscriptions)
        allSubscriptions.addAll(smartSubscriptions)

        val subscriptionsJson = GsonInstrumentation.toJson(Gson(), allSubscriptions)

        Timber.d("Subscribing to $subscriptionsJson")

        // With no stored guid the device registers with its FCM token and the rules in one call.
        // Otherwise the rules are sent under the existing registration.
        if (localProperties.getDeviceGuid() == null) {
            try {
                // Tasks.await blocks until the token task finishes. A failed task
                // (ExecutionException) or an interrupted thread both become
                // PushTokenUnavailableException below.
                val fcmToken = Tasks.await(FirebaseMessaging.getInstance().token)

                Timber.d("Registering FCM token")

                // Platform, token and OS release come first. The two nulls take the place of the
                // id and guid that setNotificationRead passes for a registered device.
                val response = apiService.registerDevice(
                    "Android",
                    fcmToken,
                    Build.VERSION.RELEASE,
                    null,
                    null,
                    "incident,delay,lift-escalator,campaign,other",
                    subscriptionsJson
                ).execute()
                val registerDevice = response.body()
                if (response.isSuccessful && registerDevice != null) {
                    val device = registerDevice.device
                    // Storing the returned device means later saves take the else branch.
                    saveDevice(device)
                } else {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (exception: IOException) {
                throw ErrorMapper.mapError(
                    exception
                )
            } catch (exception: ExecutionException) {
                throw ErrorMapper.mapError(PushTokenUnavailableException())
            } catch (exception: InterruptedException) {
                throw ErrorMapper.mapError(PushTokenUnavailableException())
            }
        } else {
            try {
                // The guid is read a second time here. If it became null in between, an
                // IllegalStateException escapes, because only IOException is caught.
                Preconditions.checkState(localProperties.getDeviceGuid() != null)
                // This cancels any subscribe call still in flight before sending this one.
                val response = fetchNotificationSubscriptions(subscriptionsJson)
                // Only the status is checked; the response body is not used by this method.
                if (!response.isSuccessful) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (exception: IOException) {
                throw ErrorMapper.mapError(
                    exception
                )
            }
        }

        // Builds the stored form: mode code, origin and destination stops by id and name, days,
        // tap-on window, good-service flag and delivery offset.
        val subscriptionsData = ArrayList<GalriNiaSubscriptionData>()
        for (subscription in subscriptions) {
            subscriptionsData.add(
                GalriNiaSubscriptionData(
                    DisruptionSubscription.toCode(subscription.transportMode),

                    GalriNiaSubscriptionData.Stop(
                        subscription.origin.id,
                        subscription.origin.name
                    ),

                    GalriNiaSubscriptionData.Stop(
                        subscription.destination.id,
                        subscription.destination.name
                    ),

                    subscription.daysOfWeek,

                    GalriNiaSubscriptionData.TimeRange(
                        subscription.tapOnTimeMin.millisOfDay.toLong(),
                        subscription.tapOnTimeMax.millisOfDay.toLong()
                    ),

                    subscription.receiveGoodServiceNotification,

                    subscription.targetDeliveryOffsetSeconds
                )
            )
        }

        // The whole smart list is replaced by the input; the disruption list is left as it was.
        localProperties.preferences.edit()
            .putString(
                SMART_NOTIFICATION_SUBSCRIPTIONS_KEY,
                GsonInstrumentation.toJson(Gson(), subscriptionsData)
            )
            .apply()
    }

    /**
     * Unlike saveGalriNia, this stores the subscriber list returned by the server rather
     * than the input. The local copy therefore reflects the server's answer. On any failure it
     * throws before writing.
     */
    override fun saveSubscriptions(subscriptions: List<NotificationSubscriptionDetails>) {
        // Only route rules are sent; unlike saveGalriNia, no disruption or smart rules go with
        // them.
        val ruleList = Lists
            .transform(subscriptions, SubscriptionDetailsMapper())

        val subscriptionsJson = GsonInstrumentation.toJson(Gson(), ruleList)
        Timber.d("Subscribing to $subscriptionsJson")

        // Assigned exactly once on each success path; every failure path throws, so it is always
        // set before serialising.
        val subscriptionData: List<NotificationSubscriptionData>?
        if (localProperties.getDeviceGuid() == null) {
            try {
                val fcmToken = Tasks.await(FirebaseMessaging.getInstance().token)
                Timber.d("Registering FCM token")

                val response = apiService.registerDevice(
                    "Android",
                    fcmToken,
                    Build.VERSION.RELEASE,
                    null,
                    null,
                    "incident,delay,lift-escalator,campaign,other",
                    subscriptionsJson
                ).execute()
                val registerDevice = response.body()
                if (response.isSuccessful && registerDevice != null) {
                    val device = registerDevice.device
                    saveDevice(device)

                    // The subscriber list from the registration response becomes the stored data.
                    val deviceSubscriptions = registerDevice.subscriber
                    subscriptionData = deviceSubscriptions.mapToNotificationSubscriptionData()
                } else {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (exception: IOException) {
                throw ErrorMapper.mapError(exception)
            } catch (exception: ExecutionException) {
                throw ErrorMapper.mapError(PushTokenUnavailableException())
            } catch (exception: InterruptedException) {
                throw ErrorMapper.mapError(PushTokenUnavailableException())
            }
        } else {
            try {
                Preconditions.checkState(localProperties.getDeviceGuid() != null)

                val response = fetchNotificationSubscriptions(subscriptionsJson)
                val responseBody = response.body()
                // A 2xx with no body is treated like an error status.
                if (!response.isSuccessful || responseBody == null) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
                // If the body has no subscriber list, !! throws a NullPointerException, which is
                // not an IOException and so propagates unmapped.
                subscriptionData = responseBody.subscriber!!.mapToNotificationSubscriptionData()
            } catch (exception: IOException) {
                throw ErrorMapper.mapError(exception)
            }
        }

        val serializedData = GsonInstrumentation.toJson(Gson(), subscriptionData)
        localProperties.preferences.edit().putString(
            LOCAL_NOTIFICATION_SUBSCRIPTIONS_KEY,
            serializedData
        ).apply()
    }

    /**
     * Only validates the rule with the server and stores nothing. It returns the server's valid
     * flag, or false when the result or flag is missing. A null body throws RepositoryException,
     * and Retrofit gives a null body for any non-2xx response. IOException from execute()
     * propagates unmapped.
     */
    @Throws(Exception::class)
    override fun updateSubscription(details: NotificationSubscriptionDetails): Boolean {
        val subscriptionRule = SubscriptionMappings.RouteMapper.toSubscriberRule(details)
        val validationRequest = NotificationSubscriberRuleValidationRequest(subscriptionRule)
        val body = apiService.validateRules(validationRequest).execute().body()
        if (body != null) {
            val response = body
            val validationResult = response.result
            if (validationResult != null) {
                val isValid = validationResult.valid
                if (isValid != null) {
                    return isValid
                }
            }
            return false
        } else {
            throw RepositoryException()
        }
    }

    /**
     * Fetches the current FCM token and passes it to setNotificationRead with subscribe set to
     * true; no local subscription list is changed here.
     */
    override fun clearSubscriptions() {
        try {
            setNotificationRead(Tasks.await(FirebaseMessaging.getInstance().token), true)
        } catch (exception: ExecutionException) {
            throw ErrorMapper.mapError(PushTokenUnavailableException())
        } catch (exception: InterruptedException) {
            throw ErrorMapper.mapError(PushTokenUnavailableException())
        }
    }

    /**
     * The same registration as setNotificationRead, under the interface's other name for it.
     */
    override fun setEnabled(key: String?, enabled: Boolean) = setNotificationRead(key, enabled)

    /**
     * Returns quietly, with no network call, when the app cannot show notifications. Otherwise it
     * re-registers the stored device or registers a new one with just the token.
     */
    override fun setNotificationRead(fcmToken: String?, subscribe: Boolean) {

        val sdkInt = Build.VERSION.SDK_INT
        // Channels exist from Android 8.0 (API 26) on. The app's default channel must exist and
        // must not be set to IMPORTANCE_NONE.
        if (sdkInt >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannelsCount = notificationManager.notificationChannels.size

            var channelFound = false
            for (i in 0 until notificationChannelsCount) {
                val channel = notificationManager.notificationChannels[i]
                val channelId = channel.id
                if (channelId == context.getString(R.string.DEFAULT_NOTIFICATION_CHANNEL_ID)) {
                    if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                        Timber
                            .i("Notifications are disabled, skipping /register call")
                        return
                    }
                    channelFound = true
                    break
                }
            }
            // Without the default channel notifications are treated as disabled
            if (!channelFound) {
                Timber
                    .i("Notifications are disabled, skipping /register call")
                return
            }
        }

        // The app-wide notification switch is checked on every Android version, after the channel
        // check.
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!isEnabled) {
            Timber
                .i("Notifications are disabled, skipping /register call")
            return
        }

        try {
            // A registered device sends its stored id and guid, with null alert types and rules.
            if (localProperties.getDeviceGuid() != null) {
                val response = apiService.registerDevice(
                    "Android",
                    fcmToken,
                    Build.VERSION.RELEASE,
                    localProperties.getDeviceId(),
                    localProperties.getDeviceGuid(),
                    null,
                    null
                ).execute()
                // A non-2xx status throws. A successful response ends the method in every branch
                // below, without calling saveDevice.
                if (!response.isSuccessful) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
                if (subscribe) {
                    val registerDevice = response.body()
                    if (registerDevice != null) {
                        registerDevice.subscriber.mapToNotificationSubscriptionData()
                        return
                    }
                    return
                }
                return
            }
            // With no guid the device registers with only its token; no id, alert types or rules
            // are sent.
            val response = apiService.registerDevice(
                "Android",
                fcmToken,
                Build.VERSION.RELEASE,
                null,
                null,
                null,
                null
            ).execute()
            val registerDevice = response.body()
            if (response.isSuccessful && registerDevice != null) {
                val device = registerDevice.device
                // Storing the returned device means the next call takes the registered branch
                // above.
                saveDevice(device)

                if (subscribe) {
                    registerDevice.subscriber.mapToNotificationSubscriptionData()
                }
            } else {
                throw ErrorMapper.mapError(HttpException(response))
            }
        } catch (exception: IOException) {
            throw ErrorMapper.mapError(exception)
        }
    }

    /**
     * Id and guid go in one edit so they are applied together. The device is then pushed to
     * deviceState, which delivers it to observers on the calling thread.
     */
    fun saveDevice(device: RegisterDeviceResponse.Device) {
        val deviceId = device.id
        val deviceGuid = device.guid
        localProperties.preferences.edit()
            .putInt(LOCAL_DEVICE_ID_KEY, deviceId)
            .putString(LOCAL_DEVICE_GUID_KEY, deviceGuid)
            .apply()

        deviceState.onNext(device)
    }

    /**
     * A missing key gives an empty list. Within this class the key is only ever reset to "[]" by
     * refresh.
     */
    fun getDisruptionSubscriptions(): List<DisruptionSubscription> {
        val json = localProperties.preferences.getString(
            DISRUPTION_NOTIFICATION_SUBSCRIPTIONS_KEY,
            JSON_EMPTY_ARRAY
        )
        val subscriptionsType =
            object : TypeToken<List<DisruptionSubscription>>() {}.type
        // No mapping step: the stored JSON holds DisruptionSubscription objects directly.
        return GsonInstrumentation.fromJson(Gson(), json, subscriptionsType)
    }

    /**
     * @throws IOException
     */
    @Throws(IOException::class)
    fun fetchNotificationSubscriptions(
        subscriptionsJson: String
    ): Response<NotificationSubscriptionResponse> {
        // The older call is cancelled and the new one recorded under one lock, so two threads
        // cannot both claim pendingCall. The blocking execute below runs outside the lock, and a
        // cancelled earlier caller's execute fails with an IOException.
        val newCall = synchronized(this) {
            val call = pendingCall
            if (call != null) {
                call.cancel()
                pendingCall = null
            }

            val deviceId = localProperties.getDeviceId()
            val deviceGuid = localProperties.getDeviceGuid()
            val created =
                apiService.subscribeToNotifications(
                    deviceId,
                    deviceGuid,
                    "incident,delay,lift-escalator,campaign,other",
                    subscriptionsJson
                )
            // pendingCall is not cleared after the call finishes. The next request cancels it
            // anyway, which does nothing to a completed call.
            pendingCall = created
            created
        }
        // Each caller executes the call it created itself, not whatever pendingCall holds now.
        return newCall.execute()
    }

    companion object {

        /**
         * Written together by saveDevice.
         */
        private const val LOCAL_DEVICE_ID_KEY =
            "NEXT_THERE.DEVICE_ID"
        private const val LOCAL_DEVICE_GUID_KEY =
            "NEXT_THERE.DEVICE_GUID"

        /**
         * Passed as the first argument of getAlerts in findSubscriptions.
         */
        private const val ALERTS_LANGUAGE = "json"
        /**
         * Written by saveSubscriptions and read by getSubscriptions; refresh does not reset it.
         */
        private const val LOCAL_NOTIFICATION_SUBSCRIPTIONS_KEY =
            "KEY_NOTIFICATION_SUBSCRIPTIONS"

        /**
         * Read by getDisruptionSubscriptions and reset by refresh; no method here writes a
         * non-empty list to it.
         */
        private const val DISRUPTION_NOTIFICATION_SUBSCRIPTIONS_KEY =
            "DISRUPTION_SUBSCRIPTIONS"
        /**
         * Written by saveGalriNia, read by getGalriNia and reset by refresh.
         */
        private const val SMART_NOTIFICATION_SUBSCRIPTIONS_KEY =
            "SMART_NOTIFICATION_SUBSCRIPTIONS"

        /**
         * This is the fallback for missing keys and the value written by refresh, so
         * every reader parses it to an empty list.
         */
        private const val JSON_EMPTY_ARRAY = "[]"
    }
}
