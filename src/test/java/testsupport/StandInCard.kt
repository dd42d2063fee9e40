package testsupport

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import app.nfc.NfcReader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer

/**
 * Stand-in for a contactless card held to the phone (the device side of a card scan): the IsoDep of a
 * presented tag answers the reader's commands (select application 0x5A, read data 0xBD, wrapped as
 * ApduChunker builds them) from the card's record, in the layout app.nfc.NfcReader reads. Tests name it
 * in @Config(shadows = [StandInCard::class]).
 */
@Implements(IsoDep::class)
class StandInCard : ShadowIsoDep() {

    @Implementation
    override fun transceive(data: ByteArray): ByteArray {
        val record = presented ?: return byteArrayOf(0x91.toByte(), 0xCA.toByte())
        val body = data.copyOfRange(5, 5 + (data.getOrNull(4)?.toInt() ?: 0).coerceAtMost(data.size - 6).coerceAtLeast(0))
        return when (data[1]) {
            0x5A.toByte() -> status(if (body.contentEquals(NfcReader.CARD_APPLICATION)) 0x00 else 0xA0)
            0xBD.toByte() -> if (body.firstOrNull() == NfcReader.CARD_RECORD_FILE) record + status(0x00) else status(0xF0)
            else -> status(0x1C)
        }
    }

    private fun status(code: Int) = byteArrayOf(0x91.toByte(), code.toByte())

    companion object {
        private var presented: ByteArray? = null

        /**
         * Holds a card with [number] (16 digits), [balanceCents], [journeys] and its last tap (on or off, by
         * [tapMode] at [tapTime]) to [activity]'s NFC reader.
         */
        fun present(activity: Activity, number: String, balanceCents: Int, journeys: Int, tappedOn: Boolean, tapMode: Int, tapTime: Long) {
            presented = ByteBuffer.allocate(NfcReader.CARD_RECORD_LENGTH)
                .put(number.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
                .putInt(balanceCents).put(journeys.toByte()).put(if (tappedOn) 5 else 1)
                .putShort(tapMode.toShort()).putLong(tapTime).array()
            val tag = Tag.createMockTag(byteArrayOf(4, 1, 2, 3), intArrayOf(3 /* ISO_DEP */), arrayOf(Bundle()), 0L)
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
        }

        /** The phone has NFC, switched on. */
        fun nfcOn(context: Context) {
            ShadowNfcAdapter.setNfcHardwareExists(true)
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        }
    }
}
