package feedback.http

import feedback.client.ResponseListener
import com.android.volley.Response

// Passes responses from the request queue on to the response listener
class ResponseListenerAdapter(private val listener: ResponseListener) : Response.Listener<ApiResponse> {
    /**
     * Each response is forwarded unchanged. Errors go through the separate ErrorListener.
     */
    override fun onResponse(response: ApiResponse) {
        listener.onResponse(response)
    }
}
