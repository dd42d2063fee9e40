package util

import java.net.URI
import java.net.URLEncoder

/**
 * Helpers for java.net.URI values.
 */
object UriUtils {

    /**
     * Returns [uri] with name=value (form-encoded) added to the end of its query, after an "&" when
     * the query already has parameters. Scheme, authority, path and fragment are kept as they are.
     */
    @JvmStatic
    fun appendQueryParameter(uri: URI, name: String, value: String): URI {
        val parameter = URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        val query = uri.rawQuery
        val builder = StringBuilder()
        if (uri.scheme != null) builder.append(uri.scheme).append(':')
        if (uri.rawAuthority != null) builder.append("//").append(uri.rawAuthority)
        builder.append(uri.rawPath ?: "")
        builder.append('?').append(if (query.isNullOrEmpty()) parameter else "$query&$parameter")
        if (uri.rawFragment != null) builder.append('#').append(uri.rawFragment)
        return URI(builder.toString())
    }
}
