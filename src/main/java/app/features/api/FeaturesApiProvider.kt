/*
 * Builds the features Retrofit service lazily against the configured mapBoxUrl, so nothing is
 * created until featureApi.value.
 */
package app.features.api

import app.di7.AppConfig
import app.api.ServiceFactory
import javax.inject.Inject

class FeaturesApiProvider @Inject constructor(
    val appConfig: AppConfig
) {
    val featureApi: Lazy<FeaturesApi> = lazy {
        val baseUrl = appConfig.endpoints.mapBoxUrl
        ServiceFactory.createService(baseUrl, FeaturesApi::class.java, 30, 30)
    }
}
