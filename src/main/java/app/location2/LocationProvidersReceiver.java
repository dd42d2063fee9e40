/*
 * Broadcast receiver that, on a location providers changed broadcast, checks whether GPS is
 * enabled and tells every registered listener through onGpsEnabled or onGpsDisabled.
 */
package app.location2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.ArrayList;

/**
 * Location Provider changes listener
 *
 */
public final class LocationProvidersReceiver extends BroadcastReceiver {

    /**
     * Callers add and remove listeners on this public list directly; an empty list means a
     * broadcast has no effect.
     */
    public final ArrayList<ProviderChangeListener> listeners = new ArrayList<>();

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A null intent, a null action, any other action and a missing LocationManager each end
        // the call without notifying anyone.
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        if (!intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (final ProviderChangeListener l : listeners) {
            // The GPS state is queried again for each listener rather than once per broadcast.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                l.onGpsEnabled();
            } else {
                l.onGpsDisabled();
            }
        }
    }

    /**
     * An interface for listening to GPS states.
     */
    public interface ProviderChangeListener {
        void onGpsEnabled();

        void onGpsDisabled();
    }

}
