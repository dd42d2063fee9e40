package app.api

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * One setting that points every service base URL at another server, for example
 * "http://127.0.0.1:8080/". Each base URL keeps its own path; only its scheme, host and port are
 * replaced (and the override's own path, if it has one, goes in front). With the setting unset,
 * every base URL is used as the code names it.
 *
 * The setting is the JVM system property [SYSTEM_PROPERTY]. On a device the same value can come
 * from the companion environment (the property [CONFIG_KEY] served by
 * AutomationEnvironmentProvider), which companion.RemoteConfig passes to [set] when it loads.
 */
object BaseUrlOverride {
    const val SYSTEM_PROPERTY = "app.baseUrlOverride"
    const val CONFIG_KEY = "Base URL Override"

    @Volatile
    private var configured: String? = null

    @JvmStatic
    fun set(url: String?) {
        configured = url
    }

    /** The override in force, or null when base URLs are used unchanged. */
    @JvmStatic
    fun current(): String? =
        System.getProperty(SYSTEM_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: configured?.takeIf { it.isNotBlank() }

    /**
     * Returns [baseUrl] moved onto the override server, e.g. "https://host.example/api/" with the
     * override "http://127.0.0.1:8080/" gives "http://127.0.0.1:8080/api/". A malformed override
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun apply(baseUrl: String): String {
        val override = current() ?: return baseUrl
        val target = override.toHttpUrl()
        val original = baseUrl.toHttpUrl()
        val prefix = target.encodedPath.trimEnd('/')
        return original.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .encodedPath(prefix + original.encodedPath)
            .build()
            .toString()
    }
}
