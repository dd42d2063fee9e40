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
}

/** The same config reader under the name the trip planner component builds it with. */
typealias ApplicationConfigFactory = ApplicationConfigUseCaseFactory
