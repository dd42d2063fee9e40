// Stand-in for the in-app survey SDK's queued feedback (sdk.form.core.shared.net): the SDK is not
// served by a Maven registry here. A queued report is its stored JSON and its queue row id.
package sdk.form.core.shared.net

import android.content.Context
import org.json.JSONObject
import sdk.form.core.shared.db.QueueDatabaseHelper
import sdk.form.core.shared.submission.client.FeedbackSubmitter

class QueuedFeedback(val data: JSONObject) {
    var id: String? = null

    companion object {
        /** Reads a stored report; malformed JSON throws JSONException. */
        fun parse(json: String): QueuedFeedback = QueuedFeedback(JSONObject(json))
    }
}

/** Builds the SDK's requests. */
class RequestBuilder

/**
 * Sends one queued report: a sent report leaves the queue, an unsent one stays and counts the try.
 */
fun SubmitFeedbackJob(context: Context, submitter: FeedbackSubmitter, report: QueuedFeedback) {
    val db = QueueDatabaseHelper.instance(context).writableDatabase
    if (submitter.submit(report)) {
        db.delete("queue", "id = ?", arrayOf(report.id))
    } else {
        db.execSQL("UPDATE queue SET retrycount = retrycount + 1 WHERE id = ?", arrayOf(report.id))
    }
}
