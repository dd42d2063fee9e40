package app.nfc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.ArrayList;

import app.cardevents.CardEventRegistry;

/**
 * Card reader of one screen: while reader mode is on, each tag the adapter discovers is handed to
 * handleTag, and the outcome goes to the card event listeners.
 * Stand-in: the card's own read protocol is not part of this tree, so a presented card is reported
 * to the listeners as a read error (IsoDep cards) or an unsupported card (anything else).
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
            // 3 = NfcAdapter.STATE_ON
            if (active && nfcAdapter != null
                    && intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", -1) == 3) {
                nfcAdapter.enableReaderMode(activity, readerCallback, 257, null);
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
        final Exception error = IsoDep.get(tag) == null
                ? new IOException("Unsupported card")
                : new IOException("Card could not be read");
        activity.runOnUiThread(() -> {
            for (CardEventRegistry.CardEventListener l : new ArrayList<>(registry.listeners)) {
                l.onError(error);
            }
        });
    }
}
