/*
 * Holds the Gson-parsed list of card activities and turns it into domain OpalCpcTrip objects. The
 * outer mapToDomain maps each ActivityDetail in list order. Each detail joins its separate date
 * and time strings, parses them as UTC, and converts the mode text into an integer code. A missing
 * list gives an empty result, and any unparseable date stops the whole mapping with a
 * RepositoryException.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName

import text.TextJoiner

import app.datetime.TimeFormatter
import app.error.RepositoryException

import au.com.calvelix.travel.application.domain.cpc.OpalCpcTrip

import java.text.ParseException
import java.util.Date

/**
 * Data model class for the CPC activities.
 */
data class CpcActivitiesResponse(
  @SerializedName("SmartcardActivityDetail") val cpcActivityDetailList: List<ActivityDetail>?
) {

  /**
   * Start and end dates and times are required strings, while the reimbursement date is optional
   * and carries a date only.
   */
  data class ActivityDetail(
    @SerializedName("ActivityId") val id: Int,
    @SerializedName("ActivityStartDate") val startDate: String,
    @SerializedName("ActivityStartTime") val startTime: String,
    @SerializedName("Amount") val amountInCents: Int,
    @SerializedName("ActivityEndDate") val endDate: String,
    @SerializedName("ActivityEndTime") val endTime: String,
    @SerializedName("ActivityMode") val mode: String?,
    @SerializedName("FullFare") val fullFare: Int,
    @SerializedName("TripReferenceNumber") val tripReferenceNumber: String?,
    @SerializedName("SubmissionId") val submissionId: Int?,
    @SerializedName("ReimbursementCreationDate") val reimbursementCreationDate: String?,
    @SerializedName("ReimbursementEligibility") val reimbursementEligibility: Boolean?
  ) {

    companion object {
      private const val DATE_FORMAT = "yyyy-MM-dd"
      private const val DATE_TIME_FORMAT = "yyyy-MM-dd_HH:mm:ss"
      private const val TRANSPORT_MODE_RAIL = "Rail"
      private const val TRANSPORT_MODE_FERRY = "Ferry"
      private const val TRANSPORT_MODE_BUS = "Bus"
      private const val TRANSPORT_MODE_LIGHT_RAIL = "Light Rail"
    }

    /**
     * A missing reimbursement eligibility becomes false, and amounts are passed on in cents
     * unchanged.
     */
    fun mapToDomain(dateUtils: TimeFormatter): OpalCpcTrip {
      return OpalCpcTrip(
        tripId = id,
        startDate = mapDate(startDate, startTime, dateUtils),
        endDate = mapDate(endDate, endTime, dateUtils),
        transportMode = mapTransportMode(mode),
        amount = amountInCents,
        fullFare = fullFare,
        tripReferenceNumber = tripReferenceNumber,
        reimbursementCreationDate = mapDate(reimbursementCreationDate, dateUtils),
        isReimbursementEligible = reimbursementEligibility ?: false,
        submissionId = submissionId
      )
    }

    private fun mapDate(date: String, time: String, dateUtils: TimeFormatter): Date {
      // An underscore joins the two parts so the combined text has the shape DATE_TIME_FORMAT
      // expects.
      val sourceDate = TextJoiner.join(date, "_", time)
      return try {
        // A ParseException is rewrapped, so callers only need to handle RepositoryException.
        TimeFormatter.createUtcDateFormat(DATE_TIME_FORMAT).parse(sourceDate)!!
      } catch (parseException: ParseException) {
        throw RepositoryException("Failed to parse the transaction date/time")
      }
    }

    /**
     * A null date gives null rather than an error, so only a present but malformed date throws.
     */
    private fun mapDate(date: String?, dateUtils: TimeFormatter): Date? =
      if (date == null) null
      else {
        try {
          TimeFormatter.createUtcDateFormat(DATE_FORMAT).parse(date)
        } catch (parseException: ParseException) {
          throw RepositoryException("Failed to parse the transaction date/time")
        }
      }

    // Transport mode codes: 1 rail, 2 ferry, 3 bus, 4 light rail, -1 unknown
    private fun mapTransportMode(mode: String?): Int =
      when (mode) {
        // The match is exact and case-sensitive, so any other text or a null mode maps to -1.
        TRANSPORT_MODE_RAIL -> 1
        TRANSPORT_MODE_FERRY -> 2
        TRANSPORT_MODE_BUS -> 3
        TRANSPORT_MODE_LIGHT_RAIL -> 4
        else -> -1
      }
  }

  /**
   * If one entry fails to parse, the exception discards the trips mapped so far.
   */
  fun mapToDomain(dateUtils: TimeFormatter): List<OpalCpcTrip> =
    cpcActivityDetailList?.map { it.mapToDomain(dateUtils) } ?: emptyList()
}
