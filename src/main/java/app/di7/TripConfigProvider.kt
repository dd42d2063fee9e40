package app.di7

import dagger.internal.Factory
import javax.inject.Provider
import com.google.gson.Gson
import app.functional.JweKeyManager
import app.analytics3.CpcPayloadEncryptor

class TripConfigProvider(
    val module: AppModule,
    val configProvider: Provider<AppConfig>,
    val gsonProvider: Provider<Gson>,
    val cryptoUtilsProvider: Factory<JweKeyManager>
) : Factory<CpcPayloadEncryptor> {

    /**
     * Builds a new CpcPayloadEncryptor per call from an AppConfig, a Gson and a JweKeyManager.
     */
    override fun get(): CpcPayloadEncryptor {
        val appConfig = configProvider.get()
        val gson = gsonProvider.get()
        val cryptoUtils = cryptoUtilsProvider.get()
        return CpcPayloadEncryptor(appConfig, gson, cryptoUtils)
    }
}
