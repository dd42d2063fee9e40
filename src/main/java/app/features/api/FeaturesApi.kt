package app.features.api

import Nd.d_2
import Pd.f
import Pd.t_2
import au.com.calvelix.travel.application.data.tripplanner.ondemand.models.OnDemandFeatureListResponse

/**
 * Built by FeaturesApiProvider against the mapBoxUrl endpoint.
 */
interface FeaturesApi {
    @f("features")
    fun fetchFeatures(
        @t_2("access_token") accessToken: String?
    ): d_2<OnDemandFeatureListResponse>
}
