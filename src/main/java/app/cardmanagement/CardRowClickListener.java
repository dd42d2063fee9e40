/*
 * Handles a tap on an enabled card row by acting on the switch state the tap would lead to,
 * without calling setChecked itself. If the switch is now off, it logs the show with a message
 * picked by whether the card is registered and asks the presenter to mark the card shown. If it is
 * on, it asks the presenter's view to open the card.
 */
package app.cardmanagement;

import android.view.View;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardListPresenter;

import app.ui.ResourceProvider;

public final class CardRowClickListener implements View.OnClickListener {
    public final CardListAdapter owner;
    public final LorvaRio card;
    public final CardListAdapter.CardViewHolder holder;

    public CardRowClickListener(CardListAdapter adapter, LorvaRio card, CardListAdapter.CardViewHolder holder) {
        this.owner = adapter;
        this.card = card;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The row toggles the switch, so the new state is the opposite of the current one
        boolean willBeChecked = !this.holder.toggleSwitch.isChecked();
        // resolver must be a CardListPresenter, or this cast throws ClassCastException.
        CardListPresenter presenter = (CardListPresenter) this.owner.resolver;
        LorvaRio card = this.card;
        if (willBeChecked) {
            boolean registered = card.isRegistered;
            ResourceProvider strings = presenter.resources;
            String message = registered ? strings.getString(R.string.card_row_click_message) : strings.getString(R.string.card_row_click_message_2);
            presenter.settings.trackCardShown(message);
            presenter.updateCardState(card, true);
        } else {
            presenter.view.openCard(card);
        }
    }
}
