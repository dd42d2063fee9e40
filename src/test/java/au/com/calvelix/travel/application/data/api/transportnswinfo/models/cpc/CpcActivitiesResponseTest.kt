/*
 * Maps CpcActivitiesResponse activity details to trips using a TimeFormatter built from the
 * Robolectric application. The tests check how dates and times are read, how mode names become
 * codes, and the defaults for a missing eligibility or a missing list. With a plain Application
 * configured, App's own start-up does not run for these tests.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import android.app.Application
import app.datetime.TimeFormatter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CpcActivitiesResponseTest {

    /**
     * This is a getter, so each use builds a new TimeFormatter from the current application.
     */
    private val formatter get() = TimeFormatter(RuntimeEnvironment.getApplication())

    /**
     * The trip is fixed at 08:15:30 to 08:45:00 on 2024-05-01. Only the mode, the reimbursement
     * date and the eligibility vary.
     */
    private fun detail(mode: String?, reimbursed: String? = null, eligible: Boolean? = null) = CpcActivitiesResponse.ActivityDetail(
        id = 9, startDate = "2024-05-01", startTime = "08:15:30", amountInCents = 320, endDate = "2024-05-01",
        endTime = "08:45:00", mode = mode, fullFare = 400, tripReferenceNumber = null, submissionId = null,
        reimbursementCreationDate = reimbursed, reimbursementEligibility = eligible
    )

    @Test
    fun dateAndTimeAreJoinedAndReadAsUtcAndReimbursementDateIsMidnightUtc() {
        val trip = detail("Rail", reimbursed = "2024-05-03").mapToDomain(formatter)
        // The date 2024-05-01 and the time 08:15:30 are combined and read as UTC, with no local
        // offset applied.
        assertEquals(Date.from(java.time.Instant.parse("2024-05-01T08:15:30Z")), trip.startDate)
        assertEquals(Date.from(java.time.Instant.parse("2024-05-01T08:45:00Z")), trip.endDate)
        // A date-only reimbursement date becomes midnight UTC on that day, and without one the
        // field stays null.
        assertEquals(Date.from(java.time.Instant.parse("2024-05-03T00:00:00Z")), trip.reimbursementCreationDate)
        assertNull(detail("Rail").mapToDomain(formatter).reimbursementCreationDate)
    }

    @Test
    fun modeNamesMapToCodesExactlyAndAnythingElseIsMinusOne() {
        val codes = listOf("Rail", "Ferry", "Bus", "Light Rail", "rail", null).map { detail(it).mapToDomain(formatter).transportMode }
        // Rail maps to 1, Ferry to 2, Bus to 3 and Light Rail to 4. The match is case-sensitive,
        // so rail gives -1, as does a null mode.
        assertEquals(listOf(1, 2, 3, 4, -1, -1), codes)
    }

    @Test
    fun missingEligibilityIsFalseAndAMissingListGivesNoTrips() {
        // A null eligibility reads as false.
        assertFalse(detail("Bus").mapToDomain(formatter).isReimbursementEligible)
        assertTrue(detail("Bus", eligible = true).mapToDomain(formatter).isReimbursementEligible)
        // A null activities list gives no trips.
        assertTrue(CpcActivitiesResponse(null).mapToDomain(formatter).isEmpty())
    }
}
