/*
 * Connects NFC input to an NfcReader. The constructor makes this handler the reader's listener.
 * onIntent forwards tags from tech-discovered intents. startReaderMode and stopReaderMode turn the
 * reader on and off as a pair. Start marks the reader active, schedules a ReaderTimeout, enables
 * reader mode when the adapter is on and registers the state receiver once. Stop disables reader
 * mode, unregisters the receiver if needed and clears the flag.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;

import app.navigation.ActivityProvider;
import app.contracts.AnalyticsComponent;
import app.nfc.NfcReader;
import app.nfc.NfcReaderListener;
import app.nfc.ReaderTimeout;

import javax.inject.Inject;

public final class NfcTagHandler implements NfcReaderListener {
    public final ActivityProvider activityProvider;
    public final NfcReader reader;
    public final AnalyticsComponent analyticsHelper;

    @Inject
    public NfcTagHandler(NfcReader reader, ActivityProvider activityProvider, AnalyticsComponent analyticsHelper) {
        this.reader = reader;
        this.activityProvider = activityProvider;
        this.analyticsHelper = analyticsHelper;
        // Overwrites any earlier listener, so a second handler built on the same reader takes over
        // its callbacks.
        reader.listener = this;
    }

    public final void onIntent(Intent intent) {
        NfcReader reader = this.reader;
        // Only TECH_DISCOVERED intents that carry extras reach the reader; anything else is
        // dropped silently.
        if ("android.nfc.action.TECH_DISCOVERED".equals(intent.getAction()) && intent.getExtras() != null) {
            reader.handleTag((Tag) intent.getParcelableExtra("android.nfc.extra.TAG"));
        }
    }

    public final void startReaderMode() {
        NfcReader reader = this.reader;
        reader.active = true;
        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread. The
        // timeout is posted before the adapter check, so it is scheduled even when reader mode is
        // not enabled.
        new Handler().postDelayed(new ReaderTimeout(reader), reader.delayMillis);
        NfcAdapter nfcAdapter = reader.nfcAdapter;
        Activity activity = reader.activity;
        // Reader mode needs a present, switched-on adapter. The receiver below is still
        // registered, so a later state change is heard.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            // Polls only NFC-A tags and suppresses the platform sound; the null extras Bundle
            // applies no reader options.
            reader.nfcAdapter.enableReaderMode(reader.activity, reader.readerCallback, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
        }
        // The flag stops repeated starts from registering the same receiver twice.
        if (!reader.receiverRegistered) {
            activity.registerReceiver(reader.stateReceiver, new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
            reader.receiverRegistered = true;
        }
    }

    public final void stopReaderMode() {
        NfcReader reader = this.reader;
        Activity activity = reader.activity;
        NfcAdapter nfcAdapter = reader.nfcAdapter;
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards this call.
        if (reader.receiverRegistered) {
            reader.activity.unregisterReceiver(reader.stateReceiver);
        }
        // Cleared unconditionally so the next startReaderMode registers afresh.
        reader.receiverRegistered = false;
    }
}
