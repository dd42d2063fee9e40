package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcAccountStatusResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.map
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus

/**
 * Maps the account status body to the domain status; null when there is no body. An unknown status
 * code throws NoSuchElementException.
 */
object CpcAccountStatusMapper : (CpcAccountStatusResponse?) -> CpcAccountStatus? {
    override fun invoke(response: CpcAccountStatusResponse?): CpcAccountStatus? = response?.map()
}
