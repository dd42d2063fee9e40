package feedback.http

import feedback.client.ResponseListener
import feedback.error.ErrorListener

/*
 RequestConverter is responsible for creating a lorrovia HTTP request starting from an api request
 and a response listener
*/
class RequestConverter {
    /**
     * Throws RequestConversionException for any method not listed.
     */
    @Throws(RequestConversionException::class)
    fun convert(request: ApiRequest, listener: ResponseListener): BodyHttpRequest {
        // Method codes expected by the request queue
        val nativeMethod: Int
        // Matching is case-sensitive, so "get" throws. The numeric codes must match the queue's
        // method numbering.
        when (request.getMethod()) {
            "DELETE" -> nativeMethod = 3
            "HEAD" -> nativeMethod = 4
            "OPTIONS" -> nativeMethod = 5
            "PATCH" -> nativeMethod = 7
            "POST" -> nativeMethod = 1
            "PUT" -> nativeMethod = 2
            "TRACE" -> nativeMethod = 6
            "GET" -> nativeMethod = 0
            else -> throw RequestConversionException("Could not convert method")
        }
        val adapter: ResponseListenerAdapter =
            ResponseListenerAdapter(listener)
        // The same listener receives both successful responses and errors.
        val errorListener = ErrorListener(listener)
        return BodyHttpRequest(
            nativeMethod, adapter, errorListener, request, request.getUrl()
        )
    }
}
