package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcTokenResponse

/**
 * Keeps the session token of a successful token response on the client as a bearer credential, for
 * the contactless-payment calls that follow.
 */
class SessionTokenCallback(private val apiClient: DallaLixInfoApiClient) : (CpcTokenResponse?) -> Unit {
    override fun invoke(response: CpcTokenResponse?) {
        apiClient.accessToken = response?.let { "Bearer " + it.accessToken }
    }
}
