/*
 * Saves a scanned card's TripKey through the registry's repository, then passes the same key to
 * onCardScanned of each listener registered at that moment.
 */
package app.lorvario.scan;

import au.com.calvelix.travel.application.domain.models.TripKey;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import app.cardevents.CardEventRegistry;


public final class NotifyCardScannedRunnable implements Runnable {
    public final TripKey card;
    public final CardScanPresenter presenter;

    public NotifyCardScannedRunnable(CardScanPresenter cardScanPresenter, TripKey tripKey) {
        this.presenter = cardScanPresenter;
        this.card = tripKey;
    }

    @Override
    public final void run() {
        CardEventRegistry registry = this.presenter.listenerRegistry;
        LorvaRioRepository repository = registry.cardRepository;
        TripKey card = this.card;
        // Saving first means the scan is stored before any listener handles it.
        repository.saveScan(card);
        for (CardEventRegistry.CardEventListener listener : registry.listeners) {
            listener.onCardScanned(card);
        }
    }
}
