/*
 * Exposes the feedback queue table as a repository. Loading runs LoadFeedbackQuery, and deletion
 * removes rows whose stored text equals each item's JSON. Both operations are wrapped in database
 * flows.
 */
package feedback.queue

import android.database.sqlite.SQLiteDatabase
import app.flow.DbFlow
import database.DatabaseFlows
import forms.FeedbackItem

class SqliteFeedbackRepository(
    private val database: SQLiteDatabase
): FeedbackRepository {
    override fun getAll(): DbFlow<List<FeedbackItem>> {
        return DatabaseFlows.createFlow(database, LoadFeedbackQuery)
    }

    override fun deleteFeedback(listFeedback: List<FeedbackItem>): DbFlow<Int> {
        return DatabaseFlows.createFlow(database) { db ->
            // Counts the entries whose delete did not throw
            val deleted = listFeedback.filter { feedback ->
                runCatching {
                    val selection = "feedback = ?"
                    val selectionArgs = arrayOf(feedback.toJson())
                    // The returned row count is ignored, so an item that matches no rows still
                    // adds to the result.
                    db.delete("queue", selection, selectionArgs)
                }.isSuccess
            }

            return@createFlow deleted.size
        }
    }
}
