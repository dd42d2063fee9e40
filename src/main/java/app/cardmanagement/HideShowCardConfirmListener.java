/*
 * Dialog button handler holding the card the dialog was opened for. It ignores which button index
 * arrived and uses the activity's presenter for both the tracking call and the state change.
 */
package app.cardmanagement;

import android.content.DialogInterface;

import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardListPresenter;
import au.com.calvelix.travel.application.presentation.account.cardmanagement.HideShowCardActivity;

/**
 * Confirms hiding. It tracks the hide first, then stores the card as hidden.
 */
public final class HideShowCardConfirmListener implements DialogInterface.OnClickListener {
    public final HideShowCardActivity activity;
    public final LorvaRio card;

    public HideShowCardConfirmListener(HideShowCardActivity activity, LorvaRio card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CardListPresenter presenter = this.activity.presenter;
        LorvaRio card = this.card;
        boolean registered = card.isRegistered;
        ResourceProvider strings = presenter.resources;
        // Registered and unregistered cards get different tracking messages, the same pair the
        // show paths in the card list use.
        String message = registered ? strings.getString(R.string.card_row_click_message) : strings.getString(R.string.card_row_click_message_2);
        presenter.settings.trackCardHidden(message);
        // false is the hidden state, the opposite of the true passed when a card is shown.
        presenter.updateCardState(card, false);
    }
}
