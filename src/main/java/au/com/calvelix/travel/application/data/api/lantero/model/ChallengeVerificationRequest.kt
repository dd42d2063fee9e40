/*
 * Request body for verifying an enrolment challenge: the two stop IDs are sent under the JSON
 * names fromEfaStopId and toEfaStopId.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class ChallengeVerificationRequest(
  @field:JsonFieldName("fromEfaStopId")
  val fromStopId: String,

  @field:JsonFieldName("toEfaStopId")
  val toStopId: String
)
