/*
 * Turns the response to a feedback submission into the uploads of its screenshot. The response
 * body's id and sig go into every part. Parts are numbered from 1, and each one is executed and
 * then handled with a success handler that does nothing and an error handler that throws.
 */
package feedback

import app.network.RequestFactory
import feedback.data.FeedbackItem
import feedback.http.ApiResponse
import org.json.JSONObject

/**
 * Characters per part. A 70000-character screenshot gives two full parts of 31250, one of 7500,
 * and then the closing part numbered 4.
 */
private const val screenshotChunkSize = 31250

class ChunkedRequestBuilder(
    private val config: FeedbackItem,
    private val chunkBuilder: NewTripPresenter,
) : (ApiResponse) -> List<Any> {

    override fun invoke(response: ApiResponse): List<Any> {
        // A null body throws NullPointerException, and a missing id or sig key throws
        // JSONException.
        val json = JSONObject(response.body()!!)
        val id = json.getString("id")
        val sig = json.getString("sig")
        val screenshotRequests = mutableListOf<Any>()
        // Without a screenshot, the returned list is empty.
        config.screenshot?.let { screenshot ->
            // the screenshot is sent in fixed-size parts, followed by an empty closing part
            val chunks = mutableListOf<String>()
            val mod = screenshot.length / screenshotChunkSize
            val remainder = screenshot.length % screenshotChunkSize

            for (i in 0 until mod) {
                chunks.add(screenshot.substring(i * screenshotChunkSize, (i + 1) * screenshotChunkSize))
            }
            if (remainder > 0) {
                chunks.add(screenshot.substring(mod * screenshotChunkSize))
            }

            val screenshotChunks = ArrayList<Any>()
            val onError = ErrorResponseMapper
            val onSuccess: (ApiResponse) -> Unit = EmptyResponseHandler
            val httpClient = chunkBuilder.httpClient
            val endpoints = chunkBuilder.requestBuilder

            chunks.forEachIndexed { index, s ->
                val request = RequestFactory.execute(httpClient, endpoints.createRequest(NewTripPresenter.chunkPayload(index + 1, id, sig, s, false)))
                val chunkResponse = RequestFactory.handle(request, onSuccess, onError)
                screenshotChunks.add(chunkResponse)
            }

            // The closing part is sent even for an empty screenshot, numbered 1 in that case, with
            // an empty payload and the final flag set.
            val finalChunk = RequestFactory.execute(httpClient, endpoints.createRequest(NewTripPresenter.chunkPayload(chunks.size + 1, id, sig, "", true)))
            val finalResponse = RequestFactory.handle(finalChunk, onSuccess, onError)
            screenshotChunks.add(finalResponse)

            screenshotRequests.addAll(screenshotChunks)
        }
        return screenshotRequests
    }
}
