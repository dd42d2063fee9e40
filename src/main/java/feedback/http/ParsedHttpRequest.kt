/*
 * Base Volley request that maps every network response to an ApiResponse: status 400 to 599
 * becomes a VolleyError for the error listener, any other status becomes an HttpResponseData with
 * cache headers parsed from the response. Volley then passes successes to deliverResponse, which
 * forwards them to responseListener.
 */
package feedback.http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

open class ParsedHttpRequest(
    method: Int,
    url: String?,
    errorListener: Response.ErrorListener?
) : Request<ApiResponse>(method, url, errorListener) {
    /**
     * Assigned after construction by subclasses; while it is null, successful responses are
     * silently dropped.
     */
    var responseListener: Response.Listener<ApiResponse>? = null

    final override fun deliverResponse(response: ApiResponse) {
        if (responseListener != null) {
            responseListener!!.onResponse(response)
        }
    }

    final override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<ApiResponse> {
        // 4xx and 5xx responses are delivered as errors
        if (networkResponse.statusCode in 400..599) {
            val error = VolleyError(networkResponse)
            return Response.error(error)
        } else {
            val apiResponse = HttpResponseData(networkResponse)
            return Response.success(apiResponse, HttpHeaderParser.parseCacheHeaders(networkResponse))
        }
    }

    class HttpResponseData(networkResponse: NetworkResponse) : ApiResponse {
        private val statusCode: Int
        private val headers: Map<String, String>?
        private val body: String

        init {
            statusCode = networkResponse.statusCode
            headers = networkResponse.headers
            // The whole payload is decoded as UTF-8 whatever charset the response headers name.
            body = String(networkResponse.data, Charsets.UTF_8)
        }

        /**
         * Always null, since statuses 400 to 599 never produce this type and go to Response.error
         * instead.
         */
        override fun getError(): String? {
            return null
        }

        override fun getBody(): String {
            return body
        }

        override fun getHeaders(): Map<String, String>? {
            return headers
        }

        override fun getStatusCode(): Int {
            return statusCode
        }
    }
}
