/*
 * Registers factories for app-wide services in a module scope: each call stores six entries in the
 * scope's factories map, each keyed by a class and wrapping a function object. The
 * ConfigurationHolder entry is built from a database provider on the given context, the AppInfo
 * entry from the context and label, and the Play Store and configuration entries wrap the
 * constructor values, while the HTTP and error-tracker entries reuse shared instances.
 */
package app.di5

import android.content.Context
import app.config.ConfigurationHolder
import app.errortracker.ErrorTrackerHolder
import com.lorrovia.sdk.ixrarex.AppInfo
import com.lorrovia.sdk.ixrarex.PlayStoreInfo
import feedback.http.ConfigurationRegistry
import feedback.http.HttpClientHolder

class AppDependenciesModule(
    private val context: Context,
    private val label: String,
    private val playStoreInfo: PlayStoreInfo,
    private val configuration: ConfigurationRegistry,
) : Function1<ModuleScope, Unit> {

    override fun invoke(realScope: ModuleScope) {
        realScope.factories[ConfigurationHolder::class.java] = Factory(SqliteDatabaseProvider(context))
        realScope.factories[AppInfo::class.java] = Factory(AppInfoFactory(context, label))
        realScope.factories[PlayStoreInfo::class.java] = Factory(PlayStoreInfoFactory(playStoreInfo))
        realScope.factories[ConfigurationRegistry::class.java] = Factory(ConfigurationFactory(configuration))
        realScope.factories[HttpClientHolder::class.java] = Factory(HttpConfigFactory.instance)
        realScope.factories[ErrorTrackerHolder::class.java] = Factory(ErrorTrackerFactory.instance)
    }
}
