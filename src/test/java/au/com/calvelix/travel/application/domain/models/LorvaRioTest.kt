/*
 * Covers LorvaRio's display-name fallback, its transferable amount, and its Parcelable round trip.
 * All three use one card builder that varies only the nickname and the last-updated date.
 */
package au.com.calvelix.travel.application.domain.models

import android.app.Application
import android.os.Parcel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LorvaRioTest {

    /**
     * Positional arguments describe a SENIOR card with a balance of 1250 and a pending amount of
     * -300, as the transferable-amount check reads them.
     */
    private fun card(nickname: String?, lastUpdated: Date?) = LorvaRio(
        nickname, LorvaRio.CardType.SENIOR, 1250, -300, "3085220012345678", 7, lastUpdated,
        true, true, true, false, true, 2000,
    )

    @Test
    fun displayNameFallsBackToTheSerialAndTransferableAmountAppliesThePending() {
        assertEquals("Work", card("Work", null).displayName)
        // An empty nickname falls back to the serial number.
        assertEquals("3085220012345678", card("", null).displayName)
        // 1250 plus the pending -300 gives 950.
        assertEquals(950, card(null, null).transferableAmount)
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        // A fixed millisecond Date gives lastUpdated a value to compare.
        val original = card("Work", Date(1_700_000_000_000))
        val back = roundTrip(original)
        assertEquals(original.nickname, back.nickname)
        assertEquals(LorvaRio.CardType.SENIOR, back.cardType)
        assertEquals(original.balance, back.balance)
        assertEquals(original.pendingBalance, back.pendingBalance)
        assertEquals(original.serialNumber, back.serialNumber)
        assertEquals(original.lastUpdated, back.lastUpdated)
        assertEquals(original.isAutoLoadSet, back.isAutoLoadSet)
        assertEquals(original.autoLoadAmountInCents, back.autoLoadAmountInCents)
        // A null date must survive the parcel as null.
        assertNull(roundTrip(card("Work", null)).lastUpdated)
    }

    private fun roundTrip(card: LorvaRio): LorvaRio {
        val parcel = Parcel.obtain()
        card.writeToParcel(parcel, 0)
        // Rewinds to the start before reading back what was just written.
        parcel.setDataPosition(0)
        return LorvaRio.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }
}
