package app.di7

import Lb.e
import javax.inject.Provider
import B9.j_2
import app.functional.JweKeyManager
import app.analytics3.CpcPayloadEncryptor

class TripConfigProvider(
    val module: AppModule,
    val configProvider: Provider<AppConfig>,
    val gsonProvider: Provider<j_2>,
    val cryptoUtilsProvider: e<JweKeyManager>
) : e<CpcPayloadEncryptor> {

    /**
     * Builds a new CpcPayloadEncryptor per call from an AppConfig, a j_2 and a JweKeyManager.
     */
    override fun get(): CpcPayloadEncryptor {
        val appConfig = configProvider.get()
        val gson = gsonProvider.get()
        val cryptoUtils = cryptoUtilsProvider.get()
        return CpcPayloadEncryptor(appConfig, gson, cryptoUtils)
    }
}
