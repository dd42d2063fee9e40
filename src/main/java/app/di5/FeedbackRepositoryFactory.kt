/*
 * Creates the SQLite-backed feedback repository over the database resolved from the bind scope;
 * DatabaseModule registers the companion's single instance under FeedbackRepository.
 */
package app.di5

import android.database.sqlite.SQLiteDatabase
import feedback.queue.SqliteFeedbackRepository

public class FeedbackRepositoryFactory : Function1<BindScope, SqliteFeedbackRepository> {
    override fun invoke(realScope: BindScope): SqliteFeedbackRepository {
        return SqliteFeedbackRepository(BindScope.get(realScope, SQLiteDatabase::class.java))
    }

    companion object {
        public val instance: FeedbackRepositoryFactory = FeedbackRepositoryFactory()
    }
}
