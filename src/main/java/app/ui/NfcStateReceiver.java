/*
 * Broadcast receiver that turns adapter state-change broadcasts into onNfcOn or onNfcOff calls on
 * each listener of the given NfcController. Broadcasts with other actions are ignored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.nfc.NfcAdapter;
import java.util.Iterator;

public final class NfcStateReceiver extends BroadcastReceiver {
    public final NfcController manager;

    public NfcStateReceiver(NfcController controller) {
        manager = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.nfc.action.ADAPTER_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra gives -1, which equals neither STATE_OFF nor STATE_ON, so no
            // listener is called.
            int adapterState = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", -1);
            // Uses the ArrayList iterator, so a listener that adds or removes listeners during its
            // callback causes a ConcurrentModificationException.
            Iterator<NfcController.NfcStateListener> it = manager.listeners.iterator();
            while (it.hasNext()) {
                NfcController.NfcStateListener next = it.next();
                // Intermediate states such as STATE_TURNING_ON and STATE_TURNING_OFF match neither
                // branch and are skipped.
                if (adapterState != NfcAdapter.STATE_OFF) {
                    if (adapterState == NfcAdapter.STATE_ON) {
                        next.onNfcOn();
                    }
                } else {
                    next.onNfcOff();
                }
            }
        }
    }
}
