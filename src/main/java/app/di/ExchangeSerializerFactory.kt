/*
 * Supplies a RemoteConfigRepository to dependency injection. Each get() pulls a Gson instance and
 * then a RemoteConfigComponent from their providers, and builds a new repository from the pair.
 */
package app.di

import app.auth.RemoteConfigRepository
import app.remoteconfig4.RemoteConfigComponent
import com.google.gson.Gson as JsonSerializer
import dagger.internal.Factory
import app.di7.AppModule
import javax.inject.Provider

class ExchangeSerializerFactory(
    private val module: AppModule,
    private val gsonProvider: Provider<JsonSerializer>,
    private val remoteConfigProvider: Provider<RemoteConfigComponent>,
) : Factory<RemoteConfigRepository> {
    override fun get(): RemoteConfigRepository {
        val gson = gsonProvider.get()
        val remoteConfig = remoteConfigProvider.get()
        return RemoteConfigRepository(gson, remoteConfig)
    }
}
