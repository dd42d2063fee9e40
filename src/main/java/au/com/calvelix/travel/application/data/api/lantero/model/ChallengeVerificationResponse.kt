/*
 * Reads the challenge verification reply and reduces it to a domain result: a success flag derived
 * from the status text, plus the attempt count passed through unchanged.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import challenge.ChallengeVerificationResult
import com.google.gson.annotations.SerializedName as JsonFieldName

data class ChallengeVerificationResponse(
  @field:JsonFieldName("status")
  val status: String?,

  @field:JsonFieldName("attempts")
  val attempts: Int?
) {
  /**
   * Success only when status equals "success" exactly and case-sensitively, so a null status or
   * "SUCCESS" both give false; attempts may stay null.
   */
  fun mapToDomain(): ChallengeVerificationResult =
    ChallengeVerificationResult(
      status?.equals(STATUS_SUCCESS) ?: false,
      attempts
    )

  companion object {
    private const val STATUS_SUCCESS = "success"
  }
}
