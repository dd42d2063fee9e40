package billing

import repositories.ApplicationConfigStore

/**
 * Reads of the stored application config for the global message: the config store itself and the
 * remote values kept in the config.
 */
class NewTripPresenter(val dataSource: ApplicationConfigStore) {

    val repository: ApplicationConfigStore
        get() = dataSource

    /** The remote value stored under key, or null when there is no config or no such value. */
    fun getConfigValue(key: String): String? = dataSource.getApplicationConfig()?.remoteConfigs?.get(key)
}
