/*
 * Wraps the remote config client from AppServices, turning its JSON string values into typed
 * objects with Gson and publishing an activation signal. clearConfig and refreshConfig run fetch
 * and activate cycles that report through emitActivation into a one-item ReplaySubject, so
 * subscribers to getSettings learn when values are usable. Most getters read a section of config
 * and, when it is null, block in fetchConfig before reading it again; a few return whatever is
 * active without fetching.
 */
package au.com.calvelix.travel.application.data.managers

import app.contracts.AppServices
import app.remoteconfig2.EntryPointBadge
import app.remoteconfig2.Features
import app.remoteconfig2.LostProperty
import app.remoteconfig2.OnDemandOperatorsDescription
import app.remoteconfig2.LanteRo
import app.remoteconfig2.RemoteBanners
import app.remoteconfig2.RemoteConfigResponse
import app.remoteconfig2.RemoteHomeBannersConfigResponse
import app.remoteconfig2.SearchDisplayConfig
import app.remoteconfig2.Sams
import app.remoteconfig2.GalriNia
import app.remoteconfig2.LansaRiaConfig
import app.remoteconfig2.TripPlannerOccupancy
import repository.RemoteConfig
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.ReplaySubject
import timber.log.Timber

class RemoteConfigStore @Inject constructor(
    private val gson: Gson,
    private val firebaseComponent: AppServices
) : RemoteConfig {

    private val remoteConfig = firebaseComponent.getRemoteConfig()

    /**
     * Holds only the latest Unit, so a late subscriber gets one immediate emission once any
     * activation has been signalled, and nothing before that.
     */
    private val activationSignal: ReplaySubject<Unit> = ReplaySubject.createWithSize<Unit>(1)

    override fun getSettings(): ReplaySubject<Unit> = activationSignal

    override fun clearConfig() {
        // The session start time is passed as fetch's minimum fetch interval in seconds;
        // activate() runs only after the fetch succeeds.
        remoteConfig.fetch(firebaseComponent.sessionStartTime)
            .addOnSuccessListener {
                // activate() yields true only when fetched values replaced the active ones; true
                // forces a new signal, while false emits only if none has been sent yet.
                remoteConfig.activate().addOnSuccessListener { activated -> emitActivation(activated) }
                    .addOnFailureListener { emitActivation(false) }
            }
            // Unreached or failed, the values at hand (defaults, the last activated) are signalled once.
            .addOnFailureListener { emitActivation(false) }
    }

    /**
     * With force true every call emits; with force false only the first emission goes through.
     * Example: a failed fetch calls emitActivation(false) with an empty buffer and emits; a later
     * false call finds size 1 and returns.
     */
    private fun emitActivation(force: Boolean) {
        if (!force) {
            // Counts the values held by the replay buffer; a terminal event does not count as a value
            val size = activationSignal.values.size
            if (size != 0) {
                return
            }
        }
        activationSignal.onNext(Unit)
    }

    override fun refreshConfig() {
        // Real-time updates arrive here, but new keys take effect only after activate(), so the
        // signal is forced only when that activation succeeds.
        val listener = object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                Timber.d("Updated keys:  " + configUpdate.updatedKeys)
                remoteConfig.activate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Timber.d("New firebase keys are activated")
                        emitActivation(true)
                        getVersionCode()
                        // The flag is inverted: firebase_perf_disable true turns collection off,
                        // false turns it on.
                        FirebasePerformance.getInstance().isPerformanceCollectionEnabled =
                            !remoteConfig.getBoolean(ConfigKey.FIREBASE_PERF_DISABLE.keyName)
                    }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                // Errors are only logged; no signal is emitted, so subscribers keep the last
                // value.
                Timber.e(error, "Config update error with code:  " + error.code)
            }
        }

        remoteConfig.addOnConfigUpdateListener(listener)
    }

    override fun getVersionCode(): Int {
        // Reads departure_board_widget_refresh_interval as a Long and narrows it with toInt(), so
        // a value above Int.MAX_VALUE wraps.
        return remoteConfig.getLong(ConfigKey.DEPARTURE_BOARD_WIDGET_REFRESH_INTERVAL.keyName).toInt()
    }

    override fun getConfig(): RemoteConfigResponse? = readConfig<RemoteConfigResponse>(ConfigKey.CONFIG)

    override fun getParkAndRideUrl(): String? {
        // Pattern shared by most getters: when the section is missing, fetchConfig blocks for up
        // to 30 seconds, then config is read again rather than reused, so the second read sees
        // whatever activate() made current; if it is still missing, null is returned.
        if (config?.urls == null) {
            fetchConfig()
        }
        return config?.urls?.parkAndRideUrl
    }

    override fun isTravelRewardsDisabled(): Boolean? {
        if (config?.features == null) {
            fetchConfig()
        }
        return config?.features?.disableTravelRewards
    }

    /**
     * No fetch is attempted; null comes back at once when the section is absent.
     */
    override fun getFeatures(): Features? {
        return config?.features
    }

    override fun getGalriNia(): GalriNia? {
        if (config?.galriNia == null) {
            fetchConfig()
        }
        return config?.galriNia
    }

    override fun isRateAppRequestEnabled(): Boolean? {
        if (config?.features == null) {
            fetchConfig()
        }
        return config?.features?.rateAppRequest
    }

    override fun isSamsHomescreenBannerEnabled(): Boolean? {
        if (config?.features == null) {
            fetchConfig()
        }
        return config?.features?.enableSamsHomescreenBanner
    }

    override fun getSams(): Sams? {
        if (config?.sams == null) {
            fetchConfig()
        }
        return config?.sams
    }

    override fun getBikeLockerUrl(): String? {
        if (config?.urls == null) {
            fetchConfig()
        }
        return config?.urls?.bikeLockerUrl
    }

    override fun getLansaRiaConfig(): LansaRiaConfig? {
        // Uses a raw key string instead of a ConfigKey entry.
        return readConfig(LansaRiaConfig::class.java, "transport_connect")
    }

    override fun getDefaults(): RemoteBanners {
        val banner = readConfig<RemoteHomeBannersConfigResponse>(ConfigKey.HOME_INFO_BANNERS)
        val carouselBanner = readConfig<RemoteHomeBannersConfigResponse>(ConfigKey.HOME_INFO_BANNERS)

        // A missing config or missing lists become empty lists, so the result is never null.
        return RemoteBanners(banner?.remoteTopBanners ?: listOf(), carouselBanner?.remoteBottomBanners ?: listOf())
    }

    override fun getAccountClosureReasons(): List<String> {
        // Returns an empty list when the transport_connect value or its accountClosureConfig is
        // absent.
        return getLansaRiaConfig()?.accountClosureConfig ?: listOf()
    }

    override fun getSearchDisplayConfig(): SearchDisplayConfig? {
        // The JSON is parsed once for the check and again for the result, so the returned object
        // reflects any values the fetch activated.
        if (readConfig<SearchDisplayConfig>(ConfigKey.SEARCH_DISPLAY_CONFIG) == null) {
            fetchConfig()
        }
        return readConfig<SearchDisplayConfig>(ConfigKey.SEARCH_DISPLAY_CONFIG)
    }

    override fun isFeedbackExternalEnabled(): Boolean? {
        if (config?.features == null) {
            fetchConfig()
        }
        return config?.features?.enableFeedbackExternal
    }

    override fun isFeedbackFormRestricted(): Boolean? {
        if (config?.features == null) {
            fetchConfig()
        }
        return config?.features?.restrictFeedbackForm
    }

    override fun getFeedbackUrl(): String? {
        if (config?.urls == null) {
            fetchConfig()
        }
        return config?.urls?.feedbackUrl
    }

    override fun getTripPlannerOccupancy(): TripPlannerOccupancy? {
        return config?.tripPlannerOccupancy
    }

    override fun isFeedbackFormEnabled(): Boolean? {
        if (config?.features == null) {
            fetchConfig()
        }
        return config?.features?.enableFeedbackForm
    }

    override fun isHotFixGeofenceEnabled(): Boolean {
        if (config?.features == null) {
            fetchConfig()
        }
        // The elvis operator turns an absent section or flag into false, so unlike the other
        // feature getters this one never returns null.
        return config?.features?.hotFixGeofence ?: false
    }

    override fun getCo2emissionsUrl(): String? {
        if (config?.urls == null) {
            fetchConfig()
        }
        return config?.urls?.co2emissionsUrl
    }

    override fun getCachedGalriNia(): GalriNia? {
        return config?.galriNia
    }

    override fun getNswTrainLinkUrl(): String? {
        if (config?.urls == null) {
            fetchConfig()
        }
        return config?.urls?.nswTrainLinkUrl
    }

    override fun getEntryPointBadge(): EntryPointBadge? {
        if (config?.entryPointBadge == null) {
            fetchConfig()
        }
        return config?.entryPointBadge
    }

    override fun getLanteRo(): LanteRo? {
        return config?.lanteRo
    }

    override fun getOnDemandOperatorsDescription(): OnDemandOperatorsDescription? {
        return getLansaRiaConfig()?.onDemandOperatorsDescription
    }

    override fun getLostProperty(): LostProperty? {
        return config?.lostProperty
    }

    /**
     * The [readConfig] function reads the string value stored under [configKey] in Firebase's Remote Config and deserializes it into [clazz].
     */
    private fun <T> readConfig(
        clazz: Class<T>,
        configKey: String
    ): T? {
        // Gson throws JsonSyntaxException for malformed JSON; nothing here catches it, so it
        // reaches the getter's caller.
        val responseValueString = remoteConfig.getString(configKey)
        return gson.fromJson(responseValueString, clazz)
    }

    /**
     * This [readConfig] function removes the need for explicitly passing the `clazz` parameter.
     */
    private inline fun <reified T> readConfig(key: ConfigKey): T? {
        // The reified T supplies the Class object, so callers name the target type only through
        // the type argument.
        return readConfig(T::class.java, key.keyName)
    }

    /**
     * This [fetchConfig] function fetches the latest configuration values from Firebase's Remote Config and waits up to 30 seconds for the fetch to finish.
     */
    private fun fetchConfig() {
        // A minimum interval of 0 asks the server for values instead of reusing a recent fetch;
        // activate() runs only if the fetch succeeds.
        val task = remoteConfig.fetch(0)
            .onSuccessTask {
                remoteConfig.activate()
            }
        // The fetch and the activate() chained on it are awaited together. runCatching swallows
        // timeouts, fetch failures and the IllegalStateException Tasks.await throws on the main
        // thread, so the caller then reads whatever is currently active.
        runCatching { Tasks.await(task, 30, TimeUnit.SECONDS) }
    }

    /**
     * [ConfigKey] is an enum class used to maintain the remote configuration keys. Using an enum helps to ensure type safety when accessing these values.
     */
    enum class ConfigKey(val keyName: String) {
        /**
         * keyName is the remote parameter name passed to getString, getLong or getBoolean;
         * changing it changes which stored value is read.
         */
        CONFIG("config"),
        HOME_INFO_BANNERS("home_banners_config"),
        SEARCH_DISPLAY_CONFIG("trip_display_config"),
        DEPARTURE_BOARD_WIDGET_REFRESH_INTERVAL("departure_board_widget_refresh_interval"),
        FIREBASE_PERF_DISABLE("firebase_perf_disable")

    }
}
