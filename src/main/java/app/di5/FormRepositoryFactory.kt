/*
 * Resolves SQLiteDatabase from the bind scope, so that entry must exist, then returns a new form
 * DAO made with no arguments; the companion holds the shared factory.
 */
package app.di5

import android.database.sqlite.SQLiteDatabase
import app.forms.db.FormDao

public class FormRepositoryFactory : Function1<BindScope, FormDao> {
    override fun invoke(realScope: BindScope): FormDao {
        val db: SQLiteDatabase = BindScope.get(realScope, SQLiteDatabase::class.java)
        return FormDao()
    }

    companion object {
        public val instance: FormRepositoryFactory = FormRepositoryFactory()
    }
}
