/*
 * Builds a storage DAO over the database the bind scope resolves; DatabaseModule registers the
 * shared companion instance under StorageDaoFactory.
 */
package app.di5

import android.database.sqlite.SQLiteDatabase
import app.storage.StorageDao

public class StorageRepositoryFactory : Function1<BindScope, StorageDao> {
    override fun invoke(realScope: BindScope): StorageDao {
        return StorageDao(BindScope.get(realScope, SQLiteDatabase::class.java))
    }

    companion object {
        public val instance: StorageRepositoryFactory = StorageRepositoryFactory()
    }
}
