/*
 * Retrofit endpoint that fetches the feature list; Retrofit leaves out the access_token parameter
 * when the token is null.
 */
package app.features.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import au.com.calvelix.travel.application.data.tripplanner.ondemand.models.OnDemandFeatureListResponse

interface FeaturesApi {
    @GET("features")
    fun fetchFeatures(
        @Query("access_token") accessToken: String?
    ): Call<OnDemandFeatureListResponse>
}
