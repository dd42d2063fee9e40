package feedback.http

import feedback.client.ResponseListener

// Passes responses from the request queue on to the response listener
class ResponseListenerAdapter(private val listener: ResponseListener) : b7.q_2.b_2<ApiResponse> {
    /**
     * Each response is forwarded unchanged. Errors go through the separate ErrorListener.
     */
    override fun b(response: ApiResponse) {
        listener.onResponse(response)
    }
}
