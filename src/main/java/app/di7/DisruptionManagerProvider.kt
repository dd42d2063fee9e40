/*
 * Builds a fresh DisruptionManager on every get() from a NotificationApi factory, AppPreferences
 * and a Context.
 */
package app.di7

import android.content.Context
import au.com.calvelix.travel.application.data.managers.DisruptionManager
import javax.inject.Provider
import api.NotificationApi
import account.store.AppPreferences
import dagger.internal.Factory

class DisruptionManagerProvider(val module: AlertDialogRenderer, val nextThereApiServiceProvider: Factory<NotificationApi>, val localPropertiesProvider: Provider<AppPreferences>, val contextProvider: Provider<Context>) : Factory<DisruptionManager> {
    override fun get(): DisruptionManager {
        // The dependencies are fetched in constructor order on each call; neither they nor the new
        // instance get a null check.
        val nextThereApiService = nextThereApiServiceProvider.get()
        val localProperties = localPropertiesProvider.get()
        val context = contextProvider.get()
        return DisruptionManager(nextThereApiService, localProperties, context)
    }

}
