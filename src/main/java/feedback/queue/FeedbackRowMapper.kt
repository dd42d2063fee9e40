/*
 * Turns a cursor row into a FeedbackItem by parsing column 0 as JSON and reading its v, type,
 * subtype, done and data fields.
 */
package feedback.queue

import android.database.Cursor
import forms.FeedbackItem
import org.json.JSONObject

object FeedbackRowMapper : (Cursor) -> FeedbackItem {
    override fun invoke(cursor: Cursor): FeedbackItem {
        val json = JSONObject(cursor.getString(0))
        // Each typed getter throws JSONException when its key is missing or cannot be converted.
        val version = json.getInt("v")
        val type = json.getString("type")
        val subtype = json.getString("subtype")
        val done = json.getBoolean("done")
        val data = json.getJSONObject("data")

        return FeedbackItem(
            version,
            type,
            subtype,
            done,
            data
        )
    }
}
