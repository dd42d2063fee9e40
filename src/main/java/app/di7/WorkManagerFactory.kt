/*
 * Supplies the WorkManager for the provided Context by calling WorkManager.getInstance on each get
 * and null-checking the returned instance.
 */
package app.di7

import android.content.Context
import androidx.work.WorkManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class WorkManagerFactory(
  private val module: AppModule,
  private val contextProvider: Provider<Context>
) : Factory<WorkManager> {
  override fun get(): WorkManager =
      Preconditions.checkNotNullFromProvides(WorkManager.getInstance(contextProvider.get()))
}
