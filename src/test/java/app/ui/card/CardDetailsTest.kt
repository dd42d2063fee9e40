/*
 * Checks CardDetails.CardDetailsFactory.create, which merges a parcelable scan result with an
 * optional account card into what the card screen shows, and checks that the scan survives a
 * Parcel round trip. With no account card, the scan's values are used alone. With one, the balance
 * still comes from the scan, while type, pending balance and autoload come from the account card,
 * and enabled needs both sources.
 */
package app.ui.card

import android.os.Parcel
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.TripKey
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** Card details shown after a card scan: what the scan gives and what a linked account card overrides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardDetailsTest {

    // The reader's TripKey: card number, balance 1250 cents, 7 uses, enabled, no autoload.
    private val read = Date(1_700_000_000_000L)
    private val scan = ParcelableLorvaRioScan(TripKey(1250, "3085220012345678", null, true, false, 7, read))

    @Test
    fun scanOfUnlinkedCardShowsTheScannedValues() {
        // With no account card, the type falls back to UNKNOWN and the card counts as scanned but
        // not linked.
        val details = CardDetails.CardDetailsFactory.create(null, scan, true, true, false, true)

        assertEquals("3085220012345678", details.serialNumber)
        assertEquals(1250, details.currentBalance)
        assertEquals(7, details.frequencyOfUse)
        assertTrue(details.isEnabled)
        assertFalse(details.isAutoLoadSet)
        assertEquals(read, details.lastUpdateTimestamp)
        assertEquals(LorvaRio.CardType.UNKNOWN, details.cardType)
        assertFalse(details.isCardLinkedOrAdded)
        assertTrue(details.isFromScanning)
        // assertSame requires the very scan object to be kept, not an equal copy.
        assertSame(scan, details.lorvaRioScan)
    }

    @Test
    fun linkedCardWinsForAutoloadAndMustAlsoBeEnabled() {
        // Its balance of 900 differs from the scanned 1250, so the assertions show which source
        // wins each field.
        val card = LorvaRio("Work", LorvaRio.CardType.CONCESSION, 900, 300, "3085220012345678", 5, Date(0),
            true, true, false, true, true, 2000)

        val details = CardDetails.CardDetailsFactory.create(card, scan, true, true, false, true)

        // The balance is the scanned one; autoload, type and pending come from the account card.
        assertEquals(1250, details.currentBalance)
        assertEquals(300, details.pendingBalance)
        assertTrue(details.isAutoLoadSet)
        assertFalse(details.isEnabled)
        assertEquals(LorvaRio.CardType.CONCESSION, details.cardType)
        assertEquals(2000, details.autoLoadAmountInCents)
        assertTrue(details.isCardLinkedOrAdded)
    }

    @Test
    fun scanSurvivesAParcelWithoutReadTime() {
        val noTime = ParcelableLorvaRioScan(TripKey(40, "3085220099999999", null, false, true, 0, null))
        val parcel = Parcel.obtain()
        noTime.writeToParcel(parcel, 0)
        // Rewinds to the start, since writing leaves the position at the end, where a read would
        // find nothing.
        parcel.setDataPosition(0)

        val back = ParcelableLorvaRioScan.CREATOR.createFromParcel(parcel)

        assertEquals("3085220099999999", back.serialNumber)
        assertEquals(40, back.balance)
        assertFalse(back.isEnabled)
        assertTrue(back.isAutoLoadSet)
        // A null read time comes back null rather than as a default date.
        assertNull(back.scanTimestamp)
        parcel.recycle()
    }
}
