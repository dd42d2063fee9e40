/*
 * Builds TransactionGroups from transactions listed newest first and checks the group sizes.
 * Consecutive completed legs of one journey share a group, and a Monday 04:00 fare-week boundary
 * in Sydney time splits them. An unfinished leg breaks the run. Transactions other than journey
 * legs stand alone and are not JourneyGroups.
 */
package au.com.calvelix.travel.application.domain.models

import au.com.calvelix.travel.application.domain.models.JourneyTransaction.JourneyStatus
import au.com.calvelix.travel.application.domain.models.TransactionGroups.JourneyGroup
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TransactionGroupsTest {

    /**
     * clear zeroes every field first, so minutes, seconds and milliseconds are exactly 0 in Sydney
     * time.
     */
    private fun sydney(day: Int, hour: Int): Date = Calendar.getInstance(TimeZone.getTimeZone("Australia/Sydney")).apply {
        clear(); set(2024, Calendar.MAY, day, hour, 0)
    }.time

    /**
     * Every leg has the same card and fare, with sequence 1 by default. Only the journey id, time
     * and status vary.
     */
    private fun leg(journeyId: Int, date: Date, status: JourneyStatus = JourneyStatus.COMPLETED, sequence: Int = 1) =
        JourneyTransaction(JourneyTransaction.JourneyTransactionBuilder("card", 0, null, date, sequence).also {
            it.journeyId = journeyId; it.status = status; it.fareAmount = 320
        })

    private fun groups(vararg t: Transaction) = TransactionGroups(arrayListOf(*t), false).groups

    @Test
    fun consecutiveCompletedLegsOfOneJourneyFormOneGroupAndOtherItemsStandAlone() {
        val other = AdjustmentTransaction("card", 1, null, sydney(7, 9), 100, null)
        // Newest first: journey 5 at 11:00 and 10:00, an adjustment at 09:00, and journey 7 at
        // 08:00.
        val g = groups(leg(5, sydney(7, 11)), leg(5, sydney(7, 10)), other, leg(7, sydney(7, 8)))
        // The two journey-5 legs merge, while the adjustment and the lone journey-7 leg each form
        // a group of one.
        assertEquals(listOf(2, 1, 1), g.map { it.transactions.size })
        assertEquals(5, (g[0] as JourneyGroup).journeyId)
        assertFalse(g[1] is JourneyGroup)
        // A single leg still forms a JourneyGroup.
        assertEquals(7, (g[2] as JourneyGroup).journeyId)
    }

    @Test
    fun legsOfOneJourneyAcrossTheMonday4amWeekStartAreSplit() {
        // Newest first: Monday 6 May 05:00 and Sunday 5 May 23:00 fall in different fare weeks.
        assertEquals(listOf(1, 1), groups(leg(5, sydney(6, 5)), leg(5, sydney(5, 23))).map { it.transactions.size })
        // Monday 03:00 still belongs to the week that started the Monday before.
        assertEquals(listOf(2), groups(leg(5, sydney(6, 3)), leg(5, sydney(5, 23))).map { it.transactions.size })
    }

    @Test
    fun anUnfinishedJourneyClosesTheRunAndStandsAloneAsAJourneyGroup() {
        // The unfinished middle leg sits between two completed legs of journey 5, yet none of the
        // three are joined.
        val g = groups(leg(5, sydney(7, 11)), leg(5, sydney(7, 10), JourneyStatus.UNFINISHED), leg(5, sydney(7, 9)))
        assertEquals(listOf(1, 1, 1), g.map { it.transactions.size })
        assertTrue(g.all { it is JourneyGroup })
    }
}
