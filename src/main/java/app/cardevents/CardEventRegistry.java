package app.cardevents;

import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.TripKey;

/**
 * One instance per app: screens that wait for a card scan add themselves to listeners while they
 * are resumed, and the NFC reader reports each scan (or failure) to all of them.
 */
@Singleton
public final class CardEventRegistry {
    public final LorvaRioRepository cardRepository;
    public final HashSet<CardEventListener> listeners = new HashSet<>();

    @Inject
    public CardEventRegistry(LorvaRioRepository cardRepository) {
        this.cardRepository = cardRepository;
    }

    /** Tells every listener that reading a presented card failed. */
    public void notifyError(Exception error) {
        for (CardEventListener listener : listeners) {
            listener.onError(error);
        }
    }

    public interface CardEventListener {
        /** A card was read. */
        void onCardScanned(TripKey card);

        /** Reading a presented card failed. */
        void onError(Exception error);

        /** A scan started elsewhere (activation, results screen) ended in an error. */
        void onScanError(Exception error);
    }
}
