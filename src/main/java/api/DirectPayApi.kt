/*
 * Posts a direct-pay token request as a JSON body and returns a Call with nothing to read, so the
 * caller checks only the status code.
 */
package api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.DirectPayRequest

import retrofit2.Call

interface DirectPayApi {
   @POST("openapi/cpc/v1.0/directpaytoken")
   @Headers("Content-Type: application/json", "User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
   fun createDirectPayToken(
      @Body directPayRequest: DirectPayRequest
   ): Call<Void>


}
