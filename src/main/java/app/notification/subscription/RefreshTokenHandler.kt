/*
 * Exchanges the stored refresh token for a new token pair through the auth service and saves both
 * tokens. A failure is caught, its message, if any, is logged as an analytics event, and false is
 * returned.
 */
package app.notification.subscription

import app.contracts.AnalyticsComponent
import app.opal.api.EtsAuthService
import javax.inject.Inject

class RefreshTokenHandler @Inject constructor(
    private val tokenProxy: TokenProxy,
    private val etsApiAuthClient: EtsAuthService,
    private val analyticsComponent: AnalyticsComponent,
) {

    fun attemptToRefresh(): Boolean {
        return runCatching {
            val response =
                etsApiAuthClient.refreshToken(refreshToken = tokenProxy.localProperties.refreshToken)
            // Both tokens are saved only after the call has returned.
            tokenProxy.localProperties.accessToken = response.accessToken
            tokenProxy.localProperties.refreshToken = response.refreshToken
        }.onFailure { exception ->
            exception.message?.let { message ->
                analyticsComponent.logAnalyticsEvent(
                    "lid_OTAPIController",
                    mapOf("message" to message),
                )
            }
        }.isSuccess
    }

}
