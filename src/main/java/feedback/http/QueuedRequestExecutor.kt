/*
 * Converts each ApiRequest into a BodyHttpRequest through RequestConverter, gives it a retry
 * policy chosen by HTTP method and adds it to the Volley RequestQueue; the outcome arrives later
 * through the listener the converter wrapped. A method the converter cannot map makes it throw,
 * which is logged here, so the request is never queued and the listener is never called.
 */
package feedback.http

import com.lorrovia.sdk.ixrarex.Logger
import feedback.client.ResponseListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue

/*
 QueuedRequestExecutor converts api requests and adds them to the request queue.
*/
class QueuedRequestExecutor(
    private val requestQueue: RequestQueue,
    private val requestAdapter: RequestConverter
) : RequestPerformer {
    private val shortTimeoutPolicy: DefaultRetryPolicy
    private val longTimeoutPolicy: DefaultRetryPolicy

    override fun performRequest(
        request: ApiRequest,
        listener: ResponseListener
    ) {
        val lorroviaRequest: BodyHttpRequest
        try {
            lorroviaRequest = requestAdapter.convert(request, listener)
            // POST / PATCH get the larger timeout, every other method the smaller one
            when (request.getMethod()) {
                HttpMethod.PATCH.name, HttpMethod.POST.name -> lorroviaRequest.setRetryPolicy(longTimeoutPolicy)
                else -> lorroviaRequest.setRetryPolicy(shortTimeoutPolicy)
            }
            // Logs the numeric method code, the URL and the body bytes' string form, which is
            // "null" for a request without a body.
            Logger.logInfo(lorroviaRequest.method.toString() + ", " + lorroviaRequest.url + ", " + lorroviaRequest.body)
            requestQueue.add(lorroviaRequest)
        } catch (requestConversionException: RequestConversionException) {
            Logger.logError("Could not convert request for lorrovia internal HTTP client")
        }
    }

    companion object {
        const val LONG_TIMEOUT_MS: Int = 20000
        const val SHORT_TIMEOUT_MS: Int = 10000
        const val DEFAULT_MAX_RETRIES: Int = 1
        const val DEFAULT_BACK_OFF_MULT: Float = 0f
    }

    init {
        // Short policy: 10000 ms timeout, zero retries and a backoff multiplier of 0, so one
        // attempt only; the long policy allows one retry, so a POST or PATCH can be sent twice,
        // each attempt waiting 20000 ms.
        shortTimeoutPolicy = DefaultRetryPolicy(
            SHORT_TIMEOUT_MS,
            0,
            DEFAULT_BACK_OFF_MULT
        )
        longTimeoutPolicy = DefaultRetryPolicy(
            LONG_TIMEOUT_MS,
            DEFAULT_MAX_RETRIES,
            DEFAULT_BACK_OFF_MULT
        )
    }
}
