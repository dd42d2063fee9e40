/*
 * Turns the user registration reply into the first challenge question the user must answer.
 * Parsing goes from the response, through the nested challenge, to its first question. That
 * question's mode labels become sets of TransportMode, and its date text is parsed with the
 * supplied formatter and converted to local time. Any bad mode, missing date or unparseable date
 * raises MappingException rather than yielding a partial question.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import au.com.calvelix.travel.application.domain.models.TransportMode
import challenge.ChallengeQuestion
import datetime.DateTimeHelper
import app.datetime.TimeFormatter as DateUtils
import mapping.MappingException
import org.joda.time.DateTime
import com.google.gson.annotations.SerializedName as JsonFieldName
import java.text.ParseException

data class RegisterUserResponse(
  @field:JsonFieldName("enrolmentId")
  val enrolmentId: String?,

  @field:JsonFieldName("challenge")
  val challenge: ChallengeResponse?
) {

  /**
   * Returns null when the challenge or its question list is null or empty; any questions after the
   * first are ignored.
   */
  fun mapToDomain(dateUtils: DateUtils): ChallengeQuestion? = challenge
    ?.challengeQuestions
    ?.firstOrNull()
    ?.mapToDomain(dateUtils)

  data class ChallengeResponse(
    @field:JsonFieldName("ctpAccountId")
    val ctpAccountId: String?,

    @field:JsonFieldName("challengeQuestions")
    val challengeQuestions: List<ChallengeQuestionsResponse>?
  ) {
    data class ChallengeQuestionsResponse(
      @field:JsonFieldName("challengeId")
      val challengeId: Int?,

      @field:JsonFieldName("fromMode")
      val fromMode: String?,

      @field:JsonFieldName("fromDateTime")
      val fromDateTime: String?,

      @field:JsonFieldName("toMode")
      val toMode: String?
    ) {
      fun mapToDomain(dateUtils: DateUtils): ChallengeQuestion {
        // Both modes are mapped before the date is checked, so an unknown or null mode throws even
        // when the date is also missing.
        val from = mapTransportModes(fromMode)

        val to = mapTransportModes(toMode)

        // A null fromDateTime, or a null result from toLocal, falls through the elvis and throws.
        return fromDateTime?.let { dateTime ->
          DateTimeHelper.toLocal(DateTime(mapDateTime(dateUtils, dateTime)))?.let {
            ChallengeQuestion(from, to, it)
          }
        }
            ?: throw MappingException()
      }

      /**
       * A ParseException is rethrown as MappingException so callers handle a single failure type.
       */
      private fun mapDateTime(dateUtils: DateUtils, dateTime: String) = try {
        dateUtils.dateFormat(DATE_TIME_FORMAT).parse(dateTime)
      } catch (e: ParseException) {
        throw MappingException("Failed to parse the transaction date/time")
      }

      /**
       * Labels are matched exactly, so "bus" or a null mode throws.
       */
      private fun mapTransportModes(mode: String?): Set<TransportMode> =
        when (mode) {
          TRANSPORT_MODE_BUS -> setOf(TransportMode.BUS)

          // "Rail" covers two modes, giving {TRAIN, METRO}, while "Metro" alone gives only
          // {METRO}.
          TRANSPORT_MODE_RAIL ->
            setOf(
              TransportMode.TRAIN,
              TransportMode.METRO
            )

          TRANSPORT_MODE_FERRY -> setOf(TransportMode.FERRY)

          TRANSPORT_MODE_METRO -> setOf(TransportMode.METRO)

          TRANSPORT_MODE_LIGHT_RAIL -> setOf(TransportMode.LIGHT_RAIL)

          else -> throw MappingException()
        }

      companion object {
        /**
         * The quoted T and Z are literal characters in the pattern.
         */
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

        private const val TRANSPORT_MODE_BUS = "Bus"
        private const val TRANSPORT_MODE_RAIL = "Rail"
        private const val TRANSPORT_MODE_FERRY = "Ferry"
        private const val TRANSPORT_MODE_METRO = "Metro"
        private const val TRANSPORT_MODE_LIGHT_RAIL = "Light Rail"
      }
    }
  }
}
