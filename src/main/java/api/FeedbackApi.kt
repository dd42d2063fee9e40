/*
 * Sends feedback requests as POST bodies through the configured converter: one call creates a
 * case, one fetches a case and one loads a taxonomy.
 */
package api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseResponse
import au.com.calvelix.travel.application.data.api.reponses.FeedbackRetrieveCaseResponse
import au.com.calvelix.travel.application.data.api.requests.FeedbackCreateCaseRequest
import au.com.calvelix.travel.application.data.api.requests.SolroRenTaxonomyRequest
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest

import com.google.gson.JsonObject

import retrofit2.Call

interface FeedbackApi {

    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("retrievecase/")
    fun retrieveFeedbackCase(@Body feedbackRetrieveCaseRequest: FeedbackRetrieveCaseRequest?): Call<FeedbackRetrieveCaseResponse>

    /**
     * Returns a raw Gson JsonObject instead of a typed model, so callers must pick out its fields
     * themselves.
     */
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("taxonomy")
    fun getTaxonomy(@Body solroRenTaxonomyRequest: SolroRenTaxonomyRequest?): Call<JsonObject>

    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("case/")
    fun createFeedbackCase(@Body feedbackCreateCaseRequest: FeedbackCreateCaseRequest?): Call<FeedbackCreateCaseResponse>
}
