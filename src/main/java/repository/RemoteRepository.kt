package repository

/**
 * Values the screens read from the remote configuration's free key/value entries.
 */
class RemoteRepository(private val remoteConfig: RemoteConfig) {

    /** Address of the virtual assistant web page; null until the configuration names one. */
    val virtualAssistantUrl: String?
        get() = remoteConfig.config?.remoteConfigs?.get(VIRTUAL_ASSISTANT_URL_KEY)

    private companion object {
        const val VIRTUAL_ASSISTANT_URL_KEY = "virtualAssistantUrl"
    }
}
