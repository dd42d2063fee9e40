/*
 * Persists remote configuration and app-state flags in shared preferences and reads them back for
 * the rest of the app. init subscribes to the remote settings stream and, on each emission, maps
 * the remote response into an ApplicationConfig. It then writes that config as JSON along with
 * several separately keyed values: version-update fields, taxonomy headers, per-mode service
 * mappings and a location id. The getters read those keys back, so they return null, empty or
 * default values until init has stored something. Version names are turned into comparable
 * integers by getVersionCode.
 */
package au.com.calvelix.travel.application.data.managers

import au.com.calvelix.travel.application.domain.models.ApplicationConfig
import au.com.calvelix.travel.application.domain.models.ApplicationConfigUrls
import au.com.calvelix.travel.application.domain.models.OpalServiceConfig
import au.com.calvelix.travel.application.domain.models.Exclusion
import au.com.calvelix.travel.application.domain.models.ExclusionGroup
import au.com.calvelix.travel.application.domain.models.VersionUpdate
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import app.mapping.ApplicationConfigMapper as ApplicationConfigUrlsMapper
import app.mapping.GlobalMessageMapper
import app.mapping.ServiceConfigMapper as OpalServiceResponseMapper
import app.mapping.ServiceFeedbackMapper
import app.mapping.SymptomMapper as TaxonomyResponseMapper
import app.mapping.VersionUpdateMapper
import account.store.AppPreferences as LocalProperties
import repositories.ApplicationConfigStore
import repository.RemoteConfig as RemoteConfigRepository

class ApplicationConfigStoreImpl @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val localProperties: LocalProperties,
    private val globalMessageMapper: GlobalMessageMapper,
    private val versionUpdateMapper: VersionUpdateMapper,
    private val taxonomyResponseMapper: TaxonomyResponseMapper,
    private val serviceFeedbackMapper: ServiceFeedbackMapper,
    private val opalServiceResponseMapper: OpalServiceResponseMapper,
    private val applicationConfigUrlsMapper: ApplicationConfigUrlsMapper
) : ApplicationConfigStore {

    /**
     * Returns an empty list when no mapping is stored for the mode, so callers never receive null.
     */
    override fun getServiceModeOptions(mode: String): List<Exclusion> {
        val mapping = localProperties.getServiceModeMapping(mode) ?: return ArrayList()
        return mapping.exclusions
    }

    override fun getApplicationConfig(): ApplicationConfig? {
        val localProperties = this.localProperties
        // The JSON under this key is written only by init; before the first successful remote
        // emission there is nothing to parse and null is returned.
        val string = localProperties.sharedPreferences.getString("APPLICATION_CONFIG", null) ?: return null
        return localProperties.gson.fromJson(string, ApplicationConfig::class.java)
    }

    override fun getLowBalanceFuzzyTopicId(): String? {
        // The same key is written by setLowBalanceFuzzyTopicId and is also removed by
        // clearFuzzyNotificationTopicIds, because it starts with that prefix.
        val key = "KEY_FUZZY_NOTIFICATION_TOPIC_ID" + LOW_BALANCE_TOPIC_ID
        return localProperties.sharedPreferences.getString(key, null)
    }

    override fun getVersionUpdate(): VersionUpdate {
        val versionUpdate = VersionUpdate()
        val localProperties = this.localProperties
        val blacklist = localProperties.sharedPreferences.getString("VERSION_UPDATE_BLACKLIST", null)
        // init stores the blacklist joined by commas, and this reverses that join; a missing key
        // leaves the blacklist null rather than empty.
        versionUpdate.blacklist = blacklist?.let { Pattern.compile(",").split(it) }
        // Missing values fall back to 0 for both the minimum version and the timestamp.
        versionUpdate.minimumSupportedVersion =
            localProperties.sharedPreferences.getInt("VERSION_UPDATE_CURRENT_MINIMUM", 0)
        versionUpdate.timestamp = localProperties.sharedPreferences.getLong("VERSION_UPDATE_TIMESTAMP", 0L)
        return versionUpdate
    }

    override fun getApplicationConfigUrls(): ApplicationConfigUrls? {
        val config = getApplicationConfig() ?: return null
        return config.urls
    }

    override fun dismissHomePromo() {
        localProperties.putBoolean("KEY_IS_HOME_PROMO_DISMISSED", true)
    }

    override fun getGlobalMessageSha1(): String? {
        return localProperties.sharedPreferences.getString("GLOBAL_MESSAGE_SHA1", null)
    }

    override fun hasLowBalanceSettings(): Boolean {
        // Only keys with the enabled prefix count, so stored low-balance type keys alone give
        // false.
        for (key in localProperties.sharedPreferences.all.keys) {
            if (key.startsWith("KEY_LOW_BALANCE_ENABLED")) {
                return true
            }
        }
        return false
    }

    override fun isLowBalanceEnabled(cardNumber: String): Boolean {
        val key = "KEY_LOW_BALANCE_ENABLED" + cardNumber
        return localProperties.sharedPreferences.getBoolean(key, false)
    }

    override fun clearLowBalanceSettings() {
        val sharedPreferences = localProperties.sharedPreferences
        // Both prefixes are checked on their own because "KEY_LOW_BALANCE_TYPE_ENABLED..." does
        // not start with "KEY_LOW_BALANCE_ENABLED", so one check would leave the other set of keys
        // behind.
        for (key in sharedPreferences.all.keys) {
            if (key.startsWith("KEY_LOW_BALANCE_TYPE_ENABLED")) {
                sharedPreferences.edit().remove(key).apply()
            }
            if (key.startsWith("KEY_LOW_BALANCE_ENABLED")) {
                sharedPreferences.edit().remove(key).apply()
            }
        }
    }

    override fun setFirstInstallVersionToLegacy() {
        // Read back by getFirstInstallVersionCode, this gives 8 * 1000000 + 9 * 1000 + 0 =
        // 8009000.
        localProperties.putString("KEY_FIRST_INSTALL_VERSION", "8.9.0")
    }

    override fun hasLowBalanceCardType(cardType: String): Boolean {
        // Matches the lowercased type against every stored value, whatever its key, so any
        // preference holding that string gives true.
        return localProperties.sharedPreferences.all.containsValue(cardType.lowercase(Locale.getDefault()))
    }

    override fun clearFuzzyNotificationTopicIds() {
        val sharedPreferences = localProperties.sharedPreferences
        for (key in sharedPreferences.all.keys) {
            if (key.startsWith("KEY_FUZZY_NOTIFICATION_TOPIC_ID")) {
                sharedPreferences.edit().remove(key).apply()
            }
        }
    }

    // Encodes "major.minor.patch" as major * 1000000 + minor * 1000 + patch.
    override fun getVersionCode(versionName: String): Int {
        // Trailing empty pieces are dropped, so "10.1." yields two parts, fails the size check and
        // returns 0.
        val parts = Regex("\\.").split(versionName, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        var major = 0
        var minor = 0
        var patch = 0
        // With fewer than three parts all fields stay 0 and the result is 0; parts after the third
        // are ignored by the break.
        if (parts.size >= 3) {
            try {
                for (index in parts.indices) {
                    val value = parts[index].toInt()
                    if (index == 0) {
                        major = value
                    } else if (index == 1) {
                        minor = value
                    } else {
                        patch = value
                        break
                    }
                }
            } catch (e: NumberFormatException) {
                timber.log.Timber.e(e)
            }
        }
        return minor * 1000 + major * 1000000 + patch
    }

    override fun init() {
        // Each emission rebuilds and rewrites the whole config, so later values replace earlier
        // ones key by key; errors are only logged and nothing is written for them.
        remoteConfigRepository.settings.subscribe({
            val remoteConfig = remoteConfigRepository.config
            // A null config after a settings emission leaves every stored value as it was.
            if (remoteConfig != null) {
                val versionUpdate = versionUpdateMapper.apply(remoteConfig.versionUpdate?.androidVersions)
                val globalMessage = globalMessageMapper.apply(remoteConfig.globalMessage)
                val taxonomy = taxonomyResponseMapper.apply(remoteConfig.taxonomy)
                val nonModalLocationId = remoteConfig.nonModalLocationId
                val properties = remoteConfig.remoteConfigs
                val serviceModeMapping = serviceFeedbackMapper.apply(remoteConfig.serviceFeedbackMappings)
                val opalServiceConfig = OpalServiceResponseMapper.toServiceConfig(remoteConfig.opalServiceFeedbackConfig)
                val urlsResponse = remoteConfig.urls
                val urls = if (urlsResponse == null) {
                    null
                } else {
                    ApplicationConfigUrls(urlsResponse.opalServiceGetCardUrl)
                }
                val config = ApplicationConfig(
                    versionUpdate,
                    globalMessage,
                    taxonomy,
                    nonModalLocationId,
                    properties,
                    serviceModeMapping,
                    opalServiceConfig,
                    urls
                )

                val localProperties = localProperties
                val configVersionUpdate = config.versionUpdate
                val timestamp = System.currentTimeMillis()
                val sharedPreferences = localProperties.sharedPreferences
                if (configVersionUpdate != null) {
                    // The timestamp is set on the object before the config is serialised, so the
                    // stored JSON and VERSION_UPDATE_TIMESTAMP hold the same value.
                    configVersionUpdate.timestamp = timestamp
                    if (configVersionUpdate.blacklist != null && configVersionUpdate.blacklist!!.size > 0) {
                        val builder = StringBuilder()
                        for (item in configVersionUpdate.blacklist!!) {
                            builder.append(item)
                            builder.append(",")
                        }
                        val joined = builder.toString()
                        // The loop leaves a trailing comma, which the substring removes: ["1.0",
                        // "2.0"] becomes "1.0,2.0," and then "1.0,2.0".
                        localProperties.putString("VERSION_UPDATE_BLACKLIST", joined.substring(0, joined.length - 1))
                    } else {
                        // An empty or null blacklist removes the key, so getVersionUpdate then
                        // returns a null blacklist instead of a stale one.
                        sharedPreferences.edit().remove("VERSION_UPDATE_BLACKLIST").apply()
                    }
                    sharedPreferences.edit().putLong("VERSION_UPDATE_TIMESTAMP", configVersionUpdate.timestamp).apply()
                    localProperties.putInt(
                        "VERSION_UPDATE_CURRENT_MINIMUM",
                        configVersionUpdate.minimumSupportedVersion
                    )
                }
                val configGlobalMessage = config.globalMessage
                if (configGlobalMessage != null) {
                    // The hash is set before the config is turned into JSON so that the stored
                    // config carries it; it is computed from the message's toString output.
                    configGlobalMessage.sha1 = app.format.CryptoUtil.sha1Hex(configGlobalMessage.toString())
                }
                val gson = localProperties.gson
                localProperties.putString("APPLICATION_CONFIG", gson.toJson(config))
                // Each taxonomy header is stored under its own key so getFeedbackTaxonomy can look
                // it up by name without parsing the whole config.
                for ((key, value) in config.taxonomy?.headers.orEmpty()) {
                    localProperties.putString("KEY_FEEDBACK_TAXONOMY" + key, value)
                }
                // One JSON entry is written per mode; a later mapping with the same mode
                // overwrites the earlier one.
                for (mapping in config.serviceModeMapping.orEmpty()) {
                    sharedPreferences.edit()
                        .putString("KEY_SERVICE_MODE_MAPPING" + mapping.mode, gson.toJson(mapping))
                        .apply()
                }
                localProperties.putString("KEY_NON_MODAL_LOCATION_ID", config.nonModalLocationId)
            }
        }, { error: Throwable ->
            timber.log.Timber.e(error)
        })
    }

    override fun setFreshInstall(isFreshInstall: Boolean) {
        localProperties.putBoolean("KEY_IS_FRESH_INSTALL", isFreshInstall)
    }

    /**
     * Returns 0 until setLastVersionCodeLaunched has stored a value.
     */
    override fun getLastVersionCodeLaunched(): Int {
        return localProperties.sharedPreferences.getInt("KEY_LAST_VERSION_CODE_LAUNCHED", 0)
    }

    override fun isFreshInstall(): Boolean {
        // Defaults to true, so an install counts as fresh until setFreshInstall(false) is called.
        return localProperties.sharedPreferences.getBoolean("KEY_IS_FRESH_INSTALL", true)
    }

    override fun getGlobalMessageSeenCount(): Int {
        return localProperties.sharedPreferences.getInt("GLOBAL_MESSAGE_SEEN_COUNT", 0)
    }

    override fun getOpalServiceConfig(): OpalServiceConfig? {
        // Null when no config has been stored yet, as well as when the stored config has no
        // service config.
        val config = getApplicationConfig() ?: return null
        return config.opalServiceConfig
    }

    override fun getCurrentVersionCode(): Int {
        // Gives 10 * 1000000 + 1 * 1000 + 0 = 10001000, the same version that
        // setFirstInstallVersionToCurrent stores.
        return getVersionCode("10.1.0")
    }

    override fun setGlobalMessageSeenCount(count: Int) {
        localProperties.putInt("GLOBAL_MESSAGE_SEEN_COUNT", count)
    }

    override fun getFirstInstallVersionCode(): Int? {
        val string = localProperties.sharedPreferences.getString("KEY_FIRST_INSTALL_VERSION", null)
        // Null means no first-install version was ever recorded, which differs from the 0 returned
        // for an unparseable name.
        return if (string != null) getVersionCode(string) else null
    }

    override fun setGlobalMessageSha1(hash: String) {
        localProperties.putString("GLOBAL_MESSAGE_SHA1", hash)
    }

    override fun getNonModalLocationId(): String? {
        return localProperties.sharedPreferences.getString("KEY_NON_MODAL_LOCATION_ID", null)
    }

    override fun isHomePromoDismissed(): Boolean {
        return localProperties.sharedPreferences.getBoolean("KEY_IS_HOME_PROMO_DISMISSED", false)
    }

    override fun setLowBalanceFuzzyTopicId(fuzzyTopicId: String) {
        localProperties.putString("KEY_FUZZY_NOTIFICATION_TOPIC_ID" + LOW_BALANCE_TOPIC_ID, fuzzyTopicId)
    }

    override fun setLastVersionCodeLaunched(versionCode: Int) {
        localProperties.putInt("KEY_LAST_VERSION_CODE_LAUNCHED", versionCode)
    }

    override fun getFeedbackTaxonomy(level3Name: String): String? {
        val key = "KEY_FEEDBACK_TAXONOMY" + level3Name
        // A missing header gives an empty string rather than null.
        return localProperties.sharedPreferences.getString(key, "")
    }

    override fun setFirstInstallVersionToCurrent() {
        localProperties.putString("KEY_FIRST_INSTALL_VERSION", "10.1.0")
    }

    override fun disableLowBalance(cardNumber: String, cardType: String) {
        // The enabled flag is stored through the preferences helper under keys this class does not
        // build itself.
        localProperties.setLowBalanceEnabled(cardNumber, cardType, false)
    }

    override fun getServiceModeDetails(mode: String): List<ExclusionGroup> {
        // Returns an empty list when the mode has no stored mapping, matching
        // getServiceModeOptions.
        val mapping = localProperties.getServiceModeMapping(mode) ?: return ArrayList()
        return mapping.groupings
    }

    companion object {
        private const val LOW_BALANCE_TOPIC_ID = "low_balance_notification_android"
    }
}
