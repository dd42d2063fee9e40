/*
 * Reads every stored feedback JSON string from the queue table and maps each row to a
 * FeedbackItem.
 */
package feedback.queue

import android.database.sqlite.SQLiteDatabase
import app.progress.CursorNextFunction
import forms.FeedbackItem

object LoadFeedbackQuery : (SQLiteDatabase) -> List<FeedbackItem> {
    override fun invoke(db: SQLiteDatabase): List<FeedbackItem> {
        // use closes the cursor even when mapping a row throws.
        return db.rawQuery("SELECT feedback FROM queue", null).use { cursor ->
            generateSequence(CursorNextFunction(cursor, 1))
                .map(FeedbackRowMapper)
                .toList()
        }
    }
}
