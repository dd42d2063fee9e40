package app.billing

import app.remoteconfig3.AppPreferences

/**
 * Reads one application config value by its key from the cached config; null when the key has
 * no value.
 */
class ApplicationConfigUseCaseFactory(private val appPreferences: AppPreferences) : (String) -> String? {
    override fun invoke(key: String): String? = appPreferences.getCachedValue(key)

    /** The preferences the config is read from; they also hold the install type and version codes. */
    val applicationConfigRepository: AppPreferences get() = appPreferences

    /** Where a new card can be bought, from the cached config URLs; empty when none is cached. */
    fun getOpalServiceGetCardUrl(): String = appPreferences.pendingTrip?.opalServiceGetCardUrl.orEmpty()
}

/** The same config reader under the name the trip planner component builds it with. */
typealias ApplicationConfigFactory = ApplicationConfigUseCaseFactory
