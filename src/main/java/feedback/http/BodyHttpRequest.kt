/*
 * Volley request whose body and headers come from a wrapped ApiRequest: a null body sends no body,
 * otherwise the text goes out as UTF-8 bytes, and null headers become an empty map. Successes
 * reach the ResponseListenerAdapter through the parent's deliverResponse.
 */
package feedback.http

import feedback.error.ErrorListener
import java.nio.charset.Charset
import java.util.Collections

class BodyHttpRequest(
    method: Int,
    responseListener: ResponseListenerAdapter,
    errorListener: ErrorListener,
    request: ApiRequest,
    url: String
) : ParsedHttpRequest(method, url, errorListener) {
    private val request: ApiRequest

    init {
        this.responseListener = responseListener
        this.request = request
    }

    override fun getBody(): ByteArray? {
        val body: String = request.getBody() ?: return null
        return body.toByteArray(Charset.forName("utf-8"))
    }

    override fun getHeaders(): MutableMap<String, String> =
        request.getHeaders() as MutableMap<String, String>? ?: Collections.emptyMap()
}
