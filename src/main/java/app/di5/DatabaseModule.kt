/*
 * Registers the SQLite database factory and five DAO or repository factories into a module scope.
 * The database factory gets this module's context; each of the other five is a shared companion
 * instance that fetches SQLiteDatabase from the bind scope, so that key must stay registered for
 * them to resolve.
 */
package app.di5

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.campaign.CampaignConfigModel
import app.eventstore.EventDaoFactory
import app.forms.db.FormDaoFactory
import app.storage.StorageDaoFactory
import feedback.queue.FeedbackRepository

class DatabaseModule(
    private val context: Context,
) : Function1<ModuleScope, Unit> {

    override fun invoke(realScope: ModuleScope) {
        realScope.factories[SQLiteDatabase::class.java] = Factory(DatabaseFactoryModule(context))
        realScope.factories[CampaignConfigModel::class.java] = Factory(CampaignRepositoryFactory.instance)
        realScope.factories[FormDaoFactory::class.java] = Factory(FormRepositoryFactory.instance)
        realScope.factories[StorageDaoFactory::class.java] = Factory(StorageRepositoryFactory.instance)
        realScope.factories[FeedbackRepository::class.java] = Factory(FeedbackRepositoryFactory.instance)
        realScope.factories[EventDaoFactory::class.java] = Factory(EventRepositoryFactory.instance)
    }
}
