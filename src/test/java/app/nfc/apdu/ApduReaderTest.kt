/*
 * Drives ApduReader.exchange against a shadowed IsoDep whose transceive answers are queued in
 * advance, so each test decides exactly which frames the card returns. Frames end in 0x91 and a
 * status byte. The tests check three things: 0xAF answers are chained and their data joined, other
 * statuses raise ApduStatusException or ApduCardException with a fixed message, and an answer
 * without 0x91 is rejected.
 */
package app.nfc.apdu

import android.nfc.tech.IsoDep
import apduexceptions.ApduCardException
import apduexceptions.ApduStatusException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.ArrayDeque

/** Reading a card by NFC: the card's framed answers (status 0x91 xx) joined or turned into errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApduReaderTest {

    private val tag: IsoDep = org.robolectric.shadows.ShadowIsoDep.newInstance()

    /**
     * Replaces the shadow's whole queue, and each transceive takes the next frame in order, so
     * each pass of the status loop below starts from a fresh queue.
     */
    private fun answers(vararg frames: ByteArray) {
        shadowOf(tag).setTransceiveResponseQueue(ArrayDeque(frames.toList()))
    }

    /**
     * Data bytes come first, then 0x91 and the status: frame(0xAF, 1, 2) is [1, 2, 0x91, 0xAF],
     * with values above 0x7F wrapping through toByte.
     */
    private fun frame(status: Int, vararg data: Int) = ByteArray(data.size + 2).also {
        data.forEachIndexed { i, b -> it[i] = b.toByte() }
        it[data.size] = 0x91.toByte()
        it[data.size + 1] = status.toByte()
    }

    @Test
    fun moreDataFramesAreJoinedUntilTheCardSaysDone() {
        answers(frame(0xAF, 1, 2), frame(0xAF, 3), frame(0x00, 4, 5))

        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), ApduReader(tag).exchange(0xBD.toByte(), byteArrayOf(0x01)))
    }

    @Test
    fun errorStatusesBecomeExceptionsNamingTheStatus() {
        for ((status, message) in listOf(0x9D to "Permission denied", 0xA0 to "Application not found", 0xF0 to "File not found",
                0x1C to "Illegal command: 0xBD", 0x33 to "Unknown status code")) {
            answers(frame(status))
            try {
                ApduReader(tag).exchange(0xBD.toByte(), null)
                // fail throws an AssertionError, which the ApduStatusException catch does not
                // take, so a call that returns normally fails the test.
                fail("status $status")
            } catch (e: ApduStatusException) {
                assertEquals(message, e.message)
                assertEquals(status.toByte(), e.status)
            }
        }
    }

    @Test
    fun aMissingKeyOrAnAnswerWithoutTheFrameByteFails() {
        answers(frame(0x40))
        try {
            ApduReader(tag).exchange(0x0A, byteArrayOf(0x00))
            fail()
        } catch (e: ApduCardException) {
            assertEquals("No such key", e.message)
        }

        answers(byteArrayOf(0x90.toByte(), 0x00))
        try {
            ApduReader(tag).exchange(0x0A, byteArrayOf(0x00))
            fail()
        } catch (e: ApduStatusException) {
            assertEquals("Invalid APDU response code", e.message)
            assertEquals(0x90.toByte(), e.status)
        }
    }
}
