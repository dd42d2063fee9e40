/*
 * Supplies a RemoteConfigTripRepository built from a Gson and a remote config component. Both are
 * fetched from their providers on every get(), so each call yields a new repository.
 */
package app.inject.lanveno

import app.data.repository.RemoteConfigTripRepository
import app.remoteconfig4.RemoteConfigComponent as FirebaseRemoteConfigComponent
import com.google.gson.Gson
import javax.inject.Provider
import dagger.internal.Factory

class RepositoryProvider(
    private val module: ApplicationModule,
    gsonProvider: Provider<*>,
    remoteConfigProvider: Factory<*>,
) : Factory<Any> {
    /**
     * The casts fix only the static types. LanveNoComponent passes GsonProvider and
     * RemoteConfigProvider, which read gson() and firebaseRemoteConfigComponent() from
     * AppComponent.
     */
    private val gsonProvider: Provider<Gson> = gsonProvider as Provider<Gson>
    private val remoteConfigProvider: Provider<FirebaseRemoteConfigComponent> =
        remoteConfigProvider as Provider<FirebaseRemoteConfigComponent>

    override fun get(): Any {
        return RemoteConfigTripRepository(
            gsonProvider.get(),
            remoteConfigProvider.get()
        )
    }
}
