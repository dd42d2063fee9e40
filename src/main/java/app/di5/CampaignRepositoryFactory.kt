/*
 * Builds a campaign DAO over the SQLite database that the bind scope resolves; the companion holds
 * the one shared factory instance.
 */
package app.di5

import android.database.sqlite.SQLiteDatabase
import app.campaign.CampaignDao

public class CampaignRepositoryFactory : Function1<BindScope, CampaignDao> {
    override fun invoke(realScope: BindScope): CampaignDao {
        return CampaignDao(BindScope.get(realScope, SQLiteDatabase::class.java))
    }

    companion object {
        public val instance: CampaignRepositoryFactory = CampaignRepositoryFactory()
    }
}
