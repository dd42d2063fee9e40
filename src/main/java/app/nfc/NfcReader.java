package app.nfc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;

import apduexceptions.ApduException;
import app.nfc.apdu.ApduReader;
import au.com.calvelix.travel.application.domain.models.CardUsageType;
import au.com.calvelix.travel.application.domain.models.TimeSlot;
import au.com.calvelix.travel.application.domain.models.TripKey;

import app.cardevents.CardEventRegistry;

/**
 * Card reader of one screen: while reader mode is on, each tag the adapter discovers is handed to
 * handleTag, and the outcome goes to the card event listeners.
 * The card's data layout is not in this tree, so the reader reads the least the scan screens need
 * (the TripKey fields ParcelableLorvaRioScan names), in a layout of this tree's own: through
 * ApduReader it selects the card application {@link #CARD_APPLICATION} (command 0x5A) and reads
 * {@link #CARD_RECORD_LENGTH} bytes of file {@link #CARD_RECORD_FILE} (command 0xBD): the card
 * number as 16 BCD digits (8 bytes), the balance in cents (4 bytes, signed, big-endian), the
 * journey count (1 byte), a flags byte (bit 0 enabled, bit 1 auto top-up, bit 2 last tap was a tap
 * on), then the last tap's transport mode (2 bytes) and time (8 bytes, milliseconds since 1970),
 * carried as the TripKey's timeSlot the way CardScanResultPresenter reads it back. A card that is no
 * IsoDep card, or that answers otherwise, is reported to the listeners as an error.
 */
public class NfcReader {
    /** How long one reading window stays open, in milliseconds. */
    public static final long READ_WINDOW_MILLIS = 60000L;

    public final Activity activity;
    public final NfcAdapter nfcAdapter;
    public final CardEventRegistry registry;
    public NfcReaderListener listener;
    public boolean active;
    public boolean receiverRegistered;
    public long delayMillis = READ_WINDOW_MILLIS;
    public final NfcAdapter.ReaderCallback readerCallback = this::handleTag;
    /** Turns reader mode back on when the adapter is switched on while the window is open. */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (active && nfcAdapter != null
                    && intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", -1) == NfcAdapter.STATE_ON) {
                nfcAdapter.enableReaderMode(activity, readerCallback, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
            }
        }
    };

    public NfcReader(Activity activity, CardEventRegistry registry) {
        this.activity = activity;
        this.registry = registry;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    public void handleTag(Tag tag) {
        if (!active || tag == null) {
            return;
        }
        IsoDep isoDep = IsoDep.get(tag);
        TripKey read = null;
        Exception failure = null;
        try {
            read = isoDep == null ? null : read(isoDep);
        } catch (IOException | ApduException e) {
            failure = e;
        }
        final TripKey card = read;
        final Exception error = isoDep == null ? new IOException("Unsupported card") : failure;
        activity.runOnUiThread(() -> {
            for (CardEventRegistry.CardEventListener l : new ArrayList<>(registry.listeners)) {
                if (card != null) {
                    l.onCardScanned(card);
                } else {
                    l.onError(error);
                }
            }
        });
    }

    public static final byte[] CARD_APPLICATION = {0x00, 0x00, 0x01};
    public static final byte CARD_RECORD_FILE = 0x01;
    public static final int CARD_RECORD_LENGTH = 24;

    /** Reads the card record (see the class comment) into the TripKey the scan screens read. */
    static TripKey read(IsoDep isoDep) throws IOException, ApduException {
        isoDep.connect();
        try {
            ApduReader reader = new ApduReader(isoDep);
            reader.exchange((byte) 0x5A, CARD_APPLICATION);
            ByteBuffer record = ByteBuffer.wrap(reader.exchange((byte) 0xBD,
                    new byte[] {CARD_RECORD_FILE, 0, 0, 0, CARD_RECORD_LENGTH, 0, 0}));
            if (record.remaining() < CARD_RECORD_LENGTH) {
                throw new IOException("Card could not be read");
            }
            StringBuilder number = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                byte digits = record.get();
                number.append((digits >> 4) & 0xF).append(digits & 0xF);
            }
            int balance = record.getInt();
            int journeys = record.get() & 0xFF;
            byte flags = record.get();
            int mode = record.getShort() & 0xFFFF;
            TimeSlot lastTap = new TimeSlot(0, new Date(record.getLong()), mode, (flags & 4) != 0
                    ? CardUsageType.START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL : CardUsageType.END_OF_DISTANCE_BASED_JOURNEY);
            return new TripKey(balance, number.toString(), lastTap, (flags & 1) != 0, (flags & 2) != 0, journeys, new Date());
        } finally {
            isoDep.close();
        }
    }
}
