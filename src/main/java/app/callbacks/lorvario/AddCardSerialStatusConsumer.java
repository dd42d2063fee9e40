/*
 * On a signal, starts a refresh of the captured card by its serial number. It then shows an info
 * message whose resource is chosen by whether the profile repository reports a signed-in user.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

import app.billing.RouteSearchSource;
import app.functions.Consumer2;

/** Refreshes the card by its serial number and shows a status message. */
public final class AddCardSerialStatusConsumer implements Consumer2 {

    public final ForgotPasswordPresenter presenter;
    public final LorvaRioInput card;

    public AddCardSerialStatusConsumer(ForgotPasswordPresenter presenter, LorvaRioInput card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public final void accept(Object unit) {
        // The serial is passed as a string through toString.
        String serialNumber = card.getSerialNumber().toString();
        RouteSearchSource source = presenter.useCaseFactory;
        // Subscribed with no callbacks, so the refresh result and any error are not handled here.
        // The message below is shown without waiting for the refresh.
        presenter.refreshCard(serialNumber).subscribe();
        int statusMsg;
        if (source.getProfileRepository().isSignedIn()) {
            statusMsg = R.string.add_card_serial_status_status_msg_2;
        } else {
            statusMsg = R.string.add_card_serial_status_status_msg;
        }
        // An empty argument array, so no format values are substituted into the string.
        Object[] formatArgs = new Object[0];
        String message = presenter.resourceProvider.getString(statusMsg, formatArgs);
        presenter.view.showInfoMessage(message);
    }
}
