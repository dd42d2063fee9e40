package encoding

import codec.Base64Codec
import lang.StringUtil

/**
 * Base64url without padding and without line breaks (RFC 7515 section 2).
 */
class Base64Url {

    private val codec = Base64Codec(-1, null, true)

    /** The UTF-8 bytes of [text], base64url encoded. */
    fun encodeUtf8(text: String): String = codec.encodeToString(StringUtil.getBytes(text, "UTF-8"))
}
