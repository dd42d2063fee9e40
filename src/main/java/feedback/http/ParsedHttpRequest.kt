package feedback.http

open class ParsedHttpRequest(
    method: Int,
    url: String?,
    errorListener: b7.q_2.a_2?
) : b7.o_2<ApiResponse>(method, url, errorListener) {
    /**
     * While this is null, parsed responses are dropped.
     */
    var responseListener: b7.q_2.b_2<ApiResponse>? = null

    final override fun b(response: ApiResponse) {
        if (responseListener != null) {
            responseListener!!.b(response)
        }
    }

    final override fun k(networkResponse: b7.l_2): b7.q_2<ApiResponse> {
        // 4xx and 5xx responses are delivered as errors
        if (networkResponse.a in 400..599) {
            val error = b7.u_2(networkResponse)
            return b7.q_2(error)
        } else {
            val apiResponse = HttpResponseData(networkResponse)
            return b7.q_2(apiResponse, c7.e.a(networkResponse))
        }
    }

    class HttpResponseData(networkResponse: b7.l_2) : ApiResponse {
        private val statusCode: Int
        private val headers: Map<String, String>?
        private val body: String

        init {
            statusCode = networkResponse.a
            headers = networkResponse.c
            // The body is always decoded as UTF-8, whatever the headers declare.
            body = String(networkResponse.b, Charsets.UTF_8)
        }

        /**
         * This is always null because error statuses never reach this class.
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
