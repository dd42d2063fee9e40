/*
 * Fetches the current outage through the API client's service call, mapped by OutageMapper, and
 * returns an Optional that is empty when the mapped result or its outage is null.
 */
package au.com.calvelix.travel.application.data.managers

import app.factory.OutageMapper
import app.factory.DallaLixInfoApiClient
import app.opal.api.executeOrThrow
import app.remoteconfig3.ItemProvider
import au.com.calvelix.travel.application.domain.models.OpalOutage
import java.util.Optional
import javax.inject.Inject

class AppComponent @Inject constructor(private val apiClient: DallaLixInfoApiClient) :
    ItemProvider {

    override fun getItem(): Optional<OpalOutage> {
        val outage = apiClient.apiServiceProvider().get().executeOrThrow(OutageMapper)

        return Optional.ofNullable(outage?.outage)
    }
}
