/*
 * Delivers one stored exception to onScanError of every listener in the presenter's card event
 * registry; a CardScanPresenter then shows its scan-error message.
 */
package app.lorvario.scan;

import app.cardevents.CardEventRegistry;


public final class NotifyScanErrorRunnable implements Runnable {
    public final Exception error;
    public final CardScanPresenter presenter;

    public NotifyScanErrorRunnable(CardScanPresenter cardScanPresenter, Exception exception) {
        this.presenter = cardScanPresenter;
        this.error = exception;
    }

    @Override
    public final void run() {
        for (CardEventRegistry.CardEventListener listener : this.presenter.listenerRegistry.listeners) {
            listener.onScanError(this.error);
        }
    }
}
