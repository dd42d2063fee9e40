/*
 * Reacts when the user flips an enabled card's switch. CardListAdapter detaches it before its own
 * setChecked during binding, so that call does not reach it. Turning the switch on logs the show,
 * with a message chosen by whether the card is registered, and asks the presenter to mark the card
 * shown. Turning it off asks the presenter's view to open the card.
 */
package app.cardmanagement;

import android.widget.CompoundButton;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardListPresenter;

import app.ui.ResourceProvider;

public final class CardToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CardListAdapter owner;
    public final LorvaRio card;
    public final CardListAdapter.CardViewHolder holder;

    public CardToggleCheckedListener(CardListAdapter adapter, LorvaRio card, CardListAdapter.CardViewHolder holder) {
        this.owner = adapter;
        this.card = card;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Reads the switch itself rather than isChecked; by the time this runs the switch already holds
        // the new state.
        boolean checked = this.holder.toggleSwitch.isChecked();
        // resolver must be a CardListPresenter here, or the cast throws ClassCastException.
        CardListPresenter presenter = (CardListPresenter) this.owner.resolver;
        LorvaRio card = this.card;
        if (checked) {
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
