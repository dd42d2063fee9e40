package util

/**
 * String helpers for building configuration values: pin strings and service URLs.
 */
object StringUtils {

    /** Returns [first] followed by [second]; a null piece counts as empty. */
    @JvmStatic
    fun combine(first: String?, second: String?): String = text.StringUtils.concat(first, second)

    /**
     * Joins a base URL and a relative path with exactly one "/" between them, so
     * joinUrl("https://host/", "api/") and joinUrl("https://host", "/api/") both give
     * "https://host/api/".
     */
    @JvmStatic
    fun joinUrl(base: String?, path: String?): String {
        val left = (base ?: "").trimEnd('/')
        val right = (path ?: "").trimStart('/')
        return "$left/$right"
    }
}
