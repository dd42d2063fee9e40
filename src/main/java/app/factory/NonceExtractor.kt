/*
 * Casts the input to CpcNonceResponse? and returns its repositoryNonce, or null when the input is
 * null.
 */
package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcNonceResponse

object NonceExtractor : (Any?) -> String? {
    override fun invoke(p1: Any?): String? {
        val nonceResponse = p1 as CpcNonceResponse?
        return nonceResponse?.repositoryNonce
    }
}
