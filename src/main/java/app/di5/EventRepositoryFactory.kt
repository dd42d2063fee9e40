/*
 * Wraps the database resolved from the bind scope in a DatabaseHolder; DatabaseModule registers
 * the shared companion instance under the EventDaoFactory key.
 */
package app.di5

import android.database.sqlite.SQLiteDatabase
import app.eventstore.DatabaseHolder

public class EventRepositoryFactory : Function1<BindScope, DatabaseHolder> {
    override fun invoke(realScope: BindScope): DatabaseHolder {
        return DatabaseHolder(BindScope.get(realScope, SQLiteDatabase::class.java))
    }

    companion object {
        public val instance: EventRepositoryFactory = EventRepositoryFactory()
    }
}
