package jwx

import com.google.gson.GsonBuilder
import encoding.Base64Url

/**
 * The protected header of a JWE: name/value pairs in insertion order, serialized as JSON and base64url encoded.
 */
class Headers {

    var base64url: Base64Url = Base64Url()

    var map: MutableMap<String, Any?> = LinkedHashMap()

    /** Sets header [name] to [value] (note the order: value first). */
    fun setStringValue(value: String?, name: String) {
        map[name] = value
    }

    fun getStringValue(name: String): String? = map[name] as String?

    /** The JSON of the header, base64url encoded. */
    fun getEncodedHeader(): String = base64url.encodeUtf8(GsonBuilder().disableHtmlEscaping().create().toJson(map))
}
