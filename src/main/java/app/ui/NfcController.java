/*
 * Application-wide singleton that reports NFC hardware support and adapter state. It keeps the
 * listener list that NfcStateReceiver walks on each adapter change.
 */
package app.ui;

import android.app.Application;
import android.nfc.NfcManager;

import java.util.ArrayList;

import javax.inject.Singleton;

@Singleton
public final class NfcController {
    public boolean receiverRegistered;
    public final Application application;
    public NfcStateReceiver receiver;
    /**
     * Read by NfcStateReceiver.onReceive, which calls every listener in insertion order.
     */
    public final ArrayList<NfcStateListener> listeners;

    public interface NfcStateListener {
        void onNfcOn();
        void onNfcOff();
    }

    public NfcController(Application application) {
        this.application = application;
        listeners = new ArrayList<>();
    }

    public final boolean isNfcEnabled() throws UnsupportedOperationException {
        NfcManager systemService = (NfcManager) application.getSystemService("nfc");
        // Short-circuits to false when the service or default adapter is null, so a device without
        // NFC reports disabled instead of throwing.
        return systemService != null && systemService.getDefaultAdapter() != null && systemService.getDefaultAdapter().isEnabled();
    }

    public final boolean hasNfcFeature() {
        return application.getPackageManager().hasSystemFeature("android.hardware.nfc");
    }
}
