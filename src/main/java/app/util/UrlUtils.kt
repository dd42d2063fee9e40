package app.util

/**
 * Joins URL parts with exactly one slash between them, whatever slashes the parts bring.
 */
object UrlUtils {
    @JvmStatic
    fun joinPath(baseUrl: String, path: String): String =
        baseUrl.trimEnd('/') + "/" + path.trimStart('/')
}
